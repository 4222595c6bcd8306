// Stand-in for com.vincent.videocompressor (VideoCompressor, served by no registry here): the same
// entry points and listener; the work is handed to JCodec (org.jcodec:jcodec), which decodes the
// source MP4 and writes a new H.264 MP4 at half width and height, 25 fps. Audio is not copied;
// JCodec's encoder takes no bitrate here, so medium and low write the same stream.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;

public class VideoCompress {

    /** Called on the main thread: onStart, then onProgress (0 to 100), then onSuccess or onFail. */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static final int COMPRESS_QUALITY_MEDIUM = 2;
    public static final int COMPRESS_QUALITY_LOW = 3;

    public static VideoCompressTask compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        return start(srcPath, destPath, listener, COMPRESS_QUALITY_MEDIUM);
    }

    public static VideoCompressTask compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        return start(srcPath, destPath, listener, COMPRESS_QUALITY_LOW);
    }

    private static VideoCompressTask start(String src, String dst, CompressListener listener, int quality) {
        VideoCompressTask task = new VideoCompressTask(listener, quality);
        task.execute(src, dst);
        return task;
    }

    /** One compression on a worker thread. */
    public static class VideoCompressTask {
        private final CompressListener listener;
        private final int quality;
        private final Handler main = new Handler(Looper.getMainLooper());

        public VideoCompressTask(CompressListener listener, int quality) {
            this.listener = listener;
            this.quality = quality;
        }

        public void execute(final String src, final String dst) {
            // Here onStart is posted to the main looper, so it runs only after execute returns;
            // the library's task is an AsyncTask, which calls onStart from onPreExecute on the
            // calling thread before execute returns.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            // Each task gets its own thread, so several compressions run at once; the library's
            // AsyncTask.execute queues tasks on the shared serial executor, one after another.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = convert(new File(src), new File(dst));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) {
                                return;
                            }
                            if (ok) {
                                listener.onSuccess();
                            } else {
                                listener.onFail();
                            }
                        }
                    });
                }
            }, "VideoCompress").start();
        }

        private boolean convert(File src, File dst) {
            FileChannelWrapper in = null;
            FileChannelWrapper out = null;
            try {
                in = NIOUtils.readableChannel(src);
                FrameGrab grab = FrameGrab.createFrameGrab(in);
                int total = Math.max(1, grab.getVideoTrack().getMeta().getTotalFrames());
                out = NIOUtils.writableChannel(dst);
                SequenceEncoder encoder = SequenceEncoder.createWithFps(out, new org.jcodec.common.model.Rational(25, 1));
                int done = 0;
                Picture frame;
                while ((frame = grab.getNativeFrame()) != null) {
                    Picture half = halve(frame);
                    Picture rgb = Picture.create(half.getWidth(), half.getHeight(), ColorSpace.RGB);
                    ColorUtil.getTransform(half.getColor(), ColorSpace.RGB).transform(half, rgb);
                    encoder.encodeNativeFrame(rgb);
                    done++;
                    final float percent = Math.min(100f, done * 100f / total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                        }
                    });
                }
                if (done == 0) {
                    throw new IllegalStateException("no video frames");
                }
                encoder.finish();
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                NIOUtils.closeQuietly(out);
                out = null;
                dst.delete();
                return false;
            } finally {
                NIOUtils.closeQuietly(in);
                NIOUtils.closeQuietly(out);
            }
        }

        /** Half width and height (even sizes), each plane averaged over 2x2 blocks. */
        private static Picture halve(Picture src) {
            int width = Math.max(2, src.getCroppedWidth() / 4 * 2);
            int height = Math.max(2, src.getCroppedHeight() / 4 * 2);
            ColorSpace color = src.getColor();
            Picture dst = Picture.create(width, height, color);
            for (int p = 0; p < color.nComp; p++) {
                byte[] from = src.getPlaneData(p);
                byte[] to = dst.getPlaneData(p);
                int fromStride = src.getPlaneWidth(p);
                int fromRows = src.getPlaneHeight(p);
                int toStride = dst.getPlaneWidth(p);
                int toRows = dst.getPlaneHeight(p);
                for (int y = 0; y < toRows; y++) {
                    int y0 = Math.min(fromRows - 1, y * 2);
                    int y1 = Math.min(fromRows - 1, y * 2 + 1);
                    for (int x = 0; x < toStride; x++) {
                        int x0 = Math.min(fromStride - 1, x * 2);
                        int x1 = Math.min(fromStride - 1, x * 2 + 1);
                        int sum = from[y0 * fromStride + x0] + from[y0 * fromStride + x1]
                                + from[y1 * fromStride + x0] + from[y1 * fromStride + x1];
                        to[y * toStride + x] = (byte) (sum >> 2);
                    }
                }
            }
            return dst;
        }

        private void post(Runnable runnable) {
            main.post(runnable);
        }
    }
}
