/*
 * Shows the videos found by AlreadyVideoPresenter in a three-column grid, and shows an empty view
 * instead when there are none. createBinding inflates the layout and checks that both child views
 * exist. initView wires the adapter to the grid. Each onResume clears the presenter's list and
 * starts a ScanTask whose callback fills the grid. The presenter built by createPresenter must
 * stay an AlreadyVideoPresenter, because onResume casts to it.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.click.ItemClickHandler;
import app.ui.binding.FrameRecyclerBinding;
import mvp.BasePresenter;
import androidx.viewbinding.ViewBindings;
import app.task.ScanTask;
import threads.ThreadUtils;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import fensaren.FensaRenMultiAdapter;

import java.util.List;

public class AlreadyCompressFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public FensaRenMultiAdapter adapter;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.already_fragment_layout, container, false);
        int id = R.id.empty_view;
        // The id variable tracks which lookup is under way, so the exception below names
        // empty_view when that view is absent and recycler when only the list is absent.
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, R.id.empty_view);
        if (content != null) {
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                return new FrameRecyclerBinding((FrameLayout) view, content, recycler);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        adapter =new FensaRenMultiAdapter(3);
        // The GridLayoutManager argument makes the grid three columns wide.
        GridLayoutManager manager =new GridLayoutManager(requireActivity(),3);
        ((FrameRecyclerBinding) binding).recycler.setLayoutManager(manager);
        ((FrameRecyclerBinding) binding).recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickHandler(this, 9));

    }

    @Override
    public final void onResume() {
        super.onResume();
        AlreadyVideoPresenter videoPresenter = (AlreadyVideoPresenter) presenter;
        Context context = requireContext();
        VideoListCallback callback = new VideoListCallback() {

            @Override
            public final void onVideosLoaded(List<VideoBean> videos) {
                int index = DEFAULT_INDEX;
                // The callback can arrive after the view has been destroyed, so this check guards
                // every binding access below.
                if (!isViewAlive()) {
                    return;
                }
                // An empty result leaves the adapter's previous list in place and only hides the
                // grid.
                if(videos.size()<1){
                    ((FrameRecyclerBinding) binding).content.setVisibility(View.VISIBLE);
                    ((FrameRecyclerBinding) binding).recycler.setVisibility(View.GONE);
                }else{
                    ((FrameRecyclerBinding) binding).content.setVisibility(View.GONE);
                    ((FrameRecyclerBinding) binding).recycler.setVisibility(View.VISIBLE);
                    adapter.setList(videos);
                }

            }
        };
        // The list is cleared before the task starts, so each resume rebuilds it rather than
        // adding to entries left from the previous resume.
        videoPresenter.videos.clear();
        ThreadUtils.execute(new ScanTask(videoPresenter, context, callback, 2));
    }

    @Override
    public final void onFirstVisible() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new AlreadyVideoPresenter();
    }

    @Override
    public final boolean isLazyLoad() {
        return false;
    }

}
