package com.dralarix.zhihai.chaoji.ui.videocompress;

import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import java.util.List;

/**
 * 视频列表加载回调接口
 * 用于在视频扫描完成后回调视频列表数据
 *
 */
public interface VideoListCallback {
    /**
     * 当视频列表加载完成时调用
     * 该方法用于通知调用方视频扫描已完成，并返回所有扫描到的视频信息
     *
     * @param videos 视频文件列表，包含扫描到的所有视频信息
     */
    void onVideosLoaded(List<VideoBean> videos);
}
