/*
 * Binds a Report into a ProfileAlertItemView row, with the base ClickableHolder handling clicks.
 * The message count is set separately from the report.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.view.View;

import io.fruitful.base.view.recycler.ClickableHolder;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.view.ProfileAlertItemView;

public class ProfileReportHasMessageItemViewHolder extends ClickableHolder<Report> {
  public ProfileReportHasMessageItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override public void bindData(Report obj, int index) {
    super.bindData(obj, index);
    ((ProfileAlertItemView) itemView).bindData(obj);
  }

  /**
   * This is separate from bindData, so the count can be refreshed without rebinding the whole
   * report.
   */
  public void bindMessageCount(int count) {
    ((ProfileAlertItemView) itemView).bindMessageCount(count);
  }
}
