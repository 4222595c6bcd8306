package largefile;

import mvp.BasePresenter;

/** Presenter of LargePhotoActivity: the screen keeps its own state. */
public final class LargePhotoPresenter extends BasePresenter {
    public LargePhotoPresenter() {
        super(2);
    }
}
