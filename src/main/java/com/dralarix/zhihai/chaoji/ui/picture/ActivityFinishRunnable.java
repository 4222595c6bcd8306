/*
 * Runnable that ends a media viewer screen with a result holding the delete choice. kind decides
 * which listener type target is cast to: 0 means the photo viewer's listener, and any other value
 * means the video viewer's listener. Each branch puts a "delete" boolean into an Intent's extras,
 * sets result code 1 on that listener's activity, then finishes it.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

public final class ActivityFinishRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean delete;

    public ActivityFinishRunnable(Object target, boolean delete, int kind) {
        this.kind = kind;
        this.target = target;
        this.delete = delete;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediumPhotoActivity.DeleteDialogListener target0 = (MediumPhotoActivity.DeleteDialogListener) this.target;
                boolean deleteFlag0 = this.delete;
                // Throws NullPointerException for a null target before any Intent is built.
                Objects.requireNonNull(target0);
                Intent intent0 = new Intent();
                Bundle bundle0 = new Bundle();
                bundle0.putBoolean("delete", deleteFlag0);
                intent0.putExtras(bundle0);
                // setResult has to come before finish, or the launching activity never receives
                // the flag.
                target0.activity.setResult(1, intent0);
                target0.activity.finish();
                return;
            default:
                // Any kind other than 0 ends up here, so target must then be the video listener or
                // the cast throws ClassCastException.
                MediumVideoActivity.DeleteDialogListener target1 = (MediumVideoActivity.DeleteDialogListener) this.target;
                boolean deleteFlag1 = this.delete;
                Objects.requireNonNull(target1);
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("delete", deleteFlag1);
                intent1.putExtras(bundle1);
                target1.activity.setResult(1, intent1);
                target1.activity.finish();
                return;
        }
    }
}
