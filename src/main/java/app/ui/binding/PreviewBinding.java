/*
 * Holds the preview screen views: back image, count and index texts, a delete text, a file name, a
 * checkbox and a ViewPager2. Four of them are published under two field names each. Each pair is
 * one object, so text set through tvName also shows through fileName.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of preview_for_all_layout. Other callers' names: tvName = fileName, tvIndex =
 * currentIndex, checkBox = checkbox, tvCount = countIndex.
 */
public final class PreviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView goBack;
    public final AppCompatTextView countIndex;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView currentIndex;
    public final AppCompatTextView tvIndex;
    /**
     * delete is a text view, not a button; it still takes click listeners like any View.
     */
    public final AppCompatTextView delete;
    public final AppCompatTextView fileName;
    public final AppCompatTextView tvName;
    public final AppCompatCheckBox checkbox;
    /**
     * checkbox and checkBox differ only in case and hold one view, so a checked-change listener
     * set on one replaces one set on the other.
     */
    public final AppCompatCheckBox checkBox;
    public final ViewPager2 pager;

    /**
     * The eight parameters fill twelve fields. The four second names are copies of references,
     * never separate views.
     */
    public PreviewBinding(LinearLayout root, AppCompatImageView goBack, AppCompatTextView countIndex,
            AppCompatTextView currentIndex, AppCompatTextView delete, AppCompatTextView fileName,
            AppCompatCheckBox checkbox, ViewPager2 pager) {
        this.root = root;
        this.goBack = goBack;
        this.countIndex = countIndex;
        this.tvCount = countIndex;
        this.currentIndex = currentIndex;
        this.tvIndex = currentIndex;
        this.delete = delete;
        this.fileName = fileName;
        this.tvName = fileName;
        this.checkbox = checkbox;
        this.checkBox = checkbox;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
