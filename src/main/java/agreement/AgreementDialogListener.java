package agreement;

import app.dialog.AgreementDialog;

import com.dralarix.zhihai.chaoji.ui.splash.SplashActivity;

/**
 * Agreement answers for the launcher: accepting is handled by ClickDispatcher 7 (through this
 * activity), declining closes the launcher.
 */
public final class AgreementDialogListener implements AgreementDialog.Listener {
    public final SplashActivity activity;

    public AgreementDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisagree(AgreementDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
