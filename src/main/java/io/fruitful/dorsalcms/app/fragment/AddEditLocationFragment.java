/*
 * Screen for adding a new surf spot, or editing an existing one, by placing it under a fixed pin
 * on a map. Camera moves that the user makes write the map centre into the latitude and longitude
 * fields. Two tabs open a popup list: one for the state, from master data, and one for the zone,
 * fetched from the server for the chosen state. Done checks the fields, runs a geocode request,
 * then sends an add or edit request and posts an EventBus event after the thank-you dialog. The
 * filter object holds the choices, mIsMovingCamera drops the camera event after a move made in
 * code, and mIsSelectedPosition stops GPS fixes from moving the camera.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.utility.AnimationCompat;
import io.fruitful.base.utility.OSUtils;
import io.fruitful.base.utility.Utils;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.AddLocationRequest;
import io.fruitful.dorsalcms.api.EditLocationRequest;
import io.fruitful.dorsalcms.api.GeocodeRequest;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.event.AddNewLocationEvent;
import io.fruitful.dorsalcms.model.event.FilterEvent;
import io.fruitful.dorsalcms.model.event.LocationListRefreshEvent;
import io.fruitful.dorsalcms.model.http.AddSurfSpotResponse;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.LocationSearchLayout;
import io.fruitful.dorsalcms.view.NoticeDialog;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.animator.AddEditLocationAnimator;

import java.util.ArrayList;
import java.util.List;

public class AddEditLocationFragment extends DorsalMapFragment implements PopupWindow.OnDismissListener {
    /**
     * Argument key for the preset coordinate; the SurfSpot to edit uses the literal key "data"
     * instead.
     */
    private static final String KEY_COORDINATE = "coordinate";
    /**
     * Static, so it is shared by every instance and reloaded in onCreate; index 0 is the state tab
     * title and index 1 the zone tab title, matching the indexes used by applyFilter.
     */
    private static String[] tabs;
    @BindView(R.id.et_location_name)
    EditText mEtLocationName;
    @BindView(R.id.et_latitude)
    EditText mEtLatitude;
    @BindView(R.id.et_longitude)
    EditText mEtLongitude;
    @BindView(R.id.pin_marker)
    View mPinMarker;
    @BindView(R.id.tab_filter)
    LocationSearchLayout mTabLayoutFilter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mask)
    View mMask;
    @BindView(R.id.view_gps_off)
    View mViewGpsOff;
    private SurfSpot mData;
    /**
     * Starts true, so the first camera move that is not at (0,0) is ignored. It is set again after
     * each move made in code, because those moves already set the fields directly.
     */
    private boolean mIsMovingCamera = true;
    private boolean mIsNavigateFromSearchLocation = true;
    /**
     * Once true, GPS fixes no longer move the camera. It is set in edit mode, for a preset
     * coordinate, or after the fallback to the default position.
     */
    private boolean mIsSelectedPosition;
    /**
     * Last zone list received from the server; zone item clicks index into it, so it must match
     * the list the adapter shows.
     */
    private String[] zones;
    private AnimationCompat mPinMarkerCompat;
    /**
     * Preset coordinate passed to newInstanceWithCoordinate; after a successful add it also
     * decides which event is posted.
     */
    private Coordinate mCoordinate;

    private RecyclerViewExtend mRecyclerViewFilters;
    private ToolTip mTooltipFilter;
    /**
     * Holds the selected state name, state id and zone. onEvent replaces it with the event it
     * receives.
     */
    private FilterEvent filter = new FilterEvent();
    private AddEditLocationAnimator mFilterAnimator = new AddEditLocationAnimator();
    private FilterAdapter mFilterAdapter;
    private LocationSearchLayout.OnTabSelectedListener onTabSelectedListener = new LocationSearchLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(View tab, int position) {
            selectedTab(tab, position);
        }
    };
    /**
     * item is the row index and tabSelected is the type passed to mFilterAdapter.setData (0 for
     * states, 1 for zones).
     */
    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int item, int tabSelected) {
            switch (tabSelected) {
                case 0:
                    // The names are rebuilt in the same order as in initFilterList, so row index
                    // item points at the same State. The cast requires the master list to be an
                    // ArrayList.
                    List<State> states = MasterData.getInstance().getStateList();
                    states = (List<State>) ((ArrayList) states).clone();

                    String[] strings = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        strings[i] = states.get(i).getName();
                    }
                    filter.setStateSelected(strings[item]);
                    // The state id is kept along with the name because fetchZonesByState sends
                    // both.
                    filter.setStateSelectedId(states.get(item).getId());
                    onFilterDone();
                    break;
                case 1:
                    filter.setZoneSelected(zones[item]);
                    onFilterDone();
                    break;
            }

            // Clears the adapter after every pick, so a tab always starts from a freshly loaded
            // list.
            mFilterAdapter.reset();
        }
    };

    /**
     * Edit mode. A null surfSpot gives add mode, because onViewCreated then reads a null mData.
     */
    public static AddEditLocationFragment newInstance(SurfSpot surfSpot) {

        AddEditLocationFragment addEditLocationFragment = new AddEditLocationFragment();

        Bundle args = new Bundle();
        args.putParcelable("data", surfSpot);
        addEditLocationFragment.setArguments(args);

        return addEditLocationFragment;
    }

    /**
     * Add mode that starts the camera and fields at the given coordinate instead of waiting for
     * GPS.
     */
    public static AddEditLocationFragment newInstanceWithCoordinate(Coordinate coordinate) {
        AddEditLocationFragment addEditLocationFragment = new AddEditLocationFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_COORDINATE, coordinate);
        addEditLocationFragment.setArguments(args);

        return addEditLocationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles must be loaded before onCreateView, which uses tabs.length to set the default
        // tab titles.
        tabs = getResources().getStringArray(R.array.tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_edit_location, parent, false);
        ButterKnife.bind(this, view);

        Context context = inflater.getContext();

        mToolbar.inflateMenu(R.menu.menu_done);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_done) {
                    onClickButtonDone();
                }
                // Returning false only reports the click as unhandled; Done has already run.
                return false;
            }
        });

        mPinMarkerCompat = new AnimationCompat(mPinMarker);

        // Runs once after the first layout, because the listener removes itself. It moves the pin
        // up by half its own height, so for an 80 px pin the bottom edge lands where the centre
        // was. API levels before Jelly Bean use the older method name.
        mPinMarker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (OSUtils.hasJellyBean()) {
                    mPinMarker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPinMarker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mPinMarkerCompat.setTranslationY(-mPinMarker.getHeight() / 2);
            }
        });

        final DimensionCalculator dimensionCalculator = DimensionCalculator.getInstance(getContext());
        // Maximum popup height is the screen height minus four action bar heights; for example,
        // 1920 − 4 × 168 = 1248 px.
        final int recyclerSearchMaxHeight = dimensionCalculator.getHeight() - dimensionCalculator.getActionBarHeight() * 4;

        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));

        mFilterAnimator.setAnimatorViews(null, mMask);

        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);
        // One-shot listener: on the first layout it hides the mask and makes it non-clickable,
        // gives the animator the negative popup height as its distance, and sizes the popup to
        // that height.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);

                int dropdownDistance = -recyclerSearchMaxHeight;
                mMask.setClickable(false);
                mMask.setAlpha(0);

                mFilterAnimator.setDropdownDistance(dropdownDistance);
                mTooltipFilter.setHeight(recyclerSearchMaxHeight);
            }
        });

        // The adapter starts with no data and type −1 until a tab is opened.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);
        // Each tab starts with its default title; applyFilter later swaps in the chosen values.
        for (int i = 0; i < tabs.length; i++) {
            mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
        }
        mTabLayoutFilter.setOnTabSelectedListener(onTabSelectedListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here, so onMapReady can use mData and mCoordinate only once they
        // are set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getParcelable("data");
            mCoordinate = bundle.getParcelable(KEY_COORDINATE);
        }

        if (mData == null) {
            mToolbar.setTitle(R.string.add_location_title);
        } else {
            mToolbar.setTitle(R.string.edit_location_title);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Installs the camera listener that copies user drags into the fields, then places the
        // camera for edit mode or for a preset coordinate.
        super.onMapReady(map);

        final GoogleMap googleMap = getMap();

        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

            @Override
            public void onCameraMove() {
                CameraPosition cameraPosition = googleMap.getCameraPosition();

                // ignore the unset (0,0) camera position
                if (cameraPosition.target.latitude == 0 && cameraPosition.target.longitude == 0) {
                    return;
                }
                // skip the move caused by a programmatic camera change
                if (mIsMovingCamera) {
                    mIsMovingCamera = false;
                    return;
                }

                // Only moves made by the user reach this line, so dragging the map updates the
                // coordinate fields.
                setLatLonText(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

        if (mData != null) {
            // The fields are set directly from the saved spot, and the flag stops the camera event
            // that follows from writing them again.
            moveCameraToLocation(new LatLng(mData.getLatitude(), mData.getLongitude()), false);
            mIsMovingCamera = true;
            setLatLonText(mData.getLatitude(), mData.getLongitude());
            mEtLocationName.setText(mData.getLocation());
            filter.setStateSelected(mData.getState());
            filter.setZoneSelected(mData.getZone());
            // Shows the saved state and zone as tab titles. Only the names are set in the filter;
            // the state id is not.
            applyFilter(mData.getState(), mData.getZone());
            mIsSelectedPosition = true;
        } else {
            // Add mode with a preset coordinate: the camera and fields are set to it; later user
            // drags fill the fields again.
            if (mCoordinate != null) {
                moveCameraToLocation(new LatLng(mCoordinate.lat, mCoordinate.lng), false);
                mIsMovingCamera = true;
                setLatLonText(mCoordinate.lat, mCoordinate.lng);
                mIsSelectedPosition = true;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);

        // A fix means location works, so the GPS-off notice is hidden on every update.
        mViewGpsOff.setVisibility(View.GONE);
        // This does not set mIsSelectedPosition, so each later fix moves the camera again while
        // that flag stays false.
        if (!mIsSelectedPosition) {
            moveCameraToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            mIsMovingCamera = true;
            setLatLonText(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    protected void onMyLocationNotFound() {
        // Without a location it shows the GPS-off notice. The first time, it falls back to the
        // default coordinates and sets mIsSelectedPosition so the fallback is not repeated.
        super.onMyLocationNotFound();
        mViewGpsOff.setVisibility(View.VISIBLE);
        if (!mIsSelectedPosition) {
            moveCameraToLocation(new LatLng(Constants.DEFAULT_LATITUDE, Constants.DEFAULT_LONGITUDE));
            setLatLonText(Constants.DEFAULT_LATITUDE, Constants.DEFAULT_LONGITUDE);
            mIsSelectedPosition = true;
        }
    }

    @Override
    protected boolean supportLocationService() {
        return true;
    }

    private void setLatLonText(double latitude, double longitude) {
        // The fields hold dot-decimal text, which is the format that Double.parseDouble in
        // onClickButtonDone expects.
        mEtLatitude.setText(String.valueOf(latitude).replace(",", "."));
        mEtLongitude.setText(String.valueOf(longitude).replace(",", "."));
    }

    /**
     * Index 0 is the state tab and index 1 the zone tab. An empty value restores the default title
     * and unselects the tab; any other value becomes the title and marks the tab selected.
     */
    private void applyFilter(String stateSelected, String zoneSelected) {
        String[] strings = new String[]{
                stateSelected,
                zoneSelected
        };
        for (int index = 0; index < strings.length; index++) {
            String text = strings[index];
            if (TextUtils.isEmpty(text)) {
                mTabLayoutFilter.setTabItemTitle(index, tabs[index]);
                mTabLayoutFilter.setTabItemSelected(index, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(index, text);
                mTabLayoutFilter.setTabItemSelected(index, true);
            }
        }
    }

    /**
     * Every earlier tab must already have a value. For example, tapping the zone tab (position 1)
     * with no state checks i = 0, finds it empty, shows the alert and unchecks the tab. Position 0
     * skips the loop. Only type 0 builds a message.
     */
    private void selectedTab(View tab, int position) {
        boolean showError = false;
        int type = 0;
        for (int i = position - 1; i >= 0; i--) {
            String filterSelected = filter.getFilterSelectedByIndex(i);
            if (TextUtils.isEmpty(filterSelected)) {
                showError = true;
                type = i;
                break;
            }
        }
        if (showError) {
            String errorMessage = null;
            if (type == 0) {
                errorMessage = String.format(getString(R.string.filter_alert_content), getContext().getString(R.string.state));
            }
            new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(errorMessage)
                    .positiveText(R.string.ok)
                    .build()
                    .show();

            mTabLayoutFilter.clearCheck();
            return;
        }
        initFilterList();
        showFilter(tab, position);
    }

    /**
     * Reads the selected position from the tab layout, not the position argument. States load at
     * once from master data; zones load through a network request.
     */
    private void initFilterList() {
        int selectedTabPosition = mTabLayoutFilter.getSelectedTabPosition();
        switch (selectedTabPosition) {
            case 0:
                List<State> states = MasterData.getInstance().getStateList();
                states = (List<State>) ((ArrayList) states).clone();

                String[] strings = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    strings[i] = states.get(i).getName();
                }
                mFilterAdapter.setData(strings, 0);
                break;
            case 1:
                fetchZonesByState();
                break;
        }
    }

    private void fetchZonesByState() {
        GetZoneByStateRequest request = new GetZoneByStateRequest(filter.getStateSelected(), filter.getStateSelectedId());
        request.setAccessToken(getAccessToken());
        // Uses RoboSpice caching: a response under the same cache key is reused for up to 300 ×
        // 1000 ms, which is five minutes.
        getSpiceManager().execute(request, request.cacheKey(), 300 * 1000, new RequestListener<FilterResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse filterResponse) {
                // Callbacks after the fragment is detached are ignored, so they never touch a
                // missing context.
                if (!isAdded()) {
                    return;
                }

                DialogUtils.hideProgress();

                // On a server error the list stays as it was and no message is shown.
                if (filterResponse.hasError()) {
                    return;
                }

                // Stored so that zone item clicks can map a row index back to its zone name.
                zones = filterResponse.getResponseData();
                mFilterAdapter.setData(zones, 1);
            }
        });
    }

    /**
     * Closes the popup if it is open, tags the filter with this class, and passes it to onEvent
     * directly instead of through the EventBus.
     */
    void onFilterDone() {
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
        }
        filter.setParentClass(getClass());
        onEvent(filter);
    }

    @SuppressWarnings("unused")
    public void onEvent(FilterEvent event) {
        if (event == null) {
            return;
        }

        Class<?> parentClass = event.getParentClass();
        if (!parentClass.isInstance(this)) {
            return;
        }

        filter = event;
        applyFilter(event.getStateSelected(), event.getZoneSelected());
    }

    /**
     * The state popup is one third of the screen width minus two medium paddings, and the zone
     * popup is two thirds. For a 1080 px screen with 32 px padding, that gives 360 − 64 = 296 px
     * and 720 px.
     */
    private void showFilter(View anchor, int type) {
        Utils.hideKeyBoard(getActivity());

        Context context = getContext();
        DimensionCalculator dimensionCalculator = DimensionCalculator.getInstance(context);
        int width = dimensionCalculator.getScreenWidth();

        if (type == 0) {
            width = width / 3 - context.getResources().getDimensionPixelSize(R.dimen.padding_medium) * 2;
        } else {
            width = width * 2 / 3;
        }
        mTooltipFilter.setWidth(width);
        mTooltipFilter.showAsPopup(anchor);

        // When the animator is already in edit mode the forward animation is skipped, so switching
        // tabs with the popup open does not run it again.
        if (mFilterAnimator.isEditMode()) {
            return;
        }

        mFilterAnimator.animation();
    }

    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
        // Unchecking the tab lets the same tab be tapped again to reopen the list.
        mTabLayoutFilter.clearCheck();
    }

    @Override
    public void onDismiss() {
        if (mFilterAnimator != null) {
            mFilterAnimator.animationReverse();
            mTabLayoutFilter.clearCheck();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the animator when the view goes away, since it holds the mask view.
        mFilterAnimator.release();
    }

    @OnClick(R.id.mask)
    @SuppressWarnings("unused")
    void onClickMask() {
        hideFilter();
    }

    @Override
    public boolean handleBackIfNeeded() {
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
            return true;
        }
        return super.handleBackIfNeeded();
    }

    private void onClickButtonDone() {
        final String location = mEtLocationName.getText().toString();
        final String state = filter.getStateSelected();
        final String zone = filter.getZoneSelected();
        final String strLat = mEtLatitude.getText().toString();
        final String strLon = mEtLongitude.getText().toString();
        double lat, lon;
        // An empty field becomes 0. Text that is no number, such as "-", is refused with an alert.
        try {
            lat = TextUtils.isEmpty(strLat) ? 0 : Double.parseDouble(strLat);
            lon = TextUtils.isEmpty(strLon) ? 0 : Double.parseDouble(strLon);
        } catch (NumberFormatException e) {
            DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.location_invalid_format);
            return;
        }
        // Sent as "lat,lon". For example, fields "-33.89" and "151.27" give "-33.89,151.27", and
        // empty fields give "0.0,0.0".
        final String coordinate = "" + lat + "," + lon;

        // The checks run in this order: name, then state, then zone. Only the first failure is
        // reported.
        if (TextUtils.isEmpty(location)) {
            DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.location_name_empty_message);
            mEtLocationName.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(state)) {
            DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.location_state_empty_message);
            return;
        }

        if (TextUtils.isEmpty(zone)) {
            DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.location_zone_empty_message);
            return;
        }

        // The returned Address is not read; a successful lookup only lets the save go ahead.
        GeocodeRequest geocodeRequest = new GeocodeRequest(getMainActivity()).setLatitude(lat).setLongitude(lon);

        // This progress dialog stays up until the add or edit callbacks hide it. A geocode failure
        // hides it before the attachment check.
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(geocodeRequest, new RequestListener<Address>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                DialogUtils.hideProgress();
                if (!isAdded()) {
                    return;
                }
                DialogUtils.showError(getMainActivity(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(Address address) {
                if (!isAdded()) {
                    return;
                }

                actionAddEditLocation(coordinate, state, zone, location);
            }
        });
    }

    private void actionAddEditLocation(String coordinate, String state, String zone, String location) {

        // A null mData means add mode; otherwise the spot's id makes this an edit.
        if (mData == null) {
            AddLocationRequest request = new AddLocationRequest();
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            request.setCoordinate(coordinate);
            request.setState(state);
            request.setZone(zone);
            request.setLocation(location);
            // The country is taken from the signed-in account, not from the geocoded address.
            request.setCountry(getAccount().getCountry());

            getSpiceManager().execute(request, new RequestListener<AddSurfSpotResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {

                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(final AddSurfSpotResponse response) {

                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();

                    // A server-side error is passed to the response's own handler, and the screen
                    // stays open.
                    if (response.hasError()) {
                        response.handleErrorOccur(getMainActivity());
                        return;
                    }

                    DialogUtils.showAlertDialog(getMainActivity(), R.string.thank_you, R.string.location_add_success_message,
                            new NoticeDialog.OnButtonClickNoticeDialog() {
                                @Override
                                public void onButtonClick() {
                                    // Goes back first, then posts. A screen opened with a preset
                                    // coordinate gets the new spot in an AddNewLocationEvent;
                                    // otherwise the location list is told to refresh.
                                    getNavigationManager().goBack(true);
                                    if (mCoordinate != null) {
                                        EventBus.getDefault().post(new AddNewLocationEvent(response.getSurfSpot()));
                                    } else {
                                        EventBus.getDefault().post(new LocationListRefreshEvent());
                                    }
                                }
                            });
                }
            });
        } else {
            EditLocationRequest request = new EditLocationRequest();
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            request.setSurfspotId(mData.getId());
            request.setCoordinate(coordinate);
            request.setState(state);
            request.setZone(zone);
            request.setLocation(location);
            request.setCountry(getAccount().getCountry());

            // Shows the progress dialog again for the edit request; the callbacks below hide it.
            DialogUtils.showProgress(getMainActivity());
            getSpiceManager().execute(request, new RequestListener<BaseResponse>() {

                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();

                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(final BaseResponse baseResponse) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();

                    if (baseResponse.hasError()) {
                        baseResponse.handleErrorOccur(getMainActivity());
                        return;
                    }

                    DialogUtils.showAlertDialog(getMainActivity(), R.string.thank_you, R.string.location_edit_success_message,
                            new NoticeDialog.OnButtonClickNoticeDialog() {
                                @Override
                                public void onButtonClick() {
                                    getNavigationManager().goBack(true);
                                    // After an edit the location list is always told to refresh,
                                    // whatever the screen was opened from.
                                    EventBus.getDefault().post(new LocationListRefreshEvent());
                                }
                            });
                }
            });
        }
    }
}
