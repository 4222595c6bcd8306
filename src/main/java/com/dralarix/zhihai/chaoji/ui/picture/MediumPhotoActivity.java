/*
 * Full-screen viewer for one picture passed in the intent as a serialized SecondPreviewNode under
 * "mediums". createBinding checks the layout's views and wraps three of them, initData loads the
 * picture into img_photo with Glide, and initView wires the back and delete controls. Confirming
 * the delete dialog hands DeleteDialogListener to a SplashRunnable run through ThreadUtils.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import base.BaseActivity;
import bindings.ActivityMediumPhotoBinding;
import app.callback.SplashRunnable;
import androidx.viewbinding.ViewBindings;
import app.dialog.ClickListener;
import app.dialog.CommonDialog;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;
import threads.ThreadUtils;

public class MediumPhotoActivity extends BaseActivity {
    /**
     * Set in initData from the intent; it stays null when the extra is absent, and then no image
     * is loaded.
     */
    public SecondPreviewNode previewNode;

    @Override
    public final ViewBinding createBinding() {
        // With no parent, the root's layout params are not resolved here, and the root must be a
        // RelativeLayout for the cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_medium_photo, null, false);
        // id holds the first required view that is missing
        int id;
        // Works like the fragment's check: id is left on the first missing view, and info and
        // toolbar must exist although the binding does not receive them.
        if ((id = R.id.delete) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.go_back) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.img_photo) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.info) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.toolbar) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
        ) {
            return new ActivityMediumPhotoBinding((RelativeLayout) view,
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.delete),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_photo)
            );
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final void initData() {
        previewNode = (SecondPreviewNode) this.getIntent().getExtras().getSerializable("mediums");
        if (previewNode == null) {
            return;
        }

        // Prefers the File when present and otherwise the path string; fitCenter keeps the whole
        // picture visible, and dontAnimate shows it without a fade.
        Glide.with(this)
                .load(previewNode.file != null ? previewNode.file : previewNode.filePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into(((ActivityMediumPhotoBinding) binding).imgPhoto);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // false asks for light status-bar icons over this screen.
        immersionBar.statusBarDarkFont(false);
        return immersionBar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PictureTabBase();
    }

    @Override
    public final void initView() {
        ((ActivityMediumPhotoBinding) binding).goBack.setOnClickListener(new ClickListener(this,11));
        ((ActivityMediumPhotoBinding) binding).delete.setOnClickListener(new IndexedClickListener(this,11));
    }

    /**
     * Dialog callback for deleting the picture; it keeps the activity so the runnable built in
     * onConfirm can reach it.
     */
    public static final class DeleteDialogListener implements CommonDialog.CommonListener {
        public final MediumPhotoActivity activity;

        public DeleteDialogListener(MediumPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCancel(CommonDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public final void onConfirm(CommonDialog dialog) {
            // The dialog is dismissed on the calling thread before the runnable is queued, so it
            // closes regardless of how that work goes.
            dialog.dismiss();
            ThreadUtils.execute(new SplashRunnable(this,5));
        }
    }
}
