package app.tasks;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import n9.VoiceScanner;

/** Voice load-more: the next page of the current list. Runs on a worker thread. */
public final class ScanTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public ScanTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        VoiceScanner.getInstance().load(activity);
    }
}
