/*
 * Sets DashboardFragment's WebView field to the view with that id, and clears it again on unbind.
 * Unbind works once; a second call throws IllegalStateException because the target is already
 * cleared.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.mWvDashboard = Utils.findRequiredViewAsType(source, R.id.wv_dashboard, "field 'mWvDashboard'", WebView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvDashboard = null;
  }
}
