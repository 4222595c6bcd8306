/*
 * Routes clicks from many screens through one listener. The constructor stores a target object and
 * an integer kind, and onClick casts the target to the type that kind expects, then runs that
 * screen's action. Kinds 1, 2, 9, 10, 12, 14, 15, 18 and the default branch go back or finish. The
 * other kinds check form input, open confirmation dialogs, start uninstalls or payment, submit a
 * refund, or toggle video playback. The kind must match the target's class, or the cast throws
 * ClassCastException when the view is clicked.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.EasyHelper;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;
import com.dralarix.zhihai.chaoji.net.api.RefundApi;
import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;
import com.dralarix.zhihai.chaoji.ui.apk.AppControlActivity;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicatePresenter;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;
import com.dralarix.zhihai.chaoji.ui.large.LargePhotoActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinConfirmListener;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.set.AboutActivity;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.RefundActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.CompressVideoDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.callback.RefundReasonCallback;
import app.dialog.CommonDialog;
import app.dialog.PayConfirmDialog;
import app.dialog.RevokePrivacyDialog;
import app.dialog.TipDialog;
import app.dialog.UninstallDialog;
import app.manage.UninstallFragment;
import app.manage.UninstallPresenter;
import app.ui.binding.FrameCheckBoxBinding;
import app.ui.binding.RefundBinding;
import app.ui.goods.GoodsDialogState;
import app.ui.goods.RefundPresenter;
import app.util.Logger2;
import app.util.SpUtils;
import app.util.ToastUtils;
import analytics.EventReporter;
import duplicate.handlers.DeleteFatherConfirmListener;

public final class ClickDispatcher implements View.OnClickListener {

  /**
   * Fixed at construction; it picks the switch branch and with it the class that target is cast
   * to.
   */
  public final int kind;
  /**
   * Held as Object because its real type depends on kind, for example an UninstallFragment for
   * kind 3 or a RefundActivity for kind 16.
   */
  public final Object target;

  public ClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override public final void onClick(@NonNull View view) {
    switch (kind) {
      // Kind 0 is ExoPlayer's own StyledPlayerControlView click lambda that R8 merged here; nothing
      // in the app creates it and the exoplayer-ui library in the build runs its own:
      /*
      case 0:
        FadeTarget.onControlClick((FadeTarget) target, view);
        break;
      */
      case 1:
        ((LottieAnimActivity) target).onBackPressed();
        break;
      case 2:
        ((AppControlActivity) target).finish();
        break;
      case 3: {
        // Starts the system uninstall screen once for each selected entry, so three selected apps
        // launch three ACTION_DELETE activities in list order.
        UninstallFragment fragmentView = (UninstallFragment) target;
        UninstallPresenter presenter = (UninstallPresenter) fragmentView.presenter;
        ArrayList appList = fragmentView.appList;
        if (appList != null && appList.size() > 0) {
          for (AppPkgInfoEntity entity : (ArrayList<AppPkgInfoEntity>) appList) {
            if (entity.isSelected) {
              Fragment fragment = presenter.fragment;
              if (fragment == null) {
                // This returns from the whole onClick, not just this entry, so a detached fragment
                // or activity skips every remaining selected app.
                return;
              }
              Context context = fragment.getActivity();
              if (context == null) {
                return;
              }
              String packageName = entity.packageName;
              try {
                PackageManager packageManager = context.getPackageManager();
                // A NameNotFoundException leaves enabled false, and a disabled or missing package
                // is only logged; the delete intent is sent in either case.
                boolean enabled = false;
                try {
                  enabled = packageManager.getApplicationInfo(packageName, 0).enabled;
                } catch (PackageManager.NameNotFoundException e) {
                  // a missing package counts as not installed
                }
                if (!enabled) {
                  Logger2.i("ClickDispatcher", "app not Installed ");
                }
                Intent intent = new Intent("android.intent.action.DELETE");
                intent.setData(Uri.parse("package:" + packageName));
                context.startActivity(intent);
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
          }
        }
        break;
      }
      case 4: {
        UninstallDialog dialog = (UninstallDialog) target;
        // Hands the dialog itself to its listener's cancel callback; the listener must be set or
        // this throws.
        dialog.listener.onCancel(dialog);
        break;
      }
      case 5: {
        TipDialog dialog = (TipDialog) target;
        // A null or empty reason shows a toast and leaves the dialog open, so the user must pick a
        // reason before it can close.
        if (TextUtils.isEmpty(dialog.reason)) {
          ToastUtils.show(dialog.context.getString(R.string.str_select_reason), 0);
        } else {
          TipDialog.TipListener listener = dialog.listener;
          if (listener != null) {
            String reason = dialog.reason;
            // The listener is assumed to be a RefundReasonCallback, and the chosen reason is
            // written straight into the refund screen's reason field.
            RefundActivity refundActivity = (RefundActivity) ((RefundReasonCallback) listener).activity;
            ((RefundBinding) refundActivity.binding).reasonText.setText(reason);
          }
          dialog.dismiss();
        }
        break;
      }
      case 6: {
        PayConfirmDialog dialog = (PayConfirmDialog) target;
        Context context;
        int messageRes;
        // Three outcomes. When canPay is false, the toast warns against double payment. When
        // payment is allowed but the checkbox is unchecked, a different toast is shown. Only a
        // checked box starts payment.
        if (!GoodsActivity.canPay) {
          context = dialog.context;
          messageRes = R.string.str_no_double_payment;
        } else {
          if (((FrameCheckBoxBinding) dialog.binding).checkBox.isChecked()) {
            GoodsInfoApi.Goods goods = dialog.goods;
            int goodsIndex = dialog.goodsIndex;
            GoodsActivity goodsActivity = ((GoodsDialogState) dialog.callback).activity;
            // Passes the goods, its index and the fixed value 2, then returns so no toast is
            // shown; the dialog is not dismissed here.
            goodsActivity.startPay(goods, goodsIndex, 2);
            return;
          }
          context = dialog.context;
          messageRes = R.string.str_read_vip;
        }
        ToastUtils.show(context.getString(messageRes), 0);
        break;
      }
      case 7: {
        DuplicateDetailsActivity activity = (DuplicateDetailsActivity) target;
        // Sets result code 1 with an empty intent before finishing, so the calling screen receives
        // that result.
        activity.setResult(1, new Intent());
        activity.finish();
        break;
      }
      case 8: {
        DuplicateFileActivity activity = (DuplicateFileActivity) target;
        // The dialog opens only when no work is running and the presenter reports a non-zero
        // selected size; otherwise the click does nothing.
        if (!activity.isBusy
            && 0L != ((DuplicatePresenter) activity.presenter).getSelectedSize(activity.duplicateFiles)) {
          CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
          List<DuplicateFather> fatherList = activity.duplicateFiles;
          int selectedCount = 0;
          // Counts selected groups, not files: with three DuplicateFather groups of which two are
          // selected, the message gets "2".
          for (DuplicateFather father : fatherList) {
            if (father.selected) {
              selectedCount++;
            }
          }
          builder.message = activity.getString(R.string.str_delete_num_duplicate, String.valueOf(selectedCount));
          builder.cancelText = activity.getString(R.string.str_delete_later);
          // Confirming the dialog is handled by DeleteFatherConfirmListener, which receives the
          // activity.
          builder.listener = new DeleteFatherConfirmListener(activity);
          new CommonDialog(builder).show();
        }
        break;
      }
      case 9:
        ((LargePhotoActivity) target).onBackPressed();
        break;
      case 10:
        ((LargeVideoPlayActivity) target).onBackPressed();
        break;
      case 11: {
        PictureRecycleBinActivity activity = (PictureRecycleBinActivity) target;
        // Unlike kind 8, this dialog is shown with no guard, even when the helper counts zero
        // selected entries.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.message = activity.getString(R.string.str_delete_num_file,
            String.valueOf(((RecycleBinPictureHelper) activity.presenter).countSelected(activity.binEntries)));
        builder.cancelText = activity.getString(R.string.picture_title_delete_no);
        builder.listener = new RecycleBinConfirmListener(activity);
        new CommonDialog(builder).show();
        break;
      }
      case 12:
        ((AboutActivity) target).onBackPressed();
        break;
      case 13: {
        SettingActivity activity = (SettingActivity) target;
        // The event is reported before the revoke dialog appears, so it is recorded whether or not
        // the user goes on to confirm.
        EventReporter.report();
        new RevokePrivacyDialog(activity).show();
        break;
      }
      case 14:
        ((SpecialDeepActivity) target).onBackPressed();
        break;
      case 15:
        ((GoodsActivity) target).finish();
        break;
      case 16: {
        RefundActivity activity = (RefundActivity) target;
        RefundBinding binding = (RefundBinding) activity.binding;
        String message;
        // Fields are checked in order (name, phone, reason) and the first empty one decides the
        // toast; the description field is never checked and may be empty.
        if (TextUtils.isEmpty(binding.nameInput.getText())) {
          message = "\u8bf7\u8f93\u5165\u60a8\u7684\u79f0\u547c";
        } else if (TextUtils.isEmpty(binding.phoneInput.getText())) {
          message = "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7";
        } else if (TextUtils.isEmpty(binding.reasonText.getText())) {
          message = "\u9000\u6b3e\u539f\u56e0\u4e0d\u80fd\u4e3a\u7a7a";
        } else {
          String phone = binding.phoneInput.getText().toString();
          // A phone of exactly 11 characters that matches the pattern sends the form (the
          // backend's answer is shown). Any other value gets the final message.
          if (phone != null && phone.length() == 11
              && Pattern.compile("^1[3|4|5|6|7|8][0-9]\\d{8}$").matcher(phone).matches()) {
            RefundPresenter presenter = (RefundPresenter) activity.presenter;
            String nickName = binding.nameInput.getText().toString();
            String propose = binding.descriptionInput.getText().toString();
            String phoneNumber = binding.phoneInput.getText().toString();
            String refundReason = binding.reasonText.getText().toString();
            binding.reasonText.getText().toString();
            Objects.requireNonNull(presenter);
            Objects.requireNonNull(EasyHelper.getInstance());
            // The request carries the order id, the form fields, the stored userId (an empty
            // string when none is saved) and the current time in milliseconds; the return skips
            // the toast below.
            presenter.refund(activity, new RefundApi(activity.orderId, nickName, phoneNumber, refundReason, propose,
                (String) SpUtils.getValue(activity, "userId", ""), System.currentTimeMillis()));
            return;
          }
          message = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7";
        }
        // Each failed check in this branch ends at this one toast, with the message chosen above.
        ToastUtils.show(message, 0);
        break;
      }
      case 17: {
        CompressVideoDetailsActivity activity = (CompressVideoDetailsActivity) target;
        // This toggles playback. The first start calls play with the path and sets isPrepared, later
        // starts call resume, and a click while playing pauses.
        if (!activity.player.isPlaying()) {
          if (!activity.isPrepared) {
            activity.player.play(activity.videoBean.file.getPath());
            activity.isPrepared = true;
          } else {
            activity.player.resume();
          }
        } else {
          activity.player.pause();
        }
        break;
      }
      case 18:
        ((VideoPlayActivity) target).onBackPressed();
        break;
      // Reached by kind 19 and by any value outside 1 to 18, including 0, so such a target must be
      // a VirusActivity.
      default://19
        ((VirusActivity) target).onBackPressed();
        break;
    }
  }
}
