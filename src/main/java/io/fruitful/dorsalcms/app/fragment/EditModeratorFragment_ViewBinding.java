/*
 * Binds the fragment's toolbar field by id and clears it on unbind, which throws if called a
 * second time.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class EditModeratorFragment_ViewBinding implements Unbinder {
  private EditModeratorFragment target;

  /**
   * No click handlers are bound, so unbind only has the toolbar field to null.
   */
  public EditModeratorFragment_ViewBinding(EditModeratorFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EditModeratorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
