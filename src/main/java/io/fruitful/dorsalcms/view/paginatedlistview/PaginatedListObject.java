package io.fruitful.dorsalcms.view.paginatedlistview;

import android.os.Bundle;
import android.os.Parcelable;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import io.fruitful.base.http.BaseRequest;
import io.fruitful.base.log.HLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the accumulated items of a paged REST source. It requests the next page when an item near
 * the end is read, and tells its listeners about every change.
 */
public abstract class PaginatedListObject<Item extends Parcelable, ListItemResponse extends IItemsResponse<Item>, Request extends BaseRequest<ListItemResponse> & IPagingRequest> {

    private ArrayList<Item> mItems;

    private HashSet<OnDataChangedListener> mListeners = new HashSet<OnDataChangedListener>();

    private SpiceManager mSpiceManager;

    private Request mRequest;

    private boolean mIsRequesting;
    private boolean mHasError;

    private boolean mIsMoreData;

    /** Number of remaining items to trigger more data, see {@link #getItem(int)}. */
    private int mItemsUntilEndCount = 1;

    /**
     * Constructor.
     *
     * @param items list of items. Can be {@code null} for an empty list to initialize
     * @param spiceManager the spice manager to handle REST requests
     * @param request the REST request
     * @param isMoreData indicate if the data source has more data to return
     * @param savedInstanceState the saved state, may be {@code null}
     */
    public PaginatedListObject(ArrayList<Item> items, SpiceManager spiceManager, Request request, boolean isMoreData,
                               Bundle savedInstanceState) {
        mSpiceManager = spiceManager;
        mRequest = request;
        mIsMoreData = isMoreData;

        // Restored saved items come before the items passed in. The passed items are used only
        // when nothing was saved.
        if (savedInstanceState != null) {
            mItems = savedInstanceState.getParcelableArrayList("paginated_items");
        }

        if (items != null && mItems == null) {
            mItems = items;
        }

        if (mItems == null) {
            mItems = new ArrayList<Item>();
        }

        sortItems(mItems);
    }

    /**
     * Starts the paginated list object.
     * <p/>
     * If there are fewer items than a page, the list is reset and an initial
     * request is made; otherwise only the page index is set.
     */
    public void start() {
        int pageSize = mRequest.getPageSize();
        int count = mItems.size();

        // Any count below one page starts over with a fresh request, even when there are some
        // items.
        if (count < pageSize) {
            reset();
        } else {
            mRequest.setPageIndex(count / pageSize);
        }

    }

    /**
     * Reset server pagination state and perform an initial request.
     */
    public void reset() {
        mItems.clear();
        mRequest.setPageIndex(0);
        mIsMoreData = true;
        getDataFromNetwork();
    }

    /**
     * Clear the data items and reset pagination
     */
    public void clear() {
        mItems.clear();
        mRequest.setPageIndex(0);
        mIsMoreData = true;
        notifyDataSetChanged();
    }

    /**
     * Re-requests the latest data again.
     */
    public void reload() {
        getDataFromNetwork();
    }

    /**
     * Save state.
     */
    public void saveState(Bundle outState) {
        // An empty list is not saved, so after a restore the constructor falls back to the items
        // passed in.
        if (mItems != null && mItems.size() > 0) {
            outState.putParcelableArrayList("paginated_items", mItems);
        }
    }

    /**
     * Get data from network and notify listeners.
     */
    private void getDataFromNetwork() {
        // Only one request runs at a time. Calls made while a request is in flight are dropped and
        // are not queued.
        if (mIsRequesting) {
            return;
        }
        mHasError = false;
        // Caching is used only for a positive cacheTime. Otherwise the request always goes to the
        // network.
        if(mRequest.cacheTime() > 0){
            mSpiceManager.execute(mRequest, mRequest.cacheKey(), mRequest.cacheTime(), new PaginatedRequestListener());
        }else{
            mSpiceManager.execute(mRequest, new PaginatedRequestListener());
        }

        mIsRequesting = true;
    }

    /**
     * Sort the items.
     *
     * @param items the items to sort
     */
    abstract protected void sortItems(ArrayList<Item> items);

    class PaginatedRequestListener implements RequestListener<ListItemResponse> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            HLog.e("PaginatedListObject request failure: " + spiceException);
            mIsRequesting = false;
            mHasError = true;
            // A failure also clears mIsMoreData. Paging stops until reset, clear or a successful
            // reload.
            onDataEmpty();
        }

        @Override
        public void onRequestSuccess(ListItemResponse listItemResponse) {
            mIsRequesting = false;
            mHasError = false;
            // Ensures that request returned something and it's not an error
            if (listItemResponse == null || listItemResponse.getItems() == null) {
                HLog.e("IPagingRequest error");
                onDataEmpty();
                return;
            }

            List<Item> moreItems = listItemResponse.getItems();
            // Duplicates are skipped by equals. An overlapping page is merged in, but it still
            // counts toward the page-size check below.
            for (Item item : moreItems) {
                if (!mItems.contains(item)) {
                    mItems.add(item);
                }
            }

            sortItems(mItems);

            HLog.i("Items size: " + mItems.size());

            // Will stop requesting for more data if number of items is less than requested
            if (moreItems.size() < mRequest.getPageSize()) {
                mIsMoreData = false;
            } else {
                mIsMoreData = true;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Handle case when data is empty or the request has an error.
     */
    private void onDataEmpty() {
        // Stops checking for more data if recent request returned nothing.
        // This will keep infinite scroll from making an endless amount of requests.
        mIsMoreData = false;
        notifyDataSetChanged();
    }

    /**
     * Gives the zero-based index of the page after finalCount items. This assumes earlier pages
     * were full.
     */
    private int calculateNextPage(int finalCount, int itemsLimit) {
        // Examples:
        // final count:       0  5  15   24
        // items limit:       5  5  5    5
        // next page:         0  1  3    4
        return finalCount / itemsLimit;
    }

    public int getCount() {
        return mItems.size();
    }

    public Item getItem(int i) {

        int count = mItems.size();
        // Checks whether the index is close to the end of the list
        if ((i >= count - mItemsUntilEndCount) && mIsMoreData && !mIsRequesting && !mHasError) {
            int pageSize = mRequest.getPageSize();
            int noOfPages = calculateNextPage(mItems == null ? 0 : mItems.size(), pageSize);

            mRequest.setPageIndex(noOfPages);
            getDataFromNetwork();
        }

        // A position past the end, such as the footer row, returns null.
        if (i < count) {
            return mItems.get(i);
        } else {
            return null;
        }

    }

    /**
     * The new item goes at the front and no listener is notified. Its later paging offsets are
     * also off by one.
     */
    public void addItem(Item item) {
        mItems.add(0, item);
    }

    public List<Item> getItems() {
        return mItems;
    }

    public boolean hasError() {
        return mHasError;
    }

    public boolean isMoreDataAvailable() {
        return mIsMoreData;
    }

    public final void addDataChangedListener(OnDataChangedListener listener) {
        mListeners.add(listener);
    }

    public final void removeDataChangedListener(OnDataChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Notify all listeners that data has changed.
     */
    protected void notifyDataSetChanged() {
        // The listeners are copied into an array first, so a listener can unregister during the
        // callback without a concurrent-modification error.
        for (OnDataChangedListener listener : mListeners
                .toArray(new OnDataChangedListener[mListeners.size()])) {
            if (listener != null) {
                listener.onPaginatedDataChanged();
            }
        }
    }

    public void notifyItemChanged(int i, Item item) {
        // Throws if i is out of range.
        mItems.set(i, item);
        for (OnDataChangedListener listener : mListeners
                .toArray(new OnDataChangedListener[mListeners.size()])) {
            if (listener != null) {
                listener.onItemChanged(i);
            }
        }
    }

    public boolean hasRequestError() {
        return mHasError;
    }
}
