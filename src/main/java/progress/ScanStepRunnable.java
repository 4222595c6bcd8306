/*
 * Drives the virus screen's step-by-step scan display. Each run reads the activity's currentIndex,
 * shows that ScanItem's label, path, progress and icon in the binding, then hands the next index
 * and the delay to activity.advanceScan. showResult ends the display with a summary text and the
 * commit button. Both return early once the activity is finishing.
 */
package progress;

import android.view.View;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.virus.VirusActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusScanModel;

import databinding.ActivityVirusBinding;
import s9.ScanItem;

/** One step of the scan animation: shows scanItems[currentIndex], then asks for the next one. */
public final class ScanStepRunnable implements Runnable {
    private final VirusActivity activity;
    private final int total;
    private final long delay;

    public ScanStepRunnable(VirusActivity activity, int total, long delay) {
        this.activity = activity;
        this.total = total;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.presenter == null) return;
        VirusScanModel model = (VirusScanModel) activity.presenter;
        int index = activity.currentIndex;
        // Past the last item the chain stops here without calling advanceScan.
        if (index >= model.scanItems.size()) return;
        ScanItem item = (ScanItem) model.scanItems.get(index);
        ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        // The percent comes from the one-based position: index 4 of total 10 shows 50%.
        int percent = (index + 1) * 100 / total;
        b.tvPkgName.setText(item.label);
        b.tvVirusPath.setText(item.path);
        b.progressBar.setProgress(percent);
        b.tvProgress.setText(percent + "%");
        try {
            // The path text carries a "Path:" prefix, which is cut off before the APK is parsed.
            // If the archive cannot be read or its package is not installed, the catch shows the
            // launcher icon instead.
            b.imageVirusIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(
                    activity.getPackageManager().getPackageArchiveInfo(item.path.substring("Path:".length()), 0).packageName));
        } catch (Exception e) {
            b.imageVirusIcon.setImageResource(R.mipmap.ic_launcher);
        }
        activity.advanceScan(index + 1, delay);
    }

    /** End of the scan: the counts (or the error) and the commit button. */
    public static void showResult(VirusActivity activity) {
        if (activity.isFinishing()) return;
        VirusScanModel model = (VirusScanModel) activity.presenter;
        ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        if (b.animationView.isAnimating()) b.animationView.cancelAnimation();
        b.progressBar.setProgress(100);
        b.tvProgress.setText("100%");
        String text;
        // The error text wins over threats, and threats win over risks. Only when none of these
        // apply is the total count shown.
        if (model.errorText != null) {
            text = activity.getString(R.string.virus_result_error, model.errorText);
        } else if (model.threatCount > 0) {
            text = activity.getString(R.string.virus_result_threat, model.threatCount);
        } else if (model.riskCount > 0) {
            text = activity.getString(R.string.virus_result_risk, model.riskCount);
        } else {
            text = activity.getString(R.string.virus_result_safe, model.totalCount);
        }
        b.tvTopDes.setText(text);
        b.btCommit.setText(model.threatCount > 0 ? R.string.virus_commit_clean : R.string.virus_commit_done);
        b.btCommit.setVisibility(View.VISIBLE);
    }
}
