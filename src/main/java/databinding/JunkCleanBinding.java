/*
 * Holds the views of the junk-clean screen under a RelativeLayout root: a clean button, an
 * empty-state layout, a RecyclerView, a back image and a total-size text. The constructor takes
 * six views but fills eight fields. It sets cleanButton to the same button as junkCleanBtn and
 * sizeText to the same text as spCleanAllSize.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout junk_clean. cleanButton is junkCleanBtn and sizeText is spCleanAllSize under
 * the names the presenter and the UI tasks use.
 */
public final class JunkCleanBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatButton junkCleanBtn;
    public final LinearLayout junkCleanEmpty;
    public final RecyclerView junkCleanRecycler;
    public final AppCompatImageView setBack;
    public final AppCompatTextView spCleanAllSize;
    public final AppCompatButton cleanButton;
    public final AppCompatTextView sizeText;

    public JunkCleanBinding(RelativeLayout rootView, AppCompatButton junkCleanBtn, LinearLayout junkCleanEmpty, RecyclerView junkCleanRecycler, AppCompatImageView setBack, AppCompatTextView spCleanAllSize) {
        this.rootView = rootView;
        this.junkCleanBtn = junkCleanBtn;
        this.junkCleanEmpty = junkCleanEmpty;
        this.junkCleanRecycler = junkCleanRecycler;
        this.setBack = setBack;
        this.spCleanAllSize = spCleanAllSize;
        // These are aliases, not copies: text or listeners set through cleanButton or sizeText
        // land on junkCleanBtn and spCleanAllSize.
        this.cleanButton = junkCleanBtn;
        this.sizeText = spCleanAllSize;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
