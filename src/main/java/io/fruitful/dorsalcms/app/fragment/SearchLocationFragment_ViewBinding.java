/*
 * Binds a SearchLocationFragment's views on top of the bindings MapFragment_ViewBinding makes. The
 * parent constructor runs first, then eight views are looked up by id and assigned to the
 * fragment's fields. unbind nulls those same eight fields, throws on a second call, and lets the
 * parent clear its own bindings last.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import io.fruitful.base.app.MapFragment_ViewBinding;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.TabLayout;

public class SearchLocationFragment_ViewBinding extends MapFragment_ViewBinding {
  /**
   * A separate reference from the parent's, so this class can tell whether its own fields were
   * already cleared.
   */
  private SearchLocationFragment target;

  public SearchLocationFragment_ViewBinding(SearchLocationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_location_view, "field 'mSearchView'", CustomSearchView.class);
    target.mPinMarker = Utils.findRequiredView(source, R.id.pin_marker, "field 'mPinMarker'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'mTabLayoutFilter'", TabLayout.class);
    target.mViewGpsOff = Utils.findRequiredView(source, R.id.view_gps_off, "field 'mViewGpsOff'");
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.mMaskView = Utils.findRequiredView(source, R.id.mask, "field 'mMaskView'");
    target.mAddLocation = Utils.findRequiredViewAsType(source, R.id.addLocation, "field 'mAddLocation'", Button.class);
  }

  @Override
  public void unbind() {
    SearchLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mPinMarker = null;
    target.mToolbar = null;
    target.mTabLayoutFilter = null;
    target.mViewGpsOff = null;
    target.mRecyclerViewSearch = null;
    target.mMaskView = null;
    target.mAddLocation = null;

    // The parent unbinds only after this class has cleared its own fields.
    super.unbind();
  }
}
