/*
 * Drives the screen where a user composes a shark report, either a new one or an edit of a Report
 * passed in the arguments. onCreate fills a Submission and the media list mMedias from that report
 * or from saved state, and bindDataWhenResume copies them into the views on resume, on map ready
 * and after reset. Picker screens and events feed choices back into the Submission and move the
 * map pin; each picked photo or video starts uploading at once, and its server path is recorded
 * when the upload finishes. Submitting checks location, comment and unfinished uploads, creates or
 * edits the report, then sends photo paths and then video paths before showing success. A state,
 * zone and location filter in a popup, plus a paged search list, offer another way to choose a
 * surf spot.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.app.NavigableFragment;
import io.fruitful.base.log.HLog;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.base.utility.LocationUtils;
import io.fruitful.base.utility.Utils;
import io.fruitful.base.utility.ViewUtils;
import io.fruitful.base.view.recycler.OnItemRecyclerViewClickListener;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.Config;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.api.CreateReportRequest;
import io.fruitful.dorsalcms.api.EditReportRequest;
import io.fruitful.dorsalcms.api.FindNearestSurfSpotRequest;
import io.fruitful.dorsalcms.api.GetAccountProfileRequest;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.api.SearchSurfSpotRequest;
import io.fruitful.dorsalcms.api.UpdateAccountInfoRequest;
import io.fruitful.dorsalcms.api.UpdateMediaRequest;
import io.fruitful.dorsalcms.api.UploadRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.app.activity.MediaActivity;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.app.adapter.SearchSurfSpotAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.common.MediaHelper;
import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.Extra;
import io.fruitful.dorsalcms.model.Media;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.ReportProperty;
import io.fruitful.dorsalcms.model.SharkMedia;
import io.fruitful.dorsalcms.model.SharkVideoLink;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.Submission;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.event.AddNewLocationEvent;
import io.fruitful.dorsalcms.model.event.EditReportEvent;
import io.fruitful.dorsalcms.model.event.FilterEvent;
import io.fruitful.dorsalcms.model.event.RemoveUploadedMediaEvent;
import io.fruitful.dorsalcms.model.event.ReportListRefreshEvent;
import io.fruitful.dorsalcms.model.event.ReportTypeEvent;
import io.fruitful.dorsalcms.model.event.SearchLocationEvent;
import io.fruitful.dorsalcms.model.event.SubmitReportCompletedEvent;
import io.fruitful.dorsalcms.model.event.UpdateAccountInfoEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.model.http.FindNearestSurfSpotResponse;
import io.fruitful.dorsalcms.model.http.GetAccountProfileResponse;
import io.fruitful.dorsalcms.model.http.ReportDetailResponse;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoResponse;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoSubmission;
import io.fruitful.dorsalcms.model.http.UploadResponse;
import io.fruitful.dorsalcms.others.MediaUploadFile;
import io.fruitful.dorsalcms.view.AddMobileNumberDialog;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.CustomScrollView;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.DateTimePickerDialog;
import io.fruitful.dorsalcms.view.DividerItemDecoration;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.LocationTextGroupView;
import io.fruitful.dorsalcms.view.SearchItemView;
import io.fruitful.dorsalcms.view.TabLayout;
import io.fruitful.dorsalcms.view.TextGroupView;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.UploadImageView;
import io.fruitful.dorsalcms.view.animator.EditModeAnimator;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The base class supplies the map, the device location and media capture, and calls the overrides
 * below; this class is also the date-time picker's callback and the filter tooltip's dismiss
 * listener.
 */
public class SubmitFragment extends CaptureImageMapFragment implements NavigableFragment, DateTimePickerDialog.OnDateTimeSelectListener, PopupWindow.OnDismissListener {
    /**
     * Read only in onCreate, where its fields seed mCurrentSubmission and mMedias.
     */
    private Report mReport; //used for editing report

    @BindView(R.id.scroll_view_container)
    ViewGroup mScrollViewContainer;

    @BindView(R.id.scroll_view)
    CustomScrollView mScrollView;

    @BindView(R.id.mask)
    View mMaskView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Both items are looked up from the toolbar menu in onCreateView; the submit item stays
     * disabled until isShowSubmitButton becomes true.
     */
    private MenuItem mMenuItemRefresh;
    private MenuItem mMenuItemSubmit;

    @BindView(R.id.input_container)
    View mInputContainer;

    @BindView(R.id.map_container)
    View mMapContainer;

    @BindView(R.id.upload_image_view)
    UploadImageView mUploadImageView;

    @BindView(R.id.text_group_location)
    LocationTextGroupView mTextGroupLocation;

    @BindView(R.id.text_group_time)
    TextGroupView mTextGroupTime;

    @BindView(R.id.text_group_encounter)
    TextGroupView mTextGroupEncounter;

    @BindView(R.id.text_group_shark_type)
    TextGroupView mTextGroupSharkType;

    @BindView(R.id.scMarkAsOfficial)
    SwitchCompat mScMarkAsOfficial;

    @BindView(R.id.text_group_shark_length)
    TextGroupView mTextGroupSharkLength;

    @BindView(R.id.text_group_distance_from_shore)
    TextGroupView mTextGroupDistanceFromShore;

    @BindView(R.id.text_group_number_of_sharks)
    TextGroupView mTextGroupNumberOfSharks;

    @BindView(R.id.text_group_direction_headed)
    TextGroupView mTextGroupDirectionHeaded;

    @BindView(R.id.text_group_bait_fish)
    TextGroupView mTextGroupBaitFish;

    @BindView(R.id.text_group_lifeguards_police_informed)
    TextGroupView mTextGroupLifeguardsPoliceInformed;

    @BindView(R.id.fin_type_selector)
    RadioGroup mRadioGroupFinType;

    @BindView(R.id.fin_movement_selector)
    RadioGroup mRadioGroupFinMovement;

    @BindView(R.id.tail_fin_movement_selector)
    RadioGroup mRadioGroupTailFinMovement;

    @BindView(R.id.text_group_weather)
    TextGroupView mTextGroupWeather;

    @BindView(R.id.text_group_comment)
    TextGroupView mTextGroupComment;

    @BindView(R.id.edit_container)
    View mEditViewContainer;

    @BindView(R.id.empty_view_edit_mode)
    View mEmptyViewEditMode;

    @BindView(R.id.search_location_view)
    CustomSearchView mSearchView;

    @BindView(R.id.recycler_view)
    RecyclerViewExtend mRecyclerViewSearch;

    @BindView(R.id.tab_filter)
    TabLayout mTabLayoutFilter;

    @BindView(R.id.view_gps_off)
    View mTextGpsOff;

    /**
     * Surf spot tied to the pin, or null when the pin is a bare coordinate; set by
     * moveSubmitLocation and by the nearest-spot reply, and read when the submission's state, zone
     * and location are filled in.
     */
    private SurfSpot mSelectedSurfSpot;
    /**
     * Pin position; null means no location has been chosen, which blocks submission in
     * collectInformationAndSubmit.
     */
    private Coordinate mSubmitCoordinate;
    /**
     * Created lazily on the first moveSubmitLocation and set to null in onDestroyView after the
     * map is cleared, so the next move adds a fresh marker.
     */
    private Marker mMarker;

    /**
     * Holds the form's data across view re-creation; it is written to the saved-state bundle and
     * is the object sent to the server.
     */
    private Submission mCurrentSubmission;
    /**
     * An entry with an empty server path is an upload still pending; the same list object is
     * handed to mUploadImageView, to MediaActivity and to the saved-state bundle.
     */
    private ArrayList<MediaUploadFile> mMedias = new ArrayList<>();

    /**
     * Formats reportTime into formattedReportTime wherever the time changes.
     */
    private DateFormat dateFormat = DateTimeUtils.NORMAL_FORMAT_NEW;
    /**
     * Both animators are built in onCreateView; search and filter are kept from showing together
     * by showSearch and showFilter.
     */
    private EditModeAnimator mSearchAnimator;
    private EditModeAnimator mFilterAnimator;
    private ToolTip mTooltipFilter;
    private DateTimePickerDialog mDateTimePicker;
    private RecyclerViewExtend mRecyclerViewFilters;
    private FilterAdapter mFilterAdapter;
    /**
     * locations, zones and surfSpotList are filled by the filter fetches, and a filter item click
     * indexes them by position, so they must match the list the adapter currently shows.
     */
    private String[] locations;
    private String zones[];
    private ArrayList<SurfSpot> surfSpotList;

    /**
     * Taken from the arguments; it picks the toolbar title, hides refresh, sends an edit instead
     * of a create, and changes the media update rules.
     */
    private boolean isEditMode = false;
    /**
     * Set only in edit mode when media of that kind is added or removed; updateMediasForReport
     * sends media to the server for an edited report only when one of these is true.
     */
    private boolean isUpdatePhoto = false;
    private boolean isUpdateVideo = false;
    /**
     * False until a location or report property is chosen; reset sets it back to false and
     * disables submit again.
     */
    private boolean isShowSubmitButton = false;

    private SearchSurfSpotAdapter mSearchAdapter;
    private PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest> mSearchObjects;
    private SearchSurfSpotRequest mSearchRequest;
    /**
     * Last text put into the location field; when the field loses focus with other text, this
     * value is shown again unless the new text parses.
     */
    private String currentLocationString = "";

    /**
     * Stays false until the first onMapReady has bound data; before that, edit mode shows the
     * stored state, zone and location text and skips the nearest-spot lookup.
     */
    private boolean isOnMapReady = false;

    /**
     * Scrolls so the focused field sits at the top of the scroll view; its offset is measured
     * relative to the scroll container, not the screen.
     */
    private View.OnFocusChangeListener mOnTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int top = ViewUtils.getRelativeTop(v, mScrollViewContainer);
                mScrollView.scrollTo(0, top);
            }
        }
    };

    /**
     * Dispatches taps on the picker-style fields by view id; choices made in the opened screens
     * come back as a ReportTypeEvent.
     */
    private TextGroupView.OnTextGroupClickListener mOnTextGroupClickListener = new TextGroupView.OnTextGroupClickListener() {
        @Override
        public void onClick(TextGroupView view) {
            switch (view.getId()) {
                case R.id.text_group_location:
                    showSelectLocation();
                    break;
                case R.id.text_group_time:
                    // A new picker is built on each tap and starts at the stored time, or at the
                    // current time when reportTime is still zero.
                    mDateTimePicker = new DateTimePickerDialog(getContext());
                    if (mCurrentSubmission.reportTime > 0) {
                        mDateTimePicker.setTime(mCurrentSubmission.reportTime);
                    } else {
                        mDateTimePicker.setTime(System.currentTimeMillis());
                    }
                    mDateTimePicker.setDateTimeSelectListener(SubmitFragment.this);
                    mDateTimePicker.show();
                    break;
                case R.id.text_group_shark_type: {
                    // Names are copied from MasterData in order, and the current shark type is
                    // passed so the picker can show it as chosen.
                    ArrayList<String> sharkTypes = new ArrayList<>();
                    for (ReportProperty property : MasterData.getInstance().getSharkTypeList()) {
                        sharkTypes.add(property.getPropertyName());
                    }
                    SelectReportPropertyFragment fragment = SelectReportPropertyFragment.newInstance(sharkTypes,
                            mCurrentSubmission.typeOfShark, Constants.ReportPropertyType.SHARK_TYPE);
                    getNavigationManager().openFragment(fragment, true, NavigationManager.LayoutType.ADD);
                    break;
                }
                case R.id.text_group_encounter: {
                    ArrayList<String> encounters = new ArrayList<>();
                    for (ReportProperty property : MasterData.getInstance().getEncounterList()) {
                        encounters.add(property.getPropertyName());
                    }
                    SelectReportPropertyFragment fragment = SelectReportPropertyFragment.newInstance(encounters,
                            mCurrentSubmission.typeOfEncounter, Constants.ReportPropertyType.ENCOUNTER);
                    getNavigationManager().openFragment(fragment, true, NavigationManager.LayoutType.ADD);
                    break;
                }
                case R.id.text_group_direction_headed: {
                    // The current value is read from the displayed text, because direction lives
                    // in extra and reaches the Submission only through saveInputDataToSubmission.
                    SelectReportPropertyFragment fragment = SelectReportPropertyFragment.newInstance(
                            MasterData.getInstance().getDirectionHeaderList(getContext()),
                            mTextGroupDirectionHeaded.getContent().toString(),
                            Constants.ReportPropertyType.DIRECTION_HEADED);
                    getNavigationManager().openFragment(fragment, true, NavigationManager.LayoutType.ADD);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private LocationTextGroupView.OnTextGroupClickListener mOnLocationTextGroupClickListener = new LocationTextGroupView.OnTextGroupClickListener() {
        @Override
        public void onClick(LocationTextGroupView view) {
            showSelectLocation();
        }
    };

    private OnItemRecyclerViewClickListener<MediaUploadFile> mOnItemUploadImageClickListener = new OnItemRecyclerViewClickListener<MediaUploadFile>() {
        @Override
        public void onItemRecyclerViewClick(View v, MediaUploadFile obj, int position) {
            // Opens the full media list at the tapped position; the true flag is passed straight
            // to MediaActivity.
            MediaActivity.openMediaActivity(getContext(), mMedias, true, position);
        }
    };

    private View.OnClickListener mGpsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Moves the pin to the device location with no surf spot, which also starts a
            // nearest-spot lookup; nothing happens while the location is unknown.
            LatLng location = getCurrentLocation();
            if (location != null) {
                moveSubmitLocation(location.latitude, location.longitude, null);
            }
        }
    };

    /**
     * Search view with filter bar
     * */

    private CustomSearchView.OnSearchClickListener mOnSearchClickListener = new CustomSearchView.OnSearchClickListener() {
        @Override
        public void onCloseClickListener() {
            if (mSearchAnimator != null) {
                mSearchAnimator.animationReverse();
            }
        }

        @Override
        public void onSearchViewClickListener() {
            showSearch();
        }
    };

    private CustomSearchView.OnTextFocusChangedListener mOnTextSearchFocusChangedListener = new CustomSearchView.OnTextFocusChangedListener() {
        @Override
        public void onTextFocusChange(boolean hasFocus) {
            if (hasFocus) {
                showSearch();
            } else {
                if (mSearchAnimator != null) {
                    mSearchAnimator.animationReverse();
                }
            }
        }
    };

    private CustomSearchView.OnQueryTextChangeListener mOnQueryTextChangeListener = new CustomSearchView.OnQueryTextChangeListener() {
        @Override
        public void onQueryTextChange(CharSequence s) {
            // The keyword is set first so that whatever the reset list loads uses the new text.
            mSearchRequest.setLocationKeyword(s.toString());
            if (TextUtils.isEmpty(s)) {
                // An empty query clears the results and hides both the empty view and the loading
                // footer; any other text shows the loading footer and starts the paged list over.
                mRecyclerViewSearch.setEmptyViewEnable(false);
                mSearchObjects.clear();
                mSearchAdapter.setFooterMode(LoadMoreMode.NONE);
            } else {
                mRecyclerViewSearch.setEmptyViewEnable(true);
                mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                mSearchObjects.reset();
            }
        }
    };

    private OnRecyclerItemClickListener mOnSearchItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onRecyclerItemClick(View v) {
            // The tapped spot goes through the same SearchLocationEvent handler; passing this
            // class makes its parent check pass, and a null coordinate makes it use the spot's own
            // coordinate.
            if (v instanceof SearchItemView) {
                SurfSpot surfSpot = ((SearchItemView) v).getData();

                onEvent(new SearchLocationEvent(SubmitFragment.class, surfSpot, null));
                mSearchView.close();
            }
        }
    };

    /**
     * Navigation Manager
     * */
    private NavigationManager mChildNavigationManager;

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static SubmitFragment newInstance(Report report, boolean isEdit) {
        SubmitFragment fragment = new SubmitFragment();
        Bundle args = new Bundle();
        args.putParcelable("report", report);
        args.putBoolean("isEditMode", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public NavigationManager getChildNavigationManager() {
        return mChildNavigationManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist the report is used without a null check, so callers of newInstance
        // pass a non-null report.
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean("isEditMode");
            mReport = getArguments().getParcelable("report");

            //copy data from report to submission
            mCurrentSubmission = new Submission();
            mCurrentSubmission.id = mReport.getId();
            mCurrentSubmission.location = mReport.getLocation();
            mCurrentSubmission.state = mReport.getState();
            mCurrentSubmission.zone = mReport.getZone();
            mCurrentSubmission.coordinate = mReport.getCoordinate();
            mCurrentSubmission.reportTime = mReport.getReportTime();
            mCurrentSubmission.formattedReportTime = mReport.getFormattedReportTime();
            mCurrentSubmission.typeOfShark = mReport.getTypeOfShark();
            mCurrentSubmission.typeOfEncounter = mReport.getTypeOfEncounter();
            // A null official flag counts as false.
            mCurrentSubmission.official = mReport.getOfficial() == null ? false : mReport.getOfficial();
            mCurrentSubmission.sharkLength = mReport.getSharkLength();
            mCurrentSubmission.distanceFromShore = mReport.getDistanceFromShore();
            mCurrentSubmission.extra = mReport.getExtra();
            mCurrentSubmission.weatherCondition = mReport.getWeatherCondition();
            mCurrentSubmission.comment = mReport.getComment();

            // Setting the coordinate here lets bindDataWhenResume place the pin on the report's
            // location.
            mSubmitCoordinate = new Coordinate(mReport.getCoordinate());
            //start: add upload medias
            if (mCurrentSubmission.videoLinks == null) {
                mCurrentSubmission.videoLinks = new ArrayList<>();
            }
            // YouTube links become video entries whose server path is the link itself, so they
            // count as uploaded, and they also go into videoLinks, which the duplicate check and
            // removal read.
            if (!CollectionUtils.isEmpty(mReport.getSharkVideoLinks())) {
                for (SharkVideoLink sharkVideoLink : mReport.getSharkVideoLinks()) {
                    mMedias.add(new MediaUploadFile(null, sharkVideoLink.getLink(), true));
                    mCurrentSubmission.videoLinks.add(sharkVideoLink.getLink());
                }
            }

            //add shark videos
            List<SharkMedia> sharkVideos = mReport.getSharkVideos();
            if (!CollectionUtils.isEmpty(sharkVideos)) {
                for (SharkMedia sharkVideo : sharkVideos) {
                    // Existing server files are entries with no local path and the file name as
                    // server path, so they never need uploading and are re-sent as they stand in
                    // the media update.
                    String path = sharkVideo.getMedia().getFilename();
                    mMedias.add(new MediaUploadFile(null, path, true));
                }
            }

            //add shark photos
            if (mReport.getSharkPhotos() != null && !mReport.getSharkPhotos().isEmpty()) {
                for (SharkMedia sharkPhoto : mReport.getSharkPhotos()) {
                    String path = sharkPhoto.getMedia().getFilename();
                    mMedias.add(new MediaUploadFile(null, path));
                }
            }
            //end add upload medias
        }
        //restore object if necessary
        if (savedInstanceState != null) {
            // Saved state replaces what was just copied from the arguments, so edits made before
            // re-creation win over the original report.
            mCurrentSubmission = savedInstanceState.getParcelable("submission");
            mSelectedSurfSpot = savedInstanceState.getParcelable("surfspot");
            mSubmitCoordinate = savedInstanceState.getParcelable("coordinate");
            mMedias = savedInstanceState.getParcelableArrayList("media");
        }
        // Only a new report with no saved state reaches this branch, and it starts with an empty
        // link list ready for appends.
        if (mCurrentSubmission == null) {
            mCurrentSubmission = new Submission();
            mCurrentSubmission.videoLinks = new ArrayList<>();
        }
        // tabs is static and holds the default titles of the three filter tabs.
        tabs = getResources().getStringArray(R.array.tabs);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus when the fragment is destroyed, not when only its
        // view is.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_submit_report, container, false);
        ButterKnife.bind(this, rootView);

        mSearchAnimator = new EditModeAnimator();
        mFilterAnimator = new EditModeAnimator();
        mFilterAnimator.setAnimatorViews(mScrollView, null, null, null);
        mSearchAnimator.setAnimatorViews(mScrollView, mSearchView, mEditViewContainer, null, mInputContainer);

        // Runs once, after the first layout, when the root height is known: the edit container is
        // moved down by that full height and made transparent, and the search animator travels
        // that distance; removing the listener first keeps later layouts from resetting the
        // container.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                int height = rootView.getHeight();
                mEditViewContainer.setTranslationY((height));
                mEditViewContainer.setAlpha(0);
                mSearchAnimator.setTravellingDistance(height);
            }
        });
        Context context = inflater.getContext();

        // The upload view is given the same list object that mMedias refers to.
        mUploadImageView.setMedias(mMedias);

        ViewGroup.LayoutParams params = mMapContainer.getLayoutParams();
        // map height follows the golden ratio of the screen width
        params.height = (int) (DimensionCalculator.getInstance(context).getWidth() / Constants.GOLDEN_RATIO);

        // Bottom padding is three bottom-tab heights; for example a 56 px tab height gives 168 px,
        // room for the last fields to scroll clear.
        mScrollViewContainer.setPadding(0, 0, 0, (int) (DimensionCalculator.getInstance(context).getBottomTabHeight() * 3));

        mToolbar.inflateMenu(R.menu.menu_submit);
        final TextView toolbarTitle = mToolbar.findViewById(R.id.tv_title);
        // Refresh calls reset, which is only offered for a new report; submit starts disabled
        // through initMenuDoneButton.
        toolbarTitle.setText(isEditMode ? R.string.edit_report : R.string.new_report);
        mMenuItemRefresh = mToolbar.getMenu().findItem(R.id.action_refresh);
        mMenuItemSubmit = mToolbar.getMenu().findItem(R.id.action_check);
        mMenuItemRefresh.setVisible(!isEditMode);
        initMenuDoneButton();
        mToolbar.setNavigationIcon(R.drawable.ic_navigation);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });

        mTextGroupLocation.setIconClickListener(mGpsClickListener);
        mTextGroupLocation.setOnTextGroupClickListener(mOnLocationTextGroupClickListener);
        mTextGroupTime.setOnTextGroupClickListener(mOnTextGroupClickListener);
        mTextGroupEncounter.setOnTextGroupClickListener(mOnTextGroupClickListener);
        mTextGroupSharkType.setOnTextGroupClickListener(mOnTextGroupClickListener);
        mTextGroupDirectionHeaded.setOnTextGroupClickListener(mOnTextGroupClickListener);

        /**
         * on focus location input.
         * */
        mTextGroupLocation.setOnTextContentFocusChange(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves, text equal to the last shown value is left alone; other text
                // matching the address pattern is rebuilt from its three trimmed groups, for
                // example groups " NSW", "North ", " Bondi" give "NSW - North - Bondi", while text
                // that does not match is replaced by the previous value.
                if(!hasFocus){
                    String inputLocationString = ((EditText) v).getText().toString().trim();
                    if(!inputLocationString.equals(currentLocationString)){
                        Matcher m = Constants.REGEX_ADDRESS_LOCATION.matcher(inputLocationString);
                        if(m.matches()) {
                            String state = m.group(1).trim();
                            String zone = m.group(2).trim();
                            String location = m.group(3).trim();
                            currentLocationString = state + " - " + zone + " - " + location;
                        }
                        mTextGroupLocation.setContent(currentLocationString);
                    }
                }
            }
        });

        mTextGroupLocation.setOnTextGroupLongPressListener(new LocationTextGroupView.OnTextGroupLongPressListener() {
            @Override
            public void onLongPress(LocationTextGroupView view) {
                // The field becomes editable only while its current text matches the address
                // pattern.
                if(isLocationCanChanged()) {
                    mTextGroupLocation.setEditMode();
                }
            }
        });

        /**
         * on focus optional text group input
         * */
        mTextGroupSharkLength.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupDistanceFromShore.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupNumberOfSharks.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupBaitFish.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupLifeguardsPoliceInformed.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupWeather.setOnTextContentFocusChange(mOnTextFocusChangeListener);
        mTextGroupComment.setOnTextContentFocusChange(mOnTextFocusChangeListener);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // While the location field is being edited, text that does not match the
                    // address pattern blocks submission with an alert; valid text leaves edit mode
                    // and goes on to submission. Every branch returns false.
                    case R.id.action_check:
                        if (mTextGroupLocation.isContentInEditMode()) {
                            String inputLocationString = mTextGroupLocation.getContent().toString().trim();
                            if (!checkLocationInputFormat(inputLocationString)) {
                                DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.location_invalid_format, null);
                                return false;
                            }
                            else {
                                mTextGroupLocation.clearEditMode();
                            }
                        }
                        collectInformationAndSubmit();
                        break;
                    case R.id.action_refresh:
                        reset();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        mUploadImageView.setOnItemClickListener(mOnItemUploadImageClickListener);

        mSearchView.setOnSearchClickListener(mOnSearchClickListener);
        mSearchView.setOnTextFocusChangedListener(mOnTextSearchFocusChangedListener);
        mSearchView.setOnQueryTextChangeListener(mOnQueryTextChangeListener);

        // Searches are paged ten spots at a time with the user's access token.
        mSearchRequest = new SearchSurfSpotRequest().setAccessToken(getAccessToken()).setPageSize(10);
        mSearchObjects = new PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest>(null, getSpiceManager(), mSearchRequest, true,
                savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<SurfSpot> list) {

            }
        };
        // The footer starts with no loading row; onQueryTextChange turns it on.
        mSearchAdapter = new SearchSurfSpotAdapter(context, LoadMoreMode.NONE, mSearchObjects, false);
        mSearchAdapter.setOnItemClickListener(mOnSearchItemClickListener);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(context));
        // The empty view only appears once a query is typed, since onQueryTextChange enables it.
        mRecyclerViewSearch.setEmptyView(mEmptyViewEditMode);
        mRecyclerViewSearch.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getMainActivity(), R.drawable.divider_search_horizontal)));
        mRecyclerViewSearch.setAdapter(mSearchAdapter);

        mMaskView.setAlpha(0);
        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(context));
        // The filter adapter starts with no data and index -1; initFilterList sets the data for
        // the chosen tab.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);
        DimensionCalculator calculator = DimensionCalculator.getInstance(getContext());
        // Popup height is the screen height less three action bars and one bottom tab; for example
        // 1920 - 3 * 168 - 150 gives 1266 px.
        int popupHeight = calculator.getHeight()
                - (calculator.getActionBarHeight() * 3)
                - calculator.getBottomTabHeight();
        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);
        mTooltipFilter.setHeight(popupHeight);


        // Tab titles start from the defaults, and applyFilter later swaps in the chosen values.
        for (int i = 0; i < tabs.length; i++) {
            mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
        }
        mTabLayoutFilter.setOnTabSelectedListener(onTabSelectedListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Permissions are asked for through MainActivity as soon as the activity exists.
        grantLocationPermission();
        mChildNavigationManager = new NavigationManager(getBaseActivity(), getChildFragmentManager(), R.id.submit_area);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        if(map != null) {
            // The built-in my-location button is turned off because the location field's icon
            // moves the pin instead; tapping the marker opens the location picker, and returning
            // false keeps the map's default marker handling.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showSelectLocation();
                    return false;
                }
            });
        }

        // Data is bound while isOnMapReady is still false, so in edit mode this first bind shows
        // the stored location text instead of asking for the nearest spot.
        bindDataWhenResume();
        isOnMapReady =  true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // if there is data, then fill the data to view
        bindDataWhenResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save data before removing the fragment / destroy the view
        saveInputDataToSubmission();
        outState.putParcelable("submission", mCurrentSubmission);
        outState.putParcelable("coordinate", mSubmitCoordinate);
        outState.putParcelable("surfspot", mSelectedSurfSpot);
        outState.putParcelableArrayList("media", mMedias);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GoogleMap map = getMap();
        if(map != null) {
            // Clearing the map removes the marker, so the reference is dropped as well; the inputs
            // are saved before the views go so the next bind can restore them.
            map.clear();
        }
        mMarker = null;
        saveInputDataToSubmission();
    }

    /**
     * Pushes the Submission into the views; called from onResume, onMapReady and reset, so it must
     * tolerate running several times.
     */
    private void bindDataWhenResume() {
        if (mCurrentSubmission == null) return;
        // A known coordinate goes through moveSubmitLocation, which also sets the location text;
        // with none, the field and currentLocationString are cleared.
        if (mSubmitCoordinate != null) {
            moveSubmitLocation(mSubmitCoordinate.lat, mSubmitCoordinate.lng, mSelectedSurfSpot);
        } else {
            //clear display
            currentLocationString = "";
            mTextGroupLocation.setContent("");
        }

        // A zero reportTime means no time is set yet, so the current time is used and formatted.
        if(mCurrentSubmission.reportTime == 0) {
            mCurrentSubmission.reportTime = System.currentTimeMillis();
            mCurrentSubmission.formattedReportTime = dateFormat.format(new Date(mCurrentSubmission.reportTime));
        }

        String alertTime = DateTimeUtils.getAlertTime(mCurrentSubmission.formattedReportTime, mCurrentSubmission.reportTime);
        mTextGroupTime.setContent(alertTime);
        mTextGroupEncounter.setContent(mCurrentSubmission.typeOfEncounter);
        mTextGroupSharkType.setContent(mCurrentSubmission.typeOfShark);
        mScMarkAsOfficial.setChecked(mCurrentSubmission.official);
        String country = AppUtils.getMyAccount(getContext()).getCountry();

        // Accounts in the three country spellings listed get the first set of titles and hints for
        // length and distance; every other country gets the second set.
        if ("Australia".equalsIgnoreCase(country) ||
                "Réunion".equalsIgnoreCase(country) ||
                "R%C3%A9union".equalsIgnoreCase(country)
                ) {
            mTextGroupSharkLength.setTitle(R.string.shark_length);
            mTextGroupSharkLength.setContentHint(R.string.shark_length_hint);

            mTextGroupDistanceFromShore.setTitle(R.string.distance_from_shore);
            mTextGroupDistanceFromShore.setContentHint(R.string.distance_from_shore_hint);
        } else {
            mTextGroupSharkLength.setTitle(R.string.shark_length_us_and_hawaii);
            mTextGroupSharkLength.setContentHint(R.string.shark_length_us_and_hawaii_hint);

            mTextGroupDistanceFromShore.setTitle(R.string.distance_from_shore_us_and_hawaii);
            mTextGroupDistanceFromShore.setContentHint(R.string.distance_from_shore_us_and_hawaii_hint);
        }
        mTextGroupSharkLength.setContent(mCurrentSubmission.sharkLength);
        mTextGroupDistanceFromShore.setContent(mCurrentSubmission.distanceFromShore);
        // With a null extra these fields and radio groups keep their current content; a radio
        // group is only checked when the stored text matches one of its options and is never
        // cleared here.
        if (mCurrentSubmission.extra != null) {
            mTextGroupNumberOfSharks.setContent(mCurrentSubmission.extra.numberOfShark);
            mTextGroupDirectionHeaded.setContent(mCurrentSubmission.extra.directionHeaded);
            mTextGroupBaitFish.setContent(mCurrentSubmission.extra.bfdbPresent);
            mTextGroupLifeguardsPoliceInformed.setContent(mCurrentSubmission.extra.lpInformed);


            if ("Shark".equalsIgnoreCase(mCurrentSubmission.extra.finType)) {
                mRadioGroupFinType.check(R.id.rb_fin_type_shark);
            } else if ("Dolphin".equalsIgnoreCase(mCurrentSubmission.extra.finType)) {
                mRadioGroupFinType.check(R.id.rb_fin_type_dolphin);
            }

            if ("Curve".equalsIgnoreCase(mCurrentSubmission.extra.finMovement)) {
                mRadioGroupFinMovement.check(R.id.rb_fin_movement_curve);
            } else if ("Straight".equalsIgnoreCase(mCurrentSubmission.extra.finMovement)) {
                mRadioGroupFinMovement.check(R.id.rb_fin_movement_straight);
            }

            // Tail movement accepts both the long and the short stored forms, while
            // saveInputDataToSubmission always writes the long form.
            if ("Left Right".equalsIgnoreCase(mCurrentSubmission.extra.tailFinMovement) || "lr".equalsIgnoreCase(mCurrentSubmission.extra.tailFinMovement)) {
                mRadioGroupTailFinMovement.check(R.id.rb_tail_fin_movement_left_right);
            } else if ("Up Down".equalsIgnoreCase(mCurrentSubmission.extra.tailFinMovement) || "ud".equalsIgnoreCase(mCurrentSubmission.extra.tailFinMovement)) {
                mRadioGroupTailFinMovement.check(R.id.rb_tail_fin_movement_up_down);
            }

        }
        mTextGroupWeather.setContent(mCurrentSubmission.weatherCondition);
        mTextGroupComment.setContent(mCurrentSubmission.comment);
        // Limits the comment field to 2048 characters.
        mTextGroupComment.setContentMaxLength(2048);

        // An entry without a server path is an upload that has not finished. Its listener is
        // attached again here; the request is sent again only if neither running nor cached.
        for (MediaUploadFile file : mMedias) {
            if (TextUtils.isEmpty(file.server)) {
                addPendingUploadFile(file);
            }
        }
    }

    private void initMenuDoneButton() {
        // Submit is enabled only when isShowSubmitButton is true, so every change to that flag
        // must be followed by this call.
        mMenuItemSubmit.setEnabled(isShowSubmitButton);
    }

    /**
     * Returns the form to a blank new report, placing the pin on the device location when it is
     * known; called from the refresh item and after a successful new submission.
     */
    private void reset() {
        isShowSubmitButton = false;
        initMenuDoneButton();
        LatLng currentLocation = getCurrentLocation();
        if (currentLocation == null) {
            mSubmitCoordinate = null;
        } else {
            // A known location keeps a coordinate, so the bind below moves the pin there and
            // starts a nearest-spot lookup.
            mSubmitCoordinate = new Coordinate(currentLocation.latitude, currentLocation.longitude);
        }
        mSelectedSurfSpot = null;
        mCurrentSubmission.reportTime = System.currentTimeMillis();
        mCurrentSubmission.formattedReportTime = dateFormat.format(new Date(mCurrentSubmission.reportTime));
        mCurrentSubmission.coordinate = null;
        mCurrentSubmission.location = null;
        mCurrentSubmission.zone = null;
        mCurrentSubmission.state = null;
        mCurrentSubmission.comment = null;
        mCurrentSubmission.distanceFromShore = null;
        // An empty extra clears the four text groups in bindDataWhenResume, which only checks the
        // radio groups, so those are cleared here.
        mCurrentSubmission.extra = new Extra();
        mRadioGroupFinType.clearCheck();
        mRadioGroupFinMovement.clearCheck();
        mRadioGroupTailFinMovement.clearCheck();
        mCurrentSubmission.sharkLength = null;
        mCurrentSubmission.typeOfEncounter = null;
        mCurrentSubmission.official = false;
        mCurrentSubmission.typeOfShark = null;
        mCurrentSubmission.weatherCondition = null;
        mCurrentSubmission.videoLinks = new ArrayList<>();
        // The list is cleared in place so every holder of this reference sees it empty.
        mMedias.clear();
        mUploadImageView.setMedias(mMedias);
        bindDataWhenResume();
    }

    /**
     * Copies the free-text fields and radio groups into the Submission, turning empty text into
     * null; shark type, encounter, time and location are set elsewhere and are left untouched.
     */
    private void saveInputDataToSubmission() {
        Extra extra = new Extra();
        extra.numberOfShark = mTextGroupNumberOfSharks.getContent().toString();
        extra.directionHeaded = mTextGroupDirectionHeaded.getContent().toString();
        extra.bfdbPresent = mTextGroupBaitFish.getContent().toString();
        extra.lpInformed = mTextGroupLifeguardsPoliceInformed.getContent().toString();
        // Each radio group maps to its option name, or to null when nothing is checked.
        extra.finType = mRadioGroupFinType.getCheckedRadioButtonId() == R.id.rb_fin_type_shark ? "Shark" : (mRadioGroupFinType.getCheckedRadioButtonId() == R.id.rb_fin_type_dolphin ? "Dolphin" : null);
        extra.finMovement = mRadioGroupFinMovement.getCheckedRadioButtonId() == R.id.rb_fin_movement_curve ? "Curve" : (mRadioGroupFinMovement.getCheckedRadioButtonId() == R.id.rb_fin_movement_straight ? "Straight" : null);
        extra.tailFinMovement = mRadioGroupTailFinMovement.getCheckedRadioButtonId() == R.id.rb_tail_fin_movement_left_right ? "Left Right": (mRadioGroupTailFinMovement.getCheckedRadioButtonId() == R.id.rb_tail_fin_movement_up_down ? "Up Down" : null);

        if (TextUtils.isEmpty(extra.numberOfShark)) extra.numberOfShark = null;
        if (TextUtils.isEmpty(extra.directionHeaded)) extra.directionHeaded = null;
        if (TextUtils.isEmpty(extra.bfdbPresent)) extra.bfdbPresent = null;
        if (TextUtils.isEmpty(extra.lpInformed)) extra.lpInformed = null;

        mCurrentSubmission.distanceFromShore = mTextGroupDistanceFromShore.getContent().toString();
        mCurrentSubmission.extra = extra;
        mCurrentSubmission.sharkLength = mTextGroupSharkLength.getContent().toString();
        mCurrentSubmission.weatherCondition = mTextGroupWeather.getContent().toString();
        mCurrentSubmission.comment = mTextGroupComment.getContent().toString();

        if (TextUtils.isEmpty(mCurrentSubmission.comment)) mCurrentSubmission.comment = null;
        if (TextUtils.isEmpty(mCurrentSubmission.distanceFromShore)) mCurrentSubmission.distanceFromShore = null;
        if (TextUtils.isEmpty(mCurrentSubmission.sharkLength)) mCurrentSubmission.sharkLength = null;
        if (TextUtils.isEmpty(mCurrentSubmission.weatherCondition)) mCurrentSubmission.weatherCondition = null;
        if (TextUtils.isEmpty(mCurrentSubmission.comment)) mCurrentSubmission.comment = null;
    }

    private void showTextGpsOff(boolean toShow) {
        mTextGpsOff.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }

    private void showSelectLocation() {
        // With no pin yet the picker opens at 0, 0.
        double latitude = mSubmitCoordinate == null ? 0 : mSubmitCoordinate.lat;
        double longitude = mSubmitCoordinate == null ? 0 : mSubmitCoordinate.lng;
        getNavigationManager().openFragment(SearchLocationFragment.newInstance(SubmitFragment.class, latitude, longitude), true, NavigationManager.LayoutType.ADD);
    }

    @OnClick(R.id.submit_inputs_upload_photo_button)
    void onClickUpload() {
        // On API 33 and later photos and videos need separate read-media permissions; earlier
        // versions check write storage for both.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean hasImagePermissions = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean hasVideoPermission = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        // When either permission is missing, all permissions are requested through MainActivity
        // and the picker is not opened, so the user taps again once they are granted.
        if(!hasImagePermissions || !hasVideoPermission) {
            grantLocationPermission();
        }
        else{
            startPicturesOptionDialog();
        }
    }

    @Override
    protected int fragmentCode() {
        // The code differs between new and edit mode.
        return isEditMode ? Constants.FRAGMENT_CODE.SUBMIT_EDIT : Constants.FRAGMENT_CODE.SUBMIT;
    }

    @Override
    protected String generateFileName() {
        return null;
    }

    @Override
    protected int getNumUpdate() {
        return Integer.MAX_VALUE;
    }


    @Override
    protected boolean supportLocationService() {
        return true;
    }

    @Override
    protected boolean enableCroppingImage() {
        return true;
    }

    @Override
    protected void onImageSelected(File photoFile) {
        // Photos and videos share one path, told apart only by the flag.
        handleMediaTaken(photoFile, false);
    }

    @Override
    protected void onVideoSelected(File videoFile) {
        handleMediaTaken(videoFile, true);
    }

    @Override
    protected void onYoutubeLinkSelected(String url) {
        //check duplicate
        for (String link : mCurrentSubmission.videoLinks) {
            if (link.equals(url)) {
                DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.duplicated_link, null);
                return;
            }
        }

        // The link is stored as the server path, so it never waits for an upload.
        mMedias.add(new MediaUploadFile(null, url, true));
        mUploadImageView.setMedias(mMedias);
        mCurrentSubmission.videoLinks.add(url);
    }

    private void handleMediaTaken(File file, boolean isVideo) {
        String path = file.getPath();
        MediaUploadFile item;
        // The index is that of the first entry of mMedias with this local path and a server path.
        int index = getUploadedMedias().indexOf(path);
        // For example, with entries (a, server s) and (b, no server), picking a again finds index
        // 0 and reuses s with no new upload, while picking b finds -1 because b's entry has no
        // server path yet, so b is uploaded again.
        if (index < 0) {
            //need upload
            item = new MediaUploadFile(path, null, isVideo);
            uploadMediaFile(item);
        } else {
            item = new MediaUploadFile(path, mMedias.get(index).server, isVideo);
        }
        mMedias.add(item);
        mUploadImageView.setMedias(mMedias);
        // In edit mode any added photo or video marks that kind as changed, so the media update is
        // sent.
        if (isEditMode){
            if (isVideo){
                isUpdateVideo = true;
            } else {
                isUpdatePhoto = true;
            }
        }
    }

    @Override
    public void onDateTimeSelected(long dateTime) {
        // The chosen time is stored and formatted before the field text is rebuilt from it.
        mCurrentSubmission.reportTime = dateTime;
        mCurrentSubmission.formattedReportTime = dateFormat.format(new Date(mCurrentSubmission.reportTime));

        long currentDateTime = (dateTime == 0) ? System.currentTimeMillis() : dateTime;
        String alertTime = DateTimeUtils.getAlertTime(mCurrentSubmission.formattedReportTime, mCurrentSubmission.reportTime);
        mTextGroupTime.setContent(alertTime);
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // A location fix hides the GPS-off notice; the pin moves only when none is set yet, so a
        // chosen location is not overwritten by later fixes.
        showTextGpsOff(false);
        if (mSubmitCoordinate == null) {
            moveSubmitLocation(location.getLatitude(), location.getLongitude(), null);
        }
    }

    @Override
    protected void onMyLocationNotFound() {
        super.onMyLocationNotFound();
        // With no fix the notice is shown and, if no location is chosen, the map zooms to the
        // country bounds from Config.
        showTextGpsOff(true);
        if (mSubmitCoordinate == null) {
            zoomToBound(Config.COUNTRY_BOUNDS_TOP_LEFT.latitude,
                    Config.COUNTRY_BOUNDS_TOP_LEFT.longitude,
                    Config.COUNTRY_BOUNDS_BOTTOM_RIGHT.latitude,
                    Config.COUNTRY_BOUNDS_BOTTOM_RIGHT.longitude,
                    true, 0);
        }
    }

    public void onEvent(RemoveUploadedMediaEvent event) {
        // The position indexes mMedias, which is the list the upload view was given.
        int position = event.getPosition();
        MediaUploadFile item = mMedias.get(position);
        if (isEditMode){
            if (item.isVideo) {
                isUpdateVideo = true;
            } else {
                isUpdatePhoto = true;
            }
        }

        String server = item.server;
        // A YouTube entry also loses its first equal link in videoLinks, so the same link can be
        // added again later.
        if (!TextUtils.isEmpty(server) && MediaHelper.isYoutubeURL(server)) {
            for (String link : mCurrentSubmission.videoLinks) {
                if (server.equals(link)) {
                    mCurrentSubmission.videoLinks.remove(link);
                    break;
                }
            }
        }
        mMedias.remove(position);
        mUploadImageView.setMedias(mMedias);
    }

    public void onEvent(ReportTypeEvent event) {
        // Each type enables submit; shark type and encounter go straight into the Submission,
        // while direction is only displayed and reaches extra through saveInputDataToSubmission.
        switch (event.getType()) {
            case SHARK_TYPE:
                if (!isShowSubmitButton) {
                    isShowSubmitButton = true;
                    initMenuDoneButton();
                }
                mCurrentSubmission.typeOfShark = event.getTypeName();
                mTextGroupSharkType.setContent(event.getTypeName());
                break;
            case ENCOUNTER:
                if (!isShowSubmitButton) {
                    isShowSubmitButton = true;
                    initMenuDoneButton();
                }
                mCurrentSubmission.typeOfEncounter = event.getTypeName();
                mTextGroupEncounter.setContent(event.getTypeName());
                break;
            case DIRECTION_HEADED:
                if (!isShowSubmitButton) {
                    isShowSubmitButton = true;
                    initMenuDoneButton();
                }
                mTextGroupDirectionHeaded.setContent(event.getTypeName());
                break;
            default:
                break;
        }
    }

    public void onEvent(SearchLocationEvent event) {
        // Events meant for another screen are ignored; this fragment's class matches whatever is
        // passed by the search list and the filter here.
        if (!event.getParentClass().isInstance(this)) return;
        SurfSpot surfSpot = event.getSurfSpot();
        Coordinate coord = event.getCoordinate();
        // The event's coordinate wins; otherwise the spot's own coordinate is used, so at least
        // one of the two must be non-null.
        if (coord == null) {
            coord = new Coordinate(surfSpot.getCoordinate());
        }
        mCurrentSubmission.coordinate = coord.toString();
        moveSubmitLocation(coord.lat, coord.lng, surfSpot);
    }

    public void onEvent(AddNewLocationEvent event) {
        // A new surf spot moves the pin to it; a bare coordinate instead opens the screen for
        // creating a location at that coordinate.
        if (event.getSurfSpot() != null) {
            SurfSpot surfSpot = event.getSurfSpot();
            mCurrentSubmission.coordinate = surfSpot.getCoordinate();
            moveSubmitLocation(surfSpot.getLatitude(), surfSpot.getLongitude(), surfSpot);
        } else if (event.getCoordinate() != null) {
            AddEditLocationFragment fragment = AddEditLocationFragment.newInstanceWithCoordinate(event.getCoordinate());
            getNavigationManager().openFragment(fragment, true, NavigationManager.LayoutType.ADD);
        }
    }

    /**
     * Records the server path of one local file when its upload finishes. On failure, or when the
     * response has no paths, the entry is dropped; a failure or an error response is also shown.
     */
    class UploadImageListener implements PendingRequestListener<UploadResponse> {

        /**
         * Finds the matching mMedias entries when the upload finishes, since a server path can
         * only be linked to an entry through its local path.
         */
        private String localPath;

        UploadImageListener(String localPath) {
            this.localPath = localPath;
        }

        @Override
        public void onRequestFailure(final SpiceException spiceException) {
            HLog.e("upload error: " + spiceException.toString());
            // The entry is dropped even when the fragment is detached, but the error is shown only
            // while it is attached.
            updateUploadView(localPath, null, true);
            if (isAdded()) DialogUtils.showError(getContext(), spiceException, null);
        }

        @Override
        public void onRequestSuccess(final UploadResponse response) {
            if (response.hasError()) {
                HLog.e("upload error code: " + response.error + "mess: " + Utils.array2String(response.error.messages));
                updateUploadView(localPath, null, true);
                if (isAdded()) response.handleErrorOccur(getContext());
            } else {
                HLog.i("Uploaded: " + Utils.array2String(response.getUploadedPaths()));
                List<String> filePath = response.getUploadedPaths();
                if (!CollectionUtils.isEmpty(filePath)) {
                    // Only the first returned path is recorded; an empty path list counts as a
                    // failure.
                    updateUploadView(localPath, filePath.get(0), false);
                } else {
                    updateUploadView(localPath, null, true);
                }
            }
        }

        /**
         * Only logged; the entry keeps an empty server path and still blocks submission.
         */
        @Override
        public void onRequestNotFound() {
            HLog.e("onRequestNotFound: " + localPath);
        }
    }

    /**
     * Photos and videos go to different endpoints; the request's cache key and a 600000 ms (ten
     * minute) cache duration let addPendingUploadFile attach to the same request later.
     */
    private void uploadMediaFile(MediaUploadFile item) {
        boolean isVideo = item.isVideo;
        UploadRequest request = new UploadRequest(isVideo ? Api.UPLOAD_VIDEO_URL : Api.UPLOAD_URL);
        request.setAccessToken(getAccessToken()).addFileParam("file", item.local);
        getSpiceManager().execute(request, request.cacheKey(), 600000L, new UploadImageListener(item.local));
    }

    /**
     * Called from bindDataWhenResume for entries whose server path is still empty.
     */
    private void addPendingUploadFile(MediaUploadFile item) {
        boolean isVideo = item.isVideo;
        UploadRequest request = new UploadRequest(isVideo ? Api.UPLOAD_VIDEO_URL : Api.UPLOAD_URL);
        request.setAccessToken(getAccessToken()).addFileParam("file", item.local);
        // Under the same key and duration as uploadMediaFile: a request still running takes this
        // listener, and one that finished while the screen was away answers from the cache.
        getSpiceManager().execute(request, request.cacheKey(), 600000L, new UploadImageListener(item.local));
    }

    /**
     * Every location change goes through here: submit is enabled, the marker is created or moved,
     * the coordinate and spot are stored, the field text is chosen, the camera moves and, for a
     * bare coordinate, the nearest spot is looked up.
     */
    private void moveSubmitLocation(double latitude, double longitude, SurfSpot surfSpot) {
        if (!isShowSubmitButton) {
            isShowSubmitButton = true;
            initMenuDoneButton();
        }
        if (mMarker == null) {
            mMarker = addMarkerToMap(latitude, longitude, 0, null, null);
            if (mMarker != null) {
                // Anchoring at the bottom centre puts the marker's tip on the coordinate.
                mMarker.setAnchor(0.5f, 1f);
            }
        } else {
            mMarker.setPosition(new LatLng(latitude, longitude));
        }
        mSubmitCoordinate = new Coordinate(latitude, longitude);
        mSelectedSurfSpot = surfSpot;

        // The field text comes from one of three sources: stored state, zone and location in edit
        // mode before the map is ready, the coordinate's own text when there is no spot, or the
        // spot's display with a prefix.
        if(isEditMode && !isOnMapReady){
            currentLocationString = mCurrentSubmission.state + " - " + mCurrentSubmission.zone + " - " + mCurrentSubmission.location;
        }
        else if (surfSpot == null) {
            currentLocationString = mSubmitCoordinate.toString();
        } else {
            // New reports prefix the spot with the near string; edit mode uses an empty prefix.
            String near = isEditMode ? "" : this.getContext().getString(R.string.near);
            currentLocationString = surfSpot.display(mSubmitCoordinate, near);
        }
        mTextGroupLocation.setContent(currentLocationString);
        mTextGroupLocation.clearEditMode();
        moveCameraToLocation(new LatLng(latitude, longitude), surfSpot == null);
        if (surfSpot == null){
            // Edit mode before the map is ready keeps the stored location and skips the lookup,
            // which would replace it.
            if (isEditMode && !isOnMapReady){
                return;
            }
            findNearestSurfSpot(latitude, longitude);
        }
    }

    /**
     * Lists, for each item of mMedias in order, its local path if it has a server path and null
     * otherwise, so an index in it is the same item's index in mMedias. handleMediaTaken uses it
     * to spot files that were already uploaded.
     */
    private List<String> getUploadedMedias() {
        List<String> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(mMedias)) {
            return list;
        }

        // For example, entries (a, s1), (b, none), (c, s3) give [a, null, c].
        for (MediaUploadFile item : mMedias) {
            list.add(item.server != null ? item.local : null);
        }
        return list;
    }

    /**
     * Every entry with this local path gets the server path, so the same file picked twice is
     * marked uploaded once one upload finishes.
     */
    private void updateUploadView(String localPath, String server, boolean hasError) {
        for (MediaUploadFile item : mMedias) {
            if (localPath != null && localPath.equals(item.local)) {
                if (server != null) {
                    item.server = server;
                }
            }
        }
        // A failed upload drops one entry still waiting for that file, so it no longer blocks
        // submission.
        if (hasError) {
            for (MediaUploadFile item : mMedias) {
                if (localPath != null && localPath.equals(item.local) && item.server == null) {
                    mMedias.remove(item);
                    break;
                }
            }
        }
        // mMedias is updated even when detached; only the view refresh needs the fragment
        // attached.
        if (isAdded()) {
            mUploadImageView.setMedias(mMedias);
        }

    }

    private void findNearestSurfSpot(double lat, double lng) {
        // The spot is cleared before the request, so a submit sent before the reply uses only the
        // coordinate for the location text.
        mSelectedSurfSpot = null;
        FindNearestSurfSpotRequest request = new FindNearestSurfSpotRequest();
        request.setAccessToken(getAccessToken());
        // The largest distance asks for the nearest spot however far away it is.
        request.setDistance(Integer.MAX_VALUE);
        request.setLatitude(lat);
        request.setLongitude(lng);
        getSpiceManager().execute(request, new RequestListener<FindNearestSurfSpotResponse>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Failures and error replies are only logged and leave the spot null.
                HLog.e("findNearestSurfSpotResponse " + spiceException);
            }

            @Override
            public void onRequestSuccess(FindNearestSurfSpotResponse findNearestSurfSpotResponse) {
                HLog.d(String.valueOf(findNearestSurfSpotResponse.getSurfSpot()));
                if (findNearestSurfSpotResponse.hasError()) {
                    HLog.e("FindNearestSurfSpot error: " + findNearestSurfSpotResponse.error.toString());
                } else {
                    mSelectedSurfSpot = findNearestSurfSpotResponse.getSurfSpot();
                    String near = isEditMode ? "" : SubmitFragment.this.getContext().getString(R.string.near);
                    // The text is built from the coordinate that was requested, captured when the
                    // request started, not from the pin's position when the reply comes back.
                    currentLocationString = mSelectedSurfSpot.display(new Coordinate(lat,  lng), near);
                    mTextGroupLocation.setContent(currentLocationString);

                }
            }
        });
    }

    /**
     *  Verify whether the location can be turned into edit mode or not
     *  based on the format of its current content
     * */
    public boolean isLocationCanChanged(){
        String locationString = mTextGroupLocation.getContent().toString().trim();
        return checkLocationInputFormat(locationString);
    }

    /**
     *  Check whether the input data format is correct or not.
     * */
    public boolean checkLocationInputFormat(String str){
        // matches() must fit the whole trimmed string, not just part of it.
        Matcher m = Constants.REGEX_ADDRESS_LOCATION.matcher(str);
        if(m.matches()) {
            return true;
        }
        else
            return false;
    }

    /**
     * Checks run in a fixed order (location, then comment, then pending uploads) and stop at the
     * first failure; only then are the location and inputs copied into the Submission and the
     * report sent.
     */
    private void collectInformationAndSubmit() {
        // check required fields
        Context context = getContext();
        if (mSubmitCoordinate == null) {
            DialogUtils.showAlertDialog(context, R.string.missing_field, R.string.missing_location);
            return;
        }

        mCurrentSubmission.official = mScMarkAsOfficial.isChecked();
        // The comment is trimmed before the check, so text that is only spaces counts as missing.
        mCurrentSubmission.comment = mTextGroupComment.getContent().toString().trim();

        if (TextUtils.isEmpty(mCurrentSubmission.comment)) {
            mTextGroupComment.setError(true);
            DialogUtils.showAlertDialog(context, R.string.missing_field, R.string.missing_comment);
            return;
        }

        // check wait to upload
        boolean mediaUploadNotComplete = false;
        // Any entry without a server path, photo or video, blocks submission until its upload
        // ends.
        if (!CollectionUtils.isEmpty(mMedias)) {
            for (MediaUploadFile item : mMedias) {
                if (TextUtils.isEmpty(item.server)) {
                    mediaUploadNotComplete = true;
                    break;
                }
            }
        }



        if (mediaUploadNotComplete) {
            showUploadingNotComplete();
            return;
        }

        DialogUtils.showProgress(context);
        // Location goes in first; saveInputDataToSubmission then overwrites the comment with the
        // field's untrimmed text, which is the text that gets sent.
        applySubmitLocationToSubmissionObject();
        saveInputDataToSubmission();
        submitReport();
    }

    private void showUploadingNotComplete() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.title_wait_to_upload)
                .content(R.string.wait_to_upload)
                .positiveText(R.string.ok)
                .show();
    }

    private void submitReport() {
        // Edits are sent directly with no confirmation, while new reports go through the confirm
        // popup, which sends the create request.
        if (isEditMode) {
            EditReportRequest request = new EditReportRequest().setAccessToken(getAccessToken()).setSubmission(mCurrentSubmission);
            getSpiceManager().execute(request, submitListener);
        } else {
            showConfirmSubmitPopup(mCurrentSubmission);
        }

    }

    /**
     * Chains requests: load the profile, ask for a mobile number if it is empty, save it, post
     * UpdateAccountInfoEvent, then show the confirm popup; with a number already present the popup
     * shows at once.
     */
    private void fetchAccountProfile() {
        GetAccountProfileRequest request = new GetAccountProfileRequest();
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<GetAccountProfileResponse>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                // These first callbacks return early once the fragment is detached; the inner
                // update callbacks have no such check.
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                DialogUtils.showError(getMainActivity(), e, null);
            }

            @Override
            public void onRequestSuccess(GetAccountProfileResponse response) {
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    response.handleErrorOccur(getMainActivity());
                    return;
                }
                if (TextUtils.isEmpty(response.getResponseData().getMobile())) {
                    MainActivity activity = getMainActivity();
                    showAddMobileNumberDialog(activity, new AddMobileNumberDialog.OnButtonClickSubmitDialog() {
                        @Override
                        public void onButtonSubmitClick(String mobile) {
                            DialogUtils.showProgress(getMainActivity());
                            UpdateAccountInfoRequest request = new UpdateAccountInfoRequest();
                            request.setData(new UpdateAccountInfoSubmission(mobile));
                            request.setAccessToken(getAccessToken());
                            getSpiceManager().execute(request, new RequestListener<UpdateAccountInfoResponse>() {
                                @Override
                                public void onRequestFailure(SpiceException e) {
                                    DialogUtils.hideProgress();
                                    DialogUtils.showError(getMainActivity(), e, null);
                                }

                                @Override
                                public void onRequestSuccess(UpdateAccountInfoResponse response) {
                                    DialogUtils.hideProgress();
                                    if (response.hasError()) {
                                        response.handleErrorOccur(getMainActivity());
                                        return;
                                    }
                                    getMainActivity().updateAccountInfo(response.getResponseData());
                                    UpdateAccountInfoEvent event = new UpdateAccountInfoEvent();
                                    EventBus.getDefault().post(event);

                                    DialogUtils.showProgress(getMainActivity());
                                    showConfirmSubmitPopup(mCurrentSubmission);
                                }
                            });
                        }
                    });
                } else {
                    DialogUtils.showProgress(getMainActivity());
                    showConfirmSubmitPopup(mCurrentSubmission);
                }
            }
        });
    }

    private List<String> getUploadedPathMedias(boolean isVideo) {
        // get list path of media (image or video)
        List<String> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(mMedias)) {
            return list;
        }

        for (MediaUploadFile item : mMedias) {
            // Returns the server paths of one kind, leaving out YouTube links; for example photo
            // p1, video v1 and link y give [v1] for videos and [p1] for photos.
            if ((item.isVideo == isVideo) && !MediaHelper.isYoutubeURL(item.server)) {
                list.add(item.server);
            }
        }
        return list;
    }

    /**
     * Runs the photo pass first and then the video pass; a failure or error reply in the photo
     * pass still moves on to videos, and the video pass always ends with the success popup.
     */
    private void updateMediasForReport(final Report report, final boolean isVideo, final boolean isEditMode) {
        final List<String> mediaPathList = getUploadedPathMedias(isVideo);

        boolean checkUpdate;
        // Edit mode sends photos when either flag is set and videos only when isUpdateVideo is
        // set; new mode sends photos when any media exists and videos only when a non-link video
        // path exists. For example, an edit that only removed a photo sends photos and skips
        // videos.
        if (isEditMode) {
            checkUpdate = (isUpdatePhoto || isUpdateVideo) && (!isVideo || isUpdateVideo);
        } else {
            checkUpdate = !CollectionUtils.isEmpty(mMedias) && (!isVideo || !CollectionUtils.isEmpty(mediaPathList));
        }

        // Skipping the photo pass also skips the video pass, since the success popup is shown
        // straight away.
        if (!checkUpdate) {
            // nothing to update
            DialogUtils.hideProgress();
            showSuccessPopup(report);
            return;
        }
        int id = report.getId();
        String url = isVideo ? Api.REPORT_DETAIL_VIDEO_URL(id) : Api.REPORT_DETAIL_URL(id);
        UpdateMediaRequest updateMediaRequest = new UpdateMediaRequest(url);
        updateMediaRequest.setAccessToken(getAccessToken());
        updateMediaRequest.setMedias(mediaPathList);
        getSpiceManager().execute(updateMediaRequest, new RequestListener<BaseResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) return;

                // Media errors are not shown; the report itself was already saved, so the flow
                // still ends in success.
                if (isVideo) {
                    DialogUtils.hideProgress();
                    showSuccessPopup(report);
                } else {
                    updateMediasForReport(report, true, isEditMode);
                }
            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                if (!isAdded()) return;

                if (baseResponse.hasError()) {
                    if (isVideo) {
                        DialogUtils.hideProgress();
                        showSuccessPopup(report);
                    } else {
                        updateMediasForReport(report, true, isEditMode);
                    }
                } else {
                    // The sent paths are set on the report so the report shown next lists the
                    // media.
                    ArrayList<SharkMedia> updatedPhotos = new ArrayList<>();
                    for (String path : mediaPathList) {
                        Media media = new Media();
                        media.setFilename(path);
                        SharkMedia sharkMedia = new SharkMedia();
                        sharkMedia.setMedia(media);
                        updatedPhotos.add(sharkMedia);
                    }
                    if (isVideo) {
                        report.setSharkVideos(updatedPhotos);
                        DialogUtils.hideProgress();
                        showSuccessPopup(report);
                    } else {
                        report.setSharkPhotos(updatedPhotos);
                        updateMediasForReport(report, true, isEditMode);
                    }
                }
            }
        });
    }


    /**
     * Shows the dialog straight away and returns it.
     */
    public static AddMobileNumberDialog showAddMobileNumberDialog(Context context, AddMobileNumberDialog.OnButtonClickSubmitDialog listener) {
        AddMobileNumberDialog dialog = new AddMobileNumberDialog(context);
        dialog.setOnButtonClickSubmitDialog(listener);
        dialog.show();
        return dialog;
    }

    private void showConfirmSubmitPopup(Submission item) {
        // Hides any progress shown by the caller before the dialog appears.
        DialogUtils.hideProgress();
        String alertTime = DateTimeUtils.getAlertTime(item.formattedReportTime, item.reportTime);
        // The summary is "state - zone - location" followed by the alert time and, when set, shark
        // type and encounter, each separated by a space.
        String location = item.state + " - " + item.zone + " - " + item.location + " " + alertTime;
        if (!TextUtils.isEmpty(item.typeOfShark)) location += " " + item.typeOfShark;
        if (!TextUtils.isEmpty(item.typeOfEncounter)) location += " " + item.typeOfEncounter;

        String title = getString(R.string.confirm_submit_title);
        String message = String.format(getString(R.string.confirm_submit_content), location);

        SpannableStringBuilder sBuilder = new SpannableStringBuilder(message);

        // Bolds the first place in the message where the summary appears.
        sBuilder.setSpan(new StyleSpan(Typeface.BOLD), message.indexOf(location), message.indexOf(location) + location.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        showConfirmDialog(getContext(), title, sBuilder, new ConfirmDialog.OnClickDialogButtonListener() {
            @Override
            public void onClickButtonConfirm() {
                // New reports need GPS switched on when confirmed; otherwise an alert is shown and
                // nothing is sent.
                if (!isEditMode && !LocationUtils.isGPSEnable(getContext())) {
                    DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.missing_gps_on);
                    return;
                }
                DialogUtils.showProgress(getMainActivity());
                CreateReportRequest request = new CreateReportRequest().setAccessToken(getAccessToken()).setSubmission(mCurrentSubmission);
                getSpiceManager().execute(request, submitListener);
            }
        }).show();
    }

    /**
     * Shows the dialog and returns it so callers can keep a reference.
     */
    public static ConfirmDialog showConfirmDialog(Context context, int titleRes, int messageRes, ConfirmDialog.OnClickDialogButtonListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(titleRes);
        dialog.setMessage(messageRes);
        dialog.setOnButtonClickConfirmDialog(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the resource-based variant, but takes a styled message so parts of it can be bold.
     */
    public static ConfirmDialog showConfirmDialog(Context context, String title,
                                                  SpannableStringBuilder message, ConfirmDialog.OnClickDialogButtonListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOnButtonClickConfirmDialog(listener);
        dialog.show();
        return dialog;
    }

    private void showSuccessPopup(final Report report) {
        // New reports are reset before the dialog and again when it is dismissed.
        if (!isEditMode) reset();
        int title = isEditMode ? R.string.thank_you : R.string.submit_success_title;
        int content = isEditMode ? R.string.update_success : R.string.submit_success_content;
        DialogUtils.showAlertDialog(getContext(), title, content).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //event to refresh report list later
                ReportListRefreshEvent event = new ReportListRefreshEvent();
                EventBus.getDefault().post(event);

                if (isEditMode) {
                    getNavigationManager().goBack(true);
                    EditReportEvent editReportEvent = new EditReportEvent();
                    editReportEvent.setReport(report);
                    EventBus.getDefault().post(editReportEvent);
                } else {
                    reset();
                    openReport(report);
                }
            }
        });
        //send an event
        SubmitReportCompletedEvent completedEvent = new SubmitReportCompletedEvent();
        EventBus.getDefault().post(completedEvent);

    }

    public void openReport(Report report) {
        // Opens the report screen on top with the saved report.
        getNavigationManager().openFragment(ReportFragment.newInstance(report, false), true, NavigationManager.LayoutType.ADD);
    }

    /**
     * Shared by the create and edit requests; a successful reply starts the media chain with the
     * photo pass.
     */
    private RequestListener submitListener = new RequestListener<ReportDetailResponse>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (!isAdded()) return;
            DialogUtils.hideProgress();
            DialogUtils.showError(getContext(), spiceException, null);
        }

        @Override
        public void onRequestSuccess(ReportDetailResponse reportResponse) {
            if (!isAdded()) return;
            if (reportResponse.hasError()) {
                DialogUtils.hideProgress();
                reportResponse.handleErrorOccur(getContext());
            } else {
                updateMediasForReport(reportResponse.getReport(), false, isEditMode);
            }
        }
    };

    /**
     * Fills coordinate, state, zone and location in the Submission from the pin, the location
     * field text and the selected spot; mSubmitCoordinate must be non-null.
     */
    private void applySubmitLocationToSubmissionObject() {
        mCurrentSubmission.coordinate = mSubmitCoordinate.toString();
        String location = "";
        String zone = "";
        String state = "";
        String inputLocationString = mTextGroupLocation.getContent().toString().trim();
        Matcher m = Constants.REGEX_ADDRESS_LOCATION.matcher(inputLocationString);
        // Text matching the address pattern supplies state, zone and location; otherwise all three
        // stay empty and the spot or the coordinate fills them in.
        if(m.matches()) {
            state = m.group(1).trim();
            zone = m.group(2).trim();
            location = m.group(3).trim();
        }
        if (mSelectedSurfSpot != null) {
            Float distance = mSelectedSurfSpot.getDistance();
            // State and zone are set only when the spot's distance is unknown or below
            // DISTANCE_LEVEL2; a farther spot leaves whatever the Submission already held.
            if (distance == null || distance < Constants.DISTANCE_LEVEL2) {
                mCurrentSubmission.state = state.isEmpty() ? mSelectedSurfSpot.getState() : state;
                mCurrentSubmission.zone = zone.isEmpty() ? mSelectedSurfSpot.getZone() : zone;
            }
            // Unlike the field text, the location here always uses the near prefix, even in edit
            // mode.
            String near = this.getContext().getString(R.string.near);
            mCurrentSubmission.location = location.isEmpty() ? mSelectedSurfSpot.displayLocation(mSubmitCoordinate, near) : location;
        } else {
            // With no spot, parsed text is used, or else the coordinate's own display.
            mCurrentSubmission.location = location.isEmpty() ? mSubmitCoordinate.display() : location;
        }
    }

    /**
     * Tab 0 holds the state, 1 the zone and 2 the location; an empty value brings back the default
     * title and unselects that tab.
     */
    private void applyFilter(String state, String zone, String location) {
        String values[] = {state, zone, location};
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(values[i])) {
                mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
                mTabLayoutFilter.setTabItemSelected(i, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(i, values[i]);
                mTabLayoutFilter.setTabItemSelected(i, true);
            }
        }
    }

    private void showSearch() {
        // An open filter is closed first so the two overlays never show together.
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
        }
        mSearchAnimator.animation();

    }

    private void hideSearch() {
        mSearchAnimator.animationReverse();
    }

    private void showFilter(View view, int tabIndex) {
        Context context = getContext();
        int screenWidth = DimensionCalculator.getInstance(context).getScreenWidth();
        // The state tab popup is one third of the screen minus twice the medium padding, for
        // example 1080 / 3 - 2 * 16 = 328 px; other tabs get two thirds, 720 px.
        if (tabIndex == 0) {
            mTooltipFilter.setWidth(screenWidth / 3 - context.getResources().getDimensionPixelSize(R.dimen.padding_medium) * 2);
        } else {
            mTooltipFilter.setWidth(screenWidth * 2 / 3);
        }
        mTooltipFilter.showAsPopup(view);
        // The popup is shown every time, but the list loads and the animation runs only when the
        // filter animator is not already in edit mode.
        if (mFilterAnimator.isEditMode()) {
            return;
        }
        if (mSearchAnimator.isEditMode()) {
            hideSearch();
        }
        mFilterAnimator.animation();
        initFilterList(tabIndex);
    }

    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
    }

    /**
     * Collects the state, zone and surf spot chosen through the filter tabs.
     */
    private FilterEvent filter = new FilterEvent();

    /**
     * Clears the state, zone and location choices.
     */
    void resetFilter() {
        filter.resetState();
        filter.resetZone();
        filter.resetLocation();
    }

    @Override
    public boolean handleBackIfNeeded() {
        // Back closes the search view first, then the filter popup; otherwise the press is not
        // handled here.
        if (mSearchAnimator != null && mSearchAnimator.isEditMode()) {
            mSearchAnimator.animationReverse();
            return true;
        } else if (mTooltipFilter.isShowing()) {
            hideFilter();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Runs whenever the filter tooltip closes, reversing the filter animation and unchecking
        // the tabs.
        if (mFilterAnimator != null) {
            mFilterAnimator.animationReverse();
        }
        mTabLayoutFilter.clearCheck();
    }

    void onFilterDone() {
        // getClass() passes the parent check in onEvent, and the null coordinate makes it use the
        // chosen spot's coordinate.
        onEvent(new SearchLocationEvent(getClass(), filter.getSurfSpot(), null));
        hideFilter();
        resetFilter();
    }

    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int position, int tabIndex) {
            // The popup is closed before moving on, and showFilter reopens it on the next tab.
            if (mTooltipFilter.isShowing()) {
                mTooltipFilter.dismiss();
            }
            switch (tabIndex) {
                case 0:
                    // The state names are rebuilt from MasterData in the same order initFilterList
                    // used, so the position picks the same state.
                    ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                    String[] list = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        list[i] = states.get(i).getName();
                    }
                    filter.setStateSelected(list[position]);
                    //get id select
                    filter.setStateSelectedId(states.get(position).getId());

                    applyFilter(filter.getStateSelected(), null, null);
                    mTabLayoutFilter.setTabItemChecked(1);
                    showFilter(mTabLayoutFilter.getChildAt(1), 1);
                    break;
                case 1:
                    // Zones and locations come from the last fetch, which filled the adapter with
                    // the same arrays.
                    filter.setZoneSelected(zones[position]);
                    applyFilter(filter.getStateSelected(), filter.getZoneSelected(), null);
                    mTabLayoutFilter.setTabItemChecked(2);
                    showFilter(mTabLayoutFilter.getChildAt(2), 2);
                    break;
                case 2:
                    filter.setLocationSelected(locations[position]);
                    filter.setSurfSpot(surfSpotList.get(position));
                    // Choosing a location restores the default tab titles and finishes the filter
                    // with that spot.
                    applyFilter(null, null, null);
                    onFilterDone();
                    break;
                default:
                    break;
            }
            mFilterAdapter.reset();
        }
    };
    /**
     * Shared by all instances and reloaded from resources in each onCreate.
     */
    private static String[] tabs;
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(View view, int index) {
            selectedTab(view, index);
        }
    };

    /**
     * Opening a tab needs every earlier tab chosen: the loop walks down from index - 1 and stops
     * at the first empty choice. For example, tapping the zone tab with no state stops at 0 and
     * asks for the region; tapping the location tab with no zone stops at 1 and asks for the zone.
     */
    private void selectedTab(View view, int index) {
        boolean isAlertFilter = false;
        Context context = getContext();
        int i = 0;
        for (i = index - 1; i >= 0; i--) {

            if (TextUtils.isEmpty(filter.getFilterSelectedByIndex(i))) {
                isAlertFilter = true;
                break;
            }

        }
        if (isAlertFilter) {

            String stateString = context.getString(R.string.region);
            String zoneString = context.getString(R.string.zone);
            String message = null;
            if (i == 0) {
                message = String.format(getString(R.string.filter_alert_content), stateString.toUpperCase());
            } else if (i == 1) {
                message = String.format(getString(R.string.filter_alert_content), zoneString.toUpperCase());
            }
            MaterialDialog dialog = new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(message)
                    .positiveText(R.string.ok)
                    .build();
            dialog.show();
            // After the alert no tab stays checked and no popup opens.
            mTabLayoutFilter.clearCheck();
        } else {
            showFilter(view, index);
        }
    }

    private void initFilterList(int index) {
        switch (index) {
            case 0:
                // States are available at once from MasterData; zones and locations are fetched,
                // and the adapter is filled when the reply arrives.
                ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                String[] list = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    list[i] = states.get(i).getName();
                }
                mFilterAdapter.setData(list, index);
                break;
            case 1:
                fetchZonesByState();
                break;
            case 2:
                fetchLocationsByZone();
                break;
            default:
                break;
        }
    }

    private void fetchZonesByState() {
        GetZoneByStateRequest request = new GetZoneByStateRequest(filter.getStateSelected(), filter.getStateSelectedId());
        request.setAccessToken(getAccessToken());
        // Replies are cached for 300000 ms (five minutes) under the request's key; an error reply
        // leaves the previous zones and adapter data in place.
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<FilterResponse>() {

            @Override
            public void onRequestFailure(SpiceException e) {
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), e, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse response) {
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    return;
                }
                zones = response.getResponseData();

                mFilterAdapter.setData(zones, 1);
            }
        });
    }

    private void fetchLocationsByZone() {
        // Asks for one page of the largest size at index 0 with an empty location keyword, so all
        // spots of the chosen state and zone come back at once.
        SearchSurfSpotRequest request = new SearchSurfSpotRequest().setAccessToken(getAccessToken()).setPageSize(Integer.MAX_VALUE);
        request.setPageIndex(0);
        request.setStateKeyword(filter.getStateSelected());
        request.setZoneKeyword(filter.getZoneSelected());
        request.setLocationKeyword("");
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<SearchSurfSpotResponse>() {

            @Override
            public void onRequestFailure(SpiceException e) {
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), e, null);
            }

            @Override
            public void onRequestSuccess(SearchSurfSpotResponse response) {
                if (!isAdded()) return;
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    response.handleErrorOccur(getContext());
                    return;
                }
                surfSpotList = response.getItems();
                // locations is kept parallel to surfSpotList, so a position picks both a name and
                // its spot; a null item list leaves the previous locations.
                if (surfSpotList != null) {
                    locations = new String[surfSpotList.size()];
                    for (int i = 0; i < surfSpotList.size(); i++) {
                        SurfSpot spot = surfSpotList.get(i);
                        locations[i] = spot.getLocation();
                    }
                }
                mFilterAdapter.setData(locations, 2);
            }
        });
    }


    //start : request location permission from mainActivity
    private void grantLocationPermission() {
        // Asks MainActivity for all permissions; nothing happens when no MainActivity is
        // available.
        MainActivity mainActivity = getMainActivity();
        if(mainActivity != null) {
            mainActivity.grantAllPermissions();
        }
    }
    //end: request location permission from mainActivity

    @OnClick(R.id.submit_edit_icon_paint_pencil)
    void onClickEditLocationView() {
        // The pencil icon opens the same location picker as tapping the field.
        showSelectLocation();
    }

}
