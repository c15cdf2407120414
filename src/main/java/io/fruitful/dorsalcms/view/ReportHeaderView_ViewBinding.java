/*
 * Connects a ReportHeaderView to its child views by looking each one up by id in a source view and
 * storing it in the matching field. It also routes taps on the avatar, shark photo, Approve this
 * and view-location views to the header's click methods. The four clickable views are kept here so
 * that unbind can detach their listeners; unbind then clears every field the constructor set. All
 * binding happens at construction, and unbind may run only once per instance.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ReportHeaderView_ViewBinding implements Unbinder {
  /**
   * The view being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReportHeaderView target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View textReportAvatarView;

  private View ivSharkPhotoView;

  private View btnApproveThisView;

  private View btnViewUserLocationView;

  /**
   * Searches the header itself for its children.
   */
  public ReportHeaderView_ViewBinding(ReportHeaderView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from source, and castView throws if the view found has
   * a different type; the quoted text names the field and method for that error message.
   */
  public ReportHeaderView_ViewBinding(final ReportHeaderView target, View source) {
    this.target = target;

    View view;
    target.mMapContainer = Utils.findRequiredView(source, R.id.map_container, "field 'mMapContainer'");
    target.mTextSharkType = Utils.findRequiredViewAsType(source, R.id.text_shark_type, "field 'mTextSharkType'", TextView.class);
    target.mTextSharkLength = Utils.findRequiredViewAsType(source, R.id.text_shark_length, "field 'mTextSharkLength'", TextView.class);
    // Views that also take clicks are looked up once, cast into their field, remembered for unbind
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.text_report_avatar, "field 'mIvReportAvatar' and method 'onClickReportAvatar'");
    target.mIvReportAvatar = Utils.castView(view, R.id.text_report_avatar, "field 'mIvReportAvatar'", ImageView.class);
    textReportAvatarView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it after a handled click, so a quick double tap calls the header method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportAvatar();
      }
    });
    target.mTextReportName = Utils.findRequiredViewAsType(source, R.id.text_report_name, "field 'mTextReportName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shark_photo, "field 'mIvSharkPhoto' and method 'onClickSharkPhoto'");
    target.mIvSharkPhoto = Utils.castView(view, R.id.iv_shark_photo, "field 'mIvSharkPhoto'", ImageView.class);
    ivSharkPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSharkPhoto();
      }
    });
    target.mTextSharkPhotoCountLeft = Utils.findRequiredViewAsType(source, R.id.tv_shark_photo_count_left, "field 'mTextSharkPhotoCountLeft'", TextView.class);
    target.mTextDistanceFromShore = Utils.findRequiredViewAsType(source, R.id.text_distance_from_shore, "field 'mTextDistanceFromShore'", TextView.class);
    target.mTextTypeofEncounter = Utils.findRequiredViewAsType(source, R.id.text_type_of_encounter, "field 'mTextTypeofEncounter'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    target.mTextWeatherTitle = Utils.findRequiredViewAsType(source, R.id.text_weather_title, "field 'mTextWeatherTitle'", TextView.class);
    target.mTextWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'mTextWeather'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mTextNumberOfShark = Utils.findRequiredViewAsType(source, R.id.text_number_of_sharks, "field 'mTextNumberOfShark'", TextView.class);
    target.mTextDirection = Utils.findRequiredViewAsType(source, R.id.text_direction, "field 'mTextDirection'", TextView.class);
    target.mTextBaitFish = Utils.findRequiredViewAsType(source, R.id.text_bait_fish_content, "field 'mTextBaitFish'", TextView.class);
    target.mTextPolicy = Utils.findRequiredViewAsType(source, R.id.text_policy_content, "field 'mTextPolicy'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mBtnApproved = Utils.findRequiredViewAsType(source, R.id.btn_approved, "field 'mBtnApproved'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_approve_this, "field 'mBtnApproveThis' and method 'onClickApprove'");
    target.mBtnApproveThis = Utils.castView(view, R.id.btn_approve_this, "field 'mBtnApproveThis'", Button.class);
    btnApproveThisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApprove();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_user_location, "field 'mBtnViewUserLocation' and method 'onClickViewUserLocation'");
    target.mBtnViewUserLocation = Utils.castView(view, R.id.btn_view_user_location, "field 'mBtnViewUserLocation'", Button.class);
    btnViewUserLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewUserLocation();
      }
    });
    target.mIvPlatform = Utils.findRequiredViewAsType(source, R.id.item_platform, "field 'mIvPlatform'", ImageView.class);
    target.mVFooter = Utils.findRequiredView(source, R.id.v_footer, "field 'mVFooter'");
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it clears the target reference first,
   * then every bound field, then detaches and forgets the four click listeners.
   */
  @Override
  public void unbind() {
    ReportHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapContainer = null;
    target.mTextSharkType = null;
    target.mTextSharkLength = null;
    target.mIvReportAvatar = null;
    target.mTextReportName = null;
    target.mIvSharkPhoto = null;
    target.mTextSharkPhotoCountLeft = null;
    target.mTextDistanceFromShore = null;
    target.mTextTypeofEncounter = null;
    target.mTextLocation = null;
    target.mTextWeatherTitle = null;
    target.mTextWeather = null;
    target.mTextDescription = null;
    target.mTextNumberOfShark = null;
    target.mTextDirection = null;
    target.mTextBaitFish = null;
    target.mTextPolicy = null;
    target.mTextTime = null;
    target.mBtnApproved = null;
    target.mBtnApproveThis = null;
    target.mBtnViewUserLocation = null;
    target.mIvPlatform = null;
    target.mVFooter = null;

    // Removing the listeners drops the anonymous listeners' references to the header, so these
    // views no longer hold it.
    textReportAvatarView.setOnClickListener(null);
    textReportAvatarView = null;
    ivSharkPhotoView.setOnClickListener(null);
    ivSharkPhotoView = null;
    btnApproveThisView.setOnClickListener(null);
    btnApproveThisView = null;
    btnViewUserLocationView.setOnClickListener(null);
    btnViewUserLocationView = null;
  }
}
