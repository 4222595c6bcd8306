package app.ui.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Holds an ItemTouchHelper (BRVAH's draggable module keeps one); the field stays null until something assigns it.
 */
public final class ListHolder {
    public ItemTouchHelper helper;
}
