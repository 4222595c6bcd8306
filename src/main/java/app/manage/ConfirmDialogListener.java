/*
 * Handles the two buttons of an uninstall dialog for one app entry. Both buttons dismiss the
 * dialog, and confirm also uninstalls the entry's package through the fragment's activity.
 */
package app.manage;

import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import app.dialog.UninstallDialog;
import app.util.AppUtils;

public final class ConfirmDialogListener implements UninstallDialog.UninstallListener {
    public final UninstallFragment fragment;
    public final AppPkgInfoEntity entity;

    public ConfirmDialogListener(UninstallFragment uninstallFragment, AppPkgInfoEntity appPkgInfoEntity) {
        this.fragment = uninstallFragment;
        this.entity = appPkgInfoEntity;
    }

    @Override
    public final void onConfirm(UninstallDialog uninstallDialog) {
        uninstallDialog.dismiss();
        // getActivity() is read at click time, so it is null if the fragment has been detached by
        // then.
        AppUtils.uninstallPackage(this.fragment.getActivity(), this.entity.packageName);
    }

    @Override
    public final void onCancel(UninstallDialog uninstallDialog) {
        uninstallDialog.dismiss();
    }
}
