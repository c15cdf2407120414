/*
 * Connects AddEditModeratorFragment to its inflated layout: the constructor finds the toolbar, the
 * locations RecyclerView and the footer view by id and stores them in the fragment's fields, and
 * unbind() sets those fields back to null so the fragment holds no stale views.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.AddEditModeratorFooterView;

public class AddEditModeratorFragment_ViewBinding implements Unbinder {
  private AddEditModeratorFragment target;

  @UiThread
  public AddEditModeratorFragment_ViewBinding(AddEditModeratorFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'mRecyclerView'", RecyclerView.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'mFooterView'", AddEditModeratorFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditModeratorFragment target = this.target;
    // A second unbind() call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mFooterView = null;
  }
}
