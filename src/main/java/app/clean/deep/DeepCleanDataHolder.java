/*
 * Presenter that keeps a reference to its activity and an untyped item list that starts empty.
 */
package app.clean.deep;

import com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity;

import java.util.ArrayList;

import mvp.BasePresenter;

public final class DeepCleanDataHolder extends BasePresenter {
    public final SpecialDeepActivity activity;
    public final ArrayList items = new ArrayList<>();

    public DeepCleanDataHolder(SpecialDeepActivity activity) {
        super(2);
        this.activity = activity;
    }
}
