/*
 * Connects UsersFragment's annotated fields to the views found by id in the inflated layout, and
 * routes taps on the mask view to onClickMask. The constructor fills every field. unbind clears
 * the fields and the mask's click listener so the fragment no longer holds these views, and it may
 * run only once.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.CustomUserSearchView;

public class UsersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private UsersFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View maskView;

  public UsersFragment_ViewBinding(final UsersFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the field, if the id is missing or, for
    // typed lookups, the view has another type.
    target.mTextNoResult = Utils.findRequiredViewAsType(source, R.id.text_no_result, "field 'mTextNoResult'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewExtend.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRlViewSearch = Utils.findRequiredView(source, R.id.ll_view_search, "field 'mRlViewSearch'");
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", RecyclerViewExtend.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mSearchView'", CustomUserSearchView.class);
    target.mEmptyViewSearch = Utils.findRequiredView(source, R.id.empty_view_search, "field 'mEmptyViewSearch'");
    view = Utils.findRequiredView(source, R.id.mask, "field 'mMask' and method 'onClickMask'");
    target.mMask = view;
    maskView = view;
    // The debouncing listener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMask();
      }
    });
  }

  @Override
  public void unbind() {
    UsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNoResult = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mRlViewSearch = null;
    target.mRecyclerViewSearch = null;
    target.mSearchView = null;
    target.mEmptyViewSearch = null;
    target.mMask = null;

    // Detaching the handler keeps the mask from calling the fragment after unbind.
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
