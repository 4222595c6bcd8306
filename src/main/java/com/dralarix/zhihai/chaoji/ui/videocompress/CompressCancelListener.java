/*
 * Relays VideoCompress events to CompressVideoDetailsActivity. Start, success and failure go to
 * its matching methods, and progress moves the bar in its progress dialog.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import com.vincent.videocompressor.VideoCompress;
import app.ui.binding.FrameProgressBinding;

public final class CompressCancelListener implements VideoCompress.CompressListener {

    /**
     * Must be a CompressVideoDetailsActivity, because each callback casts it and throws
     * ClassCastException otherwise.
     */
    public final VideoCompressPresenter.CompressListener callback;

    public CompressCancelListener(VideoCompressPresenter.CompressListener callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        ((CompressVideoDetailsActivity) this.callback).onCompressStart();

    }

    @Override
    public void onSuccess() {
        ((CompressVideoDetailsActivity) this.callback).onCompressSuccess();
    }

    @Override
    public void onFail() {

        ((CompressVideoDetailsActivity) this.callback).onCompressFail();

    }

    @Override
    public void onProgress(float percent) {

        // The float percent is truncated, so 42.9 shows as 42.
        CompressVideoDetailsActivity details = (CompressVideoDetailsActivity) this.callback;
        ((FrameProgressBinding) details.dialog.binding).progress.setProgress((int) percent);
    }

}
