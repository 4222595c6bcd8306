/*
 * Builds the root picture list from the PreloadPictureFileManager singleton and keeps its header
 * totals in step. refreshStats turns each non-empty pageMap group into a RootTitleNode holding
 * SecondPreviewNode cells and a RootFooterNode, adds each group's file sizes into the manager's
 * shared totalSize, and then walks pageMap again to count pictures and videos. initView creates
 * the adapter before calling refreshStats, which relies on it, and onActivityResult calls
 * refreshStats again when a returning screen flags a deletion. The recycle-bin button just opens
 * PictureRecycleBinActivity.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootFooterNode;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootTitleNode;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import adapters.PictureRootAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import analytics.EventReporter;
import app.click.ItemClickHandler;
import app.listeners.IndexedClickListener;
import app.ui.binding.ActivityPictureBinding;
import app.util.FileUtils;
import base.BaseActivity;
import mvp.BasePresenter;
import androidx.viewbinding.ViewBindings;

/**
 * Top-level picture screen. It shows one row per key of PreloadPictureFileManager.pageMap, plus
 * header totals for size, pictures and videos.
 */
public class PictureActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    public final String TAG = PictureActivity.class.getSimpleName();
    public PictureRootAdapter adapter;

    /**
     * Inflates activity_picture with no parent and looks up each required child in turn, updating
     * id before each lookup so the first view not found is the one named in the thrown
     * NullPointerException. img_picture_src, layout_root, layout_top_bg and toolbar are only
     * checked for presence and are not handed to the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_picture, null, false);
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.bt_recycle_bin;
            AppCompatTextView btRecycleBin =
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bt_recycle_bin);
            if (btRecycleBin != null) {
                id = R.id.img_picture_src;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_picture_src) != null) {
                    id = R.id.layout_root;
                    if ((ShapeLinearLayout) ViewBindings.findChildViewById(view, R.id.layout_root) != null) {
                        id = R.id.layout_top_bg;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_top_bg) != null) {
                            id = R.id.recycler_picture;
                            RecyclerView recyclerPicture =
                                    (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_picture);
                            if (recyclerPicture != null) {
                                id = R.id.toolbar;
                                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    id = R.id.tv_picture_num;
                                    AppCompatTextView tvPictureNum =
                                            (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                    R.id.tv_picture_num);
                                    if (tvPictureNum != null) {
                                        id = R.id.tv_show_total_size;
                                        AppCompatTextView tvShowTotalSize =
                                                (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_show_total_size);
                                        if (tvShowTotalSize != null) {
                                            id = R.id.tv_video_num;
                                            AppCompatTextView tvVideoNum =
                                                    (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                            R.id.tv_video_num);
                                            if (tvVideoNum != null) {
                                                return new ActivityPictureBinding((NestedScrollView) view,
                                                        back, btRecycleBin, recyclerPicture, tvPictureNum,
                                                        tvShowTotalSize, tvVideoNum);
                                            }
                                        }
                                    }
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
        // Five columns; refreshStats gives a group five preview cells when the items it looks at
        // are all previews, followed by a footer node.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        ((ActivityPictureBinding) binding).recyclerPicture.setLayoutManager(manager);
        adapter = new PictureRootAdapter();
        ((ActivityPictureBinding) binding).recyclerPicture.setAdapter(adapter);
        // Only taps on the bt_to_medium view inside a row reach ItemClickHandler, which receives
        // this activity and the value 4.
        adapter.addChildClickViewIds(R.id.bt_to_medium);
        adapter.setOnItemChildClickListener(new ItemClickHandler(this, 4));
        refreshStats();
    }

    /**
     * Rebuilds every row and the header from the manager's pageMap; totalSize is zeroed first so
     * that calling this again, as onActivityResult does after a deletion, does not add the old
     * sizes twice.
     */
    public final void refreshStats() {
        EventReporter.reportActionFour("scanover");
        PreloadPictureFileManager manager = PreloadPictureFileManager.InstanceHolder.instance;
        List<BaseNode> list = new ArrayList<>();
        manager.totalSize = 0L;
        for (String key : (Set<String>) manager.pageMap.keySet()) {
            List<BaseNode> nodes = (List<BaseNode>) manager.pageMap.get(key);
            // Groups with a null or empty list get no row and add nothing to totalSize.
            if (nodes == null || nodes.size() == 0) {
                continue;
            }
            List<BaseNode> previews = new ArrayList<>();
            int size = nodes.size();
            // Four or fewer items: keep the previews and pad up to five cells. For example, with 3
            // preview items the pad loop runs for i = 0 and 1, giving 3 + 2 = 5 cells; with 4
            // items it adds 1.
            if (size <= 4) {
                for (int i = 0; i < size; i++) {
                    BaseNode node = nodes.get(i);
                    if (node instanceof SecondPreviewNode) {
                        previews.add(node);
                    }
                }
                // pad the row with empty previews
                for (int i = 0; i <= 4 - size; i++) {
                    previews.add(new SecondPreviewNode());
                }
            } else {
                // More than four items: look only at positions 0 to 4 and keep the previews among
                // them, so a row shows at most five cells, and fewer if other node types sit in
                // those positions.
                for (int i = 0; i < size && i <= 4; i++) {
                    BaseNode node = nodes.get(i);
                    if (node instanceof SecondPreviewNode) {
                        previews.add(node);
                    }
                }
            }
            // The group size covers every preview in the group, not just the ones shown; a group
            // of 12 previews shows 5 cells but its label sums all 12 sizes.
            long groupSize = 0L;
            for (BaseNode node : nodes) {
                if (node instanceof SecondPreviewNode) {
                    groupSize += ((SecondPreviewNode) node).size;
                }
            }
            // Accumulated on the shared manager instance; the header reads this total back once
            // all groups are processed.
            manager.totalSize += groupSize;
            String[] groupSizes = FileUtils.formatFileSize(groupSize);
            // The footer goes after the previews, so it is the last child of the group's title
            // node, and it carries the group key.
            previews.add(new RootFooterNode(key));
            // The title label joins the first two strings from formatFileSize with nothing between
            // them, the same way the header text does.
            list.add(new RootTitleNode(key, groupSizes[0] + groupSizes[1], previews));
        }
        adapter.setList(list);
        // With no rows at all the method stops here, leaving the three header labels showing
        // whatever they held before.
        if (list.size() <= 0) {
            return;
        }
        // Reaching this point means at least one group had items, so the pageMap check below
        // passes and both entries of nums are filled.
        PreloadPictureFileManager counter = PreloadPictureFileManager.InstanceHolder.instance;
        String[] nums = new String[2];
        HashMap pictureMap = counter.pageMap;
        if (pictureMap != null && pictureMap.size() > 0) {
            int pictureNum = 0;
            int videoNum = 0;
            for (String key : (Set<String>) counter.pageMap.keySet()) {
                // Empty keys are skipped when counting, though the row loop above does not skip
                // them, so items under an empty key appear in rows and in the size total but not
                // in these counts.
                if (!TextUtils.isEmpty(key)) {
                    List<BaseNode> nodes = (List<BaseNode>) counter.pageMap.get(key);
                    for (BaseNode item : nodes) {
                        if (item instanceof SecondPreviewNode) {
                            SecondPreviewNode node = (SecondPreviewNode) item;
                            // The two flags are checked separately, so one item can add to both
                            // counts or to neither.
                            if (node.isVideo) {
                                videoNum++;
                            }
                            if (node.isPicture) {
                                pictureNum++;
                            }
                        }
                    }
                }
            }
            nums[0] = String.valueOf(pictureNum);
            nums[1] = String.valueOf(videoNum);
        }
        // Uses the totalSize summed by the row loop, so it covers only non-empty groups.
        String[] sizes =
                FileUtils.formatFileSize(PreloadPictureFileManager.InstanceHolder.instance.totalSize);
        ((ActivityPictureBinding) binding).tvShowTotalSize.setText(String.format("共占用%s%s存储空间",
                sizes[0], sizes[1]));
        ((ActivityPictureBinding) binding).tvPictureNum.setText(String.valueOf(nums[0]));
        ((ActivityPictureBinding) binding).tvVideoNum.setText(String.valueOf(nums[1]));
    }


    @Override
    public final ImmersionBar initImmersionBar() {
        // Keeps the base class setup and switches the status bar to dark text.
        ImmersionBar bar = super.initImmersionBar();
        bar.statusBarDarkFont(true);
        return bar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PictureBaseHelper();
    }

    /**
     * Back goes to IndexedClickListener with the value 13; the recycle-bin button opens
     * PictureRecycleBinActivity.
     */
    @Override
    public final void initData() {
        ((ActivityPictureBinding) binding).back.setOnClickListener(new IndexedClickListener(this, 13));
        ((ActivityPictureBinding) binding).btRecycleBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Activity context = PictureActivity.this;
                // Started with startActivity rather than for a result, so closing the recycle bin
                // never reaches onActivityResult here.
                Intent intent = new Intent(context,
                        PictureRecycleBinActivity.class);
                int DEFAULT_TYPE = PictureRecycleBinActivity.DEFAULT_TYPE;
                context.startActivity(intent);
            }
        });
    }

    /**
     * Handles only request code 1 and ignores resultCode; a missing Intent is ignored, and only a
     * true "delete" extra causes a full refreshStats.
     */
    @Override
    public final void onActivityResult(int requestCode,
                                       int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (null == data) {
                return;
            }
            Bundle extras = data.getExtras();
            boolean b = extras.getBoolean("delete", false);
            if (b) {
                refreshStats();
            }
        }
    }
}
