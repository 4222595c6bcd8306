/*
 * Shows the large files handed in through the arguments, lets the user filter them by tab, tick
 * entries and see the total size of ticked ones on the delete button. initData copies the
 * "largeFileList" parcelables into largeFiles, the master list that every filter, the size total
 * and removals work on. initView wires the tab adapter, the row adapter and the click handlers;
 * refreshFileList uses parentAdapter, so it needs initView to have run first. FileFilterListener
 * builds a subset of largeFiles for the chosen tab, and onActivityResult drops selectedFile when
 * the launched screen reports a deletion.
 */
package app.largefile;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.adapter.ParentTabAdapter;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.callback.CallbackDispatcher;
import app.click.MultiCallbackHandler;
import app.dialog.ClickListener;
import app.listeners.ClickHandler;
import mvp.BasePresenter;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;
import app.tabs.FileListAdapter;
import app.ui.binding.FragmentParentLargeFileBinding;
import app.util.FileUtils;
import app.util.ToastUtils;
import androidx.viewbinding.ViewBindings;

public class LargeFileFragment extends BaseFragment {
    public static final String TAG = LargeFileFragment.class.getSimpleName();
    /**
     * FileFilterListener treats type 0 as no filter and types 1 to 4 as video, audio, picture and
     * other, the same order as these titles.
     */
    public final String[] tabTitles = {"全部", "视频文件", "音频文件", "图片", "其他"};
    public ParentTabAdapter parentAdapter;
    public FileListAdapter fileAdapter;
    /**
     * Starts empty so size checks elsewhere work before initData runs; initData replaces it with
     * the argument list.
     */
    public CopyOnWriteArrayList<LargeFileEntity> largeFiles = new CopyOnWriteArrayList<>();
    /**
     * onActivityResult removes this entry from largeFiles when a deletion is reported.
     */
    public LargeFileEntity selectedFile;

    @Override
    public final void initData() {
        // Without arguments the fragment keeps its empty list and never calls refreshFileList, so
        // the views stay as inflated.
        if (getArguments() == null) {
            return;
        }
        // Copies the parcelable list into the fragment's own CopyOnWriteArrayList, so later
        // removals and filtering work on this copy.
        CopyOnWriteArrayList<LargeFileEntity> copyOnWriteArrayList = new CopyOnWriteArrayList<>(getArguments().<LargeFileEntity>getParcelableArrayList("largeFileList"));
        this.largeFiles = copyOnWriteArrayList;
        // An empty list also skips refreshFileList, leaving the views in their inflated state.
        if (copyOnWriteArrayList.size() <= 0) {
            return;
        }
        ((FragmentParentLargeFileBinding) this.binding).tvLargeFileSize.setText(String.format("%s个文件", Integer.valueOf(this.largeFiles.size())));
        refreshFileList(this.largeFiles);
    }

    @Override
    public final void initView() {
        // Adds one tab per title, in the array's order.
        this.fileAdapter = new FileListAdapter(requireActivity(), -1, false);
        for (String str : this.tabTitles) {
            this.fileAdapter.addTitle(str);
        }
        ((FragmentParentLargeFileBinding) this.binding).rvParentFileTab.setAdapter(this.fileAdapter);
        this.fileAdapter.filterSelectListener = new FileFilterListener();
        requireActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        ((FragmentParentLargeFileBinding) this.binding).recycle.setLayoutManager(linearLayoutManager);
        this.parentAdapter = new ParentTabAdapter();
        ((FragmentParentLargeFileBinding) this.binding).recycle.setAdapter(this.parentAdapter);
        ((FragmentParentLargeFileBinding) this.binding).btDelete.setOnClickListener(new ClickHandler(this, 10));
        ((FragmentParentLargeFileBinding) this.binding).allChose.setOnClickListener(new ClickListener(this, 8));
        // Registers chose_layout so taps on it inside a row reach the item child listener rather
        // than only the row click listener.
        this.parentAdapter.addChildClickViewIds(R.id.chose_layout);
        BaseQuickAdapter baseQuickAdapter = this.parentAdapter;
        baseQuickAdapter.setOnItemChildClickListener(new MultiCallbackHandler(this, 5));
        baseQuickAdapter.setOnItemClickListener(new CallbackDispatcher(this, 10));
    }

    // 刷新大文件列表和底部大小计算值
    public final void refreshFileList(List<LargeFileEntity> list) {
        // The count shows the list passed in, which may be one tab's filter. The size sums
        // selected entries across all of largeFiles, so selections on other tabs still count. A
        // null or empty list hides the button and clears the adapter data.
        if (list != null && list.size() > 0) {
            ((FragmentParentLargeFileBinding) this.binding).btDelete.setVisibility(View.VISIBLE);
            ((FragmentParentLargeFileBinding) this.binding).emptyView.setVisibility(View.GONE);


            ((FragmentParentLargeFileBinding) this.binding).tvLargeFileSize.setText(String.format("%s个文件", Integer.valueOf(list.size())));

            // 统计全部文件中选中文件的总大小
            CopyOnWriteArrayList<LargeFileEntity> allFiles = this.largeFiles;
            // Sums every selected entry in largeFiles, not just the shown list: two ticked files
            // of 1048576 and 524288 bytes give 1572864.
            long FileSize = 0L;
            if (allFiles != null && allFiles.size() > 0) {
                for (LargeFileEntity entity : allFiles) {
                    if (entity.selected) {
                        FileSize += entity.fileSize;
                    }
                }
            }
            ShapeDrawableBuilder shapeDrawableBuilder = ((FragmentParentLargeFileBinding) this.binding).btDelete.getShapeDrawableBuilder();
            Resources resources = getResources();
            // 选中的文件大于零
            if (FileSize > 0) {
                // A nonzero total gives the purple background, white text and the formatted size
                // in the label.
                int color = R.color.purple_646;
                shapeDrawableBuilder.setSolidColor(resources.getColor(color));
                // Clears any gradient set on the builder so the solid color is what gets drawn;
                // intoBackground then applies it.
                shapeDrawableBuilder.clearSolidGradientColors();
                shapeDrawableBuilder.intoBackground();

                TextColorBuilder textColorBuilder = ((FragmentParentLargeFileBinding) this.binding).btDelete.getTextColorBuilder();
                textColorBuilder.setTextColor(getResources().getColor(R.color.white));
                textColorBuilder.intoTextColor();

                // The two parts returned by formatFileSize are joined with no space between them
                // into the label.
                String[] FormatFileSize = FileUtils.formatFileSize(FileSize);
                ((FragmentParentLargeFileBinding) this.binding).btDelete.setText(getString(R.string.str_delete, FormatFileSize[0] + FormatFileSize[1]));
            } else {
                // A total of 0 switches to the other background and black text, with "0B" in the
                // label.
                int color = R.color.color_fff8f8f8;
                shapeDrawableBuilder.setSolidColor(resources.getColor(color));
                shapeDrawableBuilder.clearSolidGradientColors();
                shapeDrawableBuilder.intoBackground();

                TextColorBuilder textColorBuilder = ((FragmentParentLargeFileBinding) this.binding).btDelete.getTextColorBuilder();
                textColorBuilder.setTextColor(getResources().getColor(R.color.black0)); //黑色文字
                textColorBuilder.intoTextColor();

                ((FragmentParentLargeFileBinding) this.binding).btDelete.setText(getString(R.string.str_delete, "0B"));
            }
            // 列表数据赋值
            parentAdapter.setList(list);
        } else {
            ((FragmentParentLargeFileBinding) this.binding).btDelete.setVisibility(View.GONE);
            ((FragmentParentLargeFileBinding) this.binding).emptyView.setVisibility(View.VISIBLE);
            // An empty adapter leaves only the empty view showing.
            parentAdapter.setList(null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; other results fall through after the super call.
        if (1 == requestCode) {
            if (data == null) {
                return;
            }
            // A missing "delete" extra counts as false, leaving the list untouched.
            if (data.getExtras().getBoolean("delete", false)) {
                if (this.largeFiles != null && this.largeFiles.size() >= 1) {
                    LargeFileEntity largeFileEntity = this.selectedFile;
                    // Refreshes only when remove actually found the entry, and then shows the full
                    // largeFiles whatever tab was active.
                    if (largeFileEntity != null && this.largeFiles.remove(largeFileEntity)) {
                        refreshFileList(this.largeFiles);
                    }
                }
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Shows a toast and logs on every change of hidden state.
        ToastUtils.show("onHiddenChanged: " + hidden, 0);
        Log.e(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public final boolean isLazyLoad() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        // DeleteConfirmListener casts the presenter to LargeFilePresenter, so this type must stay.
        return new LargeFilePresenter(this);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_parent_large_file, viewGroup, false);
        // id always holds the view being looked up, so the exception names the first one missing
        // from the layout; if empty_view is absent, id is R.id.empty_view.
        int id = R.id.all_chose;
        AppCompatCheckBox allChose = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.all_chose);
        if (allChose != null) {
            id = R.id.bt_delete;
            ShapeButton btDelete = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_delete);
            if (btDelete != null) {
                id = R.id.duplicate_all_chose_layout;
                // duplicate_all_chose_layout must exist but is not passed into the binding.
                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.duplicate_all_chose_layout) != null) {
                    id = R.id.empty_view;
                    FrameLayout emptyView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.empty_view);
                    if (emptyView != null) {
                        id = R.id.recycle;
                        RecyclerView recycle = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycle);
                        if (recycle != null) {
                            id = R.id.rv_parent_file_tab;
                            RecyclerView rvParentFileTab = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_parent_file_tab);
                            if (rvParentFileTab != null) {
                                id = R.id.tv_large_file_size;
                                AppCompatTextView tvLargeFileSize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_large_file_size);
                                if (tvLargeFileSize != null) {
                                    return new FragmentParentLargeFileBinding((RelativeLayout) view, allChose, btDelete, emptyView, recycle, rvParentFileTab, tvLargeFileSize);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 文件分类监听器
    public final class FileFilterListener implements FileListAdapter.OnFilterSelectListener {
        /**
         * Type 0 shows largeFiles itself; 1 to 3 collect video, audio or picture entries, and 4
         * collects other files. Any other type leaves filtered null, so 7 reaches
         * refreshFileList(null) and shows the empty view.
         */
        @Override
        public final void onFilterSelected(int type) {
            CopyOnWriteArrayList<LargeFileEntity> largeFile = largeFiles;
            if (type != 0) {
                CopyOnWriteArrayList<LargeFileEntity> filtered = null;
                if (type == 1) {
                    filtered = new CopyOnWriteArrayList<>();
                    for (LargeFileEntity entity : largeFile) {
                        if (entity.isVideo) {
                            filtered.add(entity);
                        }
                    }
                }
                if (type == 2) {
                    filtered = new CopyOnWriteArrayList<>();
                    for (LargeFileEntity entity : largeFile) {
                        if (entity.isAudio) {
                            filtered.add(entity);
                        }
                    }
                }
                if (type == 3) {
                    filtered = new CopyOnWriteArrayList<>();
                    for (LargeFileEntity entity : largeFile) {
                        if (entity.isPicture) {
                            filtered.add(entity);
                        }
                    }
                }
                // Type 4 builds its own list; the else below covers types 1 to 3 and unknown
                // types.
                if (type == 4) {
                    CopyOnWriteArrayList<LargeFileEntity> others = new CopyOnWriteArrayList<>();
                    for (LargeFileEntity entity : largeFile) {
                        if (entity.isOtherFile) {
                            others.add(entity);
                        }
                    }
                    largeFile = others;
                } else {
                    largeFile = filtered;
                }
            }
            // Filtering changes only the shown rows and the count; the size total still comes from
            // all of largeFiles.
            refreshFileList(largeFile);
        }
    }
}
