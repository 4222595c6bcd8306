/*
 * Forwards VideoCompress start, success, failure and progress events to
 * CompressVideoDetailsActivity, the same way CompressCancelListener does. VideoCompressPresenter
 * uses this one for the medium-quality path.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import com.vincent.videocompressor.VideoCompress;
import app.ui.binding.FrameProgressBinding;

public final class CompressProgressListener implements VideoCompress.CompressListener {

    /**
     * Cast to CompressVideoDetailsActivity in every callback, so any other CompressListener
     * implementation fails with ClassCastException.
     */
    public final VideoCompressPresenter.CompressListener callback;

    public CompressProgressListener(VideoCompressPresenter.CompressListener callback) {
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
        // Casting percent to int drops the fraction, so 99.6 becomes 99.
        CompressVideoDetailsActivity details = (CompressVideoDetailsActivity) this.callback;
        ((FrameProgressBinding) details.dialog.binding).progress.setProgress((int) percent);
    }
}
