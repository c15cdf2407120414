/*
 * Binds SubmitFragment's layout. The superclass constructor binds the map parts first, and then
 * this constructor finds each required view by id, casts it and assigns it to a SubmitFragment
 * field. The upload text and the edit location view are wired to onClickUpload and
 * onClickEditLocationView through debouncing listeners, and both views are kept so their listeners
 * can be removed. unbind clears the fields, detaches both listeners and only then calls the
 * superclass unbind, reversing the order of the constructor.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.base.app.MapFragment_ViewBinding;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.view.CustomScrollView;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.LocationTextGroupView;
import io.fruitful.dorsalcms.view.TabLayout;
import io.fruitful.dorsalcms.view.TextGroupView;
import io.fruitful.dorsalcms.view.UploadImageView;

public class SubmitFragment_ViewBinding extends MapFragment_ViewBinding {
  private SubmitFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewTextUpload;

  private View viewEditLocation;

  public SubmitFragment_ViewBinding(final SubmitFragment target, View source) {
    // Binds the MapFragment fields before the SubmitFragment ones.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the view tree or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mMapContainer = Utils.findRequiredView(source, R.id.map_container, "field 'mMapContainer'");
    target.mTextGroupLocation = Utils.findRequiredViewAsType(source, R.id.text_group_location, "field 'mTextGroupLocation'", LocationTextGroupView.class);
    target.mTextGroupTime = Utils.findRequiredViewAsType(source, R.id.text_group_time, "field 'mTextGroupTime'", TextGroupView.class);
    target.mTextGroupEncounter = Utils.findRequiredViewAsType(source, R.id.text_group_encounter, "field 'mTextGroupEncounter'", TextGroupView.class);
    target.mTextGroupSharkType = Utils.findRequiredViewAsType(source, R.id.text_group_shark_type, "field 'mTextGroupSharkType'", TextGroupView.class);
    target.mTextGroupSharkLength = Utils.findRequiredViewAsType(source, R.id.text_group_shark_length, "field 'mTextGroupSharkLength'", TextGroupView.class);
    target.mTextGroupDistanceFromShore = Utils.findRequiredViewAsType(source, R.id.text_group_distance_from_shore, "field 'mTextGroupDistanceFromShore'", TextGroupView.class);
    target.mTextGroupNumberOfSharks = Utils.findRequiredViewAsType(source, R.id.text_group_number_of_sharks, "field 'mTextGroupNumberOfSharks'", TextGroupView.class);
    target.mTextGroupDirectionHeaded = Utils.findRequiredViewAsType(source, R.id.text_group_direction_headed, "field 'mTextGroupDirectionHeaded'", TextGroupView.class);
    target.mTextGroupBaitFish = Utils.findRequiredViewAsType(source, R.id.text_group_bait_fish, "field 'mTextGroupBaitFish'", TextGroupView.class);
    target.mTextGroupLifeguardsPoliceInformed = Utils.findRequiredViewAsType(source, R.id.text_group_lifeguards_police_informed, "field 'mTextGroupLifeguardsPoliceInformed'", TextGroupView.class);
    target.mRadioGroupFinType = Utils.findRequiredViewAsType(source, R.id.fin_type_selector, "field 'mRadioGroupFinType'", RadioGroup.class);
    target.mRadioGroupFinMovement = Utils.findRequiredViewAsType(source, R.id.fin_movement_selector, "field 'mRadioGroupFinMovement'", RadioGroup.class);
    target.mRadioGroupTailFinMovement = Utils.findRequiredViewAsType(source, R.id.tail_fin_movement_selector, "field 'mRadioGroupTailFinMovement'", RadioGroup.class);
    target.mTextGroupWeather = Utils.findRequiredViewAsType(source, R.id.text_group_weather, "field 'mTextGroupWeather'", TextGroupView.class);
    target.mTextGroupComment = Utils.findRequiredViewAsType(source, R.id.text_group_comment, "field 'mTextGroupComment'", TextGroupView.class);
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scroll_view_container, "field 'mScrollViewContainer'", ViewGroup.class);
    target.mUploadImageView = Utils.findRequiredViewAsType(source, R.id.upload_image_view, "field 'mUploadImageView'", UploadImageView.class);
    target.mScMarkAsOfficial = Utils.findRequiredViewAsType(source, R.id.scMarkAsOfficial, "field 'mScMarkAsOfficial'", SwitchCompat.class);
    target.mTextGpsOff = Utils.findRequiredView(source, R.id.view_gps_off, "field 'mTextGpsOff'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_location_view, "field 'mSearchView'", CustomSearchView.class);
    target.mTabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'mTabLayoutFilter'", TabLayout.class);
    target.mInputContainer = Utils.findRequiredView(source, R.id.input_container, "field 'mInputContainer'");
    target.mEditViewContainer = Utils.findRequiredView(source, R.id.edit_container, "field 'mEditViewContainer'");
    // The recycler_view id is cast to RecyclerViewExtend, so the layout must use that class under
    // this id.
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewSearch'", RecyclerViewExtend.class);
    target.mEmptyViewEditMode = Utils.findRequiredView(source, R.id.empty_view_edit_mode, "field 'mEmptyViewEditMode'");
    target.mMaskView = Utils.findRequiredView(source, R.id.mask, "field 'mMaskView'");
    // The text names the method to call, because this view gets a listener and not a field.
    viewTextUpload = Utils.findRequiredView(source, R.id.text_upload, "method 'onClickUpload'");
    // The debouncing listener ignores further taps until it re-enables itself, so a quick double
    // tap calls onClickUpload only once.
    viewTextUpload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls back through the captured final target. The listener therefore keeps the fragment
        // reachable for as long as the view holds it.
        target.onClickUpload();
      }
    });
    viewEditLocation = Utils.findRequiredView(source, R.id.edit_location, "method 'onClickEditLocationView'");
    viewEditLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditLocationView();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mScrollView = null;
    target.mToolbar = null;
    target.mMapContainer = null;
    target.mTextGroupLocation = null;
    target.mTextGroupTime = null;
    target.mTextGroupEncounter = null;
    target.mTextGroupSharkType = null;
    target.mTextGroupSharkLength = null;
    target.mTextGroupDistanceFromShore = null;
    target.mTextGroupNumberOfSharks = null;
    target.mTextGroupDirectionHeaded = null;
    target.mTextGroupBaitFish = null;
    target.mTextGroupLifeguardsPoliceInformed = null;
    target.mRadioGroupFinType = null;
    target.mRadioGroupFinMovement = null;
    target.mRadioGroupTailFinMovement = null;
    target.mTextGroupWeather = null;
    target.mTextGroupComment = null;
    target.mScrollViewContainer = null;
    target.mUploadImageView = null;
    target.mScMarkAsOfficial = null;
    target.mTextGpsOff = null;
    target.mSearchView = null;
    target.mTabLayoutFilter = null;
    target.mInputContainer = null;
    target.mEditViewContainer = null;
    target.mRecyclerViewSearch = null;
    target.mEmptyViewEditMode = null;
    target.mMaskView = null;

    // Removing the listeners cuts the link from the views to the fragment that each anonymous
    // listener holds.
    viewTextUpload.setOnClickListener(null);
    viewTextUpload = null;
    viewEditLocation.setOnClickListener(null);
    viewEditLocation = null;

    // Called last, so the base bindings are cleared after this class's bindings, the reverse of
    // the constructor.
    super.unbind();
  }
}
