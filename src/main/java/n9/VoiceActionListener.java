/*
 * Handles one of two buttons on the voice screen, chosen by kind. Kind 0 opens a popup of filter
 * choices whose clicks go to the activity; any other value shows a toast saying the conversion is
 * unsupported.
 */
package n9;

import android.view.View;
import android.widget.PopupMenu;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import app.util.ToastUtils;

/** Kind 0: the filter menu (all, week, month, half year). Kind 1: to MP3, which no encoder here can do. */
public final class VoiceActionListener implements View.OnClickListener {
    public final WechatVoiceActivity activity;
    public final int kind;

    public VoiceActionListener(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            PopupMenu menu = new PopupMenu(activity, v);
            menu.getMenuInflater().inflate(R.menu.menu_voice_filter, menu.getMenu());
            // The activity receives the chosen menu item; this listener doesn't act on the choice
            // itself.
            menu.setOnMenuItemClickListener(activity);
            menu.show();
        } else {
            ToastUtils.show(activity.getString(R.string.wechat_voice_to_mp3_unsupported), 0);
        }
    }
}
