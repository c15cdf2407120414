/*
 * Puts the views of the location add/edit screen into the fields of AddEditLocationFragment and
 * routes taps on the mask view to its onClickMask method. unbind later clears the same fields and
 * the listener. The constructor calls super first, so the map base binding fills its own fields
 * before this class fills the rest. unbind undoes this class's work before calling super.unbind,
 * and it may run only once.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.base.app.MapFragment_ViewBinding;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.LocationSearchLayout;

public class AddEditLocationFragment_ViewBinding extends MapFragment_ViewBinding {
  private AddEditLocationFragment target;

  /**
   * Kept here as well as in target.mMask so unbind can still detach the click listener after the
   * fragment's field has been nulled.
   */
  private View maskView;

  public AddEditLocationFragment_ViewBinding(final AddEditLocationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with an error if the id is missing from the layout, and the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, io.fruitful.dorsalcms.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPinMarker = Utils.findRequiredView(source, io.fruitful.dorsalcms.R.id.pin_marker, "field 'mPinMarker'");
    target.mViewGpsOff = Utils.findRequiredView(source, io.fruitful.dorsalcms.R.id.view_gps_off, "field 'mViewGpsOff'");
    target.mTabLayoutFilter = Utils.findRequiredViewAsType(source, io.fruitful.dorsalcms.R.id.tab_filter, "field 'mTabLayoutFilter'", LocationSearchLayout.class);
    View view = Utils.findRequiredView(source, io.fruitful.dorsalcms.R.id.mask, "field 'mMask' and method 'onClickMask'");
    target.mMask = view;
    maskView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches onClickMask
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMask();
      }
    });
    target.mEtLocationName = Utils.findRequiredViewAsType(source, io.fruitful.dorsalcms.R.id.et_location_name, "field 'mEtLocationName'", EditText.class);
    target.mEtLatitude = Utils.findRequiredViewAsType(source, io.fruitful.dorsalcms.R.id.et_latitude, "field 'mEtLatitude'", EditText.class);
    target.mEtLongitude = Utils.findRequiredViewAsType(source, io.fruitful.dorsalcms.R.id.et_longitude, "field 'mEtLongitude'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditLocationFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPinMarker = null;
    target.mViewGpsOff = null;
    target.mTabLayoutFilter = null;
    target.mMask = null;
    target.mEtLocationName = null;
    target.mEtLatitude = null;
    target.mEtLongitude = null;

    // Detaching the listener drops its reference to the fragment along with the views.
    maskView.setOnClickListener(null);
    maskView = null;

    super.unbind();
  }
}
