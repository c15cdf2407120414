/*
 * Displays one selectable String as the text of the row's own view, with selection handled by the
 * SelectorHolder base and its Selector.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import io.fruitful.base.view.recycler.Selector;
import io.fruitful.base.view.recycler.SelectorHolder;

public class SelectPropertyItemViewHolder extends SelectorHolder<String>
    implements View.OnClickListener {
  private TextView mTitle;

  public SelectPropertyItemViewHolder(View itemView, Selector selector) {
    super(itemView, selector);
    // The item view must itself be a TextView, or this cast throws.
    mTitle = (TextView)itemView;
  }

  @Override public void bindData(String obj, int index) {
    super.bindData(obj, index);
    mTitle.setText(obj);
  }

  /**
   * This adds a watcher rather than replacing one. Repeated calls on the same recycled holder
   * therefore stack watchers, and each earlier watcher keeps firing.
   */
  public void setTextWatcher(TextWatcher watcher) {
    mTitle.addTextChangedListener(watcher);
  }
}
