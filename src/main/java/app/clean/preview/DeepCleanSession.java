/*
 * Presenter for the deep-clean activity. Its tabTitles list sets both the pager's page count and
 * the tab labels.
 */
package app.clean.preview;

import java.util.ArrayList;

import mvp.BasePresenter;

public final class DeepCleanSession extends BasePresenter {

    public final DeepCleanView view;
    public final ArrayList tabTitles = new ArrayList();

    public DeepCleanSession(DeepCleanView deepCleanView) {
        super(2);
        this.view = deepCleanView;
    }
}
