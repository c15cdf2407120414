/*
 * Binds NavHomeView's side menu. Five radio buttons (dashboard, report, user, moderator, location)
 * are stored in fields on the target, and each sends its click to a matching handler with the
 * clicked view typed as a RadioButton. The logout view gets only a click handler. unbind nulls the
 * five fields and detaches all six listeners.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class NavHomeView_ViewBinding implements Unbinder {
  private NavHomeView target;

  private View btnMenuDashboardView;

  private View btnMenuReportView;

  private View btnMenuUserView;

  private View btnMenuModeratorView;

  private View btnMenuLocationView;

  private View btnMenuLogoutView;

  @UiThread
  public NavHomeView_ViewBinding(NavHomeView target) {
    // The menu view itself is the root searched for the button ids.
    this(target, target);
  }

  @UiThread
  public NavHomeView_ViewBinding(final NavHomeView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description names both, so the
    // error for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_menu_dashboard, "field 'mRbMenuDashboard' and method 'onClickButtonDashboard'");
    // castView throws if the view is not a RadioButton, before any listener is attached.
    target.mRbMenuDashboard = Utils.castView(view, R.id.btn_menu_dashboard, "field 'mRbMenuDashboard'", RadioButton.class);
    btnMenuDashboardView = view;
    // Debouncing drops repeat clicks in the same frame, so one tap reaches the dashboard handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view again so the handler receives it typed as a
        // RadioButton.
        target.onClickButtonDashboard(Utils.castParam(p0, "doClick", 0, "onClickButtonDashboard", 0, RadioButton.class));
      }
    });
    // The report, user, moderator and location buttons follow the same pattern: look up, cast to a
    // RadioButton field, keep the view, attach a debounced handler.
    view = Utils.findRequiredView(source, R.id.btn_menu_report, "field 'mRbMenuReport' and method 'onClickButtonReport'");
    target.mRbMenuReport = Utils.castView(view, R.id.btn_menu_report, "field 'mRbMenuReport'", RadioButton.class);
    btnMenuReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonReport(Utils.castParam(p0, "doClick", 0, "onClickButtonReport", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_user, "field 'mRbMenuUser' and method 'onClickButtonUser'");
    target.mRbMenuUser = Utils.castView(view, R.id.btn_menu_user, "field 'mRbMenuUser'", RadioButton.class);
    btnMenuUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonUser(Utils.castParam(p0, "doClick", 0, "onClickButtonUser", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_moderator, "field 'mRbMenuModerator' and method 'onClickButtonModerator'");
    target.mRbMenuModerator = Utils.castView(view, R.id.btn_menu_moderator, "field 'mRbMenuModerator'", RadioButton.class);
    btnMenuModeratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonModerator(Utils.castParam(p0, "doClick", 0, "onClickButtonModerator", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_location, "field 'mRbMenuLocation' and method 'onClickButtonLocation'");
    target.mRbMenuLocation = Utils.castView(view, R.id.btn_menu_location, "field 'mRbMenuLocation'", RadioButton.class);
    btnMenuLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonLocation(Utils.castParam(p0, "doClick", 0, "onClickButtonLocation", 0, RadioButton.class));
      }
    });
    // Logout is looked up as a plain View with no field, so its layout element need not be a
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.btn_menu_logout, "method 'onClickButtonLogout'");
    btnMenuLogoutView = view;
    // The logout handler takes no arguments, so no cast of the clicked view is needed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavHomeView target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target lets the fields be cleared after this.target is nulled.
    target.mRbMenuDashboard = null;
    target.mRbMenuReport = null;
    target.mRbMenuUser = null;
    target.mRbMenuModerator = null;
    target.mRbMenuLocation = null;

    // Each of the six views loses its listener before the reference is dropped, so a later tap
    // does nothing.
    btnMenuDashboardView.setOnClickListener(null);
    btnMenuDashboardView = null;
    btnMenuReportView.setOnClickListener(null);
    btnMenuReportView = null;
    btnMenuUserView.setOnClickListener(null);
    btnMenuUserView = null;
    btnMenuModeratorView.setOnClickListener(null);
    btnMenuModeratorView = null;
    btnMenuLocationView.setOnClickListener(null);
    btnMenuLocationView = null;
    btnMenuLogoutView.setOnClickListener(null);
    btnMenuLogoutView = null;
  }
}
