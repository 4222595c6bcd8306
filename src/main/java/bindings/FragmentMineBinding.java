/*
 * Typed holder for a profile page inside a NestedScrollView: a toolbar, a settings icon, a VIP
 * icon, an id text and RelativeLayout rows for about, customer service, duplicate files and
 * pictures, junk, orders, privacy policy, user protocol, VIP agreement and virus killing. Each row
 * has its own field, so a click handler can be set per row.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout fragment_mine2. */
public final class FragmentMineBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final RelativeLayout aboutUs;
    public final RelativeLayout contactCustomerService;
    public final RelativeLayout duplicateFile;
    public final RelativeLayout duplicatePicture;
    public final RelativeLayout garbageLayout;
    public final AppCompatImageView ivSetting;
    public final RelativeLayout orderManager;
    public final RelativeLayout privacyPolicy;
    public final Toolbar toolbar;
    public final AppCompatTextView tvId;
    public final RelativeLayout userProtocol;
    public final AppCompatImageView vip;
    public final RelativeLayout vipAgreement;
    public final RelativeLayout virusKilling;

    /**
     * Fourteen views plus the root, stored in declaration order; most share the RelativeLayout
     * type, so arguments given in the wrong order still compile, and the argument order must
     * follow the fields.
     */
    public FragmentMineBinding(NestedScrollView rootView, RelativeLayout aboutUs, RelativeLayout contactCustomerService, RelativeLayout duplicateFile, RelativeLayout duplicatePicture, RelativeLayout garbageLayout, AppCompatImageView ivSetting, RelativeLayout orderManager, RelativeLayout privacyPolicy, Toolbar toolbar, AppCompatTextView tvId, RelativeLayout userProtocol, AppCompatImageView vip, RelativeLayout vipAgreement, RelativeLayout virusKilling) {
        this.rootView = rootView;
        this.aboutUs = aboutUs;
        this.contactCustomerService = contactCustomerService;
        this.duplicateFile = duplicateFile;
        this.duplicatePicture = duplicatePicture;
        this.garbageLayout = garbageLayout;
        this.ivSetting = ivSetting;
        this.orderManager = orderManager;
        this.privacyPolicy = privacyPolicy;
        this.toolbar = toolbar;
        this.tvId = tvId;
        this.userProtocol = userProtocol;
        this.vip = vip;
        this.vipAgreement = vipAgreement;
        this.virusKilling = virusKilling;
    }

    /**
     * Returns the NestedScrollView, so the whole page scrolls as one.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
