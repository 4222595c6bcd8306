/*
 * Updates the preview screen for the page at position: it writes the current item's name, its
 * 1-based index and its selected state into the activity's binding. For audio or video (file types
 * 1 and 2) it then builds a fresh player for that page's player view and stores the player and
 * view in the shared PlayerHolder, replacing whatever the holder held.
 */
package app.preview;

import android.app.Application;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.ui.binding.PreviewBinding;
import app.util.AppContext;

public final class PlayPageRunnable implements Runnable {

    public final PreviewAllActivity owner;

    public final int position;

    public PlayPageRunnable(PreviewAllActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        PreviewAllActivity activity = owner;

        ((PreviewBinding) activity.binding).tvName.setText(activity.currentNode.name);

        ((PreviewBinding) activity.binding).tvIndex.setText(String.valueOf(position + 1));
        //同步选中状态
        ((PreviewBinding) activity.binding).checkBox.setChecked(activity.currentNode.selected);

        //如果是视频或者音频，准备播放
        if (activity.fileType == 2 || activity.fileType == 1) {
            // Gives null when no view is bound at that position, in which case no player is built.
            StyledPlayerView playerView = (StyledPlayerView) activity.adapter.getViewByPosition(position, R.id.preview_player_view);
            if (playerView != null) {
                PlayerHolder holder = PlayerHolder.getInstance();
                Application application = AppContext.InstanceHolder.instance.application;
                String path = activity.currentNode.path;
                holder.playerView = playerView;
                holder.player = new SimpleExoPlayer.Builder(application).build();
                // Repeat mode 1 replays the current item in a loop.
                holder.player.setRepeatMode(1);
                MediaItem mediaItem = MediaItem.fromUri(path);
                holder.player.setMediaItem(mediaItem);
                holder.playerView.setUseController(true);
                // Resize mode 0 fits the video inside the view while keeping its aspect ratio.
                holder.playerView.setResizeMode(0);
                holder.playerView.setPlayer(holder.player);
                // prepare loads the media; nothing here starts playback.
                holder.player.prepare();
            }
        }
    }
}
