/*
 * Compresses a source video into a new timestamp-named .mp4 under a guard directory, choosing the
 * VideoCompress quality from a flag. The output directory depends on the API level. The caller's
 * listener is wrapped in one of two adapters that forward events to CompressVideoDetailsActivity.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;

import mvp.BasePresenter;
import app.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VideoCompressPresenter extends BasePresenter {

    static {
        // 读取外部存储根路径（结果未使用）
        Environment.getExternalStorageDirectory().getPath();
    }

    public VideoCompressPresenter() {
        super(2);
    }

    /**
     * 视频压缩回调的标记接口，由压缩详情界面实现
     */
    public interface CompressListener {
    }

    /**
     * 压缩视频文件
     * 该方法使用 VideoCompressor 库对视频进行压缩，并支持进度回调
     *
     * @param context           上下文对象，用于获取语言环境和输出目录
     * @param shouldCancel      为 true 时以参数 2 创建压缩任务，否则以参数 3 创建
     * @param sourceVideo       待压缩的源视频文件
     * @param compressListener  压缩结果监听器，用于回调压缩状态和结果
     */
    public void compressVideo(Context context, boolean shouldCancel, File sourceVideo, CompressListener compressListener) {
        File outputDirectory;
        String resolvedOutputPath;

        // 以当前时间生成输出文件名
        Configuration configuration = context.getResources().getConfiguration();
        int sdkInt = Build.VERSION.SDK_INT;
        // From Android N (API 24) the first entry of the locale list is used; older versions read
        // the single configuration.locale field.
        Locale locale = sdkInt >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        SimpleDateFormat inputDateFormat =new SimpleDateFormat("yyyyMMdd_HHmmss", locale);
        // Names have one-second resolution, in the form out_compress_yyyyMMdd_HHmmss.mp4.
        String outputFilePath = "out_compress_" + inputDateFormat.format(new Date()) + ".mp4";
        // On Android Q (API 29) and later the output goes under the app's files path; earlier
        // versions use the storage root.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            resolvedOutputPath = FileUtils.getAppFilesPath(context) + "/guard";
        } else {
            resolvedOutputPath = FileUtils.getStorageRoot(context) + "/guard";
        }

        // 创建输出目录
        File directory = new File(resolvedOutputPath);
        if (!directory.exists() && !directory.mkdirs()) {
            outputDirectory = null;
        } else {
            outputDirectory = directory;
        }
        // If the directory is absent and mkdirs fails, the method returns without starting
        // compression, and the listener receives no callback.
        if (outputDirectory == null) {
            return;
        }
        String outputVideoPath = outputDirectory.getPath() + File.separator + outputFilePath;

        String filePath = sourceVideo.getPath();
        // True selects medium quality with CompressProgressListener, and false selects low quality
        // with CompressCancelListener; both wrappers behave alike.
        if (shouldCancel) {
            // The source path goes first and the output path second.
            com.vincent.videocompressor.VideoCompress.compressVideoMedium(filePath, outputVideoPath, new CompressProgressListener(compressListener));
        } else {
            com.vincent.videocompressor.VideoCompress.compressVideoLow(filePath, outputVideoPath, new CompressCancelListener(compressListener));
        }
    }

}
