/*
 * Shows the files of one folder and file type as a paged three-column grid, with checkboxes, a
 * select-all box and a delete button. initData reads the folder and type from the arguments
 * DeepCleanPagerAdapter sets and starts DeepCleanRunnable on a worker thread. The runnable has
 * DeepCleanPresenter query the database and post the first page and the count title back here.
 * Select-all writes the new check state to the database in batches. Delete asks for confirmation,
 * then removes each selected file from disk, the database and the adapter, resets the controls,
 * and starts two worker-thread tasks.
 */
package app.clean.preview;

import com.gyf.immersionbar.ImmersionBar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.cleanjunksdk.cache.JunkItemDiffCallback;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;

import app.callback.ClickHandler;
import app.callback.ScanResultTask;
import app.clean.deep.RefreshTitleTask;
import app.click.MainClickHandler;
import app.dialog.CommonDialog;
import app.ui.binding.DeepCleanListBinding;
import app.util.FileUtils;

import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import checks.NullChecks;
import threads.ThreadUtils;
import diff.DifferConfigBuilder;
import androidx.viewbinding.ViewBindings;
import model.JunkItem;
import mvp.BasePresenter;
import prefs.TextUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class DeepCleanPreviewFragment extends BaseFragment implements View.OnClickListener, DeepCleanPreviewView {
    public static final int DEFAULT_MODE = 0;
    /**
     * Attached as the initial layout; linearLayoutManager is built alongside it but not attached
     * here.
     */
    public GridLayoutManager layoutManager;
    public LinearLayoutManager linearLayoutManager;
    public DeepCleanPreviewAdapter previewAdapter;
    /**
     * Set by initData from the arguments and later read by DeepCleanRunnable on a worker thread.
     */
    public String folderName;
    public int fileType;

    @Override
    public final BasePresenter createPresenter() {
        // The presenter needs a context to reach the database, so this must run while the fragment
        // is attached.
        return new DeepCleanPresenter(this, requireContext());
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.deep_clean_fragment, viewGroup, false);
        int i = R.id.deep_clean_btn;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.deep_clean_btn);
        if (appCompatButton != null) {
            i = R.id.deep_clean_count_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.deep_clean_count_title);
            if (appCompatTextView != null) {
                i = R.id.deep_clean_recyclerview;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.deep_clean_recyclerview);
                if (recyclerView != null) {
                    i = R.id.deep_clean_select_all_checkbox;
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(inflate, R.id.deep_clean_select_all_checkbox);
                    if (appCompatCheckBox != null) {
                        return new DeepCleanListBinding((FrameLayout) inflate, appCompatButton, appCompatTextView, recyclerView, appCompatCheckBox);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
        Bundle bundle = getArguments();
        // With no arguments or an empty folder name nothing is queried, and the list stays empty.
        if (bundle == null) {
            return;
        }
        this.folderName = bundle.getString("folderName");
        this.fileType = bundle.getInt("type");
        if (TextUtils.isEmpty(this.folderName)) {
            return;
        }
        // Runs off the main thread because the presenter's database queries are synchronous.
        ThreadUtils.execute(new DeepCleanRunnable(this, 0));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void initView() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        FragmentActivity instantContext = requireActivity();
        this.layoutManager = new GridLayoutManager(instantContext, 3);
        this.linearLayoutManager = new LinearLayoutManager(instantContext, RecyclerView.VERTICAL, false);
        ((DeepCleanListBinding) this.binding).recyclerView.setLayoutManager(this.layoutManager);
        this.previewAdapter = new DeepCleanPreviewAdapter();
        ((DeepCleanListBinding) this.binding).recyclerView.setAdapter(this.previewAdapter);
        ((DeepCleanListBinding) this.binding).selectAllCheckBox.setOnClickListener(this);
        ((DeepCleanListBinding) this.binding).deleteButton.setOnClickListener(this);
        DifferConfigBuilder configBuilder = new DifferConfigBuilder<>(new JunkItemDiffCallback());

        // Without an own executor the diff work runs on a shared two-thread pool.
        if (configBuilder.backgroundExecutor == null) {
            // The null check is repeated under EXECUTOR_LOCK, so that when fragments reach this
            // point concurrently only one pool is created and all of them share it.
            synchronized (DifferConfigBuilder.EXECUTOR_LOCK) {
                if (DifferConfigBuilder.diffExecutor == null) {
                    DifferConfigBuilder.diffExecutor = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.backgroundExecutor = DifferConfigBuilder.diffExecutor;
        }

        NullChecks.checkNotNull(configBuilder.backgroundExecutor);

        Looper mainLooper = Looper.getMainLooper();

        new Handler(mainLooper);

        new CopyOnWriteArrayList();

        this.previewAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        DeepCleanPreviewAdapter adapter = this.previewAdapter;
        adapter.setAnimationEnable(true);
        // Only taps on the image and on the row checkbox reach the child-click handler.
        adapter.addChildClickViewIds(R.id.deep_clean_preview_img, R.id.deep_clean_select_checkbox);
        DeepCleanPreviewAdapter clickAdapter = this.previewAdapter;
        clickAdapter.setOnItemChildClickListener(new ClickHandler(this, 12));
        clickAdapter.getLoadMoreModule().setOnLoadMoreListener(new MainClickHandler(this, 9));
        ((DeepCleanListBinding) this.binding).deleteButton.setText(this.getString(R.string.download_clean_del_btn, "0.00KB"));
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public final void onClick(View view) {
        // Only the select-all box and the delete button have this listener. Any other id falls
        // through both branches and does nothing.
        int id = view.getId();
        List items;
        if (id != R.id.deep_clean_btn) {
            if (id == R.id.deep_clean_select_all_checkbox) {
                DeepCleanPresenter cleanPresenter = (DeepCleanPresenter) this.presenter;
                // The box has already toggled by the time the click listener runs, so isChecked is
                // the new state to apply.
                boolean checked = ((DeepCleanListBinding) this.binding).selectAllCheckBox.isChecked();
                // Only items already loaded into the adapter change; rows on pages not yet fetched
                // keep their stored state.
                items = this.previewAdapter.getData();
                ArrayList paths = new ArrayList();

                Iterator iterator;
                for (iterator = items.iterator(); iterator.hasNext(); ) {
                    JunkItem item = (JunkItem) iterator.next();
                    paths.add(item.path);
                    item.checked = checked;
                }

                // Store the new check state in batches.
                iterator = TextUtils2.partition(paths).iterator();

                while (iterator.hasNext()) {
                    List chunk = (List) iterator.next();
                    cleanPresenter.database.fileDao().updateChecked(chunk, checked);
                    // Each batch is dropped after it is written, so the list partition returns
                    // must support remove.
                    iterator.remove();
                }

                // The presenter's view is this fragment, so the refresh goes through the same
                // adapter and binding.
                DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) cleanPresenter.view;
                // Every row is rebound, because every checkbox may have changed.
                fragment.previewAdapter.notifyDataSetChanged();
                ((DeepCleanListBinding) fragment.binding).deleteButton.setEnabled(((DeepCleanPresenter) fragment.presenter).hasChecked(fragment.previewAdapter.getData()));
                ((DeepCleanPresenter) fragment.presenter).updateDeleteButton(fragment.previewAdapter.getData());
            }
        } else {
            // Selection is taken from the loaded items only.
            items = this.previewAdapter.getData();
            final ArrayList selected = new ArrayList();
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                JunkItem item = (JunkItem) iterator.next();
                if (item.checked) {
                    selected.add(item);
                }
            }

            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(requireActivity());
            // The title reads "all" when the selection size equals the loaded count. An empty list
            // gives 0 equals 0, so it also counts as all; otherwise the title shows the number
            // selected.
            builder.title = selected.size() == items.size() ? getString(R.string.sp_clean_wechat_deep_delete_all_file) : this.getString(R.string.str_delete_num_file, String.valueOf(selected.size()));
            builder.message = getString(R.string.str_delete_later);
            builder.listener = new CommonDialog.CommonListener() {
                @Override
                public final void onConfirm(CommonDialog dialog) {
                    dialog.dismiss();
                    DeepCleanPresenter cleanPresenter = (DeepCleanPresenter) DeepCleanPreviewFragment.this.presenter;
                    List pending = selected;
                    // A file that fails to delete stays in selected, in the database and in the
                    // adapter. A successful delete removes its record by path and removes the row.
                    Iterator pendingIterator = pending.iterator();

                    while (pendingIterator.hasNext()) {
                        JunkItem junkItem = (JunkItem) pendingIterator.next();
                        if (FileUtils.deletePath(junkItem.path)) {
                            pendingIterator.remove();
                            cleanPresenter.database.fileDao().deleteByPath(junkItem.path);
                            ((DeepCleanPreviewFragment) cleanPresenter.view).previewAdapter.remove(junkItem);
                        }
                    }

                    // These resets run after the loop whether or not every deletion succeeded.
                    DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) cleanPresenter.view;
                    ((DeepCleanListBinding) fragment.binding).deleteButton.setText(fragment.getString(R.string.download_clean_del_btn, "0.00KB"));
                    ((DeepCleanListBinding) fragment.binding).deleteButton.setEnabled(false);
                    ((DeepCleanListBinding) fragment.binding).selectAllCheckBox.setChecked(false);
                    // Both follow-up tasks run on worker threads, after the controls are reset on
                    // the main thread.
                    ThreadUtils.execute(new ScanResultTask(fragment, 6));
                    DeepScanCache cache = DeepScanCache.getInstance(fragment.getContext());
                    FragmentActivity activity = fragment.requireActivity();
                    int fileType = fragment.fileType;
                    ThreadUtils.execute(new RefreshTitleTask(cache, fileType, activity));
                }

                @Override
                public final void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }
            };
            new CommonDialog(builder).show();
        }
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // Dark status-bar icons for this fragment's screen.
        immersionBar.statusBarDarkFont(true);
        return immersionBar;
    }
}
