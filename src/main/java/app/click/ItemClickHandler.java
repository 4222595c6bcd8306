/*
 * Routes list clicks and a completion callback from several screens through one class. The int
 * given at construction picks a branch in each listener method, and that branch casts target to
 * the screen it expects, so a type paired with the wrong screen fails with ClassCastException on
 * the first cast. Item clicks open an uninstall dialog (type 2), select a goods entry and rebuild
 * its agreement text and payment options (type 7), or start video playback (any other type). Child
 * clicks toggle a download item (type 3), open a picture detail page from a footer row (type 4),
 * or toggle a recycle-bin picture (any other type). onComplete ignores type and reacts to network
 * state.
 */
package app.click;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureBaseHelper;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootFooterNode;
import com.dralarix.zhihai.chaoji.ui.splash.SplashLoader;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.AlreadyCompressFragment;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import app.deferred.DeferredRunnable;
import app.tasks.SingletonTasks;
import thread.MainThreadPoster;
import app.ui.binding.CleanBinding;
import databinding.DownloadCleanFragmentBinding;
import app.ui.binding.ActivityRecyclePictureBinding;
import app.ui.goods.GoodsTermsSpan;
import app.ui.goods.GoodsPrivacySpan;
import app.ui.goods.GoodsRefundSpan;
import app.dialog.UninstallDialog;
import app.manage.UninstallFragment;
import app.util.Logger2;
import app.util.OaidListener;
import app.util.NetworkUtils;
import app.util.AppContext;
import fensaren.FensaRenFragment;
import fensaren.FensaRenPresenter;
import fensaren.DownloadItem;

import java.util.List;
import java.util.Objects;

public final class ItemClickHandler implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener, OaidListener.OaidCallback {
    /**
     * Branch selector. onItemClick handles 2 and 7 explicitly and onItemChildClick handles 3 and
     * 4. Every other value falls to the default branch of each method, so a value such as 5
     * reaches both the video branch and the recycle-bin branch.
     */
    public final int type;
    /**
     * Screen that owns the clicked list or the callback. The default branch of onItemClick and
     * onComplete cast it without a requireNonNull check, while the other branches check it right
     * after casting.
     */
    public final Object target;


    public ItemClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Requires target to be a SplashLoader.SplashMarker whatever the type. The marker is wrapped
     * in a MultiCallbackHandler of type 6 before the network test.
     */
    public final void onComplete() {
        SplashLoader.SplashMarker splashMarker = (SplashLoader.SplashMarker) target;
        MultiCallbackHandler handler = new MultiCallbackHandler(splashMarker, 6);
        // Offline: only the shared OFFLINE_NOTICE task is posted to the UI thread, and the wrapped
        // marker is not handed on.
        if (!NetworkUtils.isNetworkConnected(AppContext.InstanceHolder.instance.application)) {
            MainThreadPoster.runOnUiThread(SingletonTasks.OFFLINE_NOTICE);
        } else {
            // Online: the wrapper travels inside a DeferredRunnable of type 7, posted with zero
            // delay through MainThreadPoster.
            DeferredRunnable runnable = new DeferredRunnable(handler, 7);
            MainThreadPoster.postDelayed(runnable, 0L);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        switch (type) {
            case 2:
                UninstallFragment uninstallFragment = (UninstallFragment) target;
                Objects.requireNonNull(uninstallFragment);
                // getData().get throws for a position outside the list. A null element is
                // tolerated and ends the click without a dialog.
                AppPkgInfoEntity appPkgInfoEntity = (AppPkgInfoEntity) adapter.getData().get(position);
                if (appPkgInfoEntity == null) {
                    return;
                }
                // The dialog is built from the fragment's context with the first uninstall title.
                // ConfirmDialogListener receives both the fragment and the chosen entry.
                UninstallDialog.UninstallDialogBuilder uninstallDialogBuilder = new UninstallDialog.UninstallDialogBuilder(uninstallFragment.requireContext());
                uninstallDialogBuilder.title = uninstallFragment.getString(R.string.app_control_title_1);
                uninstallDialogBuilder.appInfo = appPkgInfoEntity;
                uninstallDialogBuilder.listener = new app.manage.ConfirmDialogListener(uninstallFragment, appPkgInfoEntity);
                new UninstallDialog(uninstallDialogBuilder).show();
                return;
            case 7:
                GoodsActivity goodsActivity = (GoodsActivity) target;
                Objects.requireNonNull(goodsActivity);
                // getItemOrNull yields null instead of throwing when the position is out of range.
                GoodsInfoApi.Goods item = (GoodsInfoApi.Goods) adapter.getItemOrNull(position);
                // Assigned before the null check, so an out-of-range click clears any earlier
                // selection and leaves the agreement text and payment views unchanged.
                goodsActivity.selectedGoods = item;
                if (item == null) {
                    return;
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String agreement;
                int start;
                int startEnd;
                ClickableSpan span;
                // Payment model 1 links one title. The span starts at the first 《 and spans 6
                // characters; with 《 at index 12 it covers indices 12 through 17. The resource
                // text must contain 《, because indexOf otherwise returns -1 and setSpan then
                // throws.
                if (item.getPaymentModel() == 1) {
                    agreement = goodsActivity.getString(R.string.str_pay_agreement);
                    spannableStringBuilder.append(agreement);
                    start = agreement.indexOf("《");
                    span = new GoodsTermsSpan(goodsActivity);
                    startEnd = start + 6;
                } else {
                    String unit;
                    String periodType = item.getPeriodType();
                    // The period type picks the unit word. Any other value, including null, falls
                    // to the last unit, because the constant-first equals calls are null-safe.
                    if ("DAY".equals(periodType)) {
                        unit = "天";
                    } else if ("MONTH".equals(periodType)) {
                        unit = "月";
                    } else if ("YEAR".equals(periodType)) {
                        unit = "年";
                    } else {
                        unit = "永久";
                    }
                    // The price and the unit fill the two format arguments of the period agreement
                    // string.
                    agreement = goodsActivity.getString(R.string.str_pay_agreement_period, String.valueOf(item.getPrice()), unit);
                    spannableStringBuilder.append(agreement);
                    // The period text carries two linked titles: the first and the last one.
                    int start2 = agreement.indexOf("《");
                    spannableStringBuilder.setSpan(new GoodsPrivacySpan(goodsActivity), start2, start2 + 6, 0);
                    // The second link starts at the last 《 and spans 8 characters. If the text
                    // holds a single 《, both spans start at the same index and the refund span
                    // covers the privacy span.
                    start = agreement.lastIndexOf("《");
                    span = new GoodsRefundSpan(goodsActivity);
                    startEnd = start + 8;
                }
                // The span set here depends on the branch above: the terms link for model 1 and
                // the refund link otherwise. The flags argument is 0.
                spannableStringBuilder.setSpan(span, start, startEnd, 0);
                ((CleanBinding) goodsActivity.binding).tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                ((CleanBinding) goodsActivity.binding).tvAgreement.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                // Channels 1 and 2 decide which pay buttons show and which is preselected, and
                // payType mirrors the preselected button (1 or 2). If neither channel is listed,
                // no branch runs, so visibility, checked state and payType keep the values of the
                // previous selection.
                List<Integer> paymentChannel = goodsActivity.selectedGoods.getPaymentChannel();
                if (paymentChannel.contains(1) && paymentChannel.contains(2)) {
                    ((CleanBinding) goodsActivity.binding).payFirst.setVisibility(View.VISIBLE);
                    ((CleanBinding) goodsActivity.binding).payFirst.setChecked(true);
                    goodsActivity.payType = 1;
                    ((CleanBinding) goodsActivity.binding).paySecond.setVisibility(View.VISIBLE);
                } else if (paymentChannel.contains(1)) {
                    ((CleanBinding) goodsActivity.binding).payFirst.setVisibility(View.VISIBLE);
                    ((CleanBinding) goodsActivity.binding).payFirst.setChecked(true);
                    goodsActivity.payType = 1;
                    ((CleanBinding) goodsActivity.binding).paySecond.setVisibility(View.GONE);
                } else if (paymentChannel.contains(2)) {
                    ((CleanBinding) goodsActivity.binding).payFirst.setVisibility(View.GONE);
                    ((CleanBinding) goodsActivity.binding).paySecond.setVisibility(View.VISIBLE);
                    ((CleanBinding) goodsActivity.binding).paySecond.setChecked(true);
                    goodsActivity.payType = 2;
                }
                // Every goods entry is re-marked so that only those whose id equals the selected
                // id are checked. The same list is then pushed back through setList to redraw the
                // check marks. A null goodsId on any entry would throw from equals.
                List<GoodsInfoApi.Goods> list = adapter.getData();
                for (GoodsInfoApi.Goods goods : list) {
                    goods.setChecked(goods.getGoodsId().equals(goodsActivity.selectedGoods.getGoodsId()));
                }
                goodsActivity.adapter.setList(list);
                return;
            default:
                // Any type other than 2 and 7 lands here.
                AlreadyCompressFragment alreadyCompressFragment = (AlreadyCompressFragment) target;
                ComponentActivity activity = alreadyCompressFragment.requireActivity();
                VideoBean videoBean = (VideoBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", videoBean);
                intent.putExtras(bundle);
                // The video goes as a Serializable extra under the key data, and request code 1
                // tags this launch for the activity's result callback.
                activity.startActivityForResult(intent, 1);
                return;

        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case 3:
                FensaRenFragment fensaRenFragment = (FensaRenFragment) target;
                Objects.requireNonNull(fensaRenFragment);
                // Only taps on the select checkbox count; other child views in the row are
                // ignored.
                if (view.getId() == R.id.download_clean_select_checkbox) {
                    FensaRenPresenter presenter = (FensaRenPresenter) fensaRenFragment.presenter;
                    // The position is bounded by the presenter's results, not by the adapter's
                    // data, so a tap beyond the presenter list does nothing.
                    if (position < presenter.results.size()) {
                        ((DownloadItem) presenter.results.get(position)).checked ^= true;
                        // The presenter's view is cast back to FensaRenFragment, and all later
                        // updates go through it.
                        FensaRenFragment fragment = (FensaRenFragment) presenter.view;
                        fragment.adapter.notifyItemChanged(position);
                        DownloadCleanFragmentBinding binding = (DownloadCleanFragmentBinding) fragment.binding;
                        // The delete button is enabled only while the presenter reports a
                        // selection.
                        binding.fensaRenBtn.setEnabled(((FensaRenPresenter) fragment.presenter).hasSelection());
                        CompoundButton checkBox = binding.fensaRenSelectAllCheckbox;
                        List items = ((FensaRenPresenter) fragment.presenter).results;
                        // Select-all starts true only for a non-empty list and is cleared by the
                        // first unchecked item. For example, with three items and the second
                        // unchecked, the loop stops there with false.
                        boolean isAll = !items.isEmpty();
                        for (Object data : items) {
                            if (!((DownloadItem) data).checked) {
                                isAll = false;
                                break;
                            }
                        }
                        checkBox.setChecked(isAll);
                        ((FensaRenPresenter) fragment.presenter).updateSelectedSize();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                PictureActivity pictureActivity = (PictureActivity) target;
                Objects.requireNonNull(pictureActivity);
                // Requires a non-empty list and an in-range position. Clicks on rows that are not
                // RootFooterNode do nothing.
                if (adapter.getData().size() >= 1) {
                    if (position >= adapter.getData().size()) return;
                    Object node = adapter.getData().get(position);
                    if (node instanceof RootFooterNode) {
                        // The footer text serves as the media-type key into the preload manager's
                        // pageMap.
                        String mediaType = ((RootFooterNode) node).footerText;
                        Logger2.i(pictureActivity.TAG, "当前媒体类型: ", mediaType);
                        PictureBaseHelper pictureBaseHelper = (PictureBaseHelper) pictureActivity.presenter;
                        Objects.requireNonNull(pictureBaseHelper);
                        // If pageMap has no entry for that key, nodes is null and is still handed
                        // on.
                        List nodes = (List) PreloadPictureFileManager.InstanceHolder.instance.pageMap.get(mediaType);
                        Intent intent = new Intent(pictureActivity, PictureDetailActivity.class);
                        // Nodes and title reach PictureDetailActivity through its static fields,
                        // not through the Intent. They are set before startActivityForResult and
                        // are replaced by the next such click.
                        PictureDetailActivity.sharedNodes = nodes;
                        PictureDetailActivity.title = mediaType;
                        pictureActivity.startActivityForResult(intent, 1);
                        return;
                    }
                    return;
                }
                return;
            default:
                PictureRecycleBinActivity recycleBinActivity = (PictureRecycleBinActivity) target;
                Objects.requireNonNull(recycleBinActivity);
                // Only the choose icon toggles selection.
                if (view.getId() == R.id.img_chose) {
                    PictureBinDaoEntity pictureBinDaoEntity = (PictureBinDaoEntity) adapter.getData().get(position);
                    pictureBinDaoEntity.selected = !pictureBinDaoEntity.selected;
                    CompoundButton checkAllBox = ((ActivityRecyclePictureBinding) recycleBinActivity.binding).cbSelectAll;
                    RecycleBinPictureHelper recycleBinPictureHelper = (RecycleBinPictureHelper) recycleBinActivity.presenter;
                    // Select-all is judged against the activity's binEntries list, not the adapter
                    // data. An empty list unchecks the box.
                    List<PictureBinDaoEntity> entities = recycleBinActivity.binEntries;
                    Objects.requireNonNull(recycleBinPictureHelper);
                    boolean allSelected = true;
                    if (entities.size() == 0) {
                        allSelected = false;
                    } else {
                        for (PictureBinDaoEntity entity : entities) {
                            if (!entity.selected) {
                                allSelected = false;
                                break;
                            }
                        }
                    }
                    checkAllBox.setChecked(allSelected);
                    // The summary is refreshed after the select-all box is updated.
                    recycleBinActivity.refreshSummary();
                }
        }

    }

    /**
     * Ignores type; passes field N of the j_2 target to each listener.
     */
    // c is ExoPlayer's own player-listener lambda that R8 merged here; nothing in the app creates
    // it and the library in the build runs its own. Kept as written, out of the build:
    /*
    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.c_2) obj).P(((j_2) target).N);
    }
    */
}
