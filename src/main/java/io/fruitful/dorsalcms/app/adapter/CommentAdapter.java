/*
 * Lists comments between a header row and a footer row that subclasses supply. Each comment is
 * marked as owned or not by checking it against the account id fixed at construction. Adapter
 * position 0 is the header, the last position is the footer, and positions in between map to list
 * index position minus one. One adapter position can be selected at a time. The selected row is
 * bound with editing enabled and all others with it disabled, and every change of selection
 * rebinds the whole list.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.CommentItemViewHolder;
import io.fruitful.dorsalcms.model.Comment;

import java.util.List;

public abstract class CommentAdapter extends RecyclerView.Adapter<CommentItemViewHolder> {

    public static int TYPE_HEADER = 0;
    public static int TYPE_FOOTER = 1;
    public static int TYPE_CONTENT = 2;

    @Override
    public int getItemCount() {
        int count = 0;
        if (commentList == null) {
            count = 0;
        } else {
            count = commentList.size();
        }
        // A null or empty list still yields 2 rows for the header and the footer.
        return count + 2;
    }

    private List<Comment> commentList;
    private int selectedPosition = -1;
    /**
     * Each holder captures this listener when it is created, so it must be set before the list
     * first lays out for every row to receive it.
     */
    private CommentItemViewHolder.ICommentItemViewHolder mListener;
    private int accountId;

    public CommentAdapter(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public CommentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new CommentItemViewHolder(getHeaderView(), mListener);
        } else if (viewType == TYPE_FOOTER) {
            return new CommentItemViewHolder(getFooterView(), mListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_view, parent, false);
            return new CommentItemViewHolder(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(CommentItemViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {

        } else if (viewType == TYPE_FOOTER) {

        } else {
            // Each comment decides its own ownership against the stored account id.
            viewHolder.bindData(getItem(position), getItem(position).isOwnerComment(accountId));
            // Compares adapter positions, so selection values must include the header offset; the
            // first comment is position 1.
            viewHolder.setEditEnabled(selectedPosition == position);
        }
    }


    /**
     * Selecting the current position again clears it to -1 and returns false; any other position
     * is selected and returns true.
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

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Comment getItem(int position) {
        // Adapter position 1 reads list index 0; this needs a non-null list from setComments.
        return commentList.get(position - 1);
    }

    public void setOnItemCommentListener(CommentItemViewHolder.ICommentItemViewHolder listener) {
        mListener = listener;
    }

    public void setComments(List<Comment> comments) {
        commentList = comments;
        notifyDataSetChanged();
    }
}
