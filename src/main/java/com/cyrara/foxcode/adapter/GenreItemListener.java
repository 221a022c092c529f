package com.cyrara.foxcode.adapter;

/**
 * Called when the more button of a list row is tapped, with the row's index in the adapter's list.
 */
public interface GenreItemListener {
    void showItemDialog(int position);
}
