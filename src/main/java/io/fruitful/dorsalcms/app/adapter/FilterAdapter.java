/*
 * Displays a string array as filter options, flagging at most one position as selected and passing
 * one data type to every row. setData swaps both the entries and the type, and reset empties the
 * list and sets the type to -1. Each of these changes refreshes all rows.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.FilterItemViewHolder;
import io.fruitful.dorsalcms.view.FilterItemView;

public class FilterAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {


    private String[] objects;
    /**
     * Each holder receives this listener when it is created, so it should be set before the first
     * rows are built.
     */
    private FilterItemView.IFilterItemClick mListener;
    private int dataType;
    private int selectedPosition = -1;

    public FilterAdapter(String[] spinner_entries, int dataType) {
        objects = spinner_entries;
        this.dataType = dataType;
    }

    @Override
    public int getItemCount() {
        // A null array, as left by reset, shows no rows.
        return objects == null ? 0 : objects.length;
    }


    @Override
    public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_view,
                        parent, false);
        return new FilterItemViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(FilterItemViewHolder holder, int position) {
        String object = objects[position];
        // A selection of -1 never matches, so no row is highlighted until setSelectedPosition
        // picks one.
        holder.bindData(object, selectedPosition != -1 && selectedPosition == position, dataType);
    }

    public void setOnItemClickListener(FilterItemView.IFilterItemClick listener) {
        mListener = listener;
    }

    /**
     * Stores any value as given, including -1 to clear; a value out of range simply matches no
     * row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setData(String[] spinner_entries, int dataType) {
        this.objects = spinner_entries;
        this.dataType = dataType;
        notifyDataSetChanged();
    }

    public void reset() {
        objects = null;
        dataType = -1;
        notifyDataSetChanged();
    }
}
