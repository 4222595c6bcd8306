package app.preview;

import android.app.Application;

import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity.PageChangeListener;

import app.check.AssertUtil;
import app.click.ExoPlayerBuilder;
import app.util.AppContext;

/**
 * Runs for the page at position and refreshes its name, one-based index and checkbox; for audio or
 * video it also builds a player.
 */
public final class PlayPageRunnable implements Runnable {

    public final PageChangeListener owner;

    public final int position;

    public PlayPageRunnable(PageChangeListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        PreviewAllActivity activity = owner.activity;

        activity.binding.tvName.setText(activity.currentNode.name);

        // The shown index is one-based, so position 0 displays "1".
        activity.binding.tvIndex.setText(String.valueOf(position + 1));
        //同步选中状态
        activity.binding.checkBox.setChecked(activity.currentNode.selected);

        //如果是视频或者音频，准备播放
        if (activity.fileType == 2 || activity.fileType == 1) {
            StyledPlayerView playerView = (StyledPlayerView) activity.adapter.H(position, R.id.preview_player_view);
            // If no player view exists at this position, nothing is played.
            if (playerView != null) {
                PlayerHolder holder = PlayerHolder.getInstance();
                Application application = AppContext.Holder.INSTANCE.application;
                String path = activity.currentNode.path;
                // The holder is one shared instance, so this overwrites the view and player left
                // by any earlier page.
                holder.playerView = playerView;
                ExoPlayerBuilder builder = new ExoPlayerBuilder(application);
                // A builder may build only once; the flag is set right after the check.
                AssertUtil.checkState(!builder.built);
                builder.built = true;
                holder.player = new com.google.android.exoplayer2.j_2(builder);
                holder.player.C(1);
                q_2 mediaItem = q_2.c(path);
                holder.player.b0(mediaItem);
                holder.playerView.setUseController(true);
                holder.playerView.setResizeMode(0);
                holder.playerView.setPlayer(holder.player);
                holder.player.f();
            }
        }
    }
}
