/*
 * Serves as the swipe-capable version of the paginated list adapter, built on
 * RecyclerSwipeAdapter, and shows a PaginatedListObject as an optional header, the loaded items,
 * an optional loading or error row and an optional footer. getItemCount totals these rows,
 * getItemViewType maps a position back to its kind, and onBindViewHolder removes the header offset
 * to reach the item. The constructor registers the adapter as a data listener, and each data
 * change can switch the load-more row to error or remove it before a full refresh. Subclasses
 * provide the header, footer and item views and the error text; destroyView detaches from the list
 * object.
 */
package io.fruitful.dorsalcms.view.paginatedlistview;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import io.fruitful.base.http.BaseRequest;
import io.fruitful.dorsalcms.R;

public abstract class SwipePaginatedRecyclerAdapter<Item extends Parcelable, ListItemResponse extends IItemsResponse<Item>,
        Request extends BaseRequest<ListItemResponse> & IPagingRequest> extends RecyclerSwipeAdapter<PaginatedViewHolder> implements OnDataChangedListener {
    /**
     * View type values shared by getItemViewType and onCreateViewHolder; TYPE_LOADING and
     * TYPE_ERROR are two looks of the one load-more row.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_ITEM = 4;
    /**
     * Largest of the built-in view type values.
     */
    public static final int TYPE_MAX = TYPE_ITEM;

    private boolean mEnableHeader = false;
    private boolean mEnableFooter = false;
    /**
     * With NONE there is no load-more row; LOADING or ERROR adds exactly one row after the items.
     */
    private LoadMoreMode mLoadMoreMode;
    private PaginatedListObject<Item, ListItemResponse, Request> mPaginatedListObject;
    private Context mContext;
    protected LayoutInflater mLayoutInflater;

    private OnRecyclerItemClickListener mItemClickListener;

    public SwipePaginatedRecyclerAdapter(Context context, boolean enableHeader, boolean enableFooter,
                                         LoadMoreMode loadMoreMode,
                                         PaginatedListObject paginatedListObject) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mLoadMoreMode = loadMoreMode;
        this.mEnableHeader = enableHeader;
        this.mEnableFooter = enableFooter;
        this.mPaginatedListObject = paginatedListObject;
        // The list object must be non-null, as the listener is registered on it immediately; its
        // changes then arrive in onPaginatedDataChanged and onItemChanged.
        mPaginatedListObject.addDataChangedListener(this);
    }

    @Override
    public PaginatedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new PaginatedViewHolder(getHeaderView(mLayoutInflater, viewGroup));
        }
        else if (viewType == TYPE_FOOTER) {
            return new PaginatedViewHolder(getFooterView(mLayoutInflater, viewGroup));
        }
        else if (viewType == TYPE_LOADING) {
            // Loading and error rows get all their content here, because binding skips them.
            return new PaginatedViewHolder(createLoadingView());
        }
        else if (viewType == TYPE_ERROR) {
            return new PaginatedViewHolder(createErrorView());
        }
        else {
            View view = getItemView(mLayoutInflater, viewGroup);
            // One shared listener serves all item views and forwards the clicked view, not its
            // position.
            view.setOnClickListener(mInternalItemClickListener);
            return new PaginatedViewHolder(view);
        }
    }

    private View.OnClickListener mInternalItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without an outer listener the click is ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onRecyclerItemClick(v);
            }
        }
    };

    @Override
    public void onBindViewHolder(PaginatedViewHolder paginatedViewHolder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            updateHeaderView(paginatedViewHolder.getItemView());
        }
        else if (type == TYPE_FOOTER) {
            updateFooterView(paginatedViewHolder.getItemView());
        }
        else if (type == TYPE_ITEM) {
            // The header occupies position 0 when enabled, so item index = position - 1; without a
            // header they are equal.
            int indexOffset = mEnableHeader ? position-1 : position;

            Item object = getItem(indexOffset);

            // The holder's adapter position is passed rather than the bind argument; both count
            // the header row.
            updateItemView(paginatedViewHolder.getItemView(), object, paginatedViewHolder.getAdapterPosition());
        }
    }

    public Item getItem(int index) {
        return mPaginatedListObject.getItem(index);
    }

    public int getObjectItemCount() {
        return mPaginatedListObject.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mEnableHeader && position == 0) {
            return TYPE_HEADER;
        }

        int itemCount = getItemCount();
        int footerOffset = 0;

        if (mEnableFooter) {
            // An enabled footer is always the last row.
            if (position == itemCount-1) {
                return TYPE_FOOTER;
            }
            footerOffset = 1;
        }

        // The load-more row sits just before the footer, or last without one. With 5 items, no
        // header, a footer and ERROR there are 7 rows: 6 is the footer and 5 the error row. Under
        // NONE the switch matches nothing, so that position is an ordinary item.
        if (position == itemCount - (1+footerOffset)) {
            switch (mLoadMoreMode) {
                case LOADING:
                    return TYPE_LOADING;
                case ERROR:
                    return TYPE_ERROR;
            }
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (mPaginatedListObject == null) {
            // Reached after destroyView; only header and footer rows are counted.
            return (mEnableHeader ? 1 : 0) + (mEnableFooter ? 1 : 0);
        }

        int count = mPaginatedListObject.getCount();
        // One extra row for the loading or error indicator.
        if (mLoadMoreMode != LoadMoreMode.NONE) {
            count++;
        }

        return count + (mEnableHeader ? 1 : 0) + (mEnableFooter ? 1 : 0);
    }

    @Override
    public void onPaginatedDataChanged() {
        // Error is checked first; when there is neither an error nor an end of data, the mode is
        // left as it is.
        if (mPaginatedListObject.hasError()) {
            setFooterMode(LoadMoreMode.ERROR);
        }
        else if (mPaginatedListObject.isMoreDataAvailable() == false) {
            setFooterMode(LoadMoreMode.NONE);
        }
        // Needed because setFooterMode does not refresh when the mode is already the requested
        // one.
        notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(int index) {
        // The whole list is redrawn; the index is not used.
        notifyDataSetChanged();
    }

    public void setEnableHeader(boolean enableHeader) {
        // An unchanged value returns early so no full refresh happens.
        if (enableHeader == mEnableHeader) {
            return;
        }
        mEnableHeader = enableHeader;
        notifyDataSetChanged();
    }

    public void setEnableFooter(boolean enableFooter) {
        if (enableFooter == mEnableFooter) {
            return;
        }
        mEnableFooter = enableFooter;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    abstract public View getHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup);
    abstract public View getFooterView(LayoutInflater layoutInflater, ViewGroup viewGroup);
    abstract public View getItemView(LayoutInflater layoutInflater, ViewGroup viewGroup);
    /**
     * String resource id for the message shown in the error row.
     */
    abstract protected int getTextErrorDescriptionId();

    abstract public void updateHeaderView(View view);
    abstract public void updateFooterView(View view);

    abstract public void updateItemView(View view, Item object, int position);

    /*
     * Loading view creation
     */

    protected View createLoadingView() {
        View loadingLayout = mLayoutInflater.inflate(R.layout.view_loading_load_more, null);
        // The view is inflated without a parent, so the XML root's layout params are not applied;
        // full width and wrapped height are set here instead.
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return loadingLayout;
    }

    protected View createErrorView() {
        View errorLayout = mLayoutInflater.inflate(R.layout.view_error_load_more, null);
        errorLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View buttonRetry = errorLayout.findViewById(R.id.button_retry);
        TextView textViewErrorDescription = errorLayout.findViewById(R.id.text_error_load_more);

        // Message and retry listener are set once here, as binding never touches the error row.
        textViewErrorDescription.setText(getTextErrorDescriptionId());
        buttonRetry.setOnClickListener(mRetryClickListener);

        return errorLayout;
    }

    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retryLoadingItems();
        }
    };

    protected void retryLoadingItems() {
        // Setting LOADING first shows the loading row in place of the error row before the reload
        // starts.
        setFooterMode(LoadMoreMode.LOADING);
        mPaginatedListObject.reload();
    }

    public void setFooterMode(LoadMoreMode footerMode) {
        if (footerMode == mLoadMoreMode) {
            return;
        }
        mLoadMoreMode = footerMode;
        notifyDataSetChanged();
    }

    public void destroyView() {
        if (mPaginatedListObject != null) {
            // After unregistering, getItemCount falls back to header and footer only; getItem and
            // getObjectItemCount need the list and must not be called.
            mPaginatedListObject.removeDataChangedListener(this);
            mPaginatedListObject = null;
        }
        mContext = null;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        // Replaces any previous listener; passing null stops forwarding.
        mItemClickListener = listener;
    }
}
