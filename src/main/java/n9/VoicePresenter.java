package n9;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import java.util.List;

import app.voice.VoiceItem;
import app.voice.VoicePlayer;
import mvp.BasePresenter;
import node.PictureNode;

public final class VoicePresenter extends BasePresenter {
    public final VoiceView view;
    /** The tab: 0 newest first and 1 oldest first (grouped by day), 2 largest first, 3 older than half a year. */
    public volatile int mode;
    /** The filter: only files of the last so many days, 0 for all. */
    public volatile int days;

    public VoicePresenter(VoiceView view) {
        super(2);
        this.view = view;
    }

    /** Delete and to-MP3 are enabled while any voice row is checked. */
    public void updateSelection(List<BaseNode> data) {
        boolean any = false;
        for (BaseNode node : data) {
            if (node instanceof VoiceItem && ((VoiceItem) node).selected) {
                any = true;
                break;
            }
        }
        view.setActionsEnabled(any);
    }

    /** A first page replaces the list, later pages are appended. */
    public void showPage(List<PictureNode> page, boolean first, boolean more) {
        WechatVoiceActivity activity = (WechatVoiceActivity) view;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (first) {
            VoicePlayer.getInstance().stop();
            activity.adapter.setList(page);
        } else {
            activity.adapter.addData((List) page);
        }
        if (more) {
            activity.adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            activity.adapter.getLoadMoreModule().loadMoreEnd();
        }
        updateSelection(activity.adapter.getData());
    }
}
