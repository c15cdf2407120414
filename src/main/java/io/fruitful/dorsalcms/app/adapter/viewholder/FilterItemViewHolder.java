/*
 * Binds a filter label into a FilterItemView and makes the whole row clickable. A click reports
 * the row's current adapter position and the dataType given at the last bind.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.dorsalcms.view.FilterItemView;

public class FilterItemViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {
  private FilterItemView.IFilterItemClick mListener;
  private int dataType;

  public FilterItemViewHolder(View itemView, FilterItemView.IFilterItemClick listener) {
    super(itemView);
    mListener = listener;
    itemView.setOnClickListener(this);
  }

  public void bindData(String data, boolean selected, int dataType) {
    ((FilterItemView) itemView).bindData(data, selected);
    this.dataType = dataType;
  }

  /**
   * With a null listener the click is ignored. For example, a row bound with dataType 2 and
   * clicked while it sits at position 5 reports (5, 2).
   */
  @Override public void onClick(View v) {
    if (mListener != null) {
      mListener.onItemClick(getAdapterPosition(), dataType);
    }
  }
}
