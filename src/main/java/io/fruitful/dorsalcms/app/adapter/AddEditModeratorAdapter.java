/*
 * Shows moderator details in a swipe-capable RecyclerView, framed by one header row and one footer
 * row that subclasses supply through getHeaderView and getFooterView. Adapter positions are offset
 * by one from the data list. Position 0 is the header, the last position is the footer, and every
 * position between them maps to list index position minus one. setDataList replaces the list and
 * refreshes every row. setSelectedPosition and clearSelectedPosition keep one selected adapter
 * position, or -1 for none.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.AddEditModeratorItemViewHolder;
import io.fruitful.dorsalcms.model.ModeratorDetail;
import io.fruitful.dorsalcms.view.ItemAddEditModeratorView;

import java.util.List;

public abstract class AddEditModeratorAdapter extends RecyclerSwipeAdapter<AddEditModeratorItemViewHolder> {

    public static int TYPE_HEADER = 0;
    public static int TYPE_FOOTER = 1;
    public static int TYPE_CONTENT = 2;

    private List<ModeratorDetail> moderatorDetailList;
    /**
     * Holds an adapter position, not a list index; -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private ItemAddEditModeratorView.OnButtonClickListener mOnButtonClickListener;

    @Override
    public int getItemCount() {
        int count = 0;
        if (moderatorDetailList == null) {
            count = 0;
        } else {
            count = moderatorDetailList.size();
        }
        // The two extra rows are the header and the footer, so a null or empty list still yields 2
        // rows; with 3 moderators the count is 5.
        return count + 2;
    }

    @Override
    public AddEditModeratorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new AddEditModeratorItemViewHolder(getHeaderView());
        } else if (viewType == TYPE_FOOTER) {
            return new AddEditModeratorItemViewHolder(getFooterView());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_swipe_item_add_edit_moderator, parent, false);
            return new AddEditModeratorItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(AddEditModeratorItemViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {

        } else if (viewType == TYPE_FOOTER) {

        } else {
            // The listener is handed over at bind time, so a listener set later reaches each row
            // the next time it is rebound.
            viewHolder.bindData(getItem(position), mOnButtonClickListener);
        }
    }

    /**
     * Toggles selection: choosing the position that is already selected clears it to -1 and
     * returns false, while any other position becomes selected and returns true. Every row is
     * refreshed either way.
     */
    public boolean setSelectedPosition(int position) {
        boolean isSelect = false;
        if (selectedPosition == position) {
            selectedPosition = -1;
            isSelect = false;
        } else {
            selectedPosition = position;
            isSelect = true;
        }
        notifyDataSetChanged();
        return isSelect;
    }

    public boolean clearSelectedPosition() {
        selectedPosition = -1;
        notifyDataSetChanged();
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public ModeratorDetail getItem(int position) {
        // Subtracts the header row, so adapter position 1 reads index 0. It needs a non-null list
        // from setDataList and is only meaningful for content positions.
        return moderatorDetailList.get(position - 1);
    }

    public void setDataList(List<ModeratorDetail> moderatorDetailList) {
        this.moderatorDetailList = moderatorDetailList;
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(ItemAddEditModeratorView.OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }
}
