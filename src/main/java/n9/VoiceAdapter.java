/*
 * Shows WeChat voice files as a two-level list. Each VoiceGroup row (a day title with a select
 * box) binds through GroupProvider as view type 0, and every other node goes to view type 1, drawn
 * by MultiTypeProvider(2). The adapter is filled page by page through its load-more module.
 */
package n9;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import java.util.List;

import app.voice.VoiceGroup;
import junk.MultiTypeProvider;

/** Day groups (view type 0) over voice rows (MultiTypeProvider 2, view type 1), with load-more. */
public final class VoiceAdapter extends BaseNodeAdapter implements LoadMoreModule {

    public VoiceAdapter() {
        super();
        addNodeProvider(new GroupProvider());
        addNodeProvider(new MultiTypeProvider(2));
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Any node that is not a VoiceGroup, each VoiceItem included, maps to type 1.
        return data.get(position) instanceof VoiceGroup ? 0 : 1;
    }

    static final class GroupProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.wechat_deep_voice_mother_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode node) {
            VoiceGroup group = (VoiceGroup) node;
            // The date text becomes the header, and the checkbox is set from group.selected on
            // every bind.
            holder.setText(R.id.wechat_voice_date, group.title);
            ((CheckBox) holder.getView(R.id.wechat_voice_mother_select)).setChecked(group.selected);
        }
    }
}
