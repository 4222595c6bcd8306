/*
 * Holds the views of a dialog layout: an icon image, a name text, five data text views, cancel and
 * delete buttons and a tvCancel image. All of them are passed in and kept unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeButton;

/** Binding of layout app_uninstall_dialog_layout. */
public final class AppUninstallDialogLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatTextView data5;
    public final ShapeButton popBtCancel;
    public final ShapeButton popBtDelete;
    public final AppCompatImageView popImgIcon;
    public final AppCompatTextView popTvAppName;
    public final AppCompatTextView popTvData1;
    public final AppCompatTextView popTvData2;
    public final AppCompatTextView popTvData3;
    public final AppCompatTextView popTvData4;
    /**
     * tvCancel is declared as AppCompatImageView, not a text view, so it has no text to set.
     */
    public final AppCompatImageView tvCancel;

    /**
     * Eleven arguments, most sharing a type. Six are AppCompatTextView (data5, popTvAppName,
     * popTvData1 to popTvData4), so only their order at the call site decides which text lands in
     * which field.
     */
    public AppUninstallDialogLayoutBinding(FrameLayout rootView, AppCompatTextView data5, ShapeButton popBtCancel, ShapeButton popBtDelete, AppCompatImageView popImgIcon, AppCompatTextView popTvAppName, AppCompatTextView popTvData1, AppCompatTextView popTvData2, AppCompatTextView popTvData3, AppCompatTextView popTvData4, AppCompatImageView tvCancel) {
        this.rootView = rootView;
        this.data5 = data5;
        this.popBtCancel = popBtCancel;
        this.popBtDelete = popBtDelete;
        this.popImgIcon = popImgIcon;
        this.popTvAppName = popTvAppName;
        this.popTvData1 = popTvData1;
        this.popTvData2 = popTvData2;
        this.popTvData3 = popTvData3;
        this.popTvData4 = popTvData4;
        this.tvCancel = tvCancel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
