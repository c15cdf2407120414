/*
 * Binds one moderator entry into an ItemAddEditModeratorView row, handing the view the moderator,
 * its adapter position at bind time, and the button listener.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.dorsalcms.model.ModeratorDetail;
import io.fruitful.dorsalcms.view.ItemAddEditModeratorView;

public class AddEditModeratorItemViewHolder extends RecyclerView.ViewHolder {
  private ModeratorDetail data;

  public AddEditModeratorItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Both the position and the listener are set again on every bind because a recycled holder may
   * still hold values from an earlier row.
   */
  public void bindData(ModeratorDetail obj,
      ItemAddEditModeratorView.OnButtonClickListener listener) {
    data = obj;
    ((ItemAddEditModeratorView) itemView).bindData(obj, getAdapterPosition());
    ((ItemAddEditModeratorView) itemView).setOnButtonClickListener(listener);
  }
}
