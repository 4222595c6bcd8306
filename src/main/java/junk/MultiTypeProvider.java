/*
 * One provider class covers three row kinds, chosen by the constructor's type. Type 0 binds
 * JunkItem rows into item_junk_clean_sub_layout, type 1 inflates
 * item_picture_bottom_provider_layout and binds nothing, and any other type binds WechatVoiceItem
 * rows into the voice layout. JunkCleanAdapter registers type 0. Row taps are ignored, and only
 * type 2 reacts to child clicks, by toggling a voice item's selection.
 */
package junk;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import node.PictureNode;
import androidx.viewbinding.ViewBindings;
import util.ViewFinder;
import wechat.WechatVoiceItem;

public final class MultiTypeProvider extends BaseNodeProvider {
    public final int type;

    public MultiTypeProvider(int type) {
        super();
        this.type = type;
    }

    @Override
    public final int getItemViewType() {
        // Only type 1 reports view type 2. Type 0 and the voice rows both report 1, which matches
        // JunkCleanAdapter's getItemType value for JunkItem.
        switch (type) {
            case 1:
                return 2;
        }
        return 1;
    }

    @Override
    public final int getLayoutId() {
        switch (type) {
            case 0:
                return R.layout.item_junk_clean_sub_layout;
            case 1:
                return R.layout.item_picture_bottom_provider_layout;
        }
        return R.layout.wechat_deep_voice_son_layout;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, BaseNode o) {
        // Every branch hands off to bindItem, which does the per-type binding.
        switch (type) {
            case 0:
                bindItem(baseViewHolder, (PictureNode) o);
                return;
            case 1:
                bindItem(baseViewHolder, (PictureNode) o);
                return;
        }
        bindItem(baseViewHolder, (PictureNode) o);
    }

    public final void bindItem(BaseViewHolder baseViewHolder, PictureNode pictureNode) {
        switch (type) {
            case 0:
                // For type 0 the node must be a JunkItem. The checkbox text is its formatted size,
                // and its checked state mirrors the item's flag.
                JunkItem childItem = (JunkItem) pictureNode;
                baseViewHolder.setText(R.id.junk_item_son_title, childItem.title);
                baseViewHolder.setText(R.id.junk_item_title_path, childItem.path);
                AppCompatCheckBox checkBox = baseViewHolder.getView(R.id.junk_item_select_ic);
                checkBox.setText(ViewFinder.formatSize(childItem.size));
                checkBox.setChecked(childItem.checked);
                return;
            case 1:
                return;
        }
        // Reached for any type other than 0 or 1, so the node must be a WechatVoiceItem. Seconds
        // fill wechat_voice_time_sec; sizeValue and sizeUnit fill wechat_voice_time_size.
        WechatVoiceItem childItem2 = (WechatVoiceItem) pictureNode;
        baseViewHolder.setText(R.id.wechat_voice_time, getContext().getString(R.string.wechat_voice_time_sec, childItem2.seconds));
        CheckBox checkBox2 = (CheckBox) baseViewHolder.getView(R.id.wechat_voice_son_select);
        checkBox2.setChecked(childItem2.selected);
        checkBox2.setText(getContext().getString(R.string.wechat_voice_time_size, childItem2.sizeValue, childItem2.sizeUnit));
    }

    /** 条目点击不做处理 */
    @Override
    public final void onClick(BaseViewHolder baseViewHolder, View view, BaseNode o, int i) {
    }

    @Override
    public final void onChildClick(BaseViewHolder baseViewHolder, View view, BaseNode o, int i) {
        // Only type 2 handles child clicks, and only on the wechat_voice_son_select view. Flipping
        // selected and then notifying position i rebinds the row so the checkbox shows the new
        // state.
        switch (type) {
            case 2:
                if (view.getId() == R.id.wechat_voice_son_select) {
                    WechatVoiceItem childItem = (WechatVoiceItem) o;
                    childItem.selected = !childItem.selected;
                    RecyclerView.Adapter adapter = getAdapter();
                    adapter.notifyItemChanged(i);
                }
                return;
        }
    }

}
