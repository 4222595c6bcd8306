/*
 * Exposes the home page views: three entry layouts, a clear-button frame, a function list, a
 * toolbar and two NoPaddingTextView for a garbage value and its unit. Value and unit are separate
 * views, so each must be set on its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dralarix.zhihai.chaoji.widget.NoPaddingTextView;

/** Binding of layout fragment_homepage2. */
public final class FragmentHomepage2Binding implements ViewBinding {
    public final NestedScrollView rootView;
    public final LinearLayout bigfileLayout;
    public final FrameLayout btnClear;
    public final LinearLayout compressLayout;
    public final RecyclerView funRecycler;
    public final NoPaddingTextView garbageUnit;
    public final NoPaddingTextView garbageValue;
    public final Toolbar toolbar;
    public final LinearLayout virusLayout;

    /**
     * garbageUnit comes before garbageValue and both are NoPaddingTextView. Swapping them passes
     * type checks and puts the unit in the value's place.
     */
    public FragmentHomepage2Binding(NestedScrollView rootView, LinearLayout bigfileLayout, FrameLayout btnClear, LinearLayout compressLayout, RecyclerView funRecycler, NoPaddingTextView garbageUnit, NoPaddingTextView garbageValue, Toolbar toolbar, LinearLayout virusLayout) {
        this.rootView = rootView;
        this.bigfileLayout = bigfileLayout;
        this.btnClear = btnClear;
        this.compressLayout = compressLayout;
        this.funRecycler = funRecycler;
        this.garbageUnit = garbageUnit;
        this.garbageValue = garbageValue;
        this.toolbar = toolbar;
        this.virusLayout = virusLayout;
    }

    /**
     * The root is a NestedScrollView but is returned typed as View; use rootView for scroll
     * methods.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
