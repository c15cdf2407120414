package io.fruitful.base.view.recycler;

import android.view.View;

/**
 * Receives clicks on an item view along with the item's data and position.
 */
public interface OnItemRecyclerViewClickListener<T> {
    /**
     * Called when the ItemView is clicked.
     *
     * @param child    the view clicked
     * @param data     data bound to the item clicked
     * @param position position of item clicked
     */
    void onItemRecyclerViewClick(View child, T data, int position);
}
