/*
 * Shows one group of picture nodes in a three-column grid and lets the user select items for
 * deletion. The nodes and the title come through the static sharedNodes and title fields, which
 * initView and initData read, so they need to be set before this screen starts.
 * refreshDeleteButton totals the selected sizes on the delete button, and the deleted flag records
 * whether anything was removed so finishWithResult can return it to the caller in a "delete"
 * extra. The same sharedNodes list is read by DetailConfirmListener and trimmed here when a child
 * screen reports a deletion.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import java.util.List;

import app.callback.CallbackDispatcher;
import app.callback.ClickHandler;
import app.dialog.ClickListener;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import app.ui.binding.ActivityDetailPictureBinding;
import app.util.FileUtils;
import app.util.Logger2;
import base.BaseActivity;
import fensaren.FensaRenMultiAdapter;
import mvp.BasePresenter;
import androidx.viewbinding.ViewBindings;

public class PictureDetailActivity extends BaseActivity {
    /**
     * Shared, mutable list of the group's nodes; DetailConfirmListener reads it and
     * onActivityResult removes from it in place, so each sees the other's changes.
     */
    public static List<BaseNode> sharedNodes;
    /**
     * Shown in the toolbar and compared against picture_title_detail_sim_title to decide whether
     * layoutShowBt appears.
     */
    public static String title;
    public final String TAG = PictureDetailActivity.class.getSimpleName();
    public FensaRenMultiAdapter adapter;
    /**
     * Only ever set to true in this class, never back to false, and returned to the caller under
     * the "delete" key.
     */
    public boolean deleted = false;
    /**
     * Read by onActivityResult as the node to drop from sharedNodes; this class never assigns it.
     */
    public SecondPreviewNode currentNode;

    /**
     * Same lookup chain as the other screens: id names the first missing view in the exception,
     * and toolbar is checked but not put in the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_detail_picture, null, false);
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.bt_delete;
            ShapeButton btDelete = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_delete);
            if (btDelete != null) {
                id = R.id.checkbox;
                AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.checkbox);
                if (checkbox != null) {
                    id = R.id.layout_show_bt;
                    LinearLayout layoutShowBt = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_show_bt);
                    if (layoutShowBt != null) {
                        id = R.id.recycler_medium;
                        RecyclerView recyclerMedium =
                                (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_medium);
                        if (recyclerMedium != null) {
                            id = R.id.toolbar;
                            if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle =
                                        (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (tvTitle != null) {
                                    return new ActivityDetailPictureBinding((RelativeLayout) view, back, btDelete,
                                            checkbox, layoutShowBt, recyclerMedium, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        List<BaseNode> nodeList = sharedNodes;
        // Without data the method returns before creating the adapter and before wiring the delete
        // button.
        if (null == nodeList || nodeList.size() <= 0) {
            Logger2.e(TAG, "data list is null!");
            return;
        }
        // The nodes are shared objects, so selections left from an earlier visit are cleared
        // before they are shown.
        for (BaseNode item : nodeList) {
            if (item instanceof SecondPreviewNode) {
                ((SecondPreviewNode) item).selected = false;
            }
        }
        adapter = new FensaRenMultiAdapter(1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((ActivityDetailPictureBinding) binding).recyclerMedium.setLayoutManager(manager);
        ((ActivityDetailPictureBinding) binding).recyclerMedium.setAdapter(adapter);
        adapter.setList(sharedNodes);
        // Whole-item taps go to CallbackDispatcher with 11, taps on img_chose to ClickHandler with
        // 10, and the delete button to a different ClickHandler class with 14.
        adapter.setOnItemClickListener(new CallbackDispatcher(this, 11));
        adapter.addChildClickViewIds(R.id.img_chose);
        adapter.setOnItemChildClickListener(new ClickHandler(this, 10));
        ((ActivityDetailPictureBinding) binding).btDelete.setOnClickListener(
                new app.listeners.ClickHandler(this, 14));
    }

    /**
     * Sums the size of each selected preview, for example selected items of 1024 and 2048 give
     * 3072, which becomes the button label, then recolours the button and rebinds the list so the
     * new selection state is drawn. It does nothing while the presenter or the list is null.
     */
    public final void refreshDeleteButton() {
        if (null == presenter || null == sharedNodes) {
            return;
        }
        long totalSize = 0L;
        for (BaseNode item : sharedNodes) {
            if (item instanceof SecondPreviewNode) {
                SecondPreviewNode node = (SecondPreviewNode) item;
                if (node.selected) {
                    totalSize += node.size;
                }
            }
        }
        ShapeDrawableBuilder builder =
                ((ActivityDetailPictureBinding) binding).btDelete.getShapeDrawableBuilder();
        Resources resources = getResources();
        // A total of zero, whether nothing is selected or the selected files have size 0, shows
        // the pale colour and a fixed "0B" label.
        if (totalSize > 0L) {
            builder.setSolidColor(resources.getColor(R.color.purple_646)).clearSolidGradientColors().intoBackground();
            String[] strings = FileUtils.formatFileSize(totalSize);
            ((ActivityDetailPictureBinding) binding).btDelete.setText(
                    getString(R.string.str_delete, strings[0] + strings[1]));
        } else {
            builder.setSolidColor(resources.getColor(R.color.color_B1B5FA)).clearSolidGradientColors().intoBackground();
            ((ActivityDetailPictureBinding) binding).btDelete.setText(getString(R.string.str_delete, "0B"));
        }
        adapter.setList(sharedNodes);
    }

    /**
     * false is ignored; true refreshes the button and then latches deleted so the caller learns of
     * it on finish.
     */
    public final void setDeleted(boolean deleted) {
        if (deleted) {
            refreshDeleteButton();
            this.deleted = true;
        }
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar bar = super.initImmersionBar();
        bar.statusBarDarkFont(true);
        return bar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PictureDetailHelper(this);
    }

    @Override
    public final void initData() {
        ((ActivityDetailPictureBinding) binding).back.setOnClickListener(new ClickListener(this, 13));
        ((ActivityDetailPictureBinding) binding).tvTitle.setText(title);
        // TextUtils.equals treats a null title against a string as unequal, so a null title never
        // shows layoutShowBt.
        boolean equals =
                TextUtils.equals(title, getString(R.string
                        .picture_title_detail_sim_title));
        if (equals) {
            ((ActivityDetailPictureBinding) binding).layoutShowBt.setVisibility(View.VISIBLE);
            ((ActivityDetailPictureBinding) binding).checkbox.setChecked(true);
        }
    }

    /**
     * Routes back through finishWithResult so pressing back also returns the delete flag.
     */
    @Override
    public final void onBackPressed() {
        finishWithResult();
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putBoolean("delete", deleted);
        intent.putExtras(data);
        // Result code 1 is sent whether or not anything was deleted; only the extra tells the
        // caller which.
        setResult(1, intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode,
                                       int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled and resultCode is not checked; the extra must be true
        // under "delete".
        if (1 == requestCode) {
            if (null == data) {
                return;
            }
            Bundle extras = data.getExtras();
            boolean b = extras.getBoolean("delete", false);
            if (b) {
                // Copies the static reference, not the list, so removing from it changes the list
                // that the adapter and DetailConfirmListener use.
                List<BaseNode> sharedNodes
                        = PictureDetailActivity.sharedNodes;
                if (null == sharedNodes || sharedNodes.size() < 1) {
                    return;
                }
                // When a child screen reports a deletion, currentNode is removed from the shared
                // list by equals and the back result reports it. If not found, nothing changes.
                SecondPreviewNode node = currentNode;
                if (null == node) {
                    return;
                }
                boolean remove = sharedNodes.remove(node);
                if (remove) {
                    deleted = true;
                    adapter.setList(sharedNodes);
                }
            }
        }
    }
}
