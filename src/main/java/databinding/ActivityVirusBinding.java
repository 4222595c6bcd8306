/*
 * Holds the views of the virus-scan screen: a Lottie animation and its layout, progress layouts
 * with a HorizontalProgressBar and progress text, a result RecyclerView, package-name and path
 * texts, a commit button and the toolbar. The constructor copies each argument into the matching
 * final field and does nothing else, so argument order and field order must stay in step when the
 * layout changes.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dralarix.zhihai.chaoji.widget.HorizontalProgressBar;
import com.hjq.shape.view.ShapeTextView;

/** Binding of layout activity_virus. */
public final class ActivityVirusBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LottieAnimationView animationView;
    public final AppCompatImageView back;
    public final ShapeTextView btCommit;
    public final AppCompatImageView imageVirusIcon;
    public final AppCompatImageView imgTopBg;
    public final RelativeLayout layoutAnim;
    public final LinearLayout layoutPro;
    public final LinearLayout layoutProgress;
    public final HorizontalProgressBar progressBar;
    public final RecyclerView recyclerVirus;
    public final Toolbar toolbar;
    public final AppCompatTextView tvPkgName;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvTopDes;
    public final AppCompatTextView tvVirusPath;

    /**
     * Several parameters share a type (three AppCompatImageView, four AppCompatTextView, two
     * LinearLayout, two RelativeLayout), so the compiler can't catch two of them swapped; such a
     * swap would bind one view under another's name without any error.
     */
    public ActivityVirusBinding(RelativeLayout rootView, LottieAnimationView animationView, AppCompatImageView back, ShapeTextView btCommit, AppCompatImageView imageVirusIcon, AppCompatImageView imgTopBg, RelativeLayout layoutAnim, LinearLayout layoutPro, LinearLayout layoutProgress, HorizontalProgressBar progressBar, RecyclerView recyclerVirus, Toolbar toolbar, AppCompatTextView tvPkgName, AppCompatTextView tvProgress, AppCompatTextView tvTopDes, AppCompatTextView tvVirusPath) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.back = back;
        this.btCommit = btCommit;
        this.imageVirusIcon = imageVirusIcon;
        this.imgTopBg = imgTopBg;
        this.layoutAnim = layoutAnim;
        this.layoutPro = layoutPro;
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.recyclerVirus = recyclerVirus;
        this.toolbar = toolbar;
        this.tvPkgName = tvPkgName;
        this.tvProgress = tvProgress;
        this.tvTopDes = tvTopDes;
        this.tvVirusPath = tvVirusPath;
    }

    /**
     * Narrows the return type to RelativeLayout, a covariant override of ViewBinding.getRoot, so
     * callers get the root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
