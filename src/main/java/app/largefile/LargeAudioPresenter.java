/*
 * Presenter with no members of its own; passes 2 to BasePresenter.
 */
package app.largefile;

import mvp.BasePresenter;

public final class LargeAudioPresenter extends BasePresenter {

    public LargeAudioPresenter() {
        super(2);
    }
}
