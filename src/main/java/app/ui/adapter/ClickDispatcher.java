package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import agreement.AgreementDialogListener;

import analytics.AnalyticsConstants;
import analytics.EventReporter;

import app.dialog.AgreementDialog;
import app.dialog.CommonDialog;
import app.dialog.TipDialog;
import app.dialog.UninstallDialog;

import app.ui.binding.ActivityRecyclePictureBinding;
import app.ui.binding.PreviewBinding;
import app.util.SpUtils;

import app.model.JunkItem;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.HomePresenter;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;
import com.dralarix.zhihai.chaoji.ui.set.PermissionActivity;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.splash.SplashActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.OrderListActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.RefundActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoCompressActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusResultActivity;

import java.util.Objects;

import helper.PermissionHelper;

import app.preview.PreviewViewModel;


/**
 * Click listener that runs the handler selected by {@code kind} on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the case in onClick. target must have the type that case casts to, or a
     * ClassCastException is thrown. Any value outside 0 to 15 reaches the default branch and
     * expects a VirusResultActivity.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 is BRVAH's own load-more footer click (BaseLoadMoreModule) that R8 merged here;
            // nothing in the app creates it and the library in the build runs its own. Out of the build:
            /*
            case 0: {
                LoadMoreHelper _helper = (LoadMoreHelper) target;
                LoadMoreStatus s = _helper.status;
                // Only a failed or completed load is retried. Clicks while Loading or at End do
                // nothing.
                if (s == LoadMoreStatus.Fail || s == LoadMoreStatus.Complete) {
                    _helper.retryLoadMore();
                }
                break;
            }
            */
            // Kinds 1-3 are ExoPlayer's own StyledPlayerControlView click lambdas that R8 merged
            // here; nothing in the app creates them, they reach the view's private members, and
            // the exoplayer-ui library in the build runs its own. Kept as written, out of the build:
            /*
            case 1: {
                c_2 x = (c_2) target;
                c_2.a(x);
                break;
            }
            case 2: {
                c_2.i_2 x = (c_2.i_2) target;
                // disable text tracks on the player and dismiss the popup window
                w_2 player = x.this$0$.Q;
                // Without a player, nothing changes and the popup stays open.
                if (player != null) {
                    PlayerParameters parameters = player.N();
                    w_2 w = x.this$0$.Q;
                    PlayerParameters.Builder paramsBuilder = parameters.toBuilder();
                    ImmutableSet.Builder<Integer> builder = new ImmutableSet.Builder<>();
                    // Throws NullPointerException if the current parameters carry no
                    // disabled-types set.
                    Objects.requireNonNull(parameters.disabledTypes);
                    // The types that are already disabled are copied first, so adding one type
                    // never re-enables the others.
                    builder.addAll(parameters.disabledTypes);
                    builder.add(3);
                    w.P(paramsBuilder.setDisabledTypes(builder.build()).build());
                    x.this$0$.o0.dismiss();
                }
                break;
            }
            case 3: {
                FadeTarget.handleClick((FadeTarget) target, view);
                break;
            }
            */
            case 4: {
                UninstallDialog x = (UninstallDialog) target;
                x.listener.onCancel(x);
                break;
            }
            case 5: {
                CommonDialog x = (CommonDialog) target;
                x.listener.onCancel(x);
                break;
            }
            case 6: {
                TipDialog x = (TipDialog) target;
                x.dismiss();
                break;
            }
            case 7: {
                AgreementDialog x = (AgreementDialog) target;
                AgreementDialog.Listener listener = x.listener;
                // With no listener set the click does nothing and the dialog stays open.
                if (listener != null) {
                    // The listener must be an AgreementDialogListener, or the cast throws.
                    AgreementDialogListener agreementListener = (AgreementDialogListener) listener;
                    // The dialog is dismissed before the preference is written and the splash
                    // activity is notified.
                    x.dismiss();
                    SpUtils.putValue(agreementListener.activity, "isReadAgreement", Boolean.TRUE);
                    SplashActivity activity = agreementListener.activity;
                    activity.onAgreementAccepted();
                }
                break;
            }
            case 8: {
                DuplicateFileActivity x = (DuplicateFileActivity) target;
                x.isGridMode = !x.isGridMode;
                // The recycler is rebuilt so the toggled mode takes effect at once.
                x.setupRecyclerView();
                break;
            }
            case 9: {
                HomeFragment x = (HomeFragment) target;
                // video compression needs the paid feature and the storage permissions
                if (!FunAuthorityApi.FunAuthority.hasAuthority(4)) {
                    // Without the authority the user goes to the goods screen tagged "video".
                    // Permissions are not checked in that case.
                    GoodsActivity.start(x.requireActivity(), "video");
                } else if (!((HomePresenter) x.presenter).hasPermission(x.getContext())) {
                    // Permissions are checked only once the authority check passes.
                    PermitsActivity.start(x.requireActivity());
                } else {
                    // The source is set before the compress screen is started.
                    AnalyticsConstants.source = "index";
                    Activity activity = x.requireActivity();
                    activity.startActivity(new Intent(activity, VideoCompressActivity.class));
                }
                break;
            }
            case 10: {
                PictureRecycleBinActivity x = (PictureRecycleBinActivity) target;
                ((ActivityRecyclePictureBinding) x.binding).hintView.setVisibility(View.GONE);
                break;
            }
            case 11: {
                PreviewAllActivity x = (PreviewAllActivity) target;
                PreviewViewModel presenter = (PreviewViewModel) x.presenter;
                boolean checked = ((PreviewBinding) x.binding).checkbox.isChecked();
                JunkItem item = x.currentNode;
                // The item flag and the repository selection both get the same value, so the two
                // never disagree. currentItem must not be null.
                item.selected = checked;
                presenter.database.fileDao().updateChecked(java.util.Collections.singletonList(item.path), checked);
                break;
            }
            case 12: {
                PermissionActivity x = (PermissionActivity) target;
                PermissionHelper.requestUsageAccess(x);
                break;
            }
            case 13: {
                SettingActivity x = (SettingActivity) target;
                x.startActivity(new Intent(x, PermissionActivity.class));
                // The event is reported after the permission screen is started.
                EventReporter.report();
                break;
            }
            case 14: {
                OrderListActivity x = (OrderListActivity) target;
                x.onBackPressed();
                break;
            }
            case 15: {
                RefundActivity x = (RefundActivity) target;
                x.onBackPressed();
                break;
            }
            default: {
                // Every kind without its own case ends up here.
                VirusResultActivity x = (VirusResultActivity) target;
                x.finish();
                break;
            }
        }
    }
}
