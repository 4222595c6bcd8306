/*
 * Applies finished scan results to the junk-clean screen. For each group it reloads the stored
 * rows keyed by group index, turns them into checked items and takes the group size from the
 * database sum. With a zero total it shows the empty view; otherwise it refreshes the list,
 * enables the clean button and posts the formatted total. It closes the scanning animation in both
 * cases.
 */
package com.dralarix.zhihai.chaoji.ui.junk;

import android.view.View;

import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;

import analytics.EventReporter;

import app.callback.TaskRunnable;

import databinding.JunkCleanBinding;

import app.allatix.AllaTix;

import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

import junk.JunkCleanPresenter;
import junk.JunkCleanView;
import junk.JunkGroup;
import junk.JunkItem;

import thread.MainThreadPoster;

import java.util.List;

public final class JunkScanOverCallback implements JunkScanManager.ScanListener {

    /**
     * Also read by JunkScanManager.setListener to open the scanning animation over this screen.
     */
    public final JunkCleanActivity activity;

    public final void onScanOver() {
        EventReporter.reportActionTwo("scanover");
        final JunkCleanActivity junkCleanActivity = activity;
        JunkCleanPresenter junkCleanPresenter = (JunkCleanPresenter) junkCleanActivity.presenter;
        long totalSize = 0;
        // groupIndex is used as the database group key, so the order of the groups must match the
        // stored group numbers.
        for (int groupIndex = 0; groupIndex < junkCleanPresenter.groups.size(); groupIndex++) {
            List<AllaTix> query = junkCleanPresenter.database.dao().getByMotherIndex(groupIndex);
            JunkGroup junkGroup = (JunkGroup) junkCleanPresenter.groups.get(groupIndex);
            // A later finish report rebuilds the rows instead of adding them twice, and empties a
            // group that has no stored rows any more.
            junkGroup.children.clear();
            if (query.size() != 0) {
                // The group size comes from the database sum rather than from adding up the items.
                long sumSizeByGroup = junkCleanPresenter.database.dao().getSizeByMotherIndex(groupIndex);
                totalSize += sumSizeByGroup;
                junkGroup.size = sumSizeByGroup;
                for (int itemIndex = 0; itemIndex < query.size(); itemIndex++) {
                    AllaTix allaTix = query.get(itemIndex);
                    JunkItem junkItem = new JunkItem();
                    // type takes the item's position in its group: 0, 1, 2 and so on.
                    junkItem.type = itemIndex;
                    junkItem.title = allaTix.name;
                    junkItem.size = allaTix.size;
                    junkItem.path = allaTix.path;
                    junkItem.expanded = allaTix.isAppCache;
                    List<String> list = allaTix.cachePaths;
                    junkItem.children.clear();
                    junkItem.children.addAll(list);
                    // Every rebuilt item starts checked.
                    junkItem.checked = true;
                    junkGroup.children.add(junkItem);
                }
            } else {
                junkGroup.size = 0;
            }
        }
        JunkCleanView junkCleanView = junkCleanPresenter.context;
        // Zero means every group is empty or its rows sum to zero; the list is then not refreshed,
        // and the button is hidden rather than enabled.
        if (totalSize == 0) {
            final JunkCleanActivity junkCleanActivity2 = (JunkCleanActivity) junkCleanView;
            LottieAnimActivity.finishAnimActivity();
            ((JunkCleanBinding) junkCleanActivity2.binding).junkCleanBtn.setVisibility(View.GONE);
            ((JunkCleanBinding) junkCleanActivity2.binding).junkCleanEmpty.setVisibility(View.VISIBLE);
            return;
        }
        String formatSize = ViewFinder.formatSize(totalSize);
        final JunkCleanActivity junkCleanActivity3 = (JunkCleanActivity) junkCleanView;
        LottieAnimActivity.finishAnimActivity();
        // Refreshed after all groups are rebuilt, so the adapter shows the new children and sizes.
        junkCleanActivity3.adapter.refreshData();
        ((JunkCleanBinding) junkCleanActivity3.binding).junkCleanBtn.setEnabled(true);
        MainThreadPoster.post(new TaskRunnable(junkCleanActivity3, formatSize, 6));
    }

    public JunkScanOverCallback(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
