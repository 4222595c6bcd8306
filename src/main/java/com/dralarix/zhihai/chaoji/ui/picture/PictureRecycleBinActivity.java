/*
 * Shows recycle-bin picture entries from binEntries in a three-column grid with a selected count,
 * a delete button showing the selected size, and select-all, open and btReply controls. initView
 * creates the adapter and starts a TaskRunnable with the RecycleBinPictureHelper presenter and
 * this activity; this class never assigns binEntries itself. refreshSummary recomputes the count
 * and size from binEntries and rebinds the grid, so it has to run after any change to selection or
 * to the list, and onConfirmResult triggers it for a true result. RecycleBinConfirmListener reads
 * binEntries when deletion is confirmed.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import java.util.List;

import adapters.RecycleBinAdapter;
import app.callback.TaskRunnable;
import app.click.ItemClickHandler;
import app.dialog.ClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.IndexedClickListener;
import app.ui.binding.ActivityRecyclePictureBinding;
import app.util.FileUtils;
import base.BaseActivity;
import mvp.BasePresenter;
import threads.ThreadUtils;
import androidx.viewbinding.ViewBindings;

public class PictureRecycleBinActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    public RecycleBinAdapter adapter;
    /**
     * This class only reads binEntries; the size loop in refreshSummary and
     * RecycleBinConfirmListener both skip a null list.
     */
    public List<PictureBinDaoEntity> binEntries;

    /**
     * Checks eleven child views in order and throws naming the first missing one; bt_open,
     * layout_chose, toolbar and tv_title are only checked, not kept in the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_recycle_picture, null, false);
        int id = R.id.all_chose;
        AppCompatCheckBox allChose = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.all_chose);
        if (allChose != null) {
            id = R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (back != null) {
                id = R.id.bt_delete;
                ShapeButton btDelete = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_delete);
                if (btDelete != null) {
                    id = R.id.bt_open;
                    if ((ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_open) != null) {
                        id = R.id.bt_reply;
                        ShapeButton btReply = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_reply);
                        if (btReply != null) {
                            id = R.id.layout_chose;
                            if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_chose) != null) {
                                id = R.id.layout_open;
                                ShapeLinearLayout layoutOpen =
                                        (ShapeLinearLayout) ViewBindings.findChildViewById(view, R.id.layout_open);
                                if (layoutOpen != null) {
                                    id = R.id.recycler_medium;
                                    RecyclerView recyclerMedium =
                                            (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_medium);
                                    if (recyclerMedium != null) {
                                        id = R.id.toolbar;
                                        if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                            id = R.id.tv_large_file_size;
                                            AppCompatTextView tvLargeFileSize =
                                                    (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                            R.id.tv_large_file_size);
                                            if (tvLargeFileSize != null) {
                                                id = R.id.tv_title;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_title) != null) {
                                                    return new ActivityRecyclePictureBinding((RelativeLayout) view,
                                                            allChose, back, btDelete, btReply, layoutOpen,
                                                            recyclerMedium, tvLargeFileSize);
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
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Three-column grid, as on the detail screen.
        adapter = new RecycleBinAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((ActivityRecyclePictureBinding) binding).recyclerMedium.setLayoutManager(manager);
        ((ActivityRecyclePictureBinding) binding).recyclerMedium.setAdapter(adapter);
        // createPresenter builds the presenter with this activity; the TaskRunnable with value 10
        // runs only if the presenter still holds a non-null activity.
        RecycleBinPictureHelper helper = (RecycleBinPictureHelper) presenter;
        PictureRecycleBinActivity activity = helper.activity;
        if (activity != null) {
            ThreadUtils.execute(new TaskRunnable(helper, activity, 10));
        }
        // Tapping a picture itself does nothing; only its chose icon toggles.
        adapter.setOnItemClickListener((a, v, p) -> { });
        adapter.addChildClickViewIds(R.id.img_chose);
        // Taps on img_chose go to the same ItemClickHandler class the root picture screen uses,
        // here with the value 5.
        adapter.setOnItemChildClickListener(new ItemClickHandler(this, 5));
    }

    /**
     * 刷新总计
     */
    public final void refreshSummary() {
        // An empty or null list shows a zero count and the "0B" button like a list with nothing
        // selected.
        List<PictureBinDaoEntity> entities = binEntries;
        // Size of the selected entries only: entries of 1000 (selected), 500 (not selected) and
        // 2000 (selected) give 3000.
        long totalSize = 0L;
        if (entities != null) {
            for (PictureBinDaoEntity entity : entities) {
                if (entity.selected) {
                    totalSize += entity.fileSize;
                }
            }
        }
        // The count shown comes from the presenter's countSelected, not from the loop above, and
        // fills the "%s张图片" label.
        int number =
                ((RecycleBinPictureHelper) presenter).countSelected(binEntries);
        ((ActivityRecyclePictureBinding) binding).tvLargeFileSize.setText(String.format("%s张图片", number));
        ShapeDrawableBuilder builder =
                ((ActivityRecyclePictureBinding) binding).btDelete.getShapeDrawableBuilder();
        Resources resources = getResources();
        // Same colour and label rule as the detail screen's delete button: a selected size above
        // zero uses the stronger colour and the formatted size, otherwise "0B".
        if (totalSize > 0L) {
            builder.setSolidColor(resources.getColor(R.color.purple_646)).clearSolidGradientColors().intoBackground();
            String[] strings = FileUtils.formatFileSize(totalSize);
            ((ActivityRecyclePictureBinding) binding).btDelete.setText(
                    getString(R.string.str_delete, strings[0] + strings[1]));
        } else {
            builder.setSolidColor(resources.getColor(R.color.color_B1B5FA)).clearSolidGradientColors().intoBackground();
            ((ActivityRecyclePictureBinding) binding).btDelete.setText(getString(R.string.str_delete, "0B"));
        }
        // Rebinding the list redraws each entry's selected state.
        adapter.setList(binEntries);
    }

    /**
     * Only a true result refreshes; false leaves the summary and the grid as they were.
     */
    public final void onConfirmResult(boolean delete) {
        if (delete) {
            refreshSummary();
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
        return new RecycleBinPictureHelper(this);
    }

    /**
     * layoutOpen and btDelete use two different ClickDispatcher classes from separate packages,
     * with 10 and 11; back, allChose and btReply use other listener classes with 14, 15 and 14.
     */
    @Override
    public final void initData() {
        ((ActivityRecyclePictureBinding) binding).back.setOnClickListener(new IndexedClickListener(this, 14));
        ((ActivityRecyclePictureBinding) binding).layoutOpen
                .setOnClickListener(new app.ui.adapter.ClickDispatcher(this, 10));
        ((ActivityRecyclePictureBinding) binding).btDelete
                .setOnClickListener(new ClickDispatcher(this, 11));
        ((ActivityRecyclePictureBinding) binding).allChose.setOnClickListener(new app.listeners.ClickHandler(this, 15));
        ((ActivityRecyclePictureBinding) binding).btReply.setOnClickListener(new ClickListener(this, 14));
    }
}
