/*
 * Delivers scan results to CompressFragment, switching between its grid and its empty view and
 * keeping the result list on the fragment.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.view.View;

import analytics.EventReporter;

import app.ui.binding.FrameRecyclerAltBinding;

import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import java.util.List;
import java.util.Objects;

/**
 * 视频列表加载完成后的回调实现类
 * 处理视频列表的显示逻辑：当有视频时显示列表，无视频时显示空状态
 *
 */
public final class FragmentVideoListCallback implements VideoListCallback {
    /**
     * Its binding must be a FrameRecyclerAltBinding, which CompressFragment.createBinding
     * provides.
     */
    public final CompressFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 视频压缩界面的Fragment实例
     */
    public FragmentVideoListCallback(CompressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当视频列表加载完成时的回调处理
     * 根据视频列表大小决定显示视频列表还是空状态视图
     *
     * @param videos 加载完成的视频列表
     */
    @Override
    public void onVideosLoaded(List<VideoBean> videos) {
        int index = CompressFragment.DEFAULT_INDEX;
        // 检查Fragment的视图是否仍然可用，不可用则直接返回
        if (!fragment.isViewAlive()) {
            return;
        }

        // 根据视频列表是否为空来更新UI显示
        if (videos.size() < 1) {
            // 如果没有视频，显示空状态视图
            ((FrameRecyclerAltBinding) fragment.binding).content.setVisibility(View.VISIBLE);
            ((FrameRecyclerAltBinding) fragment.binding).recycler.setVisibility(View.GONE);
        } else {
            // 如果有视频，显示视频列表
            ((FrameRecyclerAltBinding) fragment.binding).content.setVisibility(View.GONE);
            ((FrameRecyclerAltBinding) fragment.binding).recycler.setVisibility(View.VISIBLE);
            // fragment.videos is pointed at the list passed in, with no copy made here. Empty
            // results leave both it and the adapter unchanged.
            fragment.videos = videos;
            // The scanover event is reported only for a non-empty result.
            fragment.adapter.setList(videos);

            // 上报扫描完成事件
            EventReporter.reportEvent("scanover");
        }
    }

    /**
     * Called by CompressFragment right after construction and before registration with the
     * scanner. It throws NullPointerException when no fragment was given.
     */
    public void verifyHost() {
        int index = CompressFragment.DEFAULT_INDEX;
        Objects.requireNonNull(this.fragment);
    }
}
