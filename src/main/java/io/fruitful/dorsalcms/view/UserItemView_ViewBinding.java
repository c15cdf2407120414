/*
 * Fills a UserItemView's name and email fields from views found by id in a source view, and nulls
 * them again on unbind, which may run only once.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class UserItemView_ViewBinding implements Unbinder {
  private UserItemView target;

  public UserItemView_ViewBinding(UserItemView target) {
    // Uses the row itself as the view tree to search.
    this(target, target);
  }

  public UserItemView_ViewBinding(UserItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // and the field types must agree.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    UserItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvEmail = null;
  }
}
