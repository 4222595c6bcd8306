/*
 * Lets DiffUtil match old and new junk rows by path, and redraw a row only when its check state,
 * item type or size changes.
 */
package com.cloud.cleanjunksdk.cache;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import model.JunkItem;

/** Diff callback of deep-clean rows: same path is the same row. */
public final class JunkItemDiffCallback extends DiffUtil.ItemCallback<JunkItem> {
    @Override
    public boolean areItemsTheSame(JunkItem oldItem, JunkItem newItem) {
        return Objects.equals(oldItem.path, newItem.path);
    }

    @Override
    public boolean areContentsTheSame(JunkItem oldItem, JunkItem newItem) {
        // Other fields are not compared, so a change only there does not rebind the row.
        return oldItem.checked == newItem.checked && oldItem.itemType == newItem.itemType && oldItem.size == newItem.size;
    }
}
