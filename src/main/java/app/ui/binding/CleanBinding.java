/*
 * Collects the views of a purchase page: a back image, a goods list, an agreement text and
 * checkbox, a two-button payment radio group and a pay text view. The binding stores references
 * only, so any selection state is read from the views themselves, such as payGroup's checked id or
 * agreeCheck's checked state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_goods (the VIP purchase page).
 */
public final class CleanBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView goBack;
    public final RecyclerView goodsRecycler;
    public final AppCompatTextView tvAgreement;
    public final AppCompatCheckBox agreeCheck;
    public final RadioGroup payGroup;
    /**
     * payFirst and paySecond are passed separately from payGroup. RadioGroup makes radio buttons
     * mutually exclusive only when they are its direct children in the layout.
     */
    public final AppCompatRadioButton payFirst;
    public final AppCompatRadioButton paySecond;
    public final AppCompatTextView btnPay;

    /**
     * No argument is checked for null, and each is stored as given.
     */
    public CleanBinding(LinearLayout root, AppCompatImageView goBack, RecyclerView goodsRecycler,
                        AppCompatTextView tvAgreement, AppCompatCheckBox agreeCheck, RadioGroup payGroup,
                        AppCompatRadioButton payFirst, AppCompatRadioButton paySecond, AppCompatTextView btnPay) {
        this.root = root;
        this.goBack = goBack;
        this.goodsRecycler = goodsRecycler;
        this.tvAgreement = tvAgreement;
        this.agreeCheck = agreeCheck;
        this.payGroup = payGroup;
        this.payFirst = payFirst;
        this.paySecond = paySecond;
        this.btnPay = btnPay;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
