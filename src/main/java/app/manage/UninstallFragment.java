/*
 * Shows the apps cached by the shared StorageStatsHelper as a selectable list and drives their
 * uninstall. initView registers a package-change receiver, shows or hides the layoutOpen banner
 * from the presenter's access check, and wires the buttons and list. initData takes the helper's
 * cached list, sorts it and calls updateSelectionState, which restyles and relabels the uninstall
 * button from the selected entries and passes the list to the adapter. onResume and
 * onActivityResult recheck access. A package-removed broadcast prunes the list and calls
 * updateSelectionState again.
 */
package app.manage;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.adapter.AppListAdapter;
import base.BaseFragment;
import app.click.ItemClickHandler;
import app.click.MainClickHandler;
import app.click.MultiCallbackHandler;
import app.listeners.ClickDispatcher;
import mvp.BasePresenter;
import app.sort.AppSorter;
import app.ui.binding.FragmentUninstallBinding;
import app.util.AppContext;
import app.util.FileUtils;
import app.util.Logger2;

import analytics.EventReporter;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class UninstallFragment extends BaseFragment {

    public final String tag = UninstallFragment.class.getSimpleName();
    public IntentFilter packageFilter;
    /**
     * Set when initView creates and registers it, and cleared when onDestroy unregisters it. A
     * non-null value stops initView from registering a second receiver.
     */
    public PackageChangeReceiver receiver;
    /**
     * Stays false until the first initData, so onResume does nothing before the initial load.
     */
    public boolean scanned = false;
    public static final int NONE = 0;
    public AppListAdapter appAdapter;
    /**
     * Raw list of AppPkgInfoEntity. After initData it is the same object as the helper's
     * cachedPackages, so sorting and removals here change that cache as well.
     */
    public ArrayList appList;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(tag, "onActivityResult: " + (1001 == requestCode));
        // Only request code 1001 is handled. Once allowed, the banner is hidden
        // and the helper is run again.
        if (1001 == requestCode) {
            // The result code is not consulted; access is rechecked through the presenter, which
            // asks the storage helper.
            if (((UninstallPresenter) this.presenter).isUninstallAllowed(getContext())) {
                ((FragmentUninstallBinding) this.binding).layoutOpen.setVisibility(View.GONE);
                StorageStatsHelper.InstanceHolder.instance.runWithCallback(getContext(), new MultiCallbackHandler(this, 3));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!scanned) {
            return;
        }
        Log.d(tag, "onResume: ");
        BasePresenter basePresenter = this.presenter;
        if (basePresenter == null) {
            return;
        }
        // Uses the application held by AppContext rather than getContext(). If that is unset,
        // neither the banner nor the list is refreshed.
        Application application = AppContext.InstanceHolder.instance.application;
        if (application != null) {
            ((FragmentUninstallBinding) this.binding).layoutOpen.setVisibility(((UninstallPresenter) basePresenter).isUninstallAllowed(application) ? View.GONE : View.VISIBLE);
            // Re-reads and re-sorts the helper's cache each time the fragment resumes after the
            // first load.
            initData();
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_uninstall, viewGroup, false);
        // id is moved to each view just before its lookup, so the exception names the first
        // missing one. For example, a layout without recycler_uninstall fails with the resource
        // name of R.id.recycler_uninstall.
        int id = R.id.bt_open;
        ShapeButton btOpen = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_open);
        if (btOpen != null) {
            id = R.id.bt_uninstall;
            ShapeButton btUninstall = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_uninstall);
            if (btUninstall != null) {
                id = R.id.layout_open;
                ShapeLinearLayout layoutOpen = (ShapeLinearLayout) ViewBindings.findChildViewById(view, R.id.layout_open);
                if (layoutOpen != null) {
                    id = R.id.recycler_uninstall;
                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_uninstall);
                    if (recycler != null) {
                        return new FragmentUninstallBinding((RelativeLayout) view, btOpen, btUninstall, layoutOpen, recycler);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isLazyLoad() {
        return false;
    }

    @Override
    public final void initData() {
        scanned = true;
        // Plain reference assignment: no copy is made, so the fragment and the helper share one
        // list.
        this.appList = StorageStatsHelper.InstanceHolder.instance.cachedPackages;
        // Reported on every call, including repeats from onResume and calls with an empty cache.
        EventReporter.reportActionOne("scanover");
        if (this.appList != null && this.appList.size() > 0) {
            // Sorts in place with AppSorter.COMPARATOR, which also reorders the helper's cache.
            Collections.sort(this.appList, AppSorter.COMPARATOR);
            updateSelectionState();
        }
    }

    @Override
    public final void initView() {
        Context context = getContext();
        // Without a context nothing is wired: no receiver, listeners or adapter.
        if (context == null) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new PackageChangeReceiver();
            this.packageFilter = new IntentFilter();
            this.packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
            this.packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            this.packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package: URI, and an intent with data only matches a
            // filter that names its scheme. Without this line none of the three actions would be
            // delivered.
            this.packageFilter.addDataScheme("package");
            context.registerReceiver(this.receiver, this.packageFilter);
        }
        ((FragmentUninstallBinding) this.binding).layoutOpen.setVisibility(((UninstallPresenter) this.presenter).isUninstallAllowed(context) ? View.GONE : View.VISIBLE);
        ((FragmentUninstallBinding) this.binding).btOpen.setOnClickListener(new ClickHandler(this, context, NONE));
        ((FragmentUninstallBinding) this.binding).btUninstall.setOnClickListener(new ClickDispatcher(this, 3));
        ((FragmentUninstallBinding) this.binding).recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.appAdapter = new AppListAdapter();
        ((FragmentUninstallBinding) this.binding).recycler.setAdapter(this.appAdapter);
        // Taps on img_chose go to the child click listener below. Taps elsewhere on a row go to
        // the item click listener.
        this.appAdapter.addChildClickViewIds(R.id.img_chose);
        BaseQuickAdapter baseQuickAdapter = this.appAdapter;
        baseQuickAdapter.setOnItemChildClickListener(new MainClickHandler(this, 4));
        baseQuickAdapter.setOnItemClickListener(new ItemClickHandler(this, 2));
    }

    /**
     * Restyles the uninstall button from the current selection and hands the list to the adapter.
     * It runs after sorting in initData and after each removal in the receiver.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSelectionState() {
        ArrayList appList = this.appList;
        // A null or empty list returns before the button is restyled or the adapter is given the
        // list.
        if (appList == null || appList.size() <= 0) {
            return;
        }
        // Sum the sizes of the selected apps
        long totalSize = 0L;
        for (AppPkgInfoEntity entity : (ArrayList<AppPkgInfoEntity>) this.appList) {
            if (entity.isSelected) {
                // For example, selected entries of size 1000 and 2500 plus an unselected one of
                // 9000 give a totalSize of 3500.
                totalSize += entity.totalSize;
            }
        }
        // A second pass that stops at the first selected entry. It can be true while totalSize is
        // 0 if the selected entries report no size.
        boolean anySelected = false;
        for (AppPkgInfoEntity entity : (ArrayList<AppPkgInfoEntity>) this.appList) {
            if (entity.isSelected) {
                anySelected = true;
                break;
            }
        }
        // At least one entry is selected, so the button gets a solid purple background with white
        // text. Gradient colors are cleared so the solid color shows.
        if (anySelected) {
            ShapeDrawableBuilder shapeDrawableBuilder = ((FragmentUninstallBinding) this.binding).btUninstall.getShapeDrawableBuilder();
            shapeDrawableBuilder.setSolidColor(getResources().getColor(R.color.purple_646));
            shapeDrawableBuilder.clearSolidGradientColors();
            shapeDrawableBuilder.intoBackground();
            TextColorBuilder textColorBuilder = ((FragmentUninstallBinding) this.binding).btUninstall.getTextColorBuilder();
            textColorBuilder.setTextColor(getResources().getColor(R.color.white));
            textColorBuilder.intoTextColor();
            // The first two elements of formatFileSize's result are appended straight after the
            // title text with no separator. If the total is zero, only the title is shown.
            if (totalSize > 0) {
                String[] formatFileSize = FileUtils.formatFileSize(totalSize);
                ((FragmentUninstallBinding) this.binding).btUninstall.setText(getString(R.string.app_control_title_3) + formatFileSize[0] + formatFileSize[1]);
            } else {
                ((FragmentUninstallBinding) this.binding).btUninstall.setText(getString(R.string.app_control_title_3));
            }
        } else {
            // Nothing is selected, so the button gets a light background with black text.
            ShapeDrawableBuilder shapeDrawableBuilder2 = ((FragmentUninstallBinding) this.binding).btUninstall.getShapeDrawableBuilder();
            shapeDrawableBuilder2.setSolidColor(getResources().getColor(R.color.color_fff8f8f8));
            shapeDrawableBuilder2.clearSolidGradientColors();
            shapeDrawableBuilder2.intoBackground();
            TextColorBuilder textColorBuilder2 = ((FragmentUninstallBinding) this.binding).btUninstall.getTextColorBuilder();
            textColorBuilder2.setTextColor(getResources().getColor(R.color.black0));
            textColorBuilder2.intoTextColor();
            if (totalSize > 0) {
                ((FragmentUninstallBinding) this.binding).btUninstall.setText(String.format("%s0B", getString(R.string.app_control_title_3)));
            } else {
                ((FragmentUninstallBinding) this.binding).btUninstall.setText(getString(R.string.app_control_title_3));
            }
        }
        // Runs on both branches, so the adapter receives the sorted or pruned list even when
        // nothing is selected.
        this.appAdapter.setList(this.appList);
    }

    @Override
    public void onDestroy() {
        Context context = getContext();
        // Unregisters only if a receiver was registered and a context is still available. Clearing
        // the field prevents a second unregister, which Android rejects with an
        // IllegalArgumentException.
        if (this.receiver != null && context != null) {
            context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter keeps this fragment; the receiver later reaches it through
        // presenter.fragment.
        return new UninstallPresenter(this);
    }

    /**
     * Registered for added, removed and replaced packages, but it acts only on a full removal: it
     * drops that package from appList and refreshes the button.
     */
    public final class PackageChangeReceiver extends BroadcastReceiver {
        @SuppressLint({"NotifyDataSetChanged"})
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            Objects.requireNonNull(action);
            String dataString;
            String[] split;
            // EXTRA_REPLACING is true when the removal is part of an update, so those broadcasts
            // are skipped. A null or empty list or a missing presenter also skips the work.
            if (action.equals("android.intent.action.PACKAGE_REMOVED") && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && UninstallFragment.this.appList != null && UninstallFragment.this.appList.size() >= 1 && UninstallFragment.this.presenter != null) {
                UninstallPresenter uninstallPresenter = (UninstallPresenter) UninstallFragment.this.presenter;
                ArrayList appList = UninstallFragment.this.appList;
                Objects.requireNonNull(uninstallPresenter);
                if (appList != null) {
                    try {
                        // For example, a data string "package:com.example.demo" splits on ":" into
                        // ["package", "com.example.demo"], and split[1] is the package name to
                        // remove.
                        if (appList.size() > 0 && !TextUtils.isEmpty(dataString = intent.getDataString()) && dataString.contains(":") && (split = dataString.split(":")).length > 1) {
                            String str = split[1];
                            if (!TextUtils.isEmpty(str)) {
                                Logger2.e(str);
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException. Every entry with that name is
                                // removed, not just the first.
                                Iterator it = appList.iterator();
                                while (it.hasNext()) {
                                    AppPkgInfoEntity appPkgInfoEntity = (AppPkgInfoEntity) it.next();
                                    // The removed app leaves the list, whether it was uninstalled
                                    // from the batch or from the dialog.
                                    if (TextUtils.equals(str, appPkgInfoEntity.packageName)) {
                                        it.remove();
                                    }
                                }
                                // createPresenter sets this reference to this fragment, so
                                // updateSelectionState runs on the same list that was just pruned.
                                UninstallFragment uninstallFragment = uninstallPresenter.fragment;
                                if (uninstallFragment != null) {
                                    EventReporter.reportActionOne("finish");
                                    uninstallFragment.updateSelectionState();
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Any failure while parsing or pruning is printed and swallowed. Entries
                        // already removed stay removed.
                        th.printStackTrace();
                    }
                }
            }
        }
    }
}
