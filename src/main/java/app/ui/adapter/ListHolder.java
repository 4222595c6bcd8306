package app.ui.adapter;

import androidx.recyclerview.widget.k_2;

/**
 * Holds a k_2 instance; the field stays null until something assigns it.
 */
public final class ListHolder {
    public k_2 helper;
}
