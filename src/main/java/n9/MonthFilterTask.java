package n9;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

/** Filter: the voice files of the last month. Runs on a worker thread. */
public final class MonthFilterTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public MonthFilterTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((VoicePresenter) activity.presenter).days = 30;
        VoiceScanner.getInstance().reset();
        VoiceScanner.getInstance().load(activity);
    }
}
