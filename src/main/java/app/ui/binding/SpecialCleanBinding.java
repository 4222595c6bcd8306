/*
 * Holds a cleaning screen: a list with an empty-state text, total size and description texts,
 * clean and deep-clean buttons, a background image and a title. getRoot returns FrameLayout, so
 * callers get the concrete root without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout special_clean. */
public final class SpecialCleanBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView setBack;
    public final AppCompatTextView allDes;
    public final AppCompatTextView allSize;
    public final AppCompatButton cleanButton;
    // cleanButton under the name the row-click handler uses
    public final AppCompatButton btnClean;
    public final AppCompatButton deepCleanButton;
    public final AppCompatTextView emptyView;
    public final RecyclerView recyclerView;
    public final AppCompatImageView backgroundImage;
    public final AppCompatTextView titleText;

    /**
     * Ten parameters fill eleven fields. allDes, allSize, emptyView and titleText are all
     * AppCompatTextView, so misordered arguments pass type checks and put text in the wrong place.
     */
    public SpecialCleanBinding(FrameLayout rootView, AppCompatImageView setBack, AppCompatTextView allDes, AppCompatTextView allSize, AppCompatButton cleanButton, AppCompatButton deepCleanButton, AppCompatTextView emptyView, RecyclerView recyclerView, AppCompatImageView backgroundImage, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.setBack = setBack;
        this.allDes = allDes;
        this.allSize = allSize;
        this.cleanButton = cleanButton;
        // Disabling btnClean also disables cleanButton, since both fields hold one reference.
        this.btnClean = cleanButton;
        this.deepCleanButton = deepCleanButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
