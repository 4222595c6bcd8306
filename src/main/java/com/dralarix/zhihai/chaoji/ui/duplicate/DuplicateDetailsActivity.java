/*
 * Activity that shows one group of duplicate files, chosen by the position extra from
 * DuplicateManager's shared duplicateFathers list. initData resets and sorts the group's children,
 * previews the first one and shows the group's total size. Taps toggle single files, the
 * auto-choose box selects every file but the first, and updateDeleteButton recomputes the selected
 * size through the DuplicateSelectionCalculator presenter after each change. Deleting replaces
 * children with the remaining files and drops the group from the shared list once at most one file
 * is left. Both back paths return result code 1.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import comparators.DuplicateChildComparator;

import databinding.DuplicateDetailsBinding;

import duplicate.handlers.DuplicateSelectionCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mvp.BasePresenter;

import app.util.FileUtils;
import app.util.ToastUtils;

public class DuplicateDetailsActivity extends BaseActivity {

    /**
     * Used throughout as the plain value 0: the first list index, the first element of a formatted
     * size, and the zero threshold for sizes and counts.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * The same list object as the manager's duplicateFathers, so removing a group here changes the
     * shared list.
     */
    public List<DuplicateFather> fathers;
    /**
     * At first this is the group's own childList, not a copy, so sorting and selection changes
     * apply to the shared group object too.
     */
    public CopyOnWriteArrayList children;
    public DuplicateChildAdapter adapter;
    /**
     * Index of the shown group in fathers; read from the launching intent.
     */
    public int position;


    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_duplicate_details, null, false);
        // id follows the view being checked, so the exception names the first required view that
        // is missing.
        int id = R.id.auto_chose;
        AppCompatCheckBox autoChose = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.auto_chose);
        if (autoChose != null) {
            id = R.id.auto_chose_layout;
            // The layout, title and toolbar are only checked for presence; the binding does not
            // keep them.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.auto_chose_layout) != null) {
                id = R.id.btn_delete;
                AppCompatTextView btnDelete = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_delete);
                if (btnDelete != null) {
                    id = R.id.duplicate_value;
                    AppCompatTextView duplicateValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.duplicate_value);
                    if (duplicateValue != null) {
                        id = R.id.file_name;
                        AppCompatTextView fileName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.file_name);
                        if (fileName != null) {
                            id = R.id.go_back;
                            AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
                            if (goBack != null) {
                                id = R.id.iv_preview;
                                AppCompatImageView ivPreview = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_preview);
                                if (ivPreview != null) {
                                    id = R.id.recycler;
                                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
                                    if (recycler != null) {
                                        id = R.id.special_clean_toolbar_title;
                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                                            id = R.id.toolbar;
                                            if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                id = R.id.tv_all_size;
                                                AppCompatTextView tvAllSize = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_all_size);
                                                if (tvAllSize != null) {
                                                    return new DuplicateDetailsBinding((RelativeLayout) view, autoChose, btnDelete,
                                                            duplicateValue, fileName, goBack, ivPreview, recycler, tvAllSize);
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
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DuplicateSelectionCalculator();
    }

    @Override
    public final void initView() {
        ((DuplicateDetailsBinding) binding).goBack.setOnClickListener($ -> { setResult(1, new Intent()); finish(); });
        adapter = new DuplicateChildAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((DuplicateDetailsBinding) binding).recycler.setLayoutManager(layoutManager);
        ((DuplicateDetailsBinding) binding).recycler.setAdapter(adapter);
        ((DuplicateDetailsBinding) binding).btnDelete.setText(getString(R.string.str_delete, "0B"));
        // The adapter holds the children list, so the clicked index maps straight to the same
        // child.
        adapter.setOnItemClickListener((baseAdapter, itemView, index) -> {
            DuplicateChild child = (DuplicateChild) children.get(index);
            child.selected = !child.selected;
            updateDeleteButton();
        });
        ((DuplicateDetailsBinding) binding).autoChose.setOnClickListener(($) -> {
            // The loop starts at 1, so the first file (after sorting) is never changed here.
            // Example: with 4 files and the box checked, files 1 to 3 become selected and file 0
            // keeps its own state; unchecking clears files 1 to 3 only.
            boolean autoChose = ((DuplicateDetailsBinding) binding).autoChose.isChecked();
            for (int i = 1; i < children.size(); i++) {
                ((DuplicateChild) children.get(i)).selected = autoChose;
            }
            updateDeleteButton();
        });
        ((DuplicateDetailsBinding) binding).btnDelete.setOnClickListener(view -> {
            doDuplicateDelete();
        });
    }

    public final void updateDeleteButton() {
        // Re-setting the list redraws every row so the new selected flags show.
        adapter.setList(children);
        // Size of the selected files only, summed by the presenter.
        long deleteSize = ((DuplicateSelectionCalculator) presenter).sumSelectedSize(children);

        // Shows a warning toast when every file in the group is selected.
        if (children.size() == ((DuplicateSelectionCalculator) presenter).countSelected(children)) {
            ToastUtils.show(getString(R.string.str_confirm_delete_all), 0);
        }
        // A positive size switches the button to its active look and label; zero restores the
        // inactive look with "0B".
        if (deleteSize > DEFAULT_POSITION) {
            ((DuplicateDetailsBinding) binding).btnDelete.setBackgroundResource(R.drawable.shape_ff646cf6_20);
            ((DuplicateDetailsBinding) binding).btnDelete.setTextColor(getResources().getColor(R.color.white));
            // The two parts of the formatted size are joined with no separator, the same shape as
            // the "0B" fallback.
            String[] arr = FileUtils.formatFileSize(deleteSize);
            ((DuplicateDetailsBinding) binding).btnDelete.setText(getString(R.string.str_delete, arr[DEFAULT_POSITION] + arr[1]));
        } else {
            ((DuplicateDetailsBinding) binding).btnDelete.setBackgroundResource(R.drawable.shape_f8f8f8_20);
            ((DuplicateDetailsBinding) binding).btnDelete.setTextColor(getResources().getColor(R.color.black0));
            ((DuplicateDetailsBinding) binding).btnDelete.setText(getString(R.string.str_delete, "0B"));
        }
    }

    @Override
    public final void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when the extra is missing, so the first group is shown.
        position = bundle.getInt("position");
        fathers = DuplicateManager.InstanceHolder.INSTANCE.duplicateFathers;
        // With no groups or an empty group the screen keeps its empty list and the "0B" button.
        if (fathers == null || fathers.size() < 1) {
            return;
        }
        children = fathers.get(position).childList;
        if (children == null || children.size() < 1) {
            return;
        }
        // Clears selections left over from an earlier visit, since the flags live on the shared
        // child objects.
        for (Object object : children) {
            ((DuplicateChild) object).selected = false;
        }
        // The sort order decides which file is first, and so which one auto-choose leaves
        // unselected and which one is previewed.
        Collections.sort(children, DuplicateChildComparator.INSTANCE);
        adapter.setList(children);
        ((DuplicateDetailsBinding) binding).duplicateValue.setText(getString(R.string.str_duplicate_file, String.valueOf(children.size())));
        DuplicateChild child = (DuplicateChild) children.get(DEFAULT_POSITION);
        if (child != null) {
            String path = child.path;

            // Decode only the bounds to find out whether the file is an image
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // With inJustDecodeBounds only the header is read; outWidth stays -1 when the file
            // cannot be decoded as an image, and then no preview is loaded.
            boolean isPic = options.outWidth != -1;
            if (isPic) {
                Glide.with(this).load(child.path).centerCrop().into(((DuplicateDetailsBinding) binding).ivPreview);
            }
            ((DuplicateDetailsBinding) binding).fileName.setText(child.file.getName());
        }
        // Total of every file in the group, selected or not.
        long sumSize = 0;
        for (Object object : children) {
            DuplicateChild itemListBean = (DuplicateChild) object;
            sumSize = sumSize + itemListBean.fileSize;
        }
        String[] arr = FileUtils.formatFileSize(sumSize);
        ((DuplicateDetailsBinding) binding).tvAllSize.setText(arr[DEFAULT_POSITION] + arr[1]);
    }

    private void doDuplicateDelete() {
        // Filled by the presenter with the files it removed.
        List<DuplicateChild> removeData = new ArrayList<>();
        // result holds the files that remain after the selected ones are removed.
        CopyOnWriteArrayList result = ((DuplicateSelectionCalculator) presenter).removeSelected(children, removeData);
        // When nothing was selected, nothing changes and no toast is shown.
        if (removeData.size() > DEFAULT_POSITION) {
            // A group with one file or none left is no longer a duplicate and is dropped from the
            // shared list. The bounds and identity checks stop a later delete from removing a
            // different group that has since moved into this index.
            if (result.size() <= 1 && position < fathers.size() && fathers.get(position).childList == children) {
                fathers.remove(position);
            }
            // Later clicks, selections and size sums work on the remaining files.
            children = result;
            ((DuplicateDetailsBinding) binding).duplicateValue.setText(getString(R.string.str_duplicate_file, String.valueOf(result.size())));
            updateDeleteButton();
            // Shown after the count and the button have been refreshed.
            ToastUtils.show(getString(R.string.str_delete_completed), 0);
        }
    }


    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar bar = super.initImmersionBar();
        // Dark status-bar text for the light toolbar.
        bar.statusBarDarkFont(true);
        return bar;
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 1 and finishes, the same as the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }

        // The superclass handler still runs for back and for every other key.
        return super.onKeyDown(keyCode, event);
    }
}
