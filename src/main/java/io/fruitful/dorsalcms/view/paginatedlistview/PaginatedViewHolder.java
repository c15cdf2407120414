package io.fruitful.dorsalcms.view.paginatedlistview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * Encapsulate the item view inside a ViewHolder to improve the scrolling directly
 * by reusing it. Using a cache for items and avoiding always look for the widgets
 * we need using the method → .findViewById(id).
 */
public class PaginatedViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view as the inherited itemView field; the accessor returns it to subclasses.
     */
    private View itemView;

    public PaginatedViewHolder(View view) {
        super(view);
        itemView = view;
    }

    public View getItemView() {
        return itemView;
    }
}
