package n9;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

/** Filter: the voice files of the last week. Runs on a worker thread. */
public final class WeekFilterTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public WeekFilterTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((VoicePresenter) activity.presenter).days = 7;
        VoiceScanner.getInstance().reset();
        VoiceScanner.getInstance().load(activity);
    }
}
