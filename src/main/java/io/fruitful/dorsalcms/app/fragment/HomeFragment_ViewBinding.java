/*
 * Connects HomeFragment's annotated fields to views found by id in the source view. It also wires
 * clicks on the background view and on the four flag buttons to the fragment's two click handlers.
 * The constructor must run on the inflated layout before the fragment uses those fields. unbind
 * reverses it by nulling the fields and detaching the listeners, and it may be called only once.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.ImageFloatingActionsMenu;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.NavHomeView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listeners set here. The USA, Australia and Hawaii buttons
   * exist only as click targets and have no fragment field.
   */
  private View vFamBackgroundView;
  private View fabReunionView;
  private View fabUsaView;
  private View fabAustraliaView;
  private View fabHawaiiView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source. The quoted text names the
    // field or method for that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.spinner_filter, "field 'mFilter'", Spinner.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRlMainContent = Utils.findRequiredView(source, R.id.rl_main_content, "field 'mRlMainContent'");
    target.mRlNavigationView = Utils.findRequiredViewAsType(source, R.id.rl_navigation_view, "field 'mRlNavigationView'", NavHomeView.class);
    view = Utils.findRequiredView(source, R.id.v_fam_background, "field 'mVFamBackground' and method 'onClickFamBackgroundView'");
    target.mVFamBackground = view;
    vFamBackgroundView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the fragment
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFamBackgroundView();
      }
    });
    target.mFamCountry = Utils.findRequiredViewAsType(source, R.id.fam_country, "field 'mFamCountry'", ImageFloatingActionsMenu.class);
    target.mTvReportCount = Utils.findRequiredViewAsType(source, R.id.tv_report_count, "field 'mTvReportCount'", TextView.class);
    // The Réunion button is both a field and a click target, so it is found once and then cast to
    // FloatingActionButton for the field.
    view = Utils.findRequiredView(source, R.id.fab_change_reunion, "field 'fabReunion' and method 'onClickChangeCity'");
    target.fabReunion = Utils.castView(view, R.id.fab_change_reunion, "field 'fabReunion'", FloatingActionButton.class);
    fabReunionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_change_usa, "method 'onClickChangeCity'");
    fabUsaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_change_australia, "method 'onClickChangeCity'");
    fabAustraliaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_change_hawaii, "method 'onClickChangeCity'");
    fabHawaiiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFilter = null;
    target.mDrawerLayout = null;
    target.mRlMainContent = null;
    target.mRlNavigationView = null;
    target.mVFamBackground = null;
    target.mFamCountry = null;
    target.mTvReportCount = null;
    target.fabReunion = null;

    vFamBackgroundView.setOnClickListener(null);
    vFamBackgroundView = null;
    fabReunionView.setOnClickListener(null);
    fabReunionView = null;
    fabUsaView.setOnClickListener(null);
    fabUsaView = null;
    fabAustraliaView.setOnClickListener(null);
    fabAustraliaView = null;
    fabHawaiiView.setOnClickListener(null);
    fabHawaiiView = null;
  }
}
