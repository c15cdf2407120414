/*
 * Fills a header layout with the details of one shark report and forwards taps on its avatar,
 * media thumbnail and two buttons to a HeaderViewListener. onFinishInflate binds the child views
 * and sizes the map area and footer once. bindData then writes a Report into those views and
 * rebuilds the media list, and bindApprove refreshes only the approval buttons. The media list
 * built by bindData is the state shared with the photo click handler, so the listener gets
 * whatever the last bindData call collected. With no listener set, each click handler does
 * nothing.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.base.utility.OSUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.app.domain.CountryManager;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.common.ImageLoaderUtils;
import io.fruitful.dorsalcms.model.Extra;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.SharkMedia;
import io.fruitful.dorsalcms.model.SharkVideoLink;
import io.fruitful.dorsalcms.others.MediaUploadFile;

import java.util.ArrayList;
import java.util.List;

public class ReportHeaderView extends RelativeLayout {
    @BindView(R.id.map_container)
    View mMapContainer;
    @BindView(R.id.text_shark_type)
    TextView mTextSharkType;
    @BindView(R.id.text_shark_length)
    TextView mTextSharkLength;
    @BindView(R.id.text_report_avatar)
    ImageView mIvReportAvatar;
    @BindView(R.id.text_report_name)
    TextView mTextReportName;
    @BindView(R.id.iv_shark_photo)
    ImageView mIvSharkPhoto;
    @BindView(R.id.tv_shark_photo_count_left)
    TextView mTextSharkPhotoCountLeft;
    @BindView(R.id.text_distance_from_shore)
    TextView mTextDistanceFromShore;
    @BindView(R.id.text_type_of_encounter)
    TextView mTextTypeofEncounter;
    @BindView(R.id.text_location)
    TextView mTextLocation;
    @BindView(R.id.text_weather_title)
    TextView mTextWeatherTitle;
    @BindView(R.id.text_weather)
    TextView mTextWeather;
    @BindView(R.id.text_description)
    TextView mTextDescription;
    @BindView(R.id.text_number_of_sharks)
    TextView mTextNumberOfShark;
    @BindView(R.id.text_direction)
    TextView mTextDirection;
    @BindView(R.id.text_bait_fish_content)
    TextView mTextBaitFish;
    @BindView(R.id.text_policy_content)
    TextView mTextPolicy;
    @BindView(R.id.text_time)
    TextView mTextTime;
    @BindView(R.id.btn_approved)
    Button mBtnApproved;
    @BindView(R.id.btn_approve_this)
    Button mBtnApproveThis;
    @BindView(R.id.btn_view_user_location)
    Button mBtnViewUserLocation;
    @BindView(R.id.item_platform)
    ImageView mIvPlatform;
    @BindView(R.id.v_footer)
    View mVFooter;

    /**
     * Media for the current report, in the order bindData adds them. Each bindData call replaces
     * it with a new list instead of clearing it, so a list already handed to the listener is not
     * changed afterwards.
     */
    ArrayList<MediaUploadFile> mMedias = new ArrayList<>();

    /**
     * Callbacks for the header's tappable parts; a tap on the avatar is delivered as
     * onClickMyProfile.
     */
    public interface HeaderViewListener {
        void onClickSharkPhoto(ArrayList<MediaUploadFile> medias);

        void onClickViewUserLocation();

        void onClickMyProfile();

        void onClickApprove();
    }

    private HeaderViewListener mListener;

    public ReportHeaderView(Context context) {
        super(context);
    }

    public ReportHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, because every following line reads a bound field, and those
        // fields are null before this call.
        ButterKnife.bind(this);
        // Map height is the screen width from DimensionCalculator divided by GOLDEN_RATIO,
        // truncated toward zero by the int cast; the footer gets the same height further down.
        int h = (int) (DimensionCalculator.getInstance(getContext()).getWidth() / Constants.GOLDEN_RATIO);
        mMapContainer.getLayoutParams().height = h;
        // The time label's height is not known until it has been laid out, so the offset is
        // applied from a global layout callback.
        mTextTime.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = mTextTime.getHeight();
                        // Moves the label up by half its own height so it sits centred on its
                        // laid-out top edge; integer division means a height of 41 gives -20.
                        mTextTime.setTranslationY(-height / 2);
                        // The listener removes itself after the first layout, so the offset is
                        // applied only once; older platforms offer the same removal only under the
                        // removeGlobalOnLayoutListener name.
                        if (OSUtils.hasJellyBean()) {
                            mTextTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mTextTime.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        LayoutParams params = (LayoutParams) mVFooter.getLayoutParams();
        params.height = h;
    }

    /**
     * Writes the report's fields into the header. Call it after onFinishInflate, because it uses
     * the bound views. report.getAccount() and report.getUserLocation() are dereferenced without
     * checks, so both must be non-null.
     */
    public void bindData(Report report, boolean isOrganization) {
        mMedias = new ArrayList<>();
        Context context = getContext();

        // A null official flag counts as not official, which picks the plain icon rather than the
        // active one.
        boolean isOfficial = report.getOfficial() != null && report.getOfficial();
        // 1 = iOS, 2 = Android, 3 = website
        switch (report.getPlatformType()) {
            // A platform type that matches none of the three cases leaves the icon as it was.
            case Constants.IOS_PLATFORM_TYPE:
                mIvPlatform.setImageResource(isOfficial ? R.drawable.ic_ios_active : R.drawable.ic_ios);
                break;
            case Constants.ANDROID_PLATFORM_TYPE:
                mIvPlatform.setImageResource(isOfficial ? R.drawable.ic_android_active : R.drawable.ic_android);
                break;
            case Constants.WEB_PLATFORM_TYPE:
                mIvPlatform.setImageResource(isOfficial ? R.drawable.ic_internet_active : R.drawable.ic_internet);
                break;
        }

        String alertTime = DateTimeUtils.getAlertTime(report.getFormattedReportTime(),
                report.getReportTime());
        mTextTime.setText(alertTime);

        // The avatar URL requests a thumbnail sized to the avatar view's current width; an empty
        // avatar value shows the default profile icon instead.
        if (!TextUtils.isEmpty(report.getAccount().getAvatar()))
            ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_THUMBNAIL_URL(
                    report.getAccount().getAvatar(), mIvReportAvatar.getWidth()), mIvReportAvatar,
                    ImageLoaderUtils.getDisplayImageOptions(R.drawable.ic_profile_small, R.drawable.ic_profile_small));
        else
            mIvReportAvatar.setImageResource(R.drawable.ic_profile_small);

        // Distance and shark length are both formatted in units chosen from the report's country.
        String distanceMetric = CountryManager.getInstance().getDistanceMetricByCountry(report
                .getCountry());

        mTextReportName.setText(report.getAccount().getName());
        mTextDistanceFromShore.setText(report
                .getDistanceFromShore(context, distanceMetric));
        mTextTypeofEncounter.setText(report.getTypeOfEncounter());
        mTextLocation.setText(report.getLocation());
        // Weather title and value are made visible only when there is weather text; this method
        // never hides them again.
        if (!TextUtils.isEmpty(report.getWeatherCondition())) {
            mTextWeather.setText(report.getWeatherCondition());
            mTextWeatherTitle.setVisibility(VISIBLE);
            mTextWeather.setVisibility(VISIBLE);
        }
        mTextDescription.setText(report.getComment());
        // A null or empty shark type shows the unknown-type string.
        if (TextUtils.isEmpty(report.getTypeOfShark())) {
            mTextSharkType.setText(R.string.shark_type_unknown);
        } else {
            mTextSharkType.setText(report.getTypeOfShark());
        }

        String sharkLengthMetric = CountryManager.getInstance().getLengthMetricByCountry(
                report.getCountry());
        mTextSharkLength.setText(report.getSharkLength(context, sharkLengthMetric));

        Extra extra = report.getExtra();
        // Without extra data, these four labels keep whatever text they already had.
        if (extra != null) {
            mTextNumberOfShark.setText(extra.numberOfShark);
            mTextDirection.setText(extra.directionHeaded);
            mTextBaitFish.setText(extra.bfdbPresent);
            mTextPolicy.setText(extra.lpInformed);
        }

        // Media are collected in a fixed order: video links, then uploaded videos, then photos.
        // Videos carry the true flag, so whenever any video is present, the thumbnail shows a
        // video entry.
        if (!CollectionUtils.isEmpty(report.getSharkVideoLinks())) {
            for (SharkVideoLink link: report.getSharkVideoLinks()) {
                mMedias.add(new MediaUploadFile(null, link.getLink(), true));
            }
        }
        List<SharkMedia> videos = report.getSharkVideos();
        if (!CollectionUtils.isEmpty(videos)) {
            for (SharkMedia video : videos) {
                mMedias.add(new MediaUploadFile(null, video.getMedia().getFilename(), true));
            }
        }
        List<SharkMedia> photos = report.getSharkPhotos();
        if (!CollectionUtils.isEmpty(photos)) {
            for (SharkMedia photo : photos) {
                mMedias.add(new MediaUploadFile(null, photo.getMedia().getFilename()));
            }
        }

        // The thumbnail shows the first collected item and the counter shows how many remain. For
        // example, two links and one photo make three items, so the counter is formatted with 2; a
        // single item hides the counter.
        if (CollectionUtils.isEmpty(mMedias)) {
            mIvSharkPhoto.setVisibility(GONE);
            mTextSharkPhotoCountLeft.setVisibility(GONE);
        } else {
            MediaUploadFile firstMedia = mMedias.get(0);
            int len = mMedias.size();
            mIvSharkPhoto.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(firstMedia.getImage(), mIvSharkPhoto);
            if (len > 1) {
                mTextSharkPhotoCountLeft.setVisibility(VISIBLE);
                mTextSharkPhotoCountLeft.setText(String.format(context.getString(
                        R.string.shark_photo_count_left), len - 1));
            } else {
                mTextSharkPhotoCountLeft.setVisibility(GONE);
            }
        }

        // Organizations see neither approval button; everyone else sees exactly one of them,
        // Approved or Approve this, depending on the report's state.
        mBtnApproved.setVisibility(report.isApproved() && !isOrganization ? VISIBLE : GONE);
        mBtnApproveThis.setVisibility(!report.isApproved() && !isOrganization ? VISIBLE : GONE);
        // The user-location button appears only when the report's user location is non-empty.
        mBtnViewUserLocation.setVisibility(report.getUserLocation().isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Refreshes only the two approval buttons, using the same rule as bindData, for when just the
     * approval state has changed.
     */
    public void bindApprove(Report report, boolean isOrganization) {
        mBtnApproved.setVisibility(report.isApproved() && !isOrganization ? VISIBLE : GONE);
        mBtnApproveThis.setVisibility(!report.isApproved() && !isOrganization ?
                VISIBLE : GONE);
    }

    /**
     * Hands the listener the live media list itself, not a copy.
     */
    @OnClick(R.id.iv_shark_photo)
    void onClickSharkPhoto() {
        if (mListener != null) {
            mListener.onClickSharkPhoto(mMedias);
        }
    }

    @OnClick(R.id.text_report_avatar)
    void onClickReportAvatar() {
        if (mListener != null) {
            mListener.onClickMyProfile();
        }
    }

    /**
     * Only the Approve this button reports taps; the Approved button has no click handler here.
     */
    @OnClick(R.id.btn_approve_this)
    void onClickApprove() {
        if (mListener != null) {
            mListener.onClickApprove();
        }
    }

    @OnClick(R.id.btn_view_user_location)
    void onClickViewUserLocation() {
        if (mListener != null) {
            mListener.onClickViewUserLocation();
        }
    }

    /**
     * Stores a single listener, replacing any earlier one; passing null turns all four callbacks
     * off.
     */
    public void setHeaderViewListener(HeaderViewListener listener) {
        this.mListener = listener;
    }
}
