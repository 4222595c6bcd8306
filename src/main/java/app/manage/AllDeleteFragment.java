/*
 * Lists app package entries from the shared StorageStatsHelper cache in a RecyclerView, sorted
 * with AppSorter.COMPARATOR, and shows an open-settings prompt while usage access is missing.
 * createBinding inflates the layout and initView wires the prompt button, layout manager and
 * adapter. initData then fills the adapter from the cache, so initView must run first. onResume
 * repeats the permission check and the reload, but only once initData has run. A result carrying
 * REQUEST_CODE re-checks access and, if it is granted, asks the helper to refresh the cache and
 * fills the list from the helper's callback.
 */
package app.manage;

import androidx.viewbinding.ViewBinding;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import adapter.AllDeleteAdapter;
import base.BaseFragment;
import app.callback.SplashRunnable;
import app.click.MainClickHandler;
import androidx.viewbinding.ViewBindings;
import databinding.FragmentAllDeleteBinding;
import app.dialog.UninstallDialog;
import mvp.BasePresenter;
import app.sort.AppSorter;
import thread.MainThreadPoster;
import app.util.AppContext;
import app.util.AppUtils;

/**
 * 一键删除页面
 */
public class AllDeleteFragment extends BaseFragment {

    /**
     * Only a result carrying this code makes onActivityResult re-check usage access and reload the
     * list.
     */
    private static final int REQUEST_CODE = 1001;

    public final String tag = AllDeleteFragment.class.getSimpleName();

    /**
     * Stays false until initData runs, so onResume skips the permission check and the reload
     * before the first load.
     */
    public boolean dataLoaded = false;

    /**
     * Refers to StorageStatsHelper.cachedPackages itself, not a copy, so sorting it here reorders
     * the shared cache for every other user.
     */
    public ArrayList<AppPkgInfoEntity> entities;

    /**
     * Created in initView; initData and the refresh callback both call setList on it.
     */
    public AllDeleteAdapter adapter;

    @Override
    public final void onResume() {
        super.onResume();
        if (dataLoaded) {
            Log.d(tag, "onResume: ");
            UsageAccessPresenter presenter = (UsageAccessPresenter) this.presenter;
            if (presenter == null) {
                return;
            }
            // The check uses the application context from AppContext rather than the fragment's
            // own context, and it is skipped when that is null.
            Application application = AppContext.InstanceHolder.instance.application;
            if (application == null) return;
            //检查是否有使用情况访问权限
            boolean hasUsageAccess = presenter.isUsageAccessGranted(application);
            if (hasUsageAccess) {
                ((FragmentAllDeleteBinding) binding).layoutOpen.setVisibility(View.GONE);
            } else {
                ((FragmentAllDeleteBinding) binding).layoutOpen.setVisibility(View.VISIBLE);
            }
            // Reloading on every resume shows whatever the shared cache holds at that moment.
            initData();
        }
    }

    @Override
    public final void initData() {
        dataLoaded = true;
        UsageAccessPresenter presenter = (UsageAccessPresenter) this.presenter;
        // Unlike onResume, which returns quietly, a missing presenter here throws
        // NullPointerException.
        Objects.requireNonNull(presenter);
        StorageStatsHelper helper = StorageStatsHelper.InstanceHolder.instance;
        entities = helper.cachedPackages; //获取已缓存的应用列表
        // With a null or empty cache the adapter is not touched and keeps the list it already
        // shows.
        if (entities != null && entities.size() > 0) {
            Collections.sort(entities, AppSorter.COMPARATOR);
            adapter.setList(entities);
        }
    }

    @Override
    public final void initView() {
        Context context = getContext();
        // Without a context the method returns before the adapter is created or any listener is
        // set.
        if (context == null) return;
        UsageAccessPresenter presenter = (UsageAccessPresenter) this.presenter;
        boolean hasUsageAccess = presenter.isUsageAccessGranted(context);
        if (hasUsageAccess) {
            ((FragmentAllDeleteBinding) binding).layoutOpen.setVisibility(View.GONE);
        } else {
            ((FragmentAllDeleteBinding) binding).layoutOpen.setVisibility(View.VISIBLE);
        }
        ((FragmentAllDeleteBinding) binding).btOpen
                .setOnClickListener(new ClickHandler(this, context, 2));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        ((FragmentAllDeleteBinding) binding).recyclerAllDelete.setLayoutManager(layoutManager);
        adapter = new AllDeleteAdapter();
        ((FragmentAllDeleteBinding) binding).recyclerAllDelete.setAdapter(adapter);
        adapter.setOnItemClickListener(new MainClickHandler(this, 3));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new UsageAccessPresenter();
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.fragment_all_delete, container, false);
        // id always names the view being looked up, so the exception reports the first missing
        // one. For example, if bt_open is found but layout_open is not, the message names
        // layout_open.
        int id = R.id.bt_open;
        ShapeButton btOpen = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_open);
        if (btOpen != null) {
            id = R.id.layout_open;
            ShapeLinearLayout layoutOpen = (ShapeLinearLayout) ViewBindings.findChildViewById(view, R.id.layout_open);
            if (layoutOpen != null) {
                id = R.id.recycler_all_delete;
                RecyclerView recyclerAllDelete = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_all_delete);
                if (recyclerAllDelete != null) {
                    // The layout's root view must be a LinearLayout for this cast to succeed.
                    return new FragmentAllDeleteBinding((LinearLayout) view, btOpen, layoutOpen, recyclerAllDelete);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 从使用情况访问设置页返回后重新检查权限
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult: " + (REQUEST_CODE == requestCode));
        if (REQUEST_CODE == requestCode) {
            Context context = getContext();
            if (context == null) return;
            UsageAccessPresenter presenter = (UsageAccessPresenter) this.presenter;
            boolean hasUsageAccess = presenter.isUsageAccessGranted(context);
            // When access is still missing, the prompt stays as it was and nothing is loaded.
            if (hasUsageAccess) {
                ((FragmentAllDeleteBinding) binding).layoutOpen.setVisibility(View.GONE);
                //加载应用程序数据
                StorageStatsHelper helper = StorageStatsHelper.InstanceHolder.instance;
                // runWithCallback hands the work to a WorkerTask on ThreadUtils, and the lambda
                // reads the cache only when the listener's onFinish is called.
                helper.runWithCallback(context, () -> {
                    entities = helper.cachedPackages;
                    if (entities != null && entities.size() > 0) {
                        Collections.sort(entities, AppSorter.COMPARATOR);
                        AllDeleteFragment.this.adapter.setList(entities);
                    }
                });
            }
        }
    }

    /**
     * Given to UninstallDialog for one package entry: cancel only closes the dialog, while confirm
     * closes it and starts the uninstall.
     */
    public static final class UninstallListener implements UninstallDialog.UninstallListener {

        public final AllDeleteFragment fragment;
        public final AppPkgInfoEntity entity;

        public UninstallListener(AllDeleteFragment fragment, AppPkgInfoEntity entity) {
            this.fragment = fragment;
            this.entity = entity;
        }

        @Override
        public void onCancel(UninstallDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onConfirm(UninstallDialog dialog) {
            dialog.dismiss();
            // The uninstall uses the fragment's current activity and the entry's package name.
            AppUtils.uninstall(fragment.getActivity(), entity.packageName);
            MainThreadPoster.postDelayed(new SplashRunnable(this, 1), 500L);
        }
    }
}
