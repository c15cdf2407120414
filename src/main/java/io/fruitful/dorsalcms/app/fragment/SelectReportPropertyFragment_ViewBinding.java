/*
 * Finds the three views that SelectReportPropertyFragment marks with @BindView in the given root
 * view and assigns them to its fields. unbind sets those fields back to null and drops the
 * reference to the fragment.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class SelectReportPropertyFragment_ViewBinding implements Unbinder {
  private SelectReportPropertyFragment target;

  public SelectReportPropertyFragment_ViewBinding(SelectReportPropertyFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the view tree or the view has a different
    // class. The quoted field name is only used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectReportPropertyFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
  }
}
