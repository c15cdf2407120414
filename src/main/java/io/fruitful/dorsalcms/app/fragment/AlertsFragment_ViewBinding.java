/*
 * Binds AlertsFragment to its layout. The constructor looks up the no-result text, the
 * swipe-refresh layout, the main and search recycler views, the app bar and coordinator layouts,
 * the search container, the search view and its empty view, the mask, the filter tab layout and
 * the clear-filters button, and writes each into the fragment's fields. Clicks on the mask go to
 * onClickMask and clicks on the clear-filters button go to onClickButtonClearAll. unbind()
 * reverses this, nulling every field and detaching both click listeners.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.TabLayout;

public class AlertsFragment_ViewBinding implements Unbinder {
  private AlertsFragment target;

  /**
   * The two clickable views are held here so that their listeners can be removed in unbind().
   */
  private View mMaskView;
  private View mBtnClearFiltersView;

  @UiThread
  public AlertsFragment_ViewBinding(final AlertsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view is of another type, so a layout that drops any of these ids breaks binding.
    target.mTextNoResult = Utils.findRequiredViewAsType(source, R.id.text_no_result, "field 'mTextNoResult'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewExtend.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", RecyclerViewExtend.class);
    // The search container and the empty search view are bound as plain View, so no cast is done
    // for them.
    target.mRlSearchView = Utils.findRequiredView(source, R.id.rl_search_view, "field 'mRlSearchView'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mSearchView'", CustomSearchView.class);
    target.mEmptyViewSearch = Utils.findRequiredView(source, R.id.empty_view_search, "field 'mEmptyViewSearch'");
    view = Utils.findRequiredView(source, R.id.mask, "field 'mMask' and method 'onClickMask'");
    target.mMask = view;
    mMaskView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMask();
      }
    });
    target.mTabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'mTabLayoutFilter'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_filters, "field 'mBtnClearFilters' and method 'onClickButtonClearAll'");
    target.mBtnClearFilters = Utils.castView(view, R.id.btn_clear_filters, "field 'mBtnClearFilters'", Button.class);
    mBtnClearFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonClearAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsFragment target = this.target;
    // Guards against a second unbind(), since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNoResult = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mCoordinatorLayout = null;
    target.mRecyclerViewSearch = null;
    target.mRlSearchView = null;
    target.mSearchView = null;
    target.mEmptyViewSearch = null;
    target.mMask = null;
    target.mTabLayoutFilter = null;
    target.mBtnClearFilters = null;

    mMaskView.setOnClickListener(null);
    mMaskView = null;
    mBtnClearFiltersView.setOnClickListener(null);
    mBtnClearFiltersView = null;
  }
}
