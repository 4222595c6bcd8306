/*
 * Lists the device's videos in a three-column grid fed by the shared VideoScanManager. Once
 * storage permission is granted on first visibility, it registers a FragmentVideoListCallback with
 * the scanner. It then either starts the one scan or, when that scan has already finished, posts
 * the scanner's completion task again so that step runs with the new listener registered.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.click.MainClickHandler;
import app.ui.binding.FrameRecyclerAltBinding;
import mvp.BasePresenter;
import helper.PermissionCallback;
import helper.PermissionHelper;
import androidx.viewbinding.ViewBindings;
import thread.MainThreadPoster;

import analytics.AnalyticsConstants;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import fensaren.FensaRenMultiAdapter;

import java.util.List;

public class CompressFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned by FragmentVideoListCallback when a non-empty scan result arrives; it is null until
     * then.
     */
    public List<VideoBean> videos;
    public FensaRenMultiAdapter adapter;
    public VideoBean selectedVideo;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.compress_fragment_layout, container, false);
        int id = R.id.empty_view;
        // As in the other list fragment, id follows the lookup under way, so the exception names
        // whichever view is absent.
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, R.id.empty_view);
        if (content != null) {
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                return new FrameRecyclerAltBinding((FrameLayout) view, content, recycler);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        adapter = new FensaRenMultiAdapter(3);
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
        ((FrameRecyclerAltBinding) binding).recycler.setLayoutManager(manager);
        ((FrameRecyclerAltBinding) binding).recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MainClickHandler(this, 14));
    }

    @Override
    public final void onFirstVisible() {
        FragmentActivity activity = requireActivity();
        PermissionHelper permissionRequest = new PermissionHelper(activity);
        permissionRequest.addPermissions(AnalyticsConstants.storagePermissions);
        permissionRequest.request(new PermissionCallback() {
            @Override
            public final void onResult(boolean isGranted) {
                if (isGranted) {
                    // 启动视频扫描
                    CompressFragment fragment = CompressFragment.this;
                    int index = CompressFragment.DEFAULT_INDEX;
                    FragmentVideoListCallback callback = new FragmentVideoListCallback(fragment);
                    // Throws NullPointerException if the callback holds no fragment, before the
                    // callback is registered.
                    callback.verifyHost();
                    VideoScanManager scanner = VideoScanManager.SingletonHolder.INSTANCE;
                    // The listener is added before startOnce, so it is already registered when a
                    // new scan finishes.
                    scanner.listeners.add(callback);
                    // For the singleton, startOnce returns true only on its first call. If
                    // scanning is still true, ScanResultCallback posts the same completion task
                    // itself when the scan ends, so nothing is posted here.
                    if (!scanner.startOnce() && !scanner.scanning) {
                        // 扫描已结束时直接在主线程继续处理
                        MainThreadPoster.post(new app.callback.PendingTask(scanner, 17));
                    }
                }
            }

            // Denial does nothing: no listener is registered and no scan starts.
            @Override
            public final void onDenied() {
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CompressPresenter();
    }

    @Override
    public final boolean isLazyLoad() {
        return false;
    }
}
