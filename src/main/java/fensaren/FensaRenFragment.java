/*
 * Shows one download folder's files as a checkable list inside the pager. The folder path arrives
 * as the "rootPath" argument, and initData hands a ScanResultTask to ThreadUtils for it. initView
 * wires the RecyclerView, the select-all box, each row's checkbox and the delete button to their
 * handlers. FensaRenPresenter builds the rows from the scan, and its updateSelectedSize writes the
 * checked total into the delete button through this fragment's binding. initView casts binding to
 * DownloadCleanFragmentBinding, the type createBinding returns.
 */
package fensaren;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.R;

import java.util.Objects;

import base.BaseFragment;
import app.callback.ScanResultTask;
import app.click.ItemClickHandler;
import databinding.DownloadCleanFragmentBinding;
import app.listeners.ClickHandler;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;
import threads.ThreadUtils;
import androidx.viewbinding.ViewBindings;

public class FensaRenFragment extends BaseFragment implements FensaRenView {

    /**
     * Passed to FensaRenMultiAdapter as its type, so rows use the item_download_clean_list layout
     * and the DownloadItem branch of convert.
     */
    public static final int DEFAULT_TYPE = 0;

    public FensaRenMultiAdapter adapter;

    public String rootPath;

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflated with no parent; the root must be a FrameLayout, because the binding constructor
        // below is given a cast of it.
        View view = layoutInflater.inflate(R.layout.download_clean_fragment, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.download_clean_btn;
        // The four children are looked up in a fixed order, and missingId is moved on just before
        // each lookup. On failure the error therefore names the first absent view: if the count
        // title is missing, missingId still holds download_clean_count_title when the loop of
        // checks falls through.
        AppCompatButton deleteButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.download_clean_btn);
        if (deleteButton != null) {
            missingId = R.id.download_clean_count_title;
            AppCompatTextView countTitle = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    R.id.download_clean_count_title);
            if (countTitle != null) {
                missingId = R.id.download_clean_recyclerview;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                        R.id.download_clean_recyclerview);
                if (recyclerView != null) {
                    missingId = R.id.download_clean_select_all_checkbox;
                    AppCompatCheckBox selectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(view,
                            R.id.download_clean_select_all_checkbox);
                    if (selectAll != null) {
                        return new DownloadCleanFragmentBinding((FrameLayout) view, deleteButton, countTitle,
                                recyclerView, selectAll);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // missing id rather than showing a bare integer.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        final var bundle = getArguments();
        // With no arguments, or with an empty rootPath, no scan is started and the list stays
        // empty.
        if (bundle == null) {
            return;
        }
        rootPath = bundle.getString("rootPath");
        if (rootPath == null || TextUtils.isEmpty(rootPath)) {
            return;
        }
        // No scan is started once the fragment's view is gone, because its results would have
        // nowhere to be shown.
        if (!isViewAlive()) {
            return;
        }
        ThreadUtils.execute(new ScanResultTask(
                this, 3));
    }

    @Override
    public final void initView() {
        ((DownloadCleanFragmentBinding) binding).fensaRenRecyclerview.setLayoutManager(new LinearLayoutManager(requireActivity(),
                RecyclerView.VERTICAL, false));

        // The presenter's results are not bound here; the adapter starts with no data.
        adapter = new FensaRenMultiAdapter(DEFAULT_TYPE);
        ((DownloadCleanFragmentBinding) binding).fensaRenRecyclerview.setAdapter(adapter);

        // The cast below assumes the default SimpleItemAnimator, and requireNonNull fails fast if
        // the RecyclerView has no animator at all.
        RecyclerView.ItemAnimator itemAnimator =
                ((DownloadCleanFragmentBinding) binding).fensaRenRecyclerview.getItemAnimator();
        // Turning off change animations stops a row from cross-fading each time it is rebound
        // after its checkbox flips.
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        ((DownloadCleanFragmentBinding) binding).fensaRenSelectAllCheckbox.setOnClickListener(new ClickHandler(this, 6));
        // Only taps on the row's checkbox are sent to ItemClickHandler; taps elsewhere on the row
        // are not routed as child clicks.
        adapter.addChildClickViewIds(R.id.download_clean_select_checkbox);
        adapter.setOnItemChildClickListener(new ItemClickHandler(this, 3));
        // 删除按钮点击
        ((DownloadCleanFragmentBinding) binding).fensaRenBtn.setOnClickListener(new IndexedClickListener(this, 5));
        // Each row fades in (AlphaIn) the first time it appears; setAnimationEnable turns this on.
        adapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setAnimationEnable(true);
    }

    @Override
    public final BasePresenter createPresenter() {
        // FensaRenPresenter casts its view back to FensaRenFragment, so it is only valid
        // when paired with this class.
        return new FensaRenPresenter(this);
    }

}
