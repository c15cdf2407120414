/*
 * Binds eleven LocationsFragment fields by id, among them two RecyclerViewExtend lists, a
 * swipe-refresh layout, an app bar, a filter layout and a search view, and routes mask clicks to
 * onClickMask through a debounced listener. unbind nulls the same eleven fields, removes the mask
 * listener and throws on a second call.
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
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.LocationSearchLayout;

public class LocationsFragment_ViewBinding implements Unbinder {
  private LocationsFragment target;

  private View maskView;

  public LocationsFragment_ViewBinding(final LocationsFragment target, View source) {
    this.target = target;

    View view;
    // An id missing from the layout, or bound to a view of another class, throws
    // IllegalStateException here, before the fragment can use half-bound fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewExtend.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextNoResult = Utils.findRequiredViewAsType(source, R.id.text_no_result, "field 'mTextNoResult'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Bound as a plain View, so the layout may use any view class for this id and for
    // search_space.
    target.mRlViewSearch = Utils.findRequiredView(source, R.id.ll_view_search, "field 'mRlViewSearch'");
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", RecyclerViewExtend.class);
    target.mTabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'mTabLayoutFilter'", LocationSearchLayout.class);
    target.mVSearchSpace = Utils.findRequiredView(source, R.id.search_space, "field 'mVSearchSpace'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mSearchView'", CustomSearchView.class);
    // The mask is the one view kept both as a fragment field and by the binder, which needs it to
    // remove the click listener.
    view = Utils.findRequiredView(source, R.id.mask, "field 'mMask' and method 'onClickMask'");
    target.mMask = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMask();
      }
    });
    target.mEmptyViewSearch = Utils.findRequiredView(source, R.id.empty_view_search, "field 'mEmptyViewSearch'");
  }

  @Override
  public void unbind() {
    LocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTextNoResult = null;
    target.mAppBarLayout = null;
    target.mRlViewSearch = null;
    target.mRecyclerViewSearch = null;
    target.mTabLayoutFilter = null;
    target.mVSearchSpace = null;
    target.mSearchView = null;
    target.mMask = null;
    target.mEmptyViewSearch = null;

    // Removing the listener releases the fragment that the anonymous class captured as the final
    // target.
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
