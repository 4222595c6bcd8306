/*
 * Builds the home screen: it binds the homepage layout, fills a RecyclerView with six cleaning
 * entries, wires the clear, virus, big file and compress views to click listeners, and, once
 * permission is granted, starts junk, duplicate and storage-stats work. The base fragment obtains
 * the presenter and binding through createPresenter and createBinding. initData depends on
 * funAdapter, so initView has to have run first. The startup work runs at most once, guarded by
 * initDone, and the package receiver it registers on the application context is unregistered in
 * onDestroy under the same flag.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.cleanjunksdk.tools.Region;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.main.data.HomeFunBean;
import com.dralarix.zhihai.chaoji.widget.NoPaddingTextView;

import java.util.ArrayList;

import app.ui.binding.FragmentHomepage2Binding;
import app.clean.CleanSdkInitCallback;
import app.clean.PackageAddedReceiver;
import app.dialog.ClickListener;
import app.listeners.ClickHandler;
import app.listeners.IndexedClickListener;
import app.manage.StorageStatsHelper;
import app.ui.adapter.ClickDispatcher;
import analytics.EventReporter;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import clean.cache.HostChecker;
import clean.cache.LorlebexClient;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;
import androidx.viewbinding.ViewBindings;
import junk.JunkActivityBinding;
import mvp.BasePresenter;

/**
 * Home screen fragment whose background results come back through MainListener, StartupTask and
 * MainFlagListener, each constructed with this fragment.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Set on the first onResume that finds permission granted; it guards both the one-time startup
     * and the receiver unregistration in onDestroy.
     */
    public boolean initDone = false;
    public boolean loaded = false;
    public boolean scanning =false;
    public boolean visible = true;
    public boolean pendingRefresh = false;
    public static final int DEFAULT_STATE=0x000;
    /**
     * Created in initView and filled in initData; it is null before initView runs.
     */
    public HomeItemAdapter funAdapter;

    @Override
    public final BasePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Inflates the layout without attaching it, then looks up each required child in a fixed order
     * and fails fast on the first one that is absent.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_homepage2, container, false);
        // id of the view currently being looked up, reported if it is missing
        int id = R.id.bigfile_layout;
        LinearLayout bigfileLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bigfile_layout);
        if (bigfileLayout != null) {
            id = R.id.btn_clear;
            FrameLayout btnClear = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btn_clear);
            if (btnClear != null) {
                id = R.id.compress_layout;
                LinearLayout compressLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.compress_layout);
                if (compressLayout != null) {
                    id = R.id.fun_recycler;
                    RecyclerView funRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.fun_recycler);
                    if (funRecycler != null) {
                        id = R.id.garbage_unit;
                        NoPaddingTextView garbageUnit = (NoPaddingTextView) ViewBindings.findChildViewById(view,
                                R.id.garbage_unit);
                        if (garbageUnit != null) {
                            id = R.id.garbage_value;
                            NoPaddingTextView garbageValue = (NoPaddingTextView) ViewBindings.findChildViewById(view,
                                    R.id.garbage_value);
                            if (garbageValue != null) {
                                id = R.id.home_state;
                                // The home_state image must exist, but it is not passed to the
                                // binding, so it only takes part in this check.
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.home_state) != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        id = R.id.virus_layout;
                                        LinearLayout virusLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                R.id.virus_layout);
                                        if (virusLayout != null) {
                                            // The root is cast to NestedScrollView, so the
                                            // layout's top element must be one.
                                            return new FragmentHomepage2Binding((NestedScrollView) view, bigfileLayout,
                                                    btnClear, compressLayout, funRecycler, garbageUnit, garbageValue,
                                                    toolbar, virusLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching here means some lookup returned null, and id still holds the last one tried;
        // for example, if btn_clear is missing, id is R.id.btn_clear and the message names that
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        funAdapter=new HomeItemAdapter(0);
        LinearLayoutManager layoutManagerCustom = new LinearLayoutManager(requireActivity());
        ((FragmentHomepage2Binding) binding).funRecycler.setLayoutManager(layoutManagerCustom);
        ((FragmentHomepage2Binding) binding).funRecycler.setAdapter(funAdapter);
        // Row clicks go to HomeFunClickListener, which holds this fragment.
        funAdapter.setOnItemClickListener(new HomeFunClickListener(this));

        ((FragmentHomepage2Binding) binding).btnClear.setOnClickListener(new ClickHandler(this,11));  //清理操作
        ((FragmentHomepage2Binding) binding).virusLayout.setOnClickListener(new ClickListener(this,9)); //病毒查杀
        ((FragmentHomepage2Binding) binding).bigfileLayout.setOnClickListener(new IndexedClickListener(this,10));  //大文件清理
        ((FragmentHomepage2Binding) binding).compressLayout.setOnClickListener(new ClickDispatcher(this,9));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // Uses the toolbar for status bar padding, which needs binding to exist, so this must run
        // after createBinding.
        return super.initImmersionBar().titleBar(((FragmentHomepage2Binding) binding).toolbar);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, but the block runs only the first time permission is found
        // granted; a resume without permission skips it, and the check is retried on the next
        // resume.
        if (((HomePresenter) presenter).hasPermission(getContext()) && !initDone){
            initDone=true;
            JunkScanManager mLogicManager=JunkScanManager.getInstance(getContext());
            JunkActivityBinding baseInitModule = new JunkActivityBinding(mLogicManager,requireActivity());
            // Stores the activity in PackageAddedReceiver's static field before the receiver is
            // registered.
            PackageAddedReceiver.appContext = requireActivity();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED"); //安装广播
            filter.addAction("android.intent.action.PACKAGE_REPLACED"); //替换广播
            filter.addDataScheme("package");
            // The receiver is registered on the application context, so it must be unregistered on
            // that same context, as onDestroy does.
            requireActivity().getApplicationContext().registerReceiver(PackageAddedReceiver.receiver, filter);
            LorlebexClient lorlebexAdManager = new LorlebexClient(requireActivity(), Region.CHN);
            CleanSdkInitCallback listener = new CleanSdkInitCallback(requireActivity(), baseInitModule);
            lorlebexAdManager.listener = listener;
            // HostChecker runs on a new plain thread with the LorlebexClient whose listener was
            // just set, so the listener must be assigned before start.
            new Thread(new HostChecker(lorlebexAdManager)).start();
            JunkScanManager.getInstance(getContext()).callback = new MainListener(this);
            DuplicateManager duplicateManager = DuplicateManager.InstanceHolder.INSTANCE;
            // The task is assigned before startScan, so the scan has it from the start.
            duplicateManager.task = new StartupTask(this, 0);
            duplicateManager.startScan(null);
            // getContext() is non-null here because the fragment is resumed and therefore
            // attached.
            StorageStatsHelper.InstanceHolder.instance.runWithCallback(getContext(), new MainFlagListener(this, 0));
        }
        // Reported on every resume, whatever the permission state.
        EventReporter.reportBasic();
    }

    @Override
    public void onDestroy() {
        // Without the initDone check, unregistering a receiver that was never registered would
        // throw IllegalArgumentException.
        if (initDone) {
            requireActivity().getApplicationContext().unregisterReceiver(PackageAddedReceiver.receiver);
        }
        super.onDestroy();
    }

    @Override
    public final void initData() {
        // getContext() is used without a null check, so this must run while the fragment is
        // attached.
        Context context = getContext();
        ArrayList<HomeFunBean> list = new ArrayList<>();
        // Six entries in fixed order, each with an icon, a title, a description and an id from 1
        // to 6 in display order.
        list.add(new HomeFunBean(R.mipmap.ic_download,
                context.getString(R.string.str_download_clean),
                context.getString(R.string.str_download_clean_desc), 1));
        list.add(new HomeFunBean(R.mipmap.ic_picture,
                context.getString(R.string.str_picture_clean),
                context.getString(R.string.str_picture_clean_desc), 2));
        list.add(new HomeFunBean(R.mipmap.ic_app,
                context.getString(R.string.str_app_clean),
                context.getString(R.string.str_app_clean_desc), 3));
        list.add(new HomeFunBean(R.mipmap.ic_qq,
                context.getString(R.string.str_qq_clean),
                context.getString(R.string.str_qq_clean_desc), 4));
        list.add(new HomeFunBean(R.mipmap.ic_wechat,
                context.getString(R.string.str_wechat_clean),
                context.getString(R.string.str_wechat_clean_desc), 5));
        list.add(new HomeFunBean(R.mipmap.ic_repeat,
                context.getString(R.string.str_repeat_clean),
                context.getString(R.string.str_repeat_clean_desc), 6));
        // Needs funAdapter from initView; if initView has not run, this throws
        // NullPointerException.
        funAdapter.setList(list);
    }
}
