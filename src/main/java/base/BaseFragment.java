/*
 * Subclasses fill in the hooks: createBinding and createPresenter are called from onCreateView,
 * initView from onViewCreated, and initData either there or on the first onResume, depending on
 * isLazyLoad; firstVisible makes the resume work happen once.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;

import mvp.BasePresenter;

/**
 * Base page: builds the binding and presenter, then runs the status-bar, view and data hooks.
 * A lazy page runs onFirstVisible on its first resume; a cached page keeps its view across
 * onCreateView calls.
 */
public abstract class BaseFragment extends Fragment {
    public ViewBinding binding;
    public BasePresenter presenter;
    /**
     * Cleared by the first onResume; onResume runs again each time the page comes back, but lazy
     * data and onFirstVisible run only once per fragment instance.
     */
    private boolean firstVisible = true;

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract BasePresenter createPresenter();

    public ImmersionBar initImmersionBar() {
        return ImmersionBar.with(this);
    }

    public void initView() {
    }

    public void initData() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public void onFirstVisible() {
    }

    public final boolean isViewAlive() {
        // True only while the fragment is attached, its view exists and the host is not finishing;
        // a late callback can check it before touching views.
        return isAdded() && !isDetached() && getView() != null && getActivity() != null && !getActivity().isFinishing();
    }

    public final Activity hostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null && isCacheEnabled()) {
            View root = binding.getRoot();
            // A cached root may still sit in its old container, and a view that has a parent can't
            // be added again, so it is detached first.
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            // Reusing the root also keeps the old presenter, because createPresenter is skipped on
            // this path.
            return root;
        }
        binding = createBinding(inflater, container);
        presenter = createPresenter();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar().init();
        initView();
        if (!isLazyLoad()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            if (isLazyLoad()) {
                initData();
            }
            onFirstVisible();
        }
    }
}
