package app.ui.goods;

import mvp.BasePresenter;

/**
 * Presenter of the refund form; the form's checks run in its submit click.
 */
public final class RefundPresenter extends BasePresenter {
    public RefundPresenter() {
        super(2);
    }
}
