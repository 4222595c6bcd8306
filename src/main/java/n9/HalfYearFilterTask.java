package n9;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

/** Filter: the voice files of the last half year. Runs on a worker thread. */
public final class HalfYearFilterTask implements Runnable {
    public final WechatVoiceActivity activity;
    public final int kind;

    public HalfYearFilterTask(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((VoicePresenter) activity.presenter).days = 182;
        VoiceScanner.getInstance().reset();
        VoiceScanner.getInstance().load(activity);
    }
}
