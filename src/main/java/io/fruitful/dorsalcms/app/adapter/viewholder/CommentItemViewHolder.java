/*
 * Binds a Comment into a CommentItemView row and relays the view's edit, avatar and text-change
 * callbacks to one ICommentItemViewHolder supplied at construction. Each holder creates one
 * callback object, which is passed to the view on every bind. The row's identity is added on the
 * way out: edit reports the current adapter position, and avatar reports the last bound Comment.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.dorsalcms.model.Comment;
import io.fruitful.dorsalcms.view.CommentItemView;

public class CommentItemViewHolder extends RecyclerView.ViewHolder {
  private ICommentItemViewHolder mListener;
  /**
   * The adapter position is read when the click happens, not when the row is bound, so edits
   * report the row's current index after inserts or removals. When no listener was given, the
   * event is dropped.
   */
  private CommentItemView.ICommentItemView mOnClickEditListener =
      new CommentItemView.ICommentItemView() {
        @Override public void onClickButtonEdit() {
          if (mListener != null) {
            mListener.onClickItemEdit(getAdapterPosition());
          }
        }

        @Override public void onClickAvatar() {
          if (mListener != null) {
            mListener.onClickItemAvatar(data);
          }
        }

        @Override public void onTextChanged(boolean status) {
          if (mListener != null) {
            mListener.onTextChanged(status);
          }
        }
      };
  private Comment data;

  public CommentItemViewHolder(View itemView, ICommentItemViewHolder listener) {
    super(itemView);
    mListener = listener;
  }

  /**
   * The comment is stored before the view is bound so that an avatar tap reports the row's current
   * comment and not one from a previous binding.
   */
  public void bindData(Comment obj, boolean state) {
    data = obj;
    ((CommentItemView) itemView).bindData(obj, state, mOnClickEditListener);
  }

  public void setEditEnabled(boolean enabled) {
    ((CommentItemView) itemView).setEditEnabled(enabled);
  }

  public interface ICommentItemViewHolder {
    void onClickItemEdit(int index);

    void onClickItemAvatar(final Comment comment);

    void onTextChanged(boolean isEmpty);
  }
}
