/*
 * Shows a paginated, pull-to-refresh list of moderators and opens an edit screen when a row's edit
 * button is pressed. One ModeratorListRequest, holding the access token and a page size of 10, is
 * given to an anonymous PaginatedListObject, which feeds a ModeratorAdapter on the recycler view.
 * Data changes come back through onPaginatedDataChanged, which shows or hides the list and ends
 * the refresh spinner. The list is reset from three places: setup in onActivityCreated, the swipe
 * gesture in onRefresh, and a ModeratorListRefreshEvent received over EventBus while the fragment
 * is started.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.util.Attributes;

import de.greenrobot.event.EventBus;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.ModeratorListRequest;
import io.fruitful.dorsalcms.app.adapter.ModeratorAdapter;
import io.fruitful.dorsalcms.model.Moderator;
import io.fruitful.dorsalcms.model.event.ModeratorListRefreshEvent;
import io.fruitful.dorsalcms.model.http.ModeratorListResponse;
import io.fruitful.dorsalcms.view.ItemModeratorView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnDataChangedListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;

public class ModeratorsFragment extends DorsalFragment implements SwipeRefreshLayout.OnRefreshListener, OnDataChangedListener {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these views are null before that call and
     * must not be touched earlier.
     */
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout             mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerViewExtend             mRecyclerView;
    @BindView(R.id.text_no_result)
    TextView                       mTextNoResult;

    /**
     * Created in onActivityCreated, after the views exist.
     */
    private ModeratorAdapter                                                   mAdapter;
    private PaginatedListObject<Moderator, ModeratorListResponse, ModeratorListRequest> mPaginatedListObject;
    /**
     * The same request object is handed to the paginated list, so both share its page size, page
     * index and token.
     */
    private ModeratorListRequest                                               mRequest;

    public static ModeratorsFragment newInstance() {
        return new ModeratorsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop means onEvent receives refresh events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moderators, container, false);
        // Binding must come before the lines below, which dereference the bound views.
        ButterKnife.bind(this, view);
        // Config recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        // Hands mTextNoResult to the recycler as its empty view, and the next line turns that
        // feature on.
        mRecyclerView.setEmptyView(mTextNoResult);
        mRecyclerView.setEmptyViewEnable(true);
        // A swipe gesture calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With no layout manager set there is nothing to check, so the callback
                    // returns early.
                    if (layoutManager == null) return;
                    // If the user starts dragging while a refresh is running, the scroll is
                    // stopped, so the list cannot move until onPaginatedDataChanged clears the
                    // refreshing flag.
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mRecyclerView.stopScroll();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Page size 10 with page index 0 asks for the first ten moderators.
        mRequest = new ModeratorListRequest().setPageSize(10).setAccessToken(getAccessToken());
        mRequest.setPageIndex(0);
        // The anonymous subclass only supplies sortItems, which leaves the buffer untouched, so
        // items keep the order they arrive in.
        mPaginatedListObject = new PaginatedListObject<Moderator, ModeratorListResponse, ModeratorListRequest>(null,
                                                                                                               getSpiceManager(),
                                                                                                               mRequest,
                                                                                                               true,
                                                                                                               savedInstanceState) {
            @Override
            protected void sortItems(final ArrayList<Moderator> resultBuffer) {
            }
        };
        // Setup adapter
        mAdapter = new ModeratorAdapter(getContext(), LoadMoreMode.LOADING, mPaginatedListObject);
        // Single mode lets only one swipe row be open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        mAdapter.setOnButtonClickListener(mOnButtonClickListener);
        // Attach the adapter to the recycler view to populate items
        mRecyclerView.setAdapter(mAdapter);
        // Starts the list from page 0; the fragment is then registered for the data-change
        // callbacks that drive onPaginatedDataChanged.
        mPaginatedListObject.reset();
        mPaginatedListObject.addDataChangedListener(this);
    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onPaginatedDataChanged() {
        // With zero items the recycler is set GONE, for example after a refresh that returns an
        // empty page; any count of 1 or more shows it again.
        if (mPaginatedListObject.getCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // Ends the spinner for both swipe refreshes and event-driven resets; this is the only
        // place it is turned off.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The spinner started by the swipe stays up until onPaginatedDataChanged turns it off.
        mPaginatedListObject.reset();
    }

    /**
     * Besides resetting the list, puts the footer back into LOADING, which a swipe refresh does
     * not do.
     */
    public void onEvent(ModeratorListRefreshEvent event) {
        mPaginatedListObject.reset();
        mAdapter.setFooterMode(LoadMoreMode.LOADING);
    }

    /**
     * Field initialisers run before onActivityCreated, so this listener is already set when it is
     * passed to the adapter.
     */
    private ItemModeratorView.OnButtonClickListener mOnButtonClickListener = new ItemModeratorView.OnButtonClickListener() {
        @Override
        public void onEditButtonClick(Moderator moderator, int position) {
            // Opens AddEditModeratorFragment for the tapped moderator; the position argument is
            // not used.
            getNavigationManager().openFragment(AddEditModeratorFragment.newInstance(moderator),
                    true,
                    true,
                    NavigationManager.LayoutType.ADD);
        }
    };

}
