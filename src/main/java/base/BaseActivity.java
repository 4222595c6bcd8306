/*
 * createPresenter runs after setContentView, so a presenter made then can already reach the views;
 * initView and initData run last, after the status bar is set, so both hooks see the binding and
 * the presenter in place.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;

import app.util.ActivityStack;
import mvp.BasePresenter;

/**
 * Base screen: builds the binding and presenter, then runs the status-bar, view and data hooks in
 * that order, and keeps ActivityStack current.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ViewBinding binding;
    public BasePresenter presenter;

    public abstract ViewBinding createBinding();

    public abstract BasePresenter createPresenter();

    public ImmersionBar initImmersionBar() {
        return ImmersionBar.with(this);
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        binding = createBinding();
        // Must come before initView, since the binding's views are only on screen after this call.
        setContentView(binding.getRoot());
        presenter = createPresenter();
        initImmersionBar().init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy means ActivityStack no longer holds this activity once
        // it is destroyed.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
