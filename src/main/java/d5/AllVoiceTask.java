/*
 * Runs on a worker thread and sets the voice presenter's days to 0, the all-files filter, then has
 * the shared VoiceScanner reset and load for the activity.
 */
package d5;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import n9.VoicePresenter;
import n9.VoiceScanner;

/** Filter: all voice files. Runs on a worker thread. */
public final class AllVoiceTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public AllVoiceTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((VoicePresenter) activity.presenter).days = 0;
        // Reset comes before load so the reload starts over under the new days value, as the other
        // filter tasks do.
        VoiceScanner.getInstance().reset();
        VoiceScanner.getInstance().load(activity);
    }
}
