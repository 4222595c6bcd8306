/*
 * Builds the profile screen: createBinding inflates the layout, checks every required view and
 * wraps them in FragmentMineBinding, which the later hooks read through the shared binding field.
 * initView gives each row or icon its click listener. initImmersionBar pads the toolbar under the
 * status bar. onResume refreshes the shown user id from SpUtils whenever the fragment resumes with
 * a live view. createPresenter supplies a MinePresenter for the base class.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.EasyHelper;

import analytics.EventReporter;
import base.BaseFragment;
import bindings.FragmentMineBinding;
import androidx.viewbinding.ViewBindings;
import mvp.BasePresenter;
import app.util.SpUtils;

public class MineFragment extends BaseFragment {

    @Override
    public final void onResume() {
        super.onResume();

        // Reporting happens before the view check, so it runs on every resume even when the view
        // is gone.
        EventReporter.reportBasic();

        // The binding is only read below this guard; touching it after the view is destroyed would
        // fail.
        if (!isViewAlive()) {
            return;
        }

        // Falls back to an empty string, so with no stored id the field shows blank rather than
        // stale text; the cast assumes the stored value is a String.
        String userId = (String) SpUtils.getValue(requireContext(), "userId", "");

        ((FragmentMineBinding) binding).tvId.setText(userId);
        EasyHelper.getInstance();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the fragment machinery adds the returned root to parent
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine2, parent, false);

        // id holds the first required view that is missing
        int id;
        // Each (id = ...) != 0 step only records which id is being checked, since generated ids
        // are non-zero; && stops at the first null lookup and leaves id on that view. For example,
        // if duplicate_file is absent, id ends as R.id.duplicate_file and the checks after it
        // never run. Views such as fun_name and ic_func_virus must exist even though the
        // constructor below does not receive them.
        if ((id = R.id.about_us) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.contact_customer_service) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.duplicate_file) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.duplicate_picture) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.fun_desc) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.fun_name) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.garbage_layout) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.ic_func_clean) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.ic_func_file) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.ic_func_img) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.ic_func_virus) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.iv_setting) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.order_manager) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.privacy_policy) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.toolbar) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.tv_ID) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.user_layout) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.user_protocol) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.vip) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.vip_agreement) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.virus_killing) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
        ) {
            // The root is cast to NestedScrollView, so the layout's top element must be one, and
            // the argument order must match the binding's constructor.
            return new FragmentMineBinding((NestedScrollView) view,
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.about_us),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.contact_customer_service),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.duplicate_file),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.duplicate_picture),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.garbage_layout),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_setting),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.order_manager),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.privacy_policy),
                    (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar),
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ID),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.user_protocol),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.vip),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.vip_agreement),
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.virus_killing)
            );
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // titleBar makes ImmersionBar offset the toolbar by the status-bar height, so binding must
        // already be set when this runs.
        return super.initImmersionBar()
                .titleBar(((FragmentMineBinding) binding).toolbar);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public final void initData() {
        getContext();
    }

    /**
     * Listener classes are shared across views and told apart by their index. For example,
     * SettingPictureVipListener gets 0 for the settings icon, 1 for duplicate pictures and 2 for
     * the VIP agreement, so an index must stay with its view when rows move. Customer service gets
     * the shared EmptyClickListener instance.
     */
    @Override
    public final void initView() {
        ((FragmentMineBinding) binding).ivSetting.setOnClickListener(new SettingPictureVipListener(this,0));
        ((FragmentMineBinding) binding).vip.setOnClickListener(new GoodsOrAgreementListener(this,0));
        ((FragmentMineBinding) binding).garbageLayout.setOnClickListener(new JunkOrPrivacyListener(this,0));
        ((FragmentMineBinding) binding).duplicatePicture.setOnClickListener(new SettingPictureVipListener(this,1));
        ((FragmentMineBinding) binding).duplicateFile.setOnClickListener(new OrderOrDuplicateListener(this,1));
        ((FragmentMineBinding) binding).virusKilling.setOnClickListener(new AboutOrVirusListener(this,1));
        ((FragmentMineBinding) binding).userProtocol.setOnClickListener(new GoodsOrAgreementListener(this,1));
        ((FragmentMineBinding) binding).privacyPolicy.setOnClickListener(new JunkOrPrivacyListener(this,1));
        ((FragmentMineBinding) binding).vipAgreement.setOnClickListener(new SettingPictureVipListener(this,2));
        ((FragmentMineBinding) binding).contactCustomerService.setOnClickListener(EmptyClickListener.INSTANCE);
        ((FragmentMineBinding) binding).orderManager.setOnClickListener(new OrderOrDuplicateListener(this,0));
        ((FragmentMineBinding) binding).aboutUs.setOnClickListener(new AboutOrVirusListener(this,0));
    }
}
