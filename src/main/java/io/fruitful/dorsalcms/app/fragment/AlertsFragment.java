/*
 * A fragment that lists reports page by page and narrows them with a filter built in three steps:
 * state, then zone, then location. Each step is picked from a tab that opens a popup list, or all
 * three are set at once by choosing a surf spot in a search panel. Every choice ends in a
 * FilterEvent, which onEvent turns into applyFilter; applyFilter rewrites the tab titles and the
 * shared mRequest, then resets the paginated list. Each data change then starts two follow-up
 * requests, one for analysis data and one for unread message counts, and both results go into the
 * adapter. Two AlertAnimator instances drive the search mode and the filter mode, and showing one
 * mode first hides the other. Views are bound in onCreateView, but mRequest and the report list
 * are only built in onActivityCreated, so applyFilter must not run before that.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.GetLocationRequest;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.api.GoogleAnalysingRequest;
import io.fruitful.dorsalcms.api.ReportListRequest;
import io.fruitful.dorsalcms.api.RestoreReportRequest;
import io.fruitful.dorsalcms.api.SearchSurfSpotRequest;
import io.fruitful.dorsalcms.api.UnreadMessagesRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.adapter.AlertAdapter;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.app.adapter.SearchSurfSpotAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.Analysing;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.event.AlertFilterEvent;
import io.fruitful.dorsalcms.model.event.FilterEvent;
import io.fruitful.dorsalcms.model.event.ReportListRefreshEvent;
import io.fruitful.dorsalcms.model.event.UpdateCountryEvent;
import io.fruitful.dorsalcms.model.event.UpdateReportCountEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.model.http.GoogleAnalysingResponse;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;
import io.fruitful.dorsalcms.model.http.UnreadMessagesResponse;
import io.fruitful.dorsalcms.view.AlertItemView;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.SearchItemView;
import io.fruitful.dorsalcms.view.TabLayout;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.animator.AlertAnimator;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnDataChangedListener;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives pull-to-refresh, paginated data changes, report row clicks, app bar offset changes and
 * the dismissal of the filter popup, all on this one object.
 */
public class AlertsFragment extends DorsalFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnDataChangedListener, OnRecyclerItemClickListener, AppBarLayout.OnOffsetChangedListener,
        PopupWindow.OnDismissListener {
    /**
     * STATE and ZONE fill the format of filter_alert_content in selectedTab, naming the earlier
     * tab that still has no value.
     */
    private static final String STATE = "Region";
    private static final String ZONE = "Zone";
    private static final String LOCATION = "Location";
    @BindView(R.id.btn_clear_filters)
    Button mBtnClearFilters;
    @BindView(R.id.recycler_view)
    RecyclerViewExtend mRecyclerView;
    @BindView(R.id.text_no_result)
    TextView mTextNoResult;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.custom_search_view)
    CustomSearchView mSearchView;
    @BindView(R.id.rl_search_view)
    View mRlSearchView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mask)
    View mMask;
    @BindView(R.id.recycler_view_search)
    RecyclerViewExtend mRecyclerViewSearch;
    @BindView(R.id.empty_view_search)
    View mEmptyViewSearch;
    @BindView(R.id.tab_filter)
    TabLayout mTabLayoutFilter;
    /**
     * Time of the last accepted report click, used by onRecyclerItemClick to drop repeated clicks.
     */
    private long lastClickedTime;
    private AlertAdapter mAdapter;
    /**
     * Owns the loaded reports and pages them through mRequest, whose fields applyFilter changes
     * just before each reset.
     */
    private PaginatedListObject<Report, ReportListResponse, ReportListRequest> mPaginatedListObject;
    private ReportListRequest mRequest;
    private SearchSurfSpotAdapter mSearchAdapter;
    /**
     * Pages surf spot search results through mSearchRequest, whose keyword is set by the query
     * listener.
     */
    private PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest> mSearchObjects;
    private SearchSurfSpotRequest mSearchRequest;
    /**
     * The current filter choices; created anew in onCreateView, replaced by the object carried in
     * onEvent(FilterEvent), and saved through AppUtils in onDestroyView.
     */
    private FilterEvent filter;
    private FilterAdapter mFilterAdapter;
    private ToolTip mTooltipFilter;
    /**
     * Last zone names fetched for the selected state; a type 1 popup click indexes into this
     * array, so it must be the array last passed to mFilterAdapter.
     */
    private String[] zones;
    /**
     * Default tab titles from R.array.tabs; index 0 is state, 1 zone and 2 location, the same
     * order applyFilter uses when it restores a title.
     */
    private String[] tabs;
    /**
     * Search mode and filter mode each keep their own animator, and its isEditMode tells which
     * mode is active.
     */
    private AlertAnimator mSearchAnimator = new AlertAnimator();
    private AlertAnimator mFilterAnimator = new AlertAnimator();
    private int reportListType = Constants.ReportListType.AWAITING_APPROVAL;
    /**
     * Created in code rather than bound from the layout, and used only as the content of
     * mTooltipFilter.
     */
    private RecyclerViewExtend mRecyclerViewFilters;
    private HashMap<String, Analysing> mGoogleAnalysingMap;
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
    /**
     * The keyword goes into the shared search request before any reset, so the next page load uses
     * it. An empty query clears the results and turns off the empty view, so a blank box does not
     * show a no-result message; any other text restarts paging with a loading footer.
     */
    private CustomSearchView.OnQueryTextChangeListener mOnQueryTextChangeListener = new CustomSearchView.OnQueryTextChangeListener() {
        @Override
        public void onQueryTextChange(CharSequence s) {
            mSearchRequest.setLocationKeyword(s.toString());
            if (TextUtils.isEmpty(s)) {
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
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(View view, int position) {
            selectedTab(view, position);
        }
    };
    /**
     * The type is the one last passed to mFilterAdapter.setData: 0 for states, 1 for zones, 2 for
     * locations. The position indexes the array given with that call.
     */
    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int position, int type) {
            switch (type) {
                case 0:
                    // Rebuilds the names in the same order initFilterList used, so one position
                    // gives both the name and the id of the same state.
                    ArrayList<State> stateList = (ArrayList<State>) MasterData.getInstance()
                            .getStateList().clone();
                    String[] dataState = new String[stateList.size()];
                    for (int i = 0; i < stateList.size(); i++) {
                        dataState[i] = stateList.get(i).getName();
                    }
                    filter.setStateSelected(dataState[position]);
                    filter.setStateSelectedId(stateList.get(position).getId());
                    onFilterDone();
                    break;
                case 1:
                    filter.setZoneSelected(zones[position]);
                    onFilterDone();
                    break;
                case 2:
                    // locations and surfSpotList are filled together in fetchLocationsByZone, so
                    // one index gives a spot and its location name.
                    filter.setLocationSelected(locations[position]);
                    filter.setSurfSpot(surfSpotList.get(position));
                    onFilterDone();
                    break;
            }
            mFilterAdapter.reset();
        }
    };
    private String[] locations;
    private ArrayList<SurfSpot> surfSpotList;
    /**
     * Copies the chosen spot's state, zone and location into the filter. Setting AlertsFragment as
     * the parent class lets onEvent accept it, and the search view is closed afterwards.
     */
    private OnRecyclerItemClickListener mOnSearchItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onRecyclerItemClick(View view) {
            if (!(view instanceof SearchItemView)) {
                return;
            }
            SurfSpot surfSpot = ((SearchItemView) view).getData();
            filter.setParentClass(AlertsFragment.class);
            filter.setStateSelected(surfSpot.getState());
            filter.setZoneSelected(surfSpot.getZone());
            filter.setLocationSelected(surfSpot.getLocation());
            onEvent(filter);
            mSearchView.close();
        }
    };
    private AlertItemView.OnClickItemListener mAlertInfoItemClickListener = new AlertItemView.OnClickItemListener() {
        @Override
        public void onClickInfoButton(Analysing analysing) {
            // Opens the analysis link of the tapped item in a fragment added on top of this one.
            getNavigationManager().openFragment(PhotoFoundFragment
                            .newInstance(analysing.getAnalysingLink()),
                    true, true, NavigationManager.LayoutType.ADD);
        }

        @Override
        public void onClickRestoreButton(final Report data) {
            // Closes any swiped-open rows before the confirm dialog appears.
            mAdapter.closeAllItems();
            showRestoreReportDialog(getMainActivity(), new ConfirmDialog.OnClickDialogButtonListener() {
                @Override
                public void onClickButtonConfirm() {
                    RestoreReportRequest request = new RestoreReportRequest(data.getId());
                    request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
                    DialogUtils.showProgress(getMainActivity());
                    getSpiceManager().execute(request, new RequestListener<BaseResponse>() {

                        @Override
                        public void onRequestFailure(SpiceException e) {
                            // The response can arrive after the fragment has been detached; this
                            // guard keeps the callback from reaching a missing context.
                            if (!isAdded()) {
                                return;
                            }
                            DialogUtils.hideProgress();
                            DialogUtils.showError(getContext(), e, null);
                        }

                        @Override
                        public void onRequestSuccess(BaseResponse result) {
                            if (!isAdded()) {
                                return;
                            }
                            DialogUtils.hideProgress();
                            // On an error response the progress dialog is already hidden and
                            // nothing reloads.
                            if (result.hasError())
                                return;
                            // Reloads whichever list is on screen: the search results while search
                            // mode is active, otherwise the reports.
                            if (mSearchAnimator.isEditMode()) {
                                mSearchObjects.reset();
                                mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                            } else {
                                mPaginatedListObject.reset();
                                mAdapter.setFooterMode(LoadMoreMode.LOADING);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Stores the list type under "reportListType", which onCreate reads back.
     */
    public static AlertsFragment newInstance(int reportListType) {
        Bundle args = new Bundle();
        args.putInt("reportListType", reportListType);
        AlertsFragment fragment = new AlertsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reportListType = getArguments().getInt("reportListType");
        }
        // Loaded here so that onCreateView can set the default tab titles from it.
        tabs = getResources().getStringArray(R.array.tabs);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop, so a filter or refresh event posted
        // while the fragment is stopped never reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alerts, container, false);
        ButterKnife.bind(this, v);
        final Context context = inflater.getContext();
        // A fresh filter is made on each view creation; the value saved in onDestroyView is not
        // read back here.
        filter = new FilterEvent();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setEmptyView(mTextNoResult);
        mRecyclerView.setEmptyViewEnable(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While a refresh is running, a drag on the list is stopped at once. Any exception in this
        // check is swallowed.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING &&
                            mSwipeRefreshLayout.isRefreshing()) {
                        mRecyclerView.stopScroll();
                    }
                } catch (Exception e) {
                }

            }
        });
        // Lets onOffsetChanged turn pull-to-refresh on only while the app bar is fully expanded.
        mAppBarLayout.addOnOffsetChangedListener(this);
        DimensionCalculator dimensionCalculator = DimensionCalculator.getInstance(getContext());
        // The popup may be no taller than the screen minus three action bars and the bottom tabs;
        // for example 1920 - 3 * 168 - 150 = 1266 px.
        int maxRecyclerHeightSearch = dimensionCalculator.getHeight()
                - dimensionCalculator.getActionBarHeight() * 3
                - dimensionCalculator.getBottomTabHeight();
        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchAnimator.setAnimatorViews(mCoordinatorLayout, mAppBarLayout, mRecyclerView, mSearchView,
                mRlSearchView, null, null);
        mFilterAnimator.setAnimatorViews(mCoordinatorLayout, mAppBarLayout, mRecyclerView, null,
                null, mMask, null);
        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);
        // Runs once, on the first layout, because sizes are only known then; it removes itself
        // first so later layouts do not move the panels again.
        v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View observerView, int left, int top, int right, int bottom, int oldLeft, int old,
                                       int oldRight, int oldBottom) {
                observerView.removeOnLayoutChangeListener(this);
                int viewHeight = observerView.getHeight();
                // The negated maximum height, so the filter animator gets a distance of the
                // opposite sign to the search animator's.
                int viewHeightSearch = -maxRecyclerHeightSearch;
                // Places the search panel one full view height down and fully transparent until
                // search mode animates it in.
                mRlSearchView.setTranslationY(viewHeight);
                mRlSearchView.setAlpha(0);
                // The mask starts invisible and unclickable, so it does not block the list before
                // the filter mode is shown.
                mMask.setClickable(false);
                mMask.setAlpha(0);
                mSearchAnimator.setDropdownDistance(viewHeight);
                mFilterAnimator.setDropdownDistance(viewHeightSearch);
                mTooltipFilter.setHeight(maxRecyclerHeightSearch);
            }
        });

        mSearchView.setOnSearchClickListener(mOnSearchClickListener);
        mSearchView.setOnTextFocusChangedListener(mOnSearchTextFocusChangedListener);
        mSearchView.setOnQueryTextChangeListener(mOnQueryTextChangeListener);
        // Pages of 10 spots; the keyword is only set once the user types.
        mSearchRequest = new SearchSurfSpotRequest().setAccessToken(getAccessToken()).setPageSize(10);
        // sortItems is left empty, so no sorting is applied to the loaded spots.
        mSearchObjects = new PaginatedListObject<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest>
                (null, getSpiceManager(), mSearchRequest, true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<SurfSpot> results) {
            }
        };
        // With no footer at first, no loading row shows until a query is typed.
        mSearchAdapter = new SearchSurfSpotAdapter(context, LoadMoreMode.NONE, mSearchObjects, false);
        mSearchAdapter.setOnItemClickListener(mOnSearchItemClickListener);

        mRecyclerViewSearch.setAdapter(mSearchAdapter);
        mRecyclerViewSearch.setEmptyView(mEmptyViewSearch);

        // Starts with no data and type -1; initFilterList or a fetch callback fills it in with the
        // real data and type.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);
        for (int i = 0; i < tabs.length; i++) {
            mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
        }
        mTabLayoutFilter.setOnTabSelectedListener(onTabSelectedListener);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports come in pages of 10, with a time range of 0, which applyFilter also passes on
        // every call.
        mRequest = new ReportListRequest().setPageSize(10).setAccessToken(getAccessToken()).setTimeRange(0L);
        boolean isSwipeEnable = false;
        // list type 2 shows deleted reports, 0 unapproved ones, anything else approved ones
        if (reportListType == Constants.ReportListType.DELETED_REPORTS) {
            mRequest.setDeleted(true);
            isSwipeEnable = true;
        } else if (reportListType == Constants.ReportListType.AWAITING_APPROVAL) {
            mRequest.setApproved(false);
        } else {
            mRequest.setApproved(true);
        }
        mRequest.setPageIndex(0);
        // sortItems is left empty, so no sorting is applied to the loaded reports.
        mPaginatedListObject = new PaginatedListObject<Report, ReportListResponse, ReportListRequest>(null,
                getSpiceManager(), mRequest, true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<Report> results) {
            }
        };
        mAdapter = new AlertAdapter(getContext(), false, false, LoadMoreMode.LOADING, mPaginatedListObject);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnClickItemListener(mAlertInfoItemClickListener);
        // Rows can only be swiped in the deleted-reports list, where the swipe gives access to the
        // restore button.
        mAdapter.setSwipeEnable(isSwipeEnable);
        mRecyclerView.setAdapter(mAdapter);
        // Applies whatever the new filter holds, which sets the tab titles and starts the first
        // load through reset.
        applyFilter(filter.getLocationSelected(), filter.getStateSelected(), filter.getZoneSelected(), "", 0l);
        mPaginatedListObject.addDataChangedListener(this);
    }

    /**
     * Called by every path that changes the filter. Values are matched to tabs as state, zone,
     * location at indexes 0, 1, 2. For example, with state "X" and an empty zone and location, tab
     * 0 shows "X" as selected and tabs 1 and 2 show their default titles unselected. Every caller
     * shown passes an empty shark type and a time range of 0.
     */
    private void applyFilter(String location, String state, String zone, String typeOfShark, long timeRange) {
        String[] filters = {state, zone, location};
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(filters[i])) {
                mTabLayoutFilter.setTabItemTitle(i, tabs[i]);
                mTabLayoutFilter.setTabItemSelected(i, false);
            } else {
                mTabLayoutFilter.setTabItemTitle(i, filters[i]);
                mTabLayoutFilter.setTabItemSelected(i, true);
            }

        }
        mRequest.setLocation(location).setState(state).setZone(zone)
                .setTypeOfShark(typeOfShark).setTimeRange(timeRange);
        // The list-type flag is set again on each apply, because reportListType can change through
        // AlertFilterEvent.
        if (reportListType == Constants.ReportListType.DELETED_REPORTS) {
            mRequest.setDeleted(true);
        } else if (reportListType == Constants.ReportListType.AWAITING_APPROVAL) {
            mRequest.setApproved(false);
        } else {
            mRequest.setApproved(true);
        }
        // Reset drops the loaded pages so the next load uses the updated request; the loading
        // footer shows meanwhile.
        mPaginatedListObject.reset();
        mAdapter.setFooterMode(LoadMoreMode.LOADING);
    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onRefresh() {
        // Reloads from the first page with the current request; onPaginatedDataChanged stops the
        // spinner.
        mPaginatedListObject.reset();
    }

    /**
     * Runs after each change to the report list. It posts a count update, then, if any reports are
     * loaded, asks for analysis data and unread counts for all of them. For example, three loaded
     * reports with ids 5, 8 and 9 produce ids {5, 8, 9}. The list is hidden when it is empty, and
     * the refresh spinner is always stopped.
     */
    @Override
    public void onPaginatedDataChanged() {
        if (!isAdded()) {
            return;
        }
        int size = mPaginatedListObject.getCount();
        EventBus.getDefault().post(new UpdateReportCountEvent());
        if (size > 0) {
            int[] ids = new int[size];
            for (int i = 0; i < size; i++) {
                ids[i] = mPaginatedListObject.getItems().get(i).getId();
            }
            GoogleAnalysingRequest googleAnalysingRequest = new GoogleAnalysingRequest();
            googleAnalysingRequest.setAccessToken(getAccessToken());
            googleAnalysingRequest.setIds(ids);
            getSpiceManager().execute(googleAnalysingRequest, new RequestListener<GoogleAnalysingResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showError(getContext(), e, null);
                }

                @Override
                public void onRequestSuccess(GoogleAnalysingResponse googleAnalysingResponse) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();
                    if (googleAnalysingResponse.hasError()) {
                        return;
                    }
                    // The map is kept in a field and handed to the adapter, which redraws every
                    // row to show it.
                    mGoogleAnalysingMap = googleAnalysingResponse.getResponseData();
                    mAdapter.setGoogleAnalysingMap(mGoogleAnalysingMap);
                    mAdapter.notifyDataSetChanged();
                }
            });
            fetchUnreadMessages();
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here because the app bar belongs to the destroyed view; the animators are
        // released for the same reason.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        mSearchAnimator.release();
        mFilterAnimator.release();
        if (filter != null) {
            // Saves the current choices through AppUtils when the view goes away.
            AppUtils.setFilter(getContext(), filter);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 only when the app bar is fully expanded, so pull-to-refresh cannot start
        // while it is collapsed.
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @OnClick(R.id.mask)
    void onClickMask() {
        hideFilter();
    }

    /**
     * Back closes search mode first, then the filter, and only falls through to the default
     * handling when neither is active; returning true means the press was consumed.
     */
    @Override
    public boolean handleBackIfNeeded() {
        if (mSearchAnimator.isEditMode()) {
            hideSearch();
            return true;
        }
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
            return true;
        }
        return super.handleBackIfNeeded();
    }

    /**
     * Closes the filter first so the two modes are never active together.
     */
    private void showSearch() {
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
        }
        mSearchAnimator.animation();
    }

    private void hideSearch() {
        mSearchAnimator.animationReverse();
    }

    /**
     * The state tab gets a third of the screen width minus two medium paddings, and the other tabs
     * get two thirds; for a 1080 px screen with a 16 px padding, that is 360 - 32 = 328 px and 720
     * px. The popup is shown every time, but the mode animation only runs when filter mode is not
     * already active.
     */
    private void showFilter(View viewAnchor, int position) {
        Context context = getContext();
        int width = DimensionCalculator.getInstance(context).getScreenWidth();
        if (position == 0) {
            mTooltipFilter.setWidth(width / 3 - context.getResources()
                    .getDimensionPixelSize(R.dimen.padding_medium) * 2);
        } else {
            mTooltipFilter.setWidth(width * 2 / 3);
        }
        mTooltipFilter.showAsPopup(viewAnchor);
        if (mFilterAnimator.isEditMode()) return;
        if (mSearchAnimator.isEditMode()) hideSearch();
        mFilterAnimator.animation();
    }

    /**
     * Dismissing the popup calls onDismiss, which reverses the filter animation.
     */
    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
        mTabLayoutFilter.clearCheck();
    }

    /**
     * Opens the popup for a tab only if every earlier tab has a value. The scan runs downward from
     * the previous tab, so with both state and zone empty, choosing location (position 2) first
     * finds i = 1 and reports ZONE. Position 0 skips the scan. On error a non-cancelable dialog is
     * shown, the tab is unchecked and no popup opens.
     */
    private void selectedTab(final View viewAnchor, final int position) {
        boolean showError = false;
        String content = null;
        // every tab before the selected one must already have a value
        for (int i = position - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(filter.getFilterSelectedByIndex(i))) {
                showError = true;
                if (i == 0) {
                    content = String.format(getString(R.string.filter_alert_content), STATE);
                } else if (i == 1) {
                    content = String.format(getString(R.string.filter_alert_content), ZONE);
                }
                break;
            }
        }
        if (showError) {
            new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(content)
                    .positiveText(R.string.ok)
                    .build().
                    show();
            mTabLayoutFilter.clearCheck();
            return;
        }
        initFilterList();
        showFilter(viewAnchor, position);
    }

    /**
     * State names come from local master data and are set at once. Zones and locations are
     * fetched, so their lists reach the popup only when the response arrives. Any other tab
     * position adds nothing.
     */
    private void initFilterList() {
        switch (mTabLayoutFilter.getSelectedTabPosition()) {
            case 0:
                ArrayList<State> stateList = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                String[] dataState = new String[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    dataState[i] = stateList.get(i).getName();
                }
                mFilterAdapter.setData(dataState, 0);
                break;
            case 1:
                fetchZonesByState();
                break;
            case 2:
                fetchLocationsByZone();
                break;
        }
    }

    /**
     * The response is cached under the request's cache key for 300000 ms, five minutes, so the
     * same state within that time is served from the cache.
     */
    private void fetchZonesByState() {
        GetZoneByStateRequest request = new GetZoneByStateRequest(filter.getStateSelected(),
                filter.getStateSelectedId());
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, request.cacheKey(), 300000L,
                new RequestListener<FilterResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException e) {
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtils.hideProgress();
                        DialogUtils.showError(getContext(), e, null);
                    }

                    @Override
                    public void onRequestSuccess(FilterResponse filterResponse) {
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtils.hideProgress();

                        if (filterResponse.hasError())
                            return;

                        zones = filterResponse.getResponseData();
                        mFilterAdapter.setData(zones, 1);
                    }
                });
    }

    /**
     * An empty location keyword with the chosen state and zone asks for every spot in that zone;
     * it uses the same five-minute cache as zones.
     */
    private void fetchLocationsByZone() {
        GetLocationRequest request = new GetLocationRequest().setAccessToken(getAccessToken());
        request.setStateKeyword(filter.getStateSelected());
        request.setZoneKeyword(filter.getZoneSelected());
        request.setLocationKeyword("");
        getSpiceManager().execute(request, request.cacheKey(), 300000L,
                new RequestListener<SearchSurfSpotResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException e) {
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtils.hideProgress();
                        DialogUtils.showError(getContext(), e, null);
                    }

                    @Override
                    public void onRequestSuccess(SearchSurfSpotResponse response) {
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtils.hideProgress();
                        if (response.hasError()) {
                            response.handleErrorOccur(getContext());
                            return;
                        }
                        surfSpotList = response.getItems();
                        // A null or empty item list becomes an empty array, so setData is never
                        // given null.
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
                });
    }

    /**
     * Setting this fragment's own class as the parent makes onEvent(FilterEvent) accept the event.
     */
    void onFilterDone() {
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
        }
        filter.setParentClass(this.getClass());
        onEvent(filter);
    }

    /**
     * Switches the list type, lets rows be swiped only for deleted reports, and reloads with the
     * current filter choices.
     */
    public void onEvent(AlertFilterEvent event) {
        reportListType = event.reportListType;
        if (reportListType == Constants.ReportListType.DELETED_REPORTS) {
            mAdapter.setSwipeEnable(true);
        } else if (reportListType == Constants.ReportListType.AWAITING_APPROVAL) {
            mAdapter.setSwipeEnable(false);
        } else {
            mAdapter.setSwipeEnable(false);
        }
        applyFilter(filter.getLocationSelected(), filter.getStateSelected(), filter.getZoneSelected(),
                "", 0l);
    }

    /**
     * Ignores events meant for another fragment class. Otherwise it keeps the event object itself
     * as the filter, shows the clear button and reloads.
     */
    public void onEvent(FilterEvent event) {
        if (event == null) {
            return;
        }
        if (!event.getParentClass().isInstance(this)) {
            return;
        }
        filter = event;
        mBtnClearFilters.setVisibility(View.VISIBLE);
        applyFilter(event.getLocationSelected(),
                event.getStateSelected(),
                event.getZoneSelected(),
                "",
                0l);
    }

    /**
     * Runs whenever the popup closes, whether from hideFilter or from a touch outside it, so the
     * mode animation and the tab check always end together.
     */
    @Override
    public void onDismiss() {
        if (mFilterAnimator != null) {
            mFilterAnimator.animationReverse();
            mTabLayoutFilter.clearCheck();
        }
    }

    /**
     * Clicks less than 1500 ms after the last accepted one are dropped: after a click at 10000 ms,
     * one at 11000 ms is ignored and one at 11600 ms opens. Only accepted clicks move the time.
     * The report opens with a flag telling whether it comes from the deleted list.
     */
    @Override
    public void onRecyclerItemClick(View itemView) {
        if (System.currentTimeMillis() - lastClickedTime < 1500) {
            return;
        }
        lastClickedTime = System.currentTimeMillis();
        Report report = ((AlertItemView) itemView).getData();
        getNavigationManager().openFragment(ReportFragment
                        .newInstance(report, reportListType == Constants.ReportListType.DELETED_REPORTS),
                true, NavigationManager.LayoutType.ADD);
    }

    /**
     * Reloads the list that is on screen, as the restore callback does.
     */
    public void onEvent(ReportListRefreshEvent event) {
        if (mSearchAnimator.isEditMode()) {
            mSearchObjects.reset();
            mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
        } else {
            mPaginatedListObject.reset();
            mAdapter.setFooterMode(LoadMoreMode.LOADING);
        }
    }

    /**
     * Clears every choice and tab state, hides the button and reloads with empty filters, so
     * applyFilter restores every default tab title.
     */
    @OnClick(R.id.btn_clear_filters)
    void onClickButtonClearAll() {
        mBtnClearFilters.setVisibility(View.GONE);
        filter.resetState();
        mTabLayoutFilter.clearCheck();
        mTabLayoutFilter.clearSelected();
        initFilterList();
        mRecyclerView.setVisibility(View.VISIBLE);
        applyFilter("", "", "", "", 0l);
    }

    /**
     * Shows the confirm dialog at once and returns it; the listener's confirm callback does the
     * restore.
     */
    public static ConfirmDialog showRestoreReportDialog(
            Context context, ConfirmDialog.OnClickDialogButtonListener onClickDialogButtonListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(R.string.dialog_restore_report_title);
        dialog.setMessage(R.string.dialog_restore_report_content);
        dialog.setOnButtonClickConfirmDialog(onClickDialogButtonListener);
        dialog.show();
        return dialog;
    }

    /**
     * Collects the ids of all loaded reports and asks for their unread message counts, using the
     * main activity's token. With no reports loaded, the adapter's message map is cleared instead.
     */
    private void fetchUnreadMessages() {
        if (!mPaginatedListObject.getItems().isEmpty()) {
            List<Integer> reportIds = new ArrayList<>();
            for (Report report : mPaginatedListObject.getItems()) {
                reportIds.add(report.getId());
            }
            UnreadMessagesRequest request = new UnreadMessagesRequest();
            request.setAccessToken(getMainActivity().getAccessToken());
            request.setReportIds(reportIds);
            getSpiceManager().execute(request, new RequestListener<UnreadMessagesResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    if (!isAdded()) {

                    }
                }

                @Override
                public void onRequestSuccess(UnreadMessagesResponse data) {
                    if (!isAdded()) {
                        return;
                    }
                    // An error response leaves the adapter's previous message map in place.
                    if (data.hasError()) {
                        // Occur error, do nothing
                        return;
                    }
                    if (mAdapter != null) {
                        mAdapter.setMapMessages(data.getResponseData());
                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
        } else {
            mAdapter.setMapMessages(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the ALERT request code acts here; it clears the filter exactly as the clear button
     * does.
     */
    public void onEvent(UpdateCountryEvent event) {
        if (event.requestCode == Constants.CountryRequestCode.ALERT) {
            mBtnClearFilters.setVisibility(View.GONE);
            filter.resetState();
            mTabLayoutFilter.clearCheck();
            mTabLayoutFilter.clearSelected();
            initFilterList();
            mRecyclerView.setVisibility(View.VISIBLE);
            applyFilter("", "", "", "", 0l);
        }
    }
}
