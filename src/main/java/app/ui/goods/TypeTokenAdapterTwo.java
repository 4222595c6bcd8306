/*
 * Presenter built by passing 2 to the BasePresenter constructor.
 */
package app.ui.goods;

import mvp.BasePresenter;

public final class TypeTokenAdapterTwo extends BasePresenter {
    public TypeTokenAdapterTwo() {
        super(2);
    }
}
