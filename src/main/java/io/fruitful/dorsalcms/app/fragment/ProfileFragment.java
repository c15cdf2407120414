/*
 * A screen that shows one account's profile: a header with name, birthday, location, contact line,
 * avatar and Facebook icon; toolbar actions to block or unblock the account; and two tabs, one
 * listing the account's alerts page by page and one listing reports with messages and their unread
 * counts. newInstance stores the account and a block-button flag in the arguments, onCreate reads
 * them back, onCreateView binds views and builds the toolbar, tabs and scroll handling, and
 * onActivityCreated builds the paged request and adapter, fills the header and starts both list
 * loads. Both tabs share one RecyclerView, and selecting a tab swaps its adapter. EventBus events,
 * received only between onStart and onStop, reload the header, patch an edited alert or refresh
 * the message tab.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.log.HLog;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.view.recycler.OnItemRecyclerViewClickListener;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.api.BlockUserRequest;
import io.fruitful.dorsalcms.api.GetAccountProfileRequest;
import io.fruitful.dorsalcms.api.ListReportByAccountRequest;
import io.fruitful.dorsalcms.api.ReportListHasMessagesRequest;
import io.fruitful.dorsalcms.api.UnblockUserRequest;
import io.fruitful.dorsalcms.api.UnreadMessagesRequest;
import io.fruitful.dorsalcms.app.adapter.ProfileAlertAdapter;
import io.fruitful.dorsalcms.app.adapter.ProfileReportHasMessageAdapter;
import io.fruitful.dorsalcms.app.adapter.viewholder.ProfileReportHasMessageItemViewHolder;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.ImageLoaderUtils;
import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.event.EditReportEvent;
import io.fruitful.dorsalcms.model.event.RefreshUnreadMessageEvent;
import io.fruitful.dorsalcms.model.event.UpdateAccountInfoEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.GetAccountProfileResponse;
import io.fruitful.dorsalcms.model.http.ListReportByAccountResponse;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.model.http.UnreadMessagesResponse;
import io.fruitful.dorsalcms.view.BlockUserDialog;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.ContactOptionDialog;
import io.fruitful.dorsalcms.view.UserAlertItemView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnDataChangedListener;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener, as the paged alert list's data-changed listener and as
 * the click listener for alert rows.
 */
public class ProfileFragment extends DorsalFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnDataChangedListener,
        OnRecyclerItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.tv_email)
    TextView mTvEmail;

    @BindView(R.id.iv_facebook_icon)
    ImageView mIvFacebookIcon;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One list view serves both tabs; the tab listener and fetchReportListHasMessage decide which
     * adapter it holds.
     */
    @BindView(R.id.recycler_view_alerts)
    RecyclerView mRecyclerView;

    /**
     * Runs after the unblock confirmation: sends the unblock request for mAccount and, on success,
     * clears the local block flag and redraws the menu so Block shows instead of Unblock.
     */
    private ConfirmDialog.OnClickDialogButtonListener mOnClickUnblockUserDialogButtonListener = new ConfirmDialog.OnClickDialogButtonListener() {
        @Override
        public void onClickButtonConfirm() {
            UnblockUserRequest request = new UnblockUserRequest(mAccount.getId());
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));

            DialogUtils.showProgress(getMainActivity());
            getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Replies can arrive after the fragment is detached, when getContext would be
                    // null and the views are gone, so they are dropped.
                    if (!isAdded()) {
                        return;
                    }

                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(BaseResponse response) {
                    if (!isAdded()) {
                        return;
                    }

                    DialogUtils.hideProgress();

                    // A reply can arrive without a transport failure but still carry a server
                    // error; the local block flag then stays unchanged.
                    if (response.hasError()) {
                        DialogUtils.showError(getContext(), response.error, null);
                        return;
                    }

                    mAccount.setBlock(false);
                    initMenuToolbar();
                }
            });
        }

    };

    /**
     * Runs when the block dialog is confirmed; the reason is sent as the request's note only when
     * it is non-empty, so a blank reason sends no note at all.
     */
    private BlockUserDialog.OnClickDialogButtonListener mOnClickBlockUserDialogButtonListener = new BlockUserDialog.OnClickDialogButtonListener() {
        @Override
        public void onClickButtonConfirm(String reason) {
            BlockUserRequest request = new BlockUserRequest();
            request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
            request.setAccountId(mAccount.getId());

            if (!TextUtils.isEmpty(reason)) {
                request.setNote(reason);
            }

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
                public void onRequestSuccess(BaseResponse response) {
                    if (!isAdded()) {
                        return;
                    }

                    DialogUtils.hideProgress();

                    if (response.hasError()) {
                        DialogUtils.showError(getContext(), response.error, null);
                        return;
                    }

                    // The menu only changes after the server accepts the block, so a failed
                    // request leaves Block visible for a retry.
                    mAccount.setBlock(true);
                    initMenuToolbar();
                }
            });
        }
    };

    /**
     * Tab 0 shows the alerts adapter and tab 1 the reports-with-messages adapter. If the second
     * adapter has not loaded yet, the list keeps its current adapter; fetchReportListHasMessage
     * attaches it later when tab 1 is still selected.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();

            switch (position) {
                case 0:
                    if (mProfileAlertAdapter != null) {
                        mRecyclerView.setAdapter(mProfileAlertAdapter);
                    }
                    break;

                case 1:
                    if (mProfileReportHasMessageAdapter != null) {
                        mRecyclerView.setAdapter(mProfileReportHasMessageAdapter);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Found in onCreateView after the menu is inflated; initMenuToolbar toggles their visibility.
     */
    private MenuItem mMenuItemBlock;
    private MenuItem mMenuItemUnblock;
    /**
     * Read from the arguments; when false, neither Block nor Unblock is ever shown.
     */
    private boolean isShowBlockButton;

    private ProfileAlertAdapter mProfileAlertAdapter;
    /**
     * Null until the first successful load of reports with messages, then replaced by a new
     * adapter on each load.
     */
    private ProfileReportHasMessageAdapter mProfileReportHasMessageAdapter;

    private Account mAccount;

    /**
     * Shared with mPaginatedListObject, which reuses this same request object for its loads;
     * fetchAlertByAccount sets the account id on it before each reset.
     */
    private ListReportByAccountRequest mRequest;
    private PaginatedListObject<Report, ListReportByAccountResponse, ListReportByAccountRequest> mPaginatedListObject;

    /**
     * The latest reports with messages; fetchUnreadMessages reads it for the tab label and the ids
     * it asks about.
     */
    private List<Report> mReportList;

    /**
     * The keys put here must match the ones onCreate reads; the account travels as a Parcelable
     * inside the arguments.
     */
    public static ProfileFragment newInstance(Account account, boolean isShowBlockButton) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", account);
        bundle.putBoolean("isShowBlockButton", isShowBlockButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mAccount stays null and the block buttons stay hidden.
        if (getArguments() != null) {
            mAccount = getArguments().getParcelable("account");
            isShowBlockButton = getArguments().getBoolean("isShowBlockButton");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the onEvent methods run only while
        // the fragment is started; events posted while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after onCreateView, so the bound views, including mRecyclerView and mTabLayout, already
     * exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages hold 20 items and start at index 0; the account id is set later by
        // fetchAlertByAccount through initAccountProfile.
        mRequest = new ListReportByAccountRequest();
        mRequest.setPageSize(20)
                .setAccessToken(getAccessToken());
        mRequest.setPageIndex(0);
        // sortItems has an empty body, so this subclass applies no sorting of its own to the
        // loaded alerts.
        mPaginatedListObject = new PaginatedListObject<Report, ListReportByAccountResponse, ListReportByAccountRequest>(null, getSpiceManager(), mRequest, true, savedInstanceState) {

            @Override
            protected void sortItems(ArrayList<Report> lstItem) {

            }

        };
        // Attached first because tab 0 is the tab selected when the screen opens.
        mProfileAlertAdapter = new ProfileAlertAdapter(getActivity(), false, false, LoadMoreMode.LOADING, mPaginatedListObject);
        mProfileAlertAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mProfileAlertAdapter);
        // From here on every change in the paged data calls onPaginatedDataChanged, which updates
        // the alert count and stops the refresh spinner.
        mPaginatedListObject.addDataChangedListener(this);

        // Filling the header also starts the first alert page load; the message-tab load runs
        // alongside it.
        initAccountProfile(mAccount);
        fetchReportListHasMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds every @BindView field and @OnClick method to this layout; nothing bound may be
        // used before this line.
        ButterKnife.bind(this, view);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigationManager().goBack(true);
            }
        });
        // The menu must be inflated before the two items can be looked up below.
        mToolbar.inflateMenu(R.menu.menu_profile);
        mMenuItemBlock = mToolbar.getMenu().findItem(R.id.action_block);
        mMenuItemUnblock = mToolbar.getMenu().findItem(R.id.action_unblock);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each action only opens a confirmation dialog; the request is sent by the
                // matching listener when the user confirms.
                switch (menuItem.getItemId()) {
                    case R.id.action_block:
                        showBlockUserDialog(getMainActivity(), mOnClickBlockUserDialogButtonListener);
                        break;

                    case R.id.action_unblock:
                        showUnblockUserDialog(getMainActivity(), mOnClickUnblockUserDialogButtonListener);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // Uses mAccount from the arguments, so mAccount must be non-null whenever
        // isShowBlockButton is true.
        initMenuToolbar();

        // Both tabs start with a count of 0; the formats take one integer and are rewritten once
        // data arrives.
        mTabLayout.addTab(mTabLayout.newTab().setText(String.format(getString(R.string.profile_alert), 0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(String.format(getString(R.string.profile_message), 0)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, such
            // as an empty list, and that case also enables pull-to-refresh.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position > 0) {
                        mSwipeRefreshLayout.setEnabled(false);
                    } else {
                        mSwipeRefreshLayout.setEnabled(true);
                        // While a refresh is in progress, a drag that reaches the top is stopped
                        // so the list does not move during the reload.
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mRecyclerView.stopScroll();
                            }
                        }
                    }
                } catch (Exception e) {
                    HLog.e("Scroll Error : " + e.getLocalizedMessage());
                }
            }
        });

        // Set after the tabs are added, so the automatic selection of the first tab during addTab
        // does not run the adapter swap.
        mTabLayout.setOnTabSelectedListener(onTabSelectedListener);
        return view;
    }

    /**
     * Shown states: flag false hides both items; flag true with a blocked account shows only
     * Unblock; flag true with an unblocked account shows only Block.
     */
    private void initMenuToolbar() {
        if (isShowBlockButton) {
            if (mAccount.isBlock()) {
                mMenuItemBlock.setVisible(false);
                mMenuItemUnblock.setVisible(true);
            } else {
                mMenuItemBlock.setVisible(true);
                mMenuItemUnblock.setVisible(false);
            }
        } else {
            mMenuItemBlock.setVisible(false);
            mMenuItemUnblock.setVisible(false);
        }
    }

    /**
     * Loads the reports that have messages, keeps them for the message tab and then asks for their
     * unread counts. The refresh spinner is stopped only when tab 1 is selected, since onRefresh
     * calls this method for that tab.
     */
    private void fetchReportListHasMessage() {
        ReportListHasMessagesRequest request = new ReportListHasMessagesRequest();
        request.setAccessToken(getMainActivity().getAccessToken());
        getSpiceManager().execute(request, new RequestListener<ReportListResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }

                if (mTabLayout.getSelectedTabPosition() == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onRequestSuccess(ReportListResponse response) {
                if (!isAdded()) {
                    return;
                }

                if (mTabLayout.getSelectedTabPosition() == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // On a server error the previous adapter and tab label stay as they were.
                if (response.hasError()) {
                    return;
                }


                mReportList = response.getItems();
                // A new adapter is built on each successful load, and mOnRecyclerItemClickListener
                // opens the inbox for a tapped report.
                mProfileReportHasMessageAdapter = new ProfileReportHasMessageAdapter(getContext(),
                        true, ProfileReportHasMessageItemViewHolder.class,
                        response.getItems(), mOnRecyclerItemClickListener);
                fetchUnreadMessages();
                // When tab 0 is showing, the new adapter is attached later by the tab listener.
                if (mTabLayout.getSelectedTabPosition() == 1) {
                    mRecyclerView.setAdapter(mProfileReportHasMessageAdapter);
                }
            }
        });
    }

    /**
     * Sets the message-tab label from mReportList, which must already hold the latest load, then
     * fetches unread counts for every report in it. With 3 reports the label uses profile_messages
     * with 3, with 1 it uses profile_message with 1, and with none it uses profile_message with 0
     * and sends no request.
     */
    private void fetchUnreadMessages() {
        if (!mReportList.isEmpty()) {
            if (mReportList.size() > 1) {
                mTabLayout.getTabAt(1).setText(String.format(getString(R.string.profile_messages), mReportList.size()));
            } else {
                mTabLayout.getTabAt(1).setText(String.format(getString(R.string.profile_message), mReportList.size()));
            }

            // Ids are sent in list order; one id per report, duplicates kept as they are.
            List<Integer> reportIds = new ArrayList<>();
            for (Report report : mReportList) {
                reportIds.add(report.getId());
            }

            UnreadMessagesRequest request = new UnreadMessagesRequest();
            request.setAccessToken(getMainActivity().getAccessToken());
            request.setReportIds(reportIds);
            getSpiceManager().execute(request, new RequestListener<UnreadMessagesResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    if (!isAdded()) {
                        return;
                    }
                }

                @Override
                public void onRequestSuccess(UnreadMessagesResponse response) {
                    if (!isAdded()) {
                        return;
                    }

                    if (response.hasError()) {
                        return;
                    }

                    // The map of unread counts is handed to the current adapter, and
                    // notifyDataSetChanged redraws every row with it.
                    if (mProfileReportHasMessageAdapter != null) {
                        mProfileReportHasMessageAdapter.setMapMessages(response.getResponseData());
                        mProfileReportHasMessageAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            mTabLayout.getTabAt(1).setText(String.format(getString(R.string.profile_message), 0));
        }
    }

    /**
     * A null account changes nothing, and no alert load starts. Otherwise the alert list reloads
     * for this account and each header field is hidden when its value is missing.
     */
    private void initAccountProfile(Account account) {
        if (account != null) {
            fetchAlertByAccount();

            if (!TextUtils.isEmpty(account.getName())) {
                mTvName.setText(account.getName());
                mTvName.setVisibility(View.VISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
            }

            // The birthday is a millisecond time; null, 0 or negative values hide it. A value
            // falling on 5 March 1990 in the device time zone shows as 05/03/1990.
            if (account.getDob() != null && account.getDob() > 0) {
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String strDate = dateFormat.format(new Date(account.getDob()));
                mTvBirthday.setText(strDate);
                mTvBirthday.setVisibility(View.VISIBLE);
            } else {
                mTvBirthday.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(account.getLocation())) {
                mTvLocation.setText(account.getLocation());
                mTvLocation.setVisibility(View.VISIBLE);
            } else {
                mTvLocation.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(account.getEmail()) && TextUtils.isEmpty(account.getMobile())) {
                mTvEmail.setVisibility(View.GONE);
            } else {
                String email = "";
                if (!TextUtils.isEmpty(account.getEmail())) {
                    email += account.getEmail();
                }

                if (TextUtils.isEmpty(email)) {
                    email = account.getMobile();
                } else {
                    if (!TextUtils.isEmpty(account.getMobile())) {
                        email += " - ";
                        email += account.getMobile();
                    }
                }
                mTvEmail.setText(email);
                mTvEmail.setVisibility(View.VISIBLE);
            }

            // Without an avatar the default drawable is set directly; otherwise a thumbnail is
            // requested at the avatar view's current width.
            if (TextUtils.isEmpty(account.getAvatar())) {
                mIvAvatar.setImageResource(R.drawable.ic_profile_large);
            } else {
                ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_THUMBNAIL_URL(account.getAvatar(), mIvAvatar.getWidth()), mIvAvatar, ImageLoaderUtils.getDisplayImageOptions(R.drawable.ic_profile_large, R.drawable.ic_profile_large));
            }

            // getFacebookId must return a non-null string here; an empty id hides the icon.
            mIvFacebookIcon.setVisibility(account.getFacebookId().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Requests the signed-in user's profile with just the access token, then replaces mAccount and
     * redraws the header, which also restarts the alert list. Failures and server errors leave the
     * screen as it is.
     */
    private void fetchAccountProfile() {
        GetAccountProfileRequest request = new GetAccountProfileRequest();
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<GetAccountProfileResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public void onRequestSuccess(GetAccountProfileResponse getAccountProfileResponse) {
                if (!isAdded()) {
                    return;
                }

                if (getAccountProfileResponse.hasError()) {
                    return;
                }

                mAccount = getAccountProfileResponse.getResponseData();
                initAccountProfile(mAccount);
            }
        });
    }

    /**
     * Points the shared request at mAccount and restarts paging from the first page; mRequest and
     * mPaginatedListObject must already exist, which onActivityCreated ensures before calling
     * initAccountProfile.
     */
    private void fetchAlertByAccount() {
        mRequest.setAccountId(mAccount.getId());
        mPaginatedListObject.reset();
    }

    /**
     * Called by the paged list and directly after an edited alert is patched. The spinner stops
     * whichever tab is selected. Zero and one use the profile_alert format, and any larger count
     * uses profile_alerts, so 5 alerts gives profile_alerts with 5.
     */
    @Override
    public void onPaginatedDataChanged() {
        if (!isAdded()) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);
        List<Report> list = mPaginatedListObject.getItems();
        if (list.isEmpty()) {
            mTabLayout.getTabAt(0).setText(String.format(getString(R.string.profile_alert), 0));
        } else if (list.size() == 1) {
            mTabLayout.getTabAt(0).setText(String.format(getString(R.string.profile_alert), list.size()));
        } else {
            mTabLayout.getTabAt(0).setText(String.format(getString(R.string.profile_alerts), list.size()));
        }
    }

    /**
     * Alert rows are UserAlertItemView instances; the tapped row's report opens in a
     * ReportFragment added over this screen.
     */
    @Override
    public void onRecyclerItemClick(View view) {
        UserAlertItemView userAlertItemView = (UserAlertItemView) view;
        Report report = userAlertItemView.getData();
        getNavigationManager().openFragment(ReportFragment.newInstance(report, false), true, NavigationManager.LayoutType.ADD);
    }

    /**
     * Tab 0 reloads the alerts from the first page; tab 1 reloads the reports with messages, which
     * in turn reloads their unread counts.
     */
    @Override
    public void onRefresh() {
        if (mTabLayout.getSelectedTabPosition() == 0) {
            mPaginatedListObject.reset();
        } else {
            fetchReportListHasMessage();
        }
    }

    public void onEvent(UpdateAccountInfoEvent event) {
        // The event is about the signed-in account, whose profile is all that fetchAccountProfile
        // can load; another account's profile stays as it is.
        if (event == null || mAccount == null || mAccount.getId() != getMyAccount().getId()) {
            return;
        }

        fetchAccountProfile();
    }

    /**
     * Searches the loaded alerts for the edited report's id; the first match is replaced and the
     * tab label recomputed. A report that has not been loaded leaves the list unchanged.
     */
    public void onEvent(EditReportEvent event) {
        if (event == null) {
            return;
        }

        for (int i = 0; i < mPaginatedListObject.getItems().size(); i++) {
            Report report = mPaginatedListObject.getItem(i);
            if (report.getId() == event.getReport().getId()) {
                mPaginatedListObject.notifyItemChanged(i, event.getReport());
                onPaginatedDataChanged();
                break;
            }
        }
    }

    /**
     * Reloads the message tab so the unread counts match the latest messages.
     */
    public void onEvent(RefreshUnreadMessageEvent event) {
        if (event == null) {
            return;
        }

        fetchReportListHasMessage();
    }

    /**
     * Tapping a report with messages opens its inbox, added over this screen.
     */
    private OnItemRecyclerViewClickListener<Report> mOnRecyclerItemClickListener = new OnItemRecyclerViewClickListener<Report>() {
        @Override
        public void onItemRecyclerViewClick(View view, Report report, int position) {
            getNavigationManager().openFragment(InboxFragment.newInstance(report.getId()), true,
                    NavigationManager.LayoutType.ADD);
        }
    };

    /**
     * Returns the shown dialog so a caller can keep a handle on it; the menu handler ignores the
     * return value.
     */
    public static BlockUserDialog showBlockUserDialog(Context context, BlockUserDialog.OnClickDialogButtonListener listener) {
        BlockUserDialog dialog = new BlockUserDialog(context);
        dialog.setOnClickDialogButtonListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Confirms an unblock; the listener runs only when the user confirms.
     */
    public static ConfirmDialog showUnblockUserDialog(Context context, ConfirmDialog.OnClickDialogButtonListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(R.string.dialog_unblock_user_title);
        dialog.setMessage(R.string.dialog_unblock_user_content);
        dialog.setOnButtonClickConfirmDialog(listener);
        dialog.show();
        return dialog;
    }

    /**
     * The icon is visible only for a non-empty Facebook id, and this check repeats that rule for
     * the tap itself.
     */
    @OnClick(R.id.iv_facebook_icon)
    void onClickFacebookImage() {
        if (mAccount != null && !mAccount.getFacebookId().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + mAccount.getFacebookId()));
            startActivity(intent);
        }
    }

    /**
     * Offers call, SMS and email for mAccount. Each option trims its value and does nothing when
     * it is empty.
     */
    @OnClick(R.id.iv_avatar)
    void onClickAvatarImage() {
        DialogUtils.showContactOptionDialog(getMainActivity(), new ContactOptionDialog.OnClickDialogButtonListener() {
            @Override
            public void onClickCallButton() {
                String val = mAccount.getMobile().trim();
                if (!TextUtils.isEmpty(val)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", val, null));
                    ProfileFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onClickSmsButton() {
                String val = mAccount.getMobile().trim();
                if (!TextUtils.isEmpty(val)) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + val));
                    // The SMS screen opens with an empty message body for the user to fill in.
                    smsIntent.putExtra("sms_body", "");
                    startActivity(smsIntent);
                }
            }

            @Override
            public void onClickEmailButton() {
                String email = mAccount.getEmail().trim();
                if (!TextUtils.isEmpty(email)) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    // When no app can send email, creating the chooser's activity fails and a
                    // short toast reports it instead.
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getMainActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Required by OnDataChangedListener; tab counts are kept current through
     * onPaginatedDataChanged instead.
     */
    @Override
    public void onItemChanged(int position) {

    }
}
