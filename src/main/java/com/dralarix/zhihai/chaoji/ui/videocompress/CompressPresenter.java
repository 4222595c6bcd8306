/*
 * Presenter for CompressFragment that adds nothing beyond a BasePresenter constructed with 2.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import mvp.BasePresenter;

public final class CompressPresenter extends BasePresenter {

    public CompressPresenter() {
        super(2);
    }
}
