/*
 * Shows details of an installed app from an AppPkgInfoEntity, with an action button and two cancel
 * controls. createBinding checks eleven child views in a fixed order, and bindData fills them. The
 * name and icon are always set; data usage and cache size only when non-empty; last-used and
 * install times are formatted as dates. A set title becomes the action button's text, and one
 * fixed title hides data5. Both cancel controls go to ClickDispatcher classes with code 4, and the
 * action button goes to ClickHandler code 2. The listener is kept as a public field and is not
 * called in this class.
 */
package app.dialog;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.base.LoadingDialog;
import app.listeners.ClickHandler;
import app.ui.adapter.ClickDispatcher;
import app.ui.binding.AppUninstallDialogLayoutBinding;
import androidx.viewbinding.ViewBindings;

public final class UninstallDialog extends LoadingDialog {
    public final String title;
    public final AppPkgInfoEntity appInfo;
    public final UninstallListener listener;

    public interface UninstallListener {
        void onCancel(UninstallDialog dialog);
        void onConfirm(UninstallDialog dialog);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.app_uninstall_dialog_layout, null, false);
        // id follows each lookup so the thrown message names the first missing child.
        // pop_img_delete is checked but left out of the binding.
        int id = R.id.data5;
        AppCompatTextView data5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.data5);
        if (data5 != null) {
            id = R.id.pop_bt_cancel;
            ShapeButton popBtCancel = (ShapeButton) ViewBindings.findChildViewById(view, R.id.pop_bt_cancel);
            if (popBtCancel != null) {
                id = R.id.pop_bt_delete;
                ShapeButton popBtDelete = (ShapeButton) ViewBindings.findChildViewById(view, R.id.pop_bt_delete);
                if (popBtDelete != null) {
                    id = R.id.pop_img_delete;
                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.pop_img_delete) != null) {
                        id = R.id.pop_img_icon;
                        AppCompatImageView popImgIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.pop_img_icon);
                        if (popImgIcon != null) {
                            id = R.id.pop_tv_app_name;
                            AppCompatTextView popTvAppName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pop_tv_app_name);
                            if (popTvAppName != null) {
                                id = R.id.pop_tv_data1;
                                AppCompatTextView popTvData1 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pop_tv_data1);
                                if (popTvData1 != null) {
                                    id = R.id.pop_tv_data2;
                                    AppCompatTextView popTvData2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pop_tv_data2);
                                    if (popTvData2 != null) {
                                        id = R.id.pop_tv_data3;
                                        AppCompatTextView popTvData3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pop_tv_data3);
                                        if (popTvData3 != null) {
                                            id = R.id.pop_tv_data4;
                                            AppCompatTextView popTvData4 = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                    R.id.pop_tv_data4);
                                            if (popTvData4 != null) {
                                                id = R.id.tv_cancel;
                                                AppCompatImageView tvCancel = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_cancel);
                                                if (tvCancel != null) {
                                                    // Reached only when all eleven children exist. The
                                                    // inflated root must be a FrameLayout.
                                                    return new AppUninstallDialogLayoutBinding((FrameLayout) view,
                                                            data5, popBtCancel, popBtDelete, popImgIcon, popTvAppName,
                                                            popTvData1, popTvData2, popTvData3, popTvData4, tvCancel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public final void bindData() {
        // A null appInfo dismisses the dialog at once and returns before any text or listener is
        // set.
        if (appInfo == null) {
            dismiss();
            return;
        }

        // A null or empty title keeps the layout's own label on the action button.
        if (!TextUtils.isEmpty(this.title)) {
            ((AppUninstallDialogLayoutBinding) this.binding).popBtDelete.setText(this.title);
        }
        ((AppUninstallDialogLayoutBinding) this.binding).popImgIcon.setImageDrawable(this.appInfo.icon);
        ((AppUninstallDialogLayoutBinding) this.binding).popTvAppName.setText(this.appInfo.appName);
        String dataUsage = this.appInfo.dataUsage;
        // Empty data usage or cache size leaves that row with the layout's text; both values are
        // inserted as given, without reformatting.
        if (!TextUtils.isEmpty(dataUsage)) {
            ((AppUninstallDialogLayoutBinding) this.binding).popTvData1.setText(String.format("数据上网: %s", dataUsage));
        }
        String cacheSize = this.appInfo.cacheSize;
        if (!TextUtils.isEmpty(cacheSize)) {
            ((AppUninstallDialogLayoutBinding) this.binding).popTvData2.setText(String.format("缓存文件: %s", cacheSize));
        }
        // Date takes milliseconds since the epoch, and SimpleDateFormat uses the default time
        // zone. For example, a lastUsedTime of 0 formats as 1970-01-01 in UTC. A new formatter is
        // built for each date.
        String lastUsed = new SimpleDateFormat("yyyy-MM-dd").
                format(new Date(appInfo.lastUsedTime));
        ((AppUninstallDialogLayoutBinding) this.binding).popTvData3.setText("最近一次使用:" + lastUsed);
        String installTime = new SimpleDateFormat("yyyy-MM-dd").
                format(new Date(appInfo.installTime));
        ((AppUninstallDialogLayoutBinding) this.binding).popTvData4.setText("安装时间:" + installTime);
        // TextUtils.equals also handles a null title. Any title other than this exact label keeps
        // data5 visible.
        if (TextUtils.equals("应用信息", this.title)) {
            ((AppUninstallDialogLayoutBinding) this.binding).data5.setVisibility(View.GONE);
        }
        ((AppUninstallDialogLayoutBinding) this.binding).popBtCancel.setOnClickListener(new ClickDispatcher(this, 4));
        ((AppUninstallDialogLayoutBinding) this.binding).tvCancel.setOnClickListener(new app.listeners.ClickDispatcher(this, 4));
        ((AppUninstallDialogLayoutBinding) this.binding).popBtDelete.setOnClickListener(new ClickHandler(this, 2));
    }

    /**
     * The constructor copies these fields once. A null appInfo is allowed and makes bindData
     * dismiss the dialog.
     */
    public static final class UninstallDialogBuilder {
        public String title;
        public AppPkgInfoEntity appInfo;
        public final Context context;
        public UninstallListener listener;

        public UninstallDialogBuilder(Context context) {
            this.context = context;
        }
    }

    public UninstallDialog(UninstallDialogBuilder builder) {
        super(builder.context);
        this.title = builder.title;
        this.appInfo = builder.appInfo;
        this.listener = builder.listener;
    }
}
