/*
 * Presenter built by passing 2 to the BasePresenter constructor.
 */
package app.ui.goods;

import mvp.BasePresenter;

public final class TypeTokenAdapterOne extends BasePresenter {
    public TypeTokenAdapterOne() {
        super(2);
    }
}
