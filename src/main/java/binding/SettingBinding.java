/*
 * Typed holder for a settings screen: a back icon and four RelativeLayout rows for the personal
 * information list, private settings, revoking privacy consent and the third-party information
 * list, under a LinearLayout root.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_setting. */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView goBack;
    public final RelativeLayout personalInformationList;
    public final RelativeLayout privateSet;
    public final RelativeLayout revocationPrivate;
    public final RelativeLayout thirdInformationList;

    /**
     * Stores the views in declaration order; the four rows share one type, so swapped arguments
     * would compile unnoticed.
     */
    public SettingBinding(LinearLayout rootView, AppCompatImageView goBack, RelativeLayout personalInformationList, RelativeLayout privateSet, RelativeLayout revocationPrivate, RelativeLayout thirdInformationList) {
        this.rootView = rootView;
        this.goBack = goBack;
        this.personalInformationList = personalInformationList;
        this.privateSet = privateSet;
        this.revocationPrivate = revocationPrivate;
        this.thirdInformationList = thirdInformationList;
    }

    /**
     * Returns the LinearLayout root given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
