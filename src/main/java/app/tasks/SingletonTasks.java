package app.tasks;

import com.dralarix.zhihai.chaoji.R;

import app.util.AppContext;
import app.util.ToastUtils;

/**
 * Shared one-off UI tasks.
 */
public final class SingletonTasks {
    /** Start-up without a network: tell the user. */
    public static final Runnable OFFLINE_NOTICE = new Runnable() {
        @Override
        public void run() {
            ToastUtils.show(AppContext.InstanceHolder.instance.application.getString(R.string.str_network_offline), 1);
        }
    };
}
