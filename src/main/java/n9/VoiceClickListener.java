/*
 * Handles the voice screen's buttons. Kind 0 closes the activity. Any other kind collects the
 * paths of the checked voice rows, stops playback, disables the actions, then deletes those files
 * on a worker thread and reloads the list from that same thread.
 */
package n9;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.voice.VoiceItem;
import app.voice.VoicePlayer;
import threads.ThreadUtils;

/** Kind 0: back. Kind 1: deletes the checked voice files and reloads the list. */
public final class VoiceClickListener implements View.OnClickListener {
    public final WechatVoiceActivity activity;
    public final int kind;

    public VoiceClickListener(WechatVoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        List<String> paths = new ArrayList<>();
        for (BaseNode node : activity.adapter.getData()) {
            if (node instanceof VoiceItem && ((VoiceItem) node).selected) {
                paths.add(((VoiceItem) node).path);
            }
        }
        // With nothing checked the click does nothing, and the actions stay as they are.
        if (paths.isEmpty()) {
            return;
        }
        // Playback stops first, as a checked file may be the one playing.
        VoicePlayer.getInstance().stop();
        activity.setActionsEnabled(false);
        ThreadUtils.execute(() -> {
            for (String path : paths) {
                new File(path).delete();
            }
            new LoadVoiceTask(activity, 0).run();
        });
    }
}
