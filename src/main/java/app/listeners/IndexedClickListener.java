/*
 * Routes clicks from many screens through one listener class. Each instance holds a target and a
 * kind, and onClick casts the target to the type that kind expects, then runs that screen's
 * action. The actions are delete confirmations, back navigation, hiding a tip, a sort popup, a
 * dialog cancel, gated navigation, a permission request and a web page. Two bulk delete flows also
 * update their lists, buttons and other pages.
 */
package app.listeners;

import android.view.View;

/**
 * One click listener for many screens; kind picks what a click on target does.
 */
public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Its runtime type must match what kind expects, or the first click throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 1, 3, 4, 6 and any other value without a case fall to default and do nothing.
        switch (kind) {
            case 11:
            case 12: {
                // Photo (11) / video (12) viewer: confirm before deleting the shown file.
                android.app.Activity activity = (android.app.Activity) target;
                app.dialog.CommonDialog.CommonDialogBuilder builder = new app.dialog.CommonDialog.CommonDialogBuilder(activity);
                builder.title = activity.getString(com.dralarix.zhihai.chaoji.R.string.picture_title_delete_late_2);
                builder.message = activity.getString(com.dralarix.zhihai.chaoji.R.string.picture_title_delete_late_1);
                // The confirm listener is chosen by kind and must match the target: kind 11 needs
                // a MediumPhotoActivity, kind 12 a MediumVideoActivity.
                builder.listener = kind == 11
                        ? new com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity.DeleteDialogListener((com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity) activity)
                        : new com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity.DeleteDialogListener((com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity) activity);
                // The click itself deletes nothing; any delete is left to the listener set on the
                // builder.
                new app.dialog.CommonDialog(builder).show();
                break;
            }
            case 15: {
                // Full-screen preview: confirm before deleting the shown file.
                com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity activity = (com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity) target;
                app.dialog.CommonDialog.CommonDialogBuilder builder = new app.dialog.CommonDialog.CommonDialogBuilder(activity);
                builder.title = activity.getString(com.dralarix.zhihai.chaoji.R.string.picture_title_delete_late_2);
                builder.message = activity.getString(com.dralarix.zhihai.chaoji.R.string.picture_title_delete_late_1);
                // Here the confirm listener works on the activity's presenter, which must be a
                // PreviewViewModel.
                builder.listener = new app.preview.DeleteDialogListener((app.preview.PreviewViewModel) activity.presenter);
                new app.dialog.CommonDialog(builder).show();
                break;
            }
            case 13:
                // Pictures overview: back.
                ((com.dralarix.zhihai.chaoji.ui.picture.PictureActivity) target).onBackPressed();
                break;
            case 14:
                // Recycle bin: back.
                ((com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity) target).onBackPressed();
                break;
            case 7:
                // Duplicate files: the tip's "know" button hides the tip.
                ((databinding.DuplicateFileBinding) ((com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity) target).binding)
                        .duplicateTipLayout.setVisibility(View.GONE);
                break;
            case 5: {
                // Download clean: deletes the selected files, shows the rest, and tells the other
                // pages to rescan.
                fensaren.FensaRenFragment fragment = (fensaren.FensaRenFragment) target;
                fensaren.FensaRenPresenter presenter = (fensaren.FensaRenPresenter) fragment.presenter;
                // A checked item is taken out of presenter.results when its file is deleted or is
                // already missing; an unchecked item, or one whose delete failed while the file
                // still exists, stays in the list.
                for (Object o : presenter.results) {
                    fensaren.DownloadItem item = (fensaren.DownloadItem) o;
                    java.io.File file = new java.io.File(item.path);
                    if (item.checked && (file.delete() || !file.exists())) {
                        presenter.results.remove(item);
                    }
                }
                // The remaining list is handed, with the fragment, to DispatchTask kind 4, which
                // runs at once on this thread.
                new app.task.runner.DispatchTask(fragment, presenter.results, 4).run();
                ((databinding.DownloadCleanFragmentBinding) fragment.binding).fensaRenSelectAllCheckbox.setChecked(false);
                ((databinding.DownloadCleanFragmentBinding) fragment.binding).fensaRenBtn.setEnabled(presenter.hasSelection());
                // Pages listening locally for time_to_update_data receive the fragment's rootPath
                // under the RefreshPage extra.
                android.content.Intent intent = new android.content.Intent("time_to_update_data");
                intent.putExtra("RefreshPage", fragment.rootPath);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                break;
            }
            case 9: {
                // Large files: the sort popup; the screen is the menu listener.
                android.widget.PopupMenu menu = new android.widget.PopupMenu(view.getContext(), view);
                // The popup is anchored to the tapped view and filled from sort_menu; target must
                // implement OnMenuItemClickListener or the cast fails.
                menu.inflate(com.dralarix.zhihai.chaoji.R.menu.sort_menu);
                menu.setOnMenuItemClickListener((android.widget.PopupMenu.OnMenuItemClickListener) target);
                menu.show();
                break;
            }
            case 2: {
                // Common dialog: the cancel button.
                app.dialog.CommonDialog dialog = (app.dialog.CommonDialog) target;
                // The dialog's listener is called directly, so it must be set before this button
                // is tapped.
                dialog.listener.onCancel(dialog);
                break;
            }
            case 10: {
                // Home: the large-file card (authority 3, then storage permission).
                com.dralarix.zhihai.chaoji.ui.main.HomeFragment fragment = (com.dralarix.zhihai.chaoji.ui.main.HomeFragment) target;
                android.app.Activity activity = fragment.requireActivity();
                // The checks run in order. Without the authority the purchase page opens with
                // source big_file. With it but without storage permission the permission screen
                // opens. Only with both does the large-file screen start.
                if (!com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi.FunAuthority.hasAuthority(3)) {
                    com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity.start(activity, "big_file");
                } else if (!((com.dralarix.zhihai.chaoji.ui.main.HomePresenter) fragment.presenter).hasPermission(activity)) {
                    com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity.start(activity);
                } else {
                    // source is a static field, so the value index stays until another entry point
                    // overwrites it.
                    analytics.AnalyticsConstants.source = "index";
                    activity.startActivity(new android.content.Intent(activity, com.dralarix.zhihai.chaoji.ui.large.LargeFileActivity.class));
                }
                break;
            }
            case 16:
                // Result page: back.
                ((com.dralarix.zhihai.chaoji.ui.resultpage.AllResultActivity) target).onBackPressed();
                break;
            case 17:
                // Permission status: ask for the storage permissions (onResume shows the new state).
                androidx.core.app.ActivityCompat.requestPermissions((android.app.Activity) target,
                        analytics.AnalyticsConstants.storagePermissions, 1);
                break;
            case 18: {
                // Settings: the third-party sharing list, a server-set page with a built-in default.
                android.app.Activity activity = (android.app.Activity) target;
                // The page address is read from SpUtils under third_information_list_url, with a
                // built-in address used when nothing is stored.
                String url = (String) app.util.SpUtils.getValue(activity, "third_information_list_url",
                        "https://info.example/thirdInformationList.html");
                // A null or empty value opens no page, and the click then does nothing.
                if (!android.text.TextUtils.isEmpty(url)) {
                    com.dralarix.zhihai.chaoji.ui.set.WebViewActivity.start(activity, url);
                }
                break;
            }
            case 8: {
                // Junk clean: deletes the checked items (an app-cache item: its cache paths), drops
                // their rows, then shows the result page with the size cleaned.
                com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity activity = (com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity) target;
                // The presenter's groups are changed in place, so the adapter and the size refresh
                // below see the result.
                junk.JunkCleanPresenter presenter = (junk.JunkCleanPresenter) activity.presenter;
                long cleaned = 0;
                java.util.List<String> paths = new java.util.ArrayList<>();
                // An explicit Iterator lets checked items be removed from group.children during
                // the walk without a ConcurrentModificationException.
                for (junk.JunkGroup group : presenter.groups) {
                    java.util.Iterator<junk.JunkItem> items = group.children.iterator();
                    while (items.hasNext()) {
                        junk.JunkItem item = items.next();
                        if (!item.checked) {
                            continue;
                        }
                        // For an expanded item, item.path itself is not deleted, only each entry
                        // in its children; in both cases item.path is what is dropped from the
                        // database.
                        if (item.expanded) {
                            for (String cachePath : item.children) {
                                app.util.FileUtils.deleteRecursively(new java.io.File(cachePath));
                            }
                        } else {
                            app.util.FileUtils.deleteRecursively(new java.io.File(item.path));
                        }
                        // An item counts as cleaned whatever deleteRecursively did. For example,
                        // two checked items of 3 MB and 5 MB add 8 MB to cleaned and each takes
                        // its own size off its group.
                        paths.add(item.path);
                        cleaned += item.size;
                        group.size -= item.size;
                        items.remove();
                    }
                }
                // All rows go in one deleteByPath call after the walk; with nothing checked, that
                // list is empty.
                presenter.database.dao().deleteByPath(paths);
                activity.adapter.setData(presenter.groups);
                // These run after setData, so the selected size and the button's enabled state
                // follow the shrunk groups.
                presenter.refreshSelectedSize();
                ((databinding.JunkCleanBinding) activity.binding).junkCleanBtn.setEnabled(presenter.hasSelected());
                // The result page gets the screen title and cleaned formatted by
                // ViewFinder.formatSize, even when cleaned is 0.
                com.dralarix.zhihai.chaoji.ui.resultpage.AllResultActivity.start(activity,
                        activity.getString(com.dralarix.zhihai.chaoji.R.string.junk_clean_title), util.ViewFinder.formatSize(cleaned));
                break;
            }
            case 19:
                // Deep-clean screen: back.
                ((com.dralarix.zhihai.chaoji.ui.special.clean.DeepCleanActivity) target).onBackPressed();
                break;
            default:
                break;
        }
    }
}
