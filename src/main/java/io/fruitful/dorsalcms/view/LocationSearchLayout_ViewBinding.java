/*
 * Attaches debounced click listeners to the state and zone tabs under source. Each calls the
 * target's onTabItemClick with the clicked view, so one method serves both tabs. unbind, allowed
 * once, removes both listeners and drops the references; it assigns no target fields because the
 * layout binds none.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class LocationSearchLayout_ViewBinding implements Unbinder {
  private LocationSearchLayout target;

  private View tabFilterStateView;

  private View tabFilterZoneView;

  @UiThread
  public LocationSearchLayout_ViewBinding(LocationSearchLayout target) {
    // The layout is its own search root.
    this(target, target);
  }

  @UiThread
  public LocationSearchLayout_ViewBinding(final LocationSearchLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_filter_state, "method 'onTabItemClick'");
    tabFilterStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tab that was clicked, which lets onTabItemClick tell the two tabs apart by id.
        target.onTabItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_filter_zone, "method 'onTabItemClick'");
    tabFilterZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tabFilterStateView.setOnClickListener(null);
    tabFilterStateView = null;
    tabFilterZoneView.setOnClickListener(null);
    tabFilterZoneView = null;
  }
}
