/*
 * Presenter holding the LargeFileFragment it serves; passes 2 to BasePresenter.
 */
package app.largefile;

import mvp.BasePresenter;

public final class LargeFilePresenter extends BasePresenter {
    public LargeFileFragment fragment;


    public LargeFilePresenter(LargeFileFragment largeFileFragment) {
        super(2);
        this.fragment = largeFileFragment;
    }

}
