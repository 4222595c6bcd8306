package n9;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

/** Reloads the list from the first page, keeping tab and filter. Runs on a worker thread. */
public final class LoadVoiceTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public LoadVoiceTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        VoiceScanner.getInstance().reset();
        VoiceScanner.getInstance().load(activity);
    }
}
