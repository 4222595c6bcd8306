/*
 * Maps the checked tab of the voice screen's RadioGroup to a sort mode on the presenter. It then
 * reloads the list from the first page by running LoadVoiceTask on a worker thread.
 */
package n9;

import android.widget.RadioGroup;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import threads.ThreadUtils;

/** A tab picks the order (newest, oldest, largest, older than half a year) and reloads the list. */
public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final WechatVoiceActivity activity;

    public TabCheckListener(WechatVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int mode;
        if (checkedId == R.id.tab_old) {
            mode = 1;
        } else if (checkedId == R.id.tab_big) {
            mode = 2;
        } else if (checkedId == R.id.tab_out) {
            mode = 3;
        } else {
            // Any id not matched above gives mode 0, the newest-first order, so an unknown tab
            // still triggers a reload.
            mode = 0;
        }
        ((VoicePresenter) activity.presenter).mode = mode;
        ThreadUtils.execute(new LoadVoiceTask(activity, 0));
    }
}
