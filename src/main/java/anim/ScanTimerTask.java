/*
 * Each Timer tick hops to the UI thread and shows the next directory name. The index comes from
 * the activity's counter, which is read and advanced only inside the posted runnable.
 */
package anim;

import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;

import java.util.List;
import java.util.TimerTask;

import databinding.LottieAnimLayoutBinding;

/**
 * Shows the folders being scanned under the scan animation, one per tick, in turn.
 */
public final class ScanTimerTask extends TimerTask {
    public final LottieAnimActivity activity;
    public final List<String> directories;

    public ScanTimerTask(LottieAnimActivity activity, List<String> directories) {
        this.activity = activity;
        this.directories = directories;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips ticks that arrive after the activity started finishing or its binding was
                // cleared, so a late timer never touches a gone view.
                if (activity.isFinishing() || activity.binding == null) {
                    return;
                }
                // The modulo wraps around; with three directories, counter 0, 1, 2, 3 shows
                // entries 0, 1, 2, 0. The list must not be empty.
                String dir = directories.get(activity.counter % directories.size());
                activity.counter++;
                ((LottieAnimLayoutBinding) activity.binding).animScanDes.setText(dir);
            }
        });
    }
}
