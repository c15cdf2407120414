/*
 * Lets the user choose a surf spot in three ways: typing a keyword into a paged search list,
 * drilling through the state, zone and location filter tabs, or centring the map and confirming to
 * get the nearest spot. Each of these routes ends in postEvent, which posts a SearchLocationEvent
 * tagged with the parent fragment's class on EventBus and then navigates back. The add-location
 * button instead posts an AddNewLocationEvent with the map centre. One FilterEvent holds the
 * filter choices across the tab steps, while zones, locations and surfSpotList hold the last
 * fetched options that item positions index into. onCreateView builds the animators, adapters and
 * tooltip that the later map, search and filter callbacks rely on.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.utility.AnimationCompat;
import io.fruitful.base.utility.OSUtils;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.Config;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.FindNearestSurfSpotRequest;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.api.SearchSurfSpotRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.app.adapter.SearchSurfSpotAdapter;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.event.AddNewLocationEvent;
import io.fruitful.dorsalcms.model.event.FilterEvent;
import io.fruitful.dorsalcms.model.event.SearchLocationEvent;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.model.http.FindNearestSurfSpotResponse;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.DividerItemDecoration;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.SearchItemView;
import io.fruitful.dorsalcms.view.TabLayout;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.animator.EditModeAnimator;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link SearchLocationFragment}
 * <p>
 * A simple {@link DorsalMapFragment} subclass.
 */
public class SearchLocationFragment extends DorsalMapFragment implements OnRecyclerItemClickListener, View.OnClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Starting camera target from the arguments; it stays null when either coordinate is exactly
     * 0, so no forced start position is used.
     */
    private LatLng mDefaultLocation;

    @BindView(R.id.search_location_view)
    CustomSearchView mSearchView;

    @BindView(R.id.pin_marker)
    View mPinMarker;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tab_filter)
    TabLayout mTabLayoutFilter;

    @BindView(R.id.view_gps_off)
    View mViewGpsOff;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerViewSearch;

    /**
     * Built in code rather than bound, because it is placed inside the filter tooltip popup
     * instead of the layout.
     */
    RecyclerViewExtend mRecyclerViewFilters;

    private SearchSurfSpotAdapter mSearchAdapter;

    private EditModeAnimator mSearchAnimator;
    private EditModeAnimator mFilterAnimator;

    private SearchSurfSpotRequest mSearchRequest;
    /**
     * Wraps mSearchRequest, so keyword changes made on that request are seen by this list when it
     * resets.
     */
    private PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest> mSearchObjects;

    FilterAdapter mFilterAdapter;

    /**
     * Holds the state, zone and location chosen across the filter steps; each tab is unlocked only
     * when the earlier entries here are filled.
     */
    private FilterEvent filter = new FilterEvent();

    private SurfSpot selectedLocation = null;

    @BindView(R.id.mask)
    View mMaskView;

    /**
     * Default tab titles. applyFilter restores them when a tab has no selection. The list is
     * static and is rebuilt in every onCreate.
     */
    private static ArrayList<String> tabs = new ArrayList<>();
    private ToolTip mTooltipFilter;

    @BindView(R.id.addLocation)
    Button mAddLocation;

    /**
     * Zone names from the last zone fetch; a filter row position of type 1 indexes into this
     * array.
     */
    private String[] zones;

    /**
     * Location names built from surfSpotList in the same order, so position i here names the spot
     * at position i in surfSpotList.
     */
    private String[] locations;
    private ArrayList<SurfSpot> surfSpotList;
    private AnimationCompat mPinMarkerCompat;
    private Class<? extends Fragment> parentClass;
    /**
     * Set once a start position from the arguments has been applied, which stops GPS fixes and the
     * no-location fallback from moving the camera away from it.
     */
    private boolean mIsSelectedPosition;
    public boolean isNavigateFromSearch = true;

    /**
     * The parent class is passed through the result event so receivers can tell which screen
     * asked. Passing 0 for lat or lng means no start position.
     */
    public static SearchLocationFragment newInstance(Class<? extends Fragment> parentClass, double lat, double lng) {
        SearchLocationFragment fragment = new SearchLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parent", parentClass);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on the arguments set by newInstance; the same class is later put on every
        // SearchLocationEvent.
        parentClass = (Class<? extends Fragment>) args.getSerializable("parent");

        // Tab titles come from the string array plus a trailing "location" entry, giving index 0
        // state, 1 zone and 2 location, as applyFilter and selectedTab expect.
        tabs = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tabs)));
        tabs.add(getContext().getString(R.string.location));

        double lat = args.getDouble("lat");
        double lng = args.getDouble("lng");
        // Both values must be non-zero. For example, lat 0 with lng 151 gives no default, because
        // a missing argument also reads as 0.
        if (lat != 0 && lng != 0) {
            mDefaultLocation = new LatLng(lat, lng);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means onEvent(FilterEvent) is delivered only between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean supportLocationService() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_location, container, false);
        ButterKnife.bind(this, rootView);

        mPinMarkerCompat = new AnimationCompat(mPinMarker);
        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.inflateMenu(R.menu.menu_search_location);

        // The class names are compared. When opened from SubmitFragment, only the map picking and
        // add-location paths stay visible, because the search box and filter tabs are hidden.
        if (parentClass != null && parentClass.getName().equals(SubmitFragment.class.getName())) {
            mSearchView.setVisibility(View.GONE);
            mTabLayoutFilter.setVisibility(View.GONE);
        }

        // Page size 10 applies to the keyword search list only; the location filter uses its own
        // unpaged request.
        mSearchRequest = new SearchSurfSpotRequest()
                .setAccessToken(getAccessToken())
                .setPageSize(10);
        mSearchObjects = new PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest>(
                null, getSpiceManager(), mSearchRequest, true, savedInstanceState) {
            // Left empty so results keep the order the server returns.
            @Override
            protected void sortItems(ArrayList<SurfSpot> result) {
                //do nothing
            }
        };

        Context context = getContext();
        mSearchAdapter = new SearchSurfSpotAdapter(context, LoadMoreMode.NONE, mSearchObjects, true);
        mSearchAdapter.setOnItemClickListener(this);
        mSearchAdapter.setHeaderClickListener(this);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(context));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_search_horizontal);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable);
        mRecyclerViewSearch.addItemDecoration(itemDecoration);

        mRecyclerViewSearch.setAdapter(mSearchAdapter);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchLocationFragment.this.getNavigationManager().goBack();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_check) {
                    onDoneButtonClick();
                }
                return true;
            }
        });
        mSearchView.setOnSearchClickListener(mOnSearchClickListener);
        mSearchView.setOnTextFocusChangedListener(mOnTextSearchFocusChangedListener);
        mSearchView.setOnQueryTextChangeListener(mOnQueryTextChangeListener);

        // The pin's height is known only after layout, so this runs once and then removes itself.
        mPinMarker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (OSUtils.hasJellyBean()) {
                    mPinMarker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPinMarker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Raises the pin by half its height. Unary minus binds before the division, so a
                // height of 81 gives -81 / 2 = -40.
                mPinMarkerCompat.setTranslationY(-mPinMarker.getHeight() / 2);
            }
        });

        DimensionCalculator instance = DimensionCalculator.getInstance(getContext());
        // Tooltip height is the screen height minus three action bar heights and the bottom tab.
        // For example, 1920 - 3 * 168 - 150 = 1266 pixels.
        int height = instance.getHeight() - (instance.getActionBarHeight() * 3) - instance.getBottomTabHeight();

        mFilterAnimator = new EditModeAnimator();
        mFilterAnimator.setAnimatorViews(null, null, null, mMaskView);
        mSearchAnimator = new EditModeAnimator();
        mSearchAnimator.setAnimatorViews(null, null, mRecyclerViewSearch, null);

        int screenHeight = DimensionCalculator.getInstance(context).getHeight();
        // The search list starts a full screen height below its place and fully transparent, so it
        // stays hidden until mSearchAnimator brings it in.
        mSearchAnimator.setTravellingDistance(screenHeight);
        mRecyclerViewSearch.setTranslationY(screenHeight);
        mRecyclerViewSearch.setAlpha(0);

        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(context));

        // init mask
        mMaskView.setAlpha(0);

        // create tooltip
        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);
        mTooltipFilter.setHeight(height);

        // Starts with no rows; initFilterList fills it when a tab is opened.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);

        mTabLayoutFilter.setOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < tabs.size(); i++) {
            mTabLayoutFilter.setTabItemTitle(i, tabs.get(i));
        }

        // Kept hidden until the user drags the map (see onMapReady), so the button appears only
        // after a manual move.
        mAddLocation.setVisibility(View.INVISIBLE);
        mAddLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng latLng = SearchLocationFragment.this.getCenterOfMap();
                if (latLng != null) {
                    Coordinate coordinate = new Coordinate(latLng.latitude, latLng.longitude);
                    // Navigates back before posting, so the new-location event is sent after the
                    // pop has been requested. The boolean argument's meaning is not shown here.
                    getNavigationManager().goBack(true);
                    EventBus.getDefault().post(new AddNewLocationEvent(coordinate));
                }
            }
        });

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Applies the start position passed in the arguments and marks it, so later GPS fixes
        // leave the camera in place.
        if (mDefaultLocation != null) {
            moveCameraToLocation(mDefaultLocation, false);
            mIsSelectedPosition = true;
        }

        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only user gestures show the add-location button; camera moves made by code, such
                // as moveCameraToLocation, do not.
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    mAddLocation.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Done in the toolbar resolves the current map centre to the nearest surf spot. Nothing
     * happens when the map has no centre yet.
     */
    private void onDoneButtonClick() {
        LatLng latLng = getCenterOfMap();
        if (latLng != null) {
            findNearestSurfSpot(latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix hides the GPS-off banner. Each fix recentres the camera unless a start position
        // was given.
        super.onLocationChanged(location);
        mViewGpsOff.setVisibility(View.GONE);
        if (!mIsSelectedPosition) {
            moveCameraToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    protected void onMyLocationNotFound() {
        super.onMyLocationNotFound();
        mViewGpsOff.setVisibility(View.VISIBLE);
        // With no fix and no given start position, the camera falls back to the country bounds
        // from Config.
        if (!mIsSelectedPosition) {
            zoomToBound(Config.COUNTRY_BOUNDS_TOP_LEFT.latitude, Config.COUNTRY_BOUNDS_TOP_LEFT.longitude,
                    Config.COUNTRY_BOUNDS_BOTTOM_RIGHT.latitude, Config.COUNTRY_BOUNDS_BOTTOM_RIGHT.longitude, true, 0);
        }
    }

    /**
     * Shows a blocking progress dialog. Both callbacks hide it, then either show the error or
     * return the nearest spot.
     */
    private void findNearestSurfSpot(double latitude, double longitude) {
        DialogUtils.showProgress(getMainActivity());

        FindNearestSurfSpotRequest request = new FindNearestSurfSpotRequest();
        request.setAccessToken(getAccessToken());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // Integer.MAX_VALUE is the largest distance the request accepts.
        request.setDistance(Integer.MAX_VALUE);

        final double lat = latitude;
        final double lng = longitude;
        getSpiceManager().execute(request, new RequestListener<FindNearestSurfSpotResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                DialogUtils.hideProgress();
                DialogUtils.showError(getMainActivity(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FindNearestSurfSpotResponse findNearestSurfSpotResponse) {
                DialogUtils.hideProgress();
                if (findNearestSurfSpotResponse.hasError()) {
                    findNearestSurfSpotResponse.handleErrorOccur(getMainActivity());
                } else {
                    // The picked coordinate is sent along with the spot, unlike list and filter
                    // picks, which send null.
                    postEvent(findNearestSurfSpotResponse.getSurfSpot(), new Coordinate(lat, lng));
                }
            }
        });
    }

    /**
     * Shared end point for all picks: posts the result for the parent screen and leaves this
     * fragment.
     */
    private void postEvent(SurfSpot surfSpot, Coordinate coordinate) {
        SearchLocationEvent event = new SearchLocationEvent(parentClass, surfSpot, coordinate);
        EventBus.getDefault().post(event);
        getNavigationManager().goBack();
    }

    @Override
    public void onRecyclerItemClick(View view) {
        // Only SearchItemView rows carry a SurfSpot; clicks from other views in the list are
        // ignored.
        if (view instanceof SearchItemView) {
            SearchItemView searchItemView = (SearchItemView) view;
            postEvent(searchItemView.getData(), null);
        }
    }

    /**
     * Click handler for the search adapter header; it only warns that GPS is needed when no
     * current location is known.
     */
    @Override
    public void onClick(View v) {
        if (getCurrentLocation() == null) {
            DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.gps_required);
        }
    }

    public void onEvent(FilterEvent event) {
        if (event == null) {
            return;
        }
        // Acts only when the event's parent class matches this fragment type, and forwards the
        // event's spot as the chosen result.
        if (!event.getParentClass().isInstance(this)) {
            return;
        }
        postEvent(event.getSurfSpot(), null);
    }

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
        public void onTextFocusChange(boolean isFocus) {
            if (isFocus) {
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
        public void onQueryTextChange(CharSequence searchKeyword) {
            // The keyword is written to the shared request before reset, so the next load uses it.
            mSearchRequest.setLocationKeyword(searchKeyword.toString());
            // An empty query clears the results and removes the footer. Any other text shows a
            // loading footer and restarts paging from the new keyword.
            if (TextUtils.isEmpty(searchKeyword)) {
                mSearchObjects.clear();
                mSearchAdapter.setFooterMode(LoadMoreMode.NONE);
            } else {
                mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                mSearchObjects.reset();
            }
        }
    };

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(View view, int index) {
            selectedTab(view, index);
        }
    };

    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {

        // Type gives the filter level (0 state, 1 zone, 2 location) and position is the row in
        // that level's list. The popup is dismissed first, which runs onDismiss, before the next
        // step opens.
        @Override
        public void onItemClick(int position, int type) {
            if (mTooltipFilter.isShowing()) {
                mTooltipFilter.dismiss();
            }
            switch (type) {
                case 0:
                    // Rebuilds the names in the same order initFilterList used, so position picks
                    // the state that was shown.
                    ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();

                    String[] items = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        items[i] = states.get(i).getName();
                    }
                    filter.setStateSelected(items[position]);
                    applyFilter(filter.getStateSelected(), null, null);
                    // Selecting a state moves straight on to the zone tab; zone and location
                    // titles return to their defaults.
                    mTabLayoutFilter.setTabItemChecked(1);
                    showFilter(mTabLayoutFilter.getChildAt(1), 1);

                    break;
                case 1:
                    // zones was filled by fetchZonesByState for this popup, so position is a valid
                    // index into it.
                    filter.setZoneSelected(zones[position]);
                    applyFilter(filter.getStateSelected(), filter.getZoneSelected(), null);
                    mTabLayoutFilter.setTabItemChecked(2);
                    showFilter(mTabLayoutFilter.getChildAt(2), 2);
                    break;
                case 2:
                    filter.setLocationSelected(locations[position]);
                    // locations and surfSpotList share indexes, so this stores the spot behind the
                    // tapped name.
                    filter.setSurfSpot(surfSpotList.get(position));
                    // Passing all nulls restores every tab title before the result is sent and the
                    // screen closes.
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
     * Checks the earlier tabs from nearest to farthest. For index 2 with no zone, i = 1 gives the
     * zone message. With a zone but no state, i = 0 gives the state message. Index 0 skips the
     * loop and always opens.
     */
    private void selectedTab(View view, int index) {
        // a tab can only be opened once every tab before it has a selection
        boolean isEmpty = false;
        String message = null;
        for (int i = index - 1; i >= 0; i--) {
            isEmpty = TextUtils.isEmpty(filter.getFilterSelectedByIndex(i));
            if (isEmpty) {
                if (i == 0) {
                    message = String.format(getString(R.string.filter_alert_content), getContext().getString(R.string.state));
                } else if (i == 1) {
                    message = String.format(getString(R.string.filter_alert_content), getContext().getString(R.string.zone));
                }
                break;
            }
        }

        // The dialog cannot be cancelled, and the tab is unchecked, so the blocked tab does not
        // stay selected.
        if (isEmpty) {
            new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(message)
                    .positiveText(R.string.ok)
                    .build()
                    .show();
            mTabLayoutFilter.clearCheck();
        } else {
            showFilter(view, index);
        }
    }

    /**
     * States come from local master data and are set at once; zones and locations are fetched, and
     * the adapter is filled in the callback.
     */
    private void initFilterList(int index) {
        switch (index) {
            case 0:
                ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                String[] items = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    items[i] = states.get(i).getName();
                }
                mFilterAdapter.setData(items, 0);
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

        // Filters zones by the chosen state's name and id; the result is cached under the
        // request's key for 300000 ms, i.e. five minutes.
        GetZoneByStateRequest request = new GetZoneByStateRequest(filter.getStateSelected(), filter.getStateSelectedId());
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<FilterResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The response can arrive after the fragment is detached, when getContext()
                // returns null; it is then dropped.
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse filterResponse) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (filterResponse.hasError()) {
                    filterResponse.handleErrorOccur(getContext());
                } else {
                    zones = filterResponse.getResponseData();
                    mFilterAdapter.setData(zones, 1);
                }
            }

        });
    }

    private void fetchLocationsByZone() {
        // Asks for all spots of the chosen state and zone on one page, with an empty keyword,
        // cached for five minutes like the zone list.
        SearchSurfSpotRequest request = new SearchSurfSpotRequest()
                .setAccessToken(getAccessToken())
                .setPageSize(Integer.MAX_VALUE);
        request.setPageIndex(0);
        request.setStateKeyword(filter.getStateSelected());
        request.setZoneKeyword(filter.getZoneSelected());
        request.setLocationKeyword("");
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<SearchSurfSpotResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(SearchSurfSpotResponse searchSurfSpotResponse) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (searchSurfSpotResponse.hasError()) {
                    searchSurfSpotResponse.handleErrorOccur(getContext());
                } else {
                    surfSpotList = searchSurfSpotResponse.getItems();
                    // A null or empty result becomes an empty names array, so the popup shows no
                    // rows and no position can index surfSpotList.
                    if (surfSpotList != null && !surfSpotList.isEmpty()) {
                        locations = new String[surfSpotList.size()];
                        for (int i = 0; i < surfSpotList.size(); i++) {
                            SurfSpot surfSpot = surfSpotList.get(i);
                            locations[i] = surfSpot.getLocation();
                        }
                    } else {
                        locations = new String[0];
                    }
                    mFilterAdapter.setData(locations, 2);
                }
            }
        });
    }

    private void showSearch() {
        // Search and filter are not shown together: an open filter popup is dismissed before the
        // search list animates in.
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
        }
        mSearchAnimator.animation();
    }

    private void hideSearch() {
        mSearchAnimator.animationReverse();
    }

    /**
     * Index 0 makes the state popup a third of the screen width less twice the medium padding; the
     * others use two thirds. On a 1080 px screen that is 360 minus padding, or 720.
     */
    private void showFilter(View view, final int index) {
        final Context context = getContext();
        int screenWidth = DimensionCalculator.getInstance(context).getScreenWidth();
        switch (index) {
            case 0:
                mTooltipFilter.setWidth((screenWidth / 3) - (context.getResources().getDimensionPixelSize(R.dimen.padding_medium) * 2));
                break;
            default:
                mTooltipFilter.setWidth(screenWidth * 2 / 3);
                break;
        }

        mTooltipFilter.showAsPopup(view);

        // When the filter animator already reports edit mode, the popup is shown again but its
        // list is not reloaded.
        if (mFilterAnimator.isEditMode()) {
            return;
        }
        if (mSearchAnimator.isEditMode()) {
            hideSearch();
        }
        // The list is loaded only after the mask animation starts; zone and location rows appear
        // when their fetch returns.
        mFilterAnimator.animation();
        initFilterList(index);
    }

    void resetFilter() {
        // Clears all three filter choices; tab titles are not touched here.
        filter.resetState();
        filter.resetZone();
        filter.resetLocation();
    }

    /**
     * Position i in the values maps to tab i. For example, applyFilter("StateA", null, null) shows
     * "StateA" selected on tab 0 and restores the default, unselected titles on tabs 1 and 2.
     */
    private void applyFilter(String state, String zone, String location) {
        String[] values = {state, zone, location};
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                mTabLayoutFilter.setTabItemTitle(i, tabs.get(i));
                mTabLayoutFilter.setTabItemSelected(i, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(i, values[i]);
                mTabLayoutFilter.setTabItemSelected(i, true);
            }
        }
    }

    void onFilterDone() {
        // Sends the spot stored by the location step, then closes the popup.
        postEvent(filter.getSurfSpot(), null);
        hideFilter();
    }

    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
    }

    /**
     * Runs on every popup dismissal, whether from a row click or a tap outside. It fades the mask
     * out and unchecks the tabs, so no tab stays marked after the popup closes.
     */
    @Override
    public void onDismiss() {
        if (mFilterAnimator != null) {
            mFilterAnimator.animationReverse();
        }
        mTabLayoutFilter.clearCheck();
    }
}
