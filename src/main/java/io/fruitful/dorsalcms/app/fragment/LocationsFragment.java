/*
 * Lists surf spots in pages from a location-list request and overlays a search panel whose results
 * come from a separate paginated search request. Two filter tabs (state, then zone) open a popup
 * list: states come from MasterData with an "All" entry appended, and zones are fetched per state.
 * A pick updates the shared filter, which applyFilter turns into keywords on the search request
 * before reloading the search results. Edit and delete can be started from either list, and a
 * successful delete reloads whichever list is visible. The event handlers only receive bus events
 * between onStart and onStop.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.util.Attributes;
import com.google.android.material.appbar.AppBarLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.utility.Utils;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.DeleteLocationRequest;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.api.LocationListRequest;
import io.fruitful.dorsalcms.api.SearchLocationRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.app.adapter.LocationAdapter;
import io.fruitful.dorsalcms.app.adapter.SearchLocationAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.event.FilterEvent;
import io.fruitful.dorsalcms.model.event.LocationListRefreshEvent;
import io.fruitful.dorsalcms.model.event.UpdateCountryEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.model.http.LocationListResponse;
import io.fruitful.dorsalcms.model.http.SearchLocationResponse;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.ItemLocationView;
import io.fruitful.dorsalcms.view.LocationOptionDialog;
import io.fruitful.dorsalcms.view.LocationSearchLayout;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.animator.LocationSearchAnimator;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnDataChangedListener;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;

/**
 * Acts as pull-to-refresh handler, data listener of the main paginated list, app bar offset
 * listener and dismiss listener of the filter popup.
 */
public class LocationsFragment extends DorsalFragment implements SwipeRefreshLayout.OnRefreshListener, OnDataChangedListener, AppBarLayout.OnOffsetChangedListener, PopupWindow.OnDismissListener {

    @BindView(R.id.recycler_view)
    RecyclerViewExtend mRecyclerView;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_no_result)
    TextView mTextNoResult;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ll_view_search)
    View mRlViewSearch;
    @BindView(R.id.recycler_view_search)
    RecyclerViewExtend mRecyclerViewSearch;
    @BindView(R.id.tab_filter)
    LocationSearchLayout mTabLayoutFilter;
    @BindView(R.id.search_space)
    View mVSearchSpace;
    @BindView(R.id.custom_search_view)
    CustomSearchView mSearchView;
    @BindView(R.id.mask)
    View mMask;
    @BindView(R.id.empty_view_search)
    View mEmptyViewSearch;
    /**
     * Current state and zone selection; onEvent replaces it and hideSearch resets it. selectedTab
     * reads its earlier indices to decide whether a tab may open.
     */
    private FilterEvent filter = new FilterEvent();
    private RecyclerViewExtend mRecyclerViewFilters;
    private FilterAdapter mFilterAdapter;
    /**
     * Zone names last passed to the filter adapter; the zone click handler indexes this array with
     * the clicked position, so it must match what the adapter shows.
     */
    private String[] zones;
    private LocationSearchAnimator mFilterAnimator = new LocationSearchAnimator();
    private ToolTip mTooltipFilter;
    /**
     * Default titles for the filter tabs, indexed 0 for state and 1 for zone; static, so every
     * instance shares the array loaded in onCreate.
     */
    private static String[] tabs;
    private PaginatedListObject<SurfSpot, LocationListResponse, LocationListRequest> mPaginatedListObject;
    private LocationListRequest mRequest;
    private LocationAdapter mAdapter;
    private ArrayList<SurfSpot> surfSpotList;

    public static LocationsFragment newInstance() {
        return new LocationsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus calls the public onEvent methods below by parameter type, so they only run
        // while the fragment is registered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be loaded before onCreateView, which loops over it to title the tabs.
        tabs = getResources().getStringArray(R.array.tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);

        // Binds the @BindView fields, so it must run before any of them is used below.
        ButterKnife.bind(this, view);

        Context context = inflater.getContext();

        // Setup Recycler View
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setEmptyView(mTextNoResult);
        mRecyclerView.setEmptyViewEnable(true);
        mRecyclerView.setEmptyCount(1);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // The manager was set as a LinearLayoutManager above; a missing manager ends
                    // the callback early.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) return;

                    // Block dragging while a refresh is running
                    if ((mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                            && mSwipeRefreshLayout.isRefreshing()) {
                        mRecyclerView.stopScroll();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Keeps swipe-to-refresh tied to the app bar offset; the listener is removed again in
        // onDestroyView.
        mAppBarLayout.addOnOffsetChangedListener(this);

        // [START] Setup filter tabs
        int abHeight = 0;

        TypedValue tv = new TypedValue();
        // abHeight is twice the theme's action bar size, or 0 if the attribute does not resolve;
        // e.g. 56dp at density 3 gives 168px, so 336px.
        if (getMainActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            abHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()) * 2;
        }

        // Spacer sized to that height.
        mVSearchSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, abHeight));

        DimensionCalculator dc = DimensionCalculator.getInstance(getContext());
        // Popup height budget: screen height minus three action bar heights minus the bottom tab;
        // e.g. 1920 - 3*168 - 168 = 1248px.
        final int recyclerSearchMaxHeight = dc.getHeight() - dc.getActionBarHeight() * 3 - dc.getBottomTabHeight();
        // Built in code rather than inflated, because it becomes the content of the filter popup
        // below.
        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));

        mFilterAnimator.setAnimatorViews(mRecyclerView, null, mMask);

        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        // Any dismissal of the popup lands in onDismiss, which reverses the animation and unchecks
        // the tabs.
        mTooltipFilter.setOnDismissListener(this);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself on the first layout, so these settings are applied once; the
                // dropdown distance is the negative of the popup height.
                v.removeOnLayoutChangeListener(this);

                int dropdownDistance = -recyclerSearchMaxHeight;
                // The mask starts transparent and not clickable.
                mMask.setClickable(false);
                mMask.setAlpha(0f);
                mFilterAnimator.setDropdownDistance(dropdownDistance);
                mTooltipFilter.setHeight(recyclerSearchMaxHeight);
            }
        });
        // [END] Setup filter tabs

        // init search view
        mSearchView.setOnSearchClickListener(mOnSearchClickListener);
        mSearchView.setOnTextFocusChangedListener(mOnSearchTextFocusChangedListener);
        mSearchView.setOnQueryTextChangeListener(mOnQueryTextChangeListener);

        // Page size 10. Keywords are filled in later by applyFilter and the query listener.
        mSearchRequest = new SearchLocationRequest()
                .setAccessToken(getAccessToken())
                .setPageSize(10);
        // The empty sortItems does nothing to the loaded items.
        mSearchObjects = new PaginatedListObject<SurfSpot, SearchLocationResponse, SearchLocationRequest>(null, getSpiceManager(), mSearchRequest, true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<SurfSpot> items) {
            }
        };
        // No footer until a query or filter starts a load and switches it to LOADING.
        mSearchAdapter = new SearchLocationAdapter(context, LoadMoreMode.NONE, mSearchObjects);
        // Single mode of the swipe library lets only one row be swiped open at a time.
        mSearchAdapter.setMode(Attributes.Mode.Single);
        // Shares the main list's listeners, so edit and delete work the same from search results.
        mSearchAdapter.setOnItemClickListener(mOnItemClickListener);
        mSearchAdapter.setOnButtonClickListener(mOnButtonClickListener);
        mRecyclerViewSearch.setAdapter(mSearchAdapter);
        mRecyclerViewSearch.setEmptyView(mEmptyViewSearch);

        // Starts with no data. initFilterList and fetchZonesByState later call setData with 0 for
        // states and 1 for zones, the same values onFilterItemClickListener switches on.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);

        //[START] Initial filter
        for (int i = 0; i < tabs.length; i++) {
            mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
        }
        mTabLayoutFilter.setOnTabSelectedListener(onTabSelectedListener);
        //[END] Initial filter
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init paginated list object
        mRequest = new LocationListRequest();
        // Same page size as search; page index 0 makes the first load start at the first page.
        mRequest.setPageSize(10)
                .setAccessToken(getAccessToken());

        mRequest.setPageIndex(0);


        mPaginatedListObject = new PaginatedListObject<SurfSpot,
                LocationListResponse, LocationListRequest>(null, getSpiceManager(),
                mRequest, true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<SurfSpot> items) {

            }
        };

        mAdapter = new LocationAdapter(getContext(), LoadMoreMode.LOADING, mPaginatedListObject);
        mAdapter.setMode(Attributes.Mode.Single);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnButtonClickListener(mOnButtonClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // Restarts the list; as data listener, this fragment then updates visibility and stops the
        // refresh spinner in onPaginatedDataChanged.
        mPaginatedListObject.reset();
        mPaginatedListObject.addDataChangedListener(this);
    }

    /**
     * For each of the two tabs, an empty value restores the default title and unselects the tab,
     * and a value becomes the title and selects it. E.g. stateName "X" with a null zone gives tab
     * 0 titled "X" and selected, and tab 1 back to default.
     */
    private void applyFilter(String stateName, String zoneName) {
        String[] filterLists = new String[]{stateName, zoneName};
        for (int i = 0; i < filterLists.length; i++) {
            if (TextUtils.isEmpty(filterLists[i])) {
                mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
                mTabLayoutFilter.setTabItemSelected(i, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(i, filterLists[i]);
                mTabLayoutFilter.setTabItemSelected(i, true);
            }
        }
        // "All" drops the filters on the request, but the typed text is written back right after,
        // so the query itself survives.
        if ("All".equals(stateName)) {
            mSearchRequest.clear();
        } else {
            mSearchRequest.setStateKeyword(stateName);
            mSearchRequest.setZoneKeyword(zoneName);

        }
        // add keyword
        mSearchRequest.setLocationKeyword(mSearchView.getTextSearch());

        // Reloads the search results with the new keywords and shows the loading footer.
        mSearchObjects.reset();
        mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
    }

    /**
     * Same tab update as applyFilter, but it clears the search request without reloading results.
     */
    private void clearFilter(String stateName, String zoneName) {
        String[] filterLists = new String[]{stateName, zoneName};
        for (int i = 0; i < filterLists.length; i++) {
            if (TextUtils.isEmpty(filterLists[i])) {
                mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
                mTabLayoutFilter.setTabItemSelected(i, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(i, filterLists[i]);
                mTabLayoutFilter.setTabItemSelected(i, true);
            }
        }
        mSearchRequest.clear();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the main list, not search results.
        mPaginatedListObject.reset();
    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onPaginatedDataChanged() {
        // Hides the list when no items are loaded and always stops the refresh spinner, which
        // onRefresh started.
        if (mPaginatedListObject.getCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus registration is left to onStop.
        mAppBarLayout.removeOnOffsetChangedListener(this);

        mFilterAnimator.release();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is only allowed when the app bar is fully expanded (offset 0), so pulling down
        // while it is collapsed scrolls instead.
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @OnClick(R.id.mask)
    void onClickMask() {
        // Tapping the dimmed mask closes the filter popup.
        hideFilter();

    }

    /// [START] Search view
    /// [START] Search
    private SearchLocationRequest mSearchRequest;
    private PaginatedListObject<SurfSpot, SearchLocationResponse, SearchLocationRequest> mSearchObjects;
    private SearchLocationAdapter mSearchAdapter;
    /**
     * The close button hides the search panel; tapping the search view shows it.
     */
    private CustomSearchView.OnSearchClickListener mOnSearchClickListener = new CustomSearchView.OnSearchClickListener() {
        @Override
        public void onCloseClickListener() {
            hideSearch();
        }

        @Override
        public void onSearchViewClickListener() {
            showSearch();
        }
    };
    /**
     * Focus drives visibility, so losing focus also resets the filter through hideSearch.
     */
    private CustomSearchView.OnTextFocusChangedListener mOnSearchTextFocusChangedListener = new CustomSearchView.OnTextFocusChangedListener() {
        @Override
        public void onTextFocusChange(boolean hasFocus) {
            if (hasFocus) {
                showSearch();
            } else {
                hideSearch();
            }
        }
    };
    private CustomSearchView.OnQueryTextChangeListener mOnQueryTextChangeListener = new CustomSearchView.OnQueryTextChangeListener() {
        @Override
        public void onQueryTextChange(CharSequence newText) {
            // The keyword is stored first so the reset below queries with the new text.
            mSearchRequest.setLocationKeyword(newText.toString());
            if (TextUtils.isEmpty(newText)) {
                // Empty text clears the results and turns off the empty view, so no "no result"
                // state appears before anything is typed.
                mRecyclerViewSearch.setEmptyViewEnable(false);
                mSearchObjects.clear();
                mSearchAdapter.setFooterMode(LoadMoreMode.NONE);
            } else {
                mRecyclerViewSearch.setEmptyViewEnable(true);
                mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                // Every non-empty change restarts the search from its first page.
                mSearchObjects.reset();
            }
        }
    };
    // [END] Search

    private LocationSearchLayout.OnTabSelectedListener onTabSelectedListener = new LocationSearchLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(View view, int position) {
            // Runs the state-before-zone check and opens the popup.
            selectedTab(view, position);
        }
    };

    // [START] Handle back pressed
    @Override
    public boolean handleBackIfNeeded() {
        // While the filter animation is in edit mode, back closes the filter and is consumed;
        // otherwise the base class decides.
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
            return true;
        }
        return super.handleBackIfNeeded();
    }
    // [END] Handle back pressed

    private void showSearch() {
        mTabLayoutFilter.setVisibility(View.VISIBLE);
        mRlViewSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding search swaps in a fresh FilterEvent and resets the tabs and request filters; loaded
     * search results are left as they are.
     */
    private void hideSearch() {
        mTabLayoutFilter.setVisibility(View.GONE);
        mRlViewSearch.setVisibility(View.GONE);
        filter = new FilterEvent();
        clearFilter(filter.getStateSelected(), filter.getZoneSelected());
    }
    /// [END] Search view

    /// [START] Filter
    private void showFilter(View relatedView, int selectedTabPosition) {
        Utils.hideKeyBoard(getActivity());
        Context context = getContext();
        int width = DimensionCalculator.getInstance(context).getScreenWidth();
        // The state popup is a third of the screen minus two paddings, the zone popup two thirds;
        // e.g. width 1080 and padding 24 give 312px or 720px.
        if (selectedTabPosition == 0) {
            int padding = context.getResources()
                    .getDimensionPixelSize(R.dimen.padding_medium);
            mTooltipFilter.setWidth(width / 3 - padding * 2);
        } else {
            mTooltipFilter.setWidth(width * 2 / 3);
        }

        mTooltipFilter.showAsPopup(relatedView);
        // The popup is shown every time, but the opening animation runs only when not already in
        // edit mode, so it is not replayed.
        if (mFilterAnimator.isEditMode()) return;
        mFilterAnimator.animation();
    }

    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            // Dismissing fires onDismiss, which reverses the animation.
            mTooltipFilter.dismiss();
        }
        mTabLayoutFilter.clearCheck();
    }

    private void selectedTab(View relatedView, int selectedTabPosition) {
        boolean showDialog = false;
        // Find the nearest previous tab that has no selection yet
        int i;
        // Scans earlier tabs from the nearest backward for one with no selection; tab 0 has none,
        // so it always opens. E.g. tapping the zone tab before a state is picked stops at i = 0.
        for (i = selectedTabPosition - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(filter.getFilterSelectedByIndex(i))) {
                showDialog = true;
                break;
            }
        }
        if (showDialog) {
            String message = null;
            // Only index 0 gets a message, naming the state as the missing choice.
            switch (i) {
                case 0:
                    message = String.format(getString(R.string.filter_alert_content), getContext().getString(R.string.state));
                    break;
            }
            // Not cancelable, so only OK closes it, and the tab is unchecked so the blocked tab
            // does not stay selected.
            MaterialDialog materialDialog = new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(message)
                    .positiveText(R.string.ok)
                    .build();
            materialDialog.show();
            mTabLayoutFilter.clearCheck();
            return;
        }

        initFilterList();
        showFilter(relatedView, selectedTabPosition);
    }

    private void initFilterList() {
        // The data depends on the tab position already selected in the tab layout.
        int selectedTabPosition = mTabLayoutFilter.getSelectedTabPosition();
        switch (selectedTabPosition) {
            case 0:

                // ArrayList.clone makes a shallow copy, so appending "All" leaves the MasterData
                // list unchanged; "All" is always the last entry.
                ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                State item = new State();
                item.setName("All");
                states.add(item);
                String[] newRegions = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    newRegions[i] = states.get(i).getName();
                }

                mFilterAdapter.setData(newRegions, 0);
                break;
            case 1:
                fetchZonesByState();
                break;
        }
    }

    private void fetchZonesByState() {
        // "All" gets a single "All" zone without a network call.
        if ("All".equals(filter.getStateSelected())) {
            zones = new String[]{"All"};
            mFilterAdapter.setData(zones, 1);
            return;
        }
        GetZoneByStateRequest request = new GetZoneByStateRequest(filter.getStateSelected(), filter.getStateSelectedId());
        request.setAccessToken(getAccessToken());
        // RoboSpice may answer from the cache under the request's key if the entry is under 300000
        // ms (5 minutes) old.
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<FilterResponse>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Callbacks after detach return early so no UI is touched.
                if (!LocationsFragment.this.isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(LocationsFragment.this.getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse response) {
                if (!LocationsFragment.this.isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                // On an error response, the zones and the adapter keep their previous data.
                if (response.hasError()) {
                    return;
                }
                zones = response.getResponseData();
                mFilterAdapter.setData(zones, 1);
            }
        });
    }

    /**
     * show filter result
     */
    void onFilterDone() {
        // Closes the popup if open, then tags the filter with this class so onEvent accepts it.
        // The call is direct, not through the bus, so the filter applies at once.
        if (mFilterAnimator.isEditMode()) hideFilter();

        filter.setParentClass(getClass());
        onEvent(filter);

    }
    /// [END] Filter

    // [START] Event Bus
    public void onEvent(FilterEvent event) {
        if (event == null) return;
        // Skips null events and events tagged for a class this fragment is not an instance of, so
        // filters from other screens are ignored.
        if (!event.getParentClass().isInstance(this)) return;

        filter = event;
        applyFilter(filter.getStateSelected(), filter.getZoneSelected());
    }

    // [END] Event Bus

    // [START] Popup Window
    @Override
    public void onDismiss() {
        // Runs however the popup was dismissed, by hideFilter or by the popup itself.
        if (mFilterAnimator != null) {
            mFilterAnimator.animationReverse();
            mTabLayoutFilter.clearCheck();
        }
    }
    // [END] Popup Window


    // [START] Filter list
    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int position, int tabPosition) {
            switch (tabPosition) {
                case 0:
                    // Rebuilds the same list as initFilterList (MasterData states plus "All"
                    // last), so position maps to the same entry. The "All" id is whatever a new
                    // State holds.
                    ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                    State item = new State();
                    item.setName("All");
                    states.add(item);
                    String[] stateNames = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        stateNames[i] = states.get(i).getName();
                    }
                    filter.setStateSelected(stateNames[position]);
                    filter.setStateSelectedId(states.get(position).getId());
                    onFilterDone();
                    break;
                case 1:
                    // Indexes zones, which holds the array last handed to the adapter for tab 1.
                    filter.setZoneSelected(zones[position]);
                    onFilterDone();
                    break;
            }
            // Clears the adapter after each pick; initFilterList refills it the next time a tab
            // opens.
            mFilterAdapter.reset();
        }

    };
    // [END] Filter list

    private SurfSpot mSelectedLocation;

    private OnRecyclerItemClickListener mOnItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onRecyclerItemClick(View view) {
            // Only location rows react; the option dialog offers edit, which opens the add/edit
            // screen, or delete, which asks for confirmation.
            if (view instanceof ItemLocationView) {
                final SurfSpot data = ((ItemLocationView) view).getData();
                DialogUtils.showLocationOptionDialog(getMainActivity(),
                        new LocationOptionDialog.OnClickDialogButtonListener() {
                            @Override
                            public void onClickEditButton() {
                                getNavigationManager().openFragment(AddEditLocationFragment.newInstance(data), true, true, NavigationManager.LayoutType.ADD);
                            }

                            @Override
                            public void onClickDeleteButton() {
                                mSelectedLocation = data;
                                showDeleteLocationDialog(getMainActivity(), mOnClickDeleteLocationDialogButtonListener);
                            }
                        });
            }
        }
    };

    /**
     * Swipe-row buttons that do the same as the option dialog without showing it.
     */
    private ItemLocationView.OnButtonClickListener mOnButtonClickListener = new ItemLocationView.OnButtonClickListener() {
        @Override
        public void onEditButtonClick(SurfSpot location, int position) {
            getNavigationManager().openFragment(AddEditLocationFragment.newInstance(location), true, true, NavigationManager.LayoutType.ADD);
        }

        @Override
        public void onDeleteButtonClick(final SurfSpot location, int position) {
            mSelectedLocation = location;
            showDeleteLocationDialog(getMainActivity(), mOnClickDeleteLocationDialogButtonListener);
        }
    };

    private ConfirmDialog.OnClickDialogButtonListener mOnClickDeleteLocationDialogButtonListener = new ConfirmDialog.OnClickDialogButtonListener() {
        @Override
        public void onClickButtonConfirm() {
            // Deletes by the stored spot's id and shows progress; any response hides it again if
            // the fragment is still added.
            DeleteLocationRequest request = new DeleteLocationRequest(mSelectedLocation.getId());
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            DialogUtils.showProgress(getMainActivity());
            getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException exceptionThrown) {
                    // Fragment is detached
                    if (!isAdded()) return;

                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), exceptionThrown, null);
                }

                @Override
                public void onRequestSuccess(BaseResponse responseData) {
                    // Fragment is detached
                    if (!isAdded()) return;

                    DialogUtils.hideProgress();
                    if (responseData.hasError()) {
                        return;
                    }
                    // Called directly rather than posted, so the visible list reloads right away.
                    onEvent(new LocationListRefreshEvent());
                }
            });
        }
    };

    /**
     * Static, so any context can show the same delete confirmation; the dialog is already shown
     * when returned.
     */
    public static ConfirmDialog showDeleteLocationDialog(Context context, ConfirmDialog.OnClickDialogButtonListener listener) {
        ConfirmDialog deleteLocationDialog = new ConfirmDialog(context);
        deleteLocationDialog.setTitle(R.string.dialog_delete_location_title);
        deleteLocationDialog.setMessage(R.string.dialog_delete_location_content);
        deleteLocationDialog.setOnButtonClickConfirmDialog(listener);
        deleteLocationDialog.show();

        return deleteLocationDialog;
    }

    public void onEvent(LocationListRefreshEvent event) {
        // isShown is true only if the search panel and its ancestors are visible, so the reload
        // goes to the list the user sees.
        if (mRlViewSearch.isShown()) {
            mSearchObjects.reset();
            mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
        } else {
            mPaginatedListObject.reset();
            mAdapter.setFooterMode(LoadMoreMode.LOADING);
        }
    }

    public void onEvent(UpdateCountryEvent event) {
        // Only country updates tagged for locations apply. They close search and reload the main
        // list from page 0 with the current access token.
        if (event.requestCode != Constants.CountryRequestCode.LOCATION) return;

        mSearchView.close();
        mRequest.setPageSize(10)
                .setAccessToken(getAccessToken());


        mRequest.setPageIndex(0);

        mPaginatedListObject.reset();
        mAdapter.setFooterMode(LoadMoreMode.LOADING);
    }

}
