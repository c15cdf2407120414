/*
 * Shows a paged list of user accounts with pull-to-refresh, plus a search panel that queries users
 * by name or by email, a popup for choosing that search field, and block or unblock actions on
 * each row. The main list is built in onActivityCreated, while the search list, filter popup and
 * search-view listeners are built earlier in onCreateView. Typing writes the text into the search
 * request's name or email field, chosen by the current filter, and then resets the search list.
 * Picking a filter closes the popup and applies the query again. Block and unblock keep the tapped
 * account in a field until its dialog is confirmed, then send a request and reset whichever list
 * is visible. Tapping a row in either list opens that account's profile.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.google.android.material.appbar.AppBarLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.utility.Utils;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.BlockUserRequest;
import io.fruitful.dorsalcms.api.SearchUserRequest;
import io.fruitful.dorsalcms.api.UnblockUserRequest;
import io.fruitful.dorsalcms.api.UserListRequest;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.app.adapter.SearchUserAdapter;
import io.fruitful.dorsalcms.app.adapter.UserAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.UserListResponse;
import io.fruitful.dorsalcms.view.BlockUserDialog;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.CustomUserSearchView;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.ItemUserView;
import io.fruitful.dorsalcms.view.ToolTip;
import io.fruitful.dorsalcms.view.animator.LocationSearchAnimator;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnDataChangedListener;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;

/**
 * Registers itself as the refresh, data-change, row-click, app-bar offset and popup-dismiss
 * listener, so the matching overrides below are entry points called by views, not helpers.
 */
public class UsersFragment extends DorsalFragment implements SwipeRefreshLayout.OnRefreshListener, OnDataChangedListener,
        OnRecyclerItemClickListener,
        AppBarLayout.OnOffsetChangedListener,
        PopupWindow.OnDismissListener {

    /**
     * Labels for the filter popup and the search tab, read from a string array in onCreateView.
     * filterPosition indexes into this array: index 0 searches by name, and any other index
     * searches by email.
     */
    private String[] searchFilters;

    @BindView(R.id.text_no_result)
    TextView mTextNoResult;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerViewExtend mRecyclerView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    private UserAdapter mAdapter;
    /**
     * Holds the main list's pages and is passed to mAdapter. It is created in onActivityCreated,
     * so it is null before then.
     */
    private PaginatedListObject<Account, UserListResponse, UserListRequest> mPaginatedListObject;
    private UserListRequest mRequest;
    private FilterAdapter mFilterAdapter;
    private RecyclerViewExtend mRecyclerViewFilters;
    @BindView(R.id.ll_view_search)
    View mRlViewSearch;
    @BindView(R.id.recycler_view_search)
    RecyclerViewExtend mRecyclerViewSearch;
    @BindView(R.id.custom_search_view)
    CustomUserSearchView mSearchView;
    @BindView(R.id.empty_view_search)
    View mEmptyViewSearch;
    @BindView(R.id.mask)
    View mMask;
    /**
     * Index of the chosen search field in searchFilters. It starts at 0, the name search, and only
     * a tap in the filter popup changes it.
     */
    private int filterPosition = 0;
    private SearchUserAdapter mSearchAdapter;
    /**
     * Holds the search results and uses its own request, separate from the main list. The search
     * handlers reset only this object.
     */
    private PaginatedListObject<Account, UserListResponse, SearchUserRequest> mSearchObjects;
    private SearchUserRequest mSearchRequest;
    private ToolTip mTooltipFilter;
    /**
     * Account whose block or unblock button was tapped last. The dialog confirm handlers read it,
     * so it must be set before a dialog opens, and the next tap overwrites it.
     */
    private Account mSelectedAccount;

    public UsersFragment() {

    }

    public static UsersFragment newInstance() {
        return new UsersFragment();
    }

    /**
     * Animates the main list and the mask when the filter popup opens, and reverses on dismiss.
     * Its edit mode also decides whether Back is consumed.
     */
    private LocationSearchAnimator mFilterAnimator = new LocationSearchAnimator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_users, container, false);
        ButterKnife.bind(this, rootView);
        Context context = inflater.getContext();

        searchFilters = getResources().getStringArray(R.array.user_search_filters);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setEmptyView(mTextNoResult);
        mRecyclerView.setEmptyViewEnable(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs on every scroll-state change. Any exception raised by the check inside is ignored.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    LinearLayoutManager linear = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linear == null) return;
                    // block dragging while a refresh is running
                    if (mRecyclerView.getScrollState() == RecyclerView.
                            SCROLL_STATE_DRAGGING && mSwipeRefreshLayout.isRefreshing()) {
                        mRecyclerView.stopScroll();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(this);

        TypedValue typedValue = new TypedValue();
        if (getMainActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        // Height of the filter popup and distance of the dropdown: 2.2 action-bar heights,
        // truncated to int. For example, a 56 px action bar gives 123.2, so 123.
        int recyclerSearchMaxHeight = (int) (DimensionCalculator.getInstance(getContext()).
                getActionBarHeight() * 2.2);

        // The filter list is created in code rather than bound from the layout, and it is placed
        // inside the tooltip popup, not in the fragment's own view tree.
        mRecyclerViewFilters = new RecyclerViewExtend(context);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));

        mFilterAnimator.setAnimatorViews(mRecyclerView, null, mMask);
        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);

        // Runs only on the root view's first layout, because it removes itself right away. It
        // hides the mask and makes it unclickable, then sets the animator distance to the negative
        // height and the popup height to the positive one, e.g. -123 and 123.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                int dropdownDistance = -recyclerSearchMaxHeight;
                mMask.setClickable(false);
                mMask.setAlpha(0.0f);
                mFilterAnimator.setDropdownDistance(dropdownDistance);
                mTooltipFilter.setHeight(recyclerSearchMaxHeight);
            }
        });

        // setup search view
        mSearchView.setOnSearchClickListener(mOnSearchClickListener);
        mSearchView.setOnTextFocusChangedListener(mOnSearchTextFocusChangedListener);
        mSearchView.setOnQueryTextChangeListener(mOnQueryTextChangeListener);
        mSearchView.setOnFilterSelectedListener(onFilterSelectedListener);

        mSearchRequest = new SearchUserRequest();
        mSearchRequest.setAccessToken(getAccessToken());
        // Search results come ten per page, and the search adapter starts with footer mode NONE,
        // so no loading footer shows before a query is typed.
        mSearchRequest.setPageSize(10);

        // The sortItems override has an empty body, so no reordering is done here; the main list's
        // override further down is empty too.
        mSearchObjects = new PaginatedListObject<Account, UserListResponse, SearchUserRequest>(null, getSpiceManager(), mSearchRequest,
                true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<Account> objects) {

            }
        };

        mSearchAdapter = new SearchUserAdapter(context, LoadMoreMode.NONE, mSearchObjects);
        mSearchAdapter.setMode(Attributes.Mode.Single);
        // Both adapters share the same block/unblock listener and row-click handler. That is why
        // the request callbacks check whether the search panel is shown to decide which list to
        // reload.
        mSearchAdapter.setOnButtonClickListener(mOnButtonClickListener);
        mSearchAdapter.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(mSearchAdapter);
        mRecyclerViewSearch.setEmptyView(mEmptyViewSearch);

        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);

        mRecyclerViewFilters.setAdapter(mFilterAdapter);
        initFilterList();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Main list request: first page (index 0), ten accounts per page, and the fragment's
        // access token.
        mRequest = new UserListRequest();
        mRequest.setPageSize(10);
        mRequest.setAccessToken(getAccessToken());

        // loading first page
        mRequest.setPageIndex(0);

        // fill data to adapter
        mPaginatedListObject = new PaginatedListObject<Account, UserListResponse, UserListRequest>(null, getSpiceManager(), mRequest,
                true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<Account> objects) {

            }
        };
        mAdapter = new UserAdapter(getContext(), LoadMoreMode.LOADING, mPaginatedListObject);
        mAdapter.setMode(Attributes.Mode.Single);
        mAdapter.setOnButtonClickListener(mOnButtonClickListener);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The reset starts the main list from the first page. The data-change listener is added
        // only after the reset, and only to this object, so search results never trigger
        // onPaginatedDataChanged.
        mPaginatedListObject.reset();
        mPaginatedListObject.addDataChangedListener(this);
    }

    /**
     * Updates the tab title and the matching request field for the current filter. It refetches
     * only while the search panel is shown with a query; otherwise the next query change triggers
     * the fetch.
     */
    private void applyFilter() {
        // filterPosition must be a valid index into searchFilters; it only ever comes from a tap
        // in the filter adapter built from that same array.
        mSearchView.setTabItemTitle(searchFilters[filterPosition]);
        // Only one of name or email is set here; the request drops the other one.
        if (filterPosition == 0) {
            mSearchRequest.setName(mSearchView.getTextSearch());
        } else {
            mSearchRequest.setEmail(mSearchView.getTextSearch());
        }
        // isShown is false if the panel or any of its ancestors is hidden. So a filter change made
        // while the panel is closed, or while the text is empty, only updates the request and
        // fetches nothing.
        if (mRlViewSearch.isShown() && !TextUtils.isEmpty(mSearchView.getTextSearch())) {
            mSearchObjects.reset();
            mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the main list from the start. The spinner is stopped later, in
        // onPaginatedDataChanged.
        mPaginatedListObject.reset();
    }

    @Override
    public void onPaginatedDataChanged() {
        // A count of zero hides the list with GONE and any other count shows it. The refresh
        // spinner stops in both cases.
        if (mPaginatedListObject.getCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAppBarLayout.removeOnOffsetChangedListener(this);
        mFilterAnimator.release();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapsed offset, e.g. -40, disables it.
        mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    @OnClick(R.id.mask)
    void onClickMask() {
        hideFilter();
    }

    @Override
    public boolean handleBackIfNeeded() {
        // While the animator is in edit mode, Back closes the filter popup and reports the press
        // as handled; otherwise the parent class decides.
        if (mFilterAnimator.isEditMode()) {
            hideFilter();
            return true;
        }
        return super.handleBackIfNeeded();
    }

    private CustomUserSearchView.OnSearchClickListener mOnSearchClickListener = new CustomUserSearchView.OnSearchClickListener() {
        @Override
        public void onCloseClickListener() {
            hideSearch();
        }

        @Override
        public void onSearchViewClickListener() {
            showSearch();
        }
    };

    private void showSearch() {
        mRlViewSearch.setVisibility(View.VISIBLE);
    }

    private void hideSearch() {
        mRlViewSearch.setVisibility(View.GONE);
    }

    /**
     * Losing focus in the search text hides the whole search panel, results included, and gaining
     * focus shows it again.
     */
    private CustomUserSearchView.OnTextFocusChangedListener mOnSearchTextFocusChangedListener = new CustomUserSearchView.OnTextFocusChangedListener() {
        @Override
        public void onTextFocusChange(boolean hasFocus) {
            if (hasFocus) {
                showSearch();
            } else {
                hideSearch();
            }
        }
    };

    private CustomUserSearchView.OnQueryTextChangeListener mOnQueryTextChangeListener = new CustomUserSearchView.OnQueryTextChangeListener() {
        @Override
        public void onQueryTextChange(CharSequence query) {
            // Writes the view's current text, not the query argument, to name when filterPosition
            // is 0 and to email otherwise.
            if (filterPosition == 0) {
                mSearchRequest.setName(mSearchView.getTextSearch());
            } else {
                mSearchRequest.setEmail(mSearchView.getTextSearch());
            }
            // An empty query clears the results, turns off the search empty view and removes the
            // footer. Any other query turns the empty view back on, shows a loading footer and
            // resets the search list.
            if (TextUtils.isEmpty(query)) {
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

    private CustomUserSearchView.OnFilterSelectedListener onFilterSelectedListener = new CustomUserSearchView.OnFilterSelectedListener() {
        @Override
        public void onFilterSelected(View anchor) {
            showFilter();
        }
    };

    private void showFilter() {
        // Hides the keyboard before the popup opens.
        Utils.hideKeyBoard(getActivity());

        Context context = getContext();
        int screenWidth = DimensionCalculator.getInstance(context).getScreenWidth();
        // Popup width is a third of the screen minus two medium paddings. For example, 1080 px
        // with 16 px padding gives 360 - 32 = 328.
        mTooltipFilter.setWidth(screenWidth / 3 - context.getResources().
                getDimensionPixelSize(R.dimen.padding_medium) * 2);
        mTooltipFilter.showAsPopup(mSearchView.getFilter());
        mFilterAnimator.animation();
    }

    private void hideFilter() {
        // Dismisses only when the popup is open. Closing it calls onDismiss, which is registered
        // as the tooltip's dismiss listener and reverses the animation.
        if (mTooltipFilter.isShowing())
            mTooltipFilter.dismiss();
    }

    private void initFilterList() {
        mFilterAdapter.setData(searchFilters, 0);
    }

    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int position, int id) {
            // The tapped position becomes the filter index: 0 means name and any other position
            // means email.
            filterPosition = position;
            onFilterDone();
        }
    };

    /**
     * Closes the popup first, then writes the text to the newly chosen field and refetches if the
     * panel is shown.
     */
    void onFilterDone() {
        hideFilter();
        applyFilter();
    }

    private ItemUserView.OnButtonClickListener mOnButtonClickListener = new ItemUserView.OnButtonClickListener() {
        @Override
        public void onBlockButtonClick(Account item, int positionId) {
            mSelectedAccount = item;
            // The dialog's confirm handler builds the block request from mSelectedAccount, set
            // just above.
            showBlockUserDialog(getMainActivity(), mOnClickBlockUserDialogButtonListener);
        }

        @Override
        public void onUnblockButtonClick(Account item, int positionId) {
            mSelectedAccount = item;
            showUnblockUserDialog(getMainActivity(), mOnClickUnblockUserDialogButtonListener);
        }
    };

    private BlockUserDialog.OnClickDialogButtonListener mOnClickBlockUserDialogButtonListener = new BlockUserDialog.OnClickDialogButtonListener() {
        @Override
        public void onClickButtonConfirm(String note) {
            // The token comes from AppUtils here rather than from getAccessToken. A null or empty
            // note leaves the request's note unset.
            BlockUserRequest request = new BlockUserRequest();
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            request.setAccountId(mSelectedAccount.getId());
            if (!TextUtils.isEmpty(note))
                request.setNote(note);

            // The progress dialog opens before the request is sent, and each callback closes it
            // once the fragment is still added.
            DialogUtils.showProgress(getMainActivity());
            getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Drops the result if the fragment is no longer added, because getContext and
                    // the bound views may not be usable then.
                    if (!UsersFragment.this.isAdded()) return;
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(BaseResponse baseResponse) {
                    if (!UsersFragment.this.isAdded()) return;
                    DialogUtils.hideProgress();
                    // On a server error the server's message is shown and no list is reloaded.
                    if (baseResponse.hasError()) {
                        DialogUtils.showError(getContext(), baseResponse.error, null);
                        return;
                    }
                    // Reloads only the list the user is looking at, with a loading footer: the
                    // search results when the panel is shown, otherwise the main list.
                    if (mRlViewSearch.isShown()) {
                        mSearchObjects.reset();
                        mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                    } else {
                        mPaginatedListObject.reset();
                        mAdapter.setFooterMode(LoadMoreMode.LOADING);
                    }
                }
            });
        }
    };

    private ConfirmDialog.OnClickDialogButtonListener mOnClickUnblockUserDialogButtonListener = new ConfirmDialog.OnClickDialogButtonListener() {
        @Override
        public void onClickButtonConfirm() {
            // Unblock passes the account id to the constructor and sends no note. The result is
            // handled the same way as for block.
            UnblockUserRequest request = new UnblockUserRequest(mSelectedAccount.getId());
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            DialogUtils.showProgress(getMainActivity());
            getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    if (!UsersFragment.this.isAdded()) return;
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(BaseResponse baseResponse) {
                    // Same flow as block: skip the result if detached, show the server's error
                    // without reloading, and otherwise reset the visible list.
                    if (!UsersFragment.this.isAdded()) return;
                    DialogUtils.hideProgress();
                    if (baseResponse.hasError()) {
                        DialogUtils.showError(getContext(), baseResponse.error, null);
                        return;
                    }
                    if (mRlViewSearch.isShown()) {
                        mSearchObjects.reset();
                        mSearchAdapter.setFooterMode(LoadMoreMode.LOADING);
                    } else {
                        mPaginatedListObject.reset();
                        mAdapter.setFooterMode(LoadMoreMode.LOADING);
                    }
                }
            });
        }
    };

    @Override
    public void onDismiss() {
        // Reverses the open animation each time the popup closes, whether by a mask tap, Back or a
        // filter pick.
        if (mFilterAnimator != null)
            mFilterAnimator.animationReverse();
    }

    /**
     * Static, so it needs only a Context and a listener. It returns the dialog already shown, and
     * the callers in this class ignore the return value.
     */
    public static BlockUserDialog showBlockUserDialog(Context context, BlockUserDialog.OnClickDialogButtonListener onButtonClickListener) {
        BlockUserDialog dialog = new BlockUserDialog(context);
        dialog.setOnClickDialogButtonListener(onButtonClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a confirm dialog with the unblock title and message from resources; only its confirm
     * button triggers the listener passed in.
     */
    public static ConfirmDialog showUnblockUserDialog(Context context,
                                                      ConfirmDialog.OnClickDialogButtonListener onButtonClickListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle(R.string.dialog_unblock_user_title);
        confirmDialog.setMessage(R.string.dialog_unblock_user_content);
        confirmDialog.setOnButtonClickConfirmDialog(onButtonClickListener);
        confirmDialog.show();
        return confirmDialog;
    }

    @Override
    public void onRecyclerItemClick(View view) {
        // Both lists send row clicks here, so each row view must be an ItemUserView or this cast
        // throws. The profile fragment is opened with layout type ADD.
        ItemUserView itemUserView = (ItemUserView) view;
        Account item = itemUserView.getData();
        getNavigationManager().openFragment(ProfileFragment.newInstance(item, true),
                true, NavigationManager.LayoutType.ADD);
    }

}
