/*
 * Adapts a PaginatedListObject to a ListView-style BaseAdapter, adding one footer cell after the
 * items whose kind follows the footer mode: nothing, a loading indicator, or an error view with a
 * retry button. The adapter registers itself as a data listener when built and stays registered
 * until destroyView(). On each data change it switches the footer to ERROR when the list object
 * reports an error, and to NONE when no more data is available; otherwise it leaves the footer as
 * it was. Retry sets LOADING and asks the list object to reload.
 */
package io.fruitful.dorsalcms.view.paginatedlistview;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.fruitful.base.http.BaseRequest;
import io.fruitful.dorsalcms.R;

/**
 * Subclasses supply getItemView, getTextErrorDescriptionId and onItemChanged, which
 * OnDataChangedListener declares but this class does not implement.
 */
public abstract class PaginatedAdapter<Item extends Parcelable, ListItemResponse extends IItemsResponse<Item>,
        Request extends BaseRequest<ListItemResponse> & IPagingRequest> extends BaseAdapter
        implements OnDataChangedListener {

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOADING = 1;
    public final int TYPE_ERROR = 2;

    private PaginatedListObject<Item, ListItemResponse, Request> mPaginatedListObject;

    private Context mContext;
    private LoadMoreMode mFooterMode;
    protected LayoutInflater mLayoutInflater;

    /**
     * Constructor.
     */
    public PaginatedAdapter(Context context, LoadMoreMode footerMode,
                            PaginatedListObject paginatedListObject) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mFooterMode = footerMode;

        mPaginatedListObject = paginatedListObject;
        // The list object must be non-null; the adapter joins its listener set here and leaves it
        // in destroyView(), and the set ignores a duplicate add.
        mPaginatedListObject.addDataChangedListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        if( mPaginatedListObject == null ) {
            return 0;
        }

        int count = mPaginatedListObject.getCount();
        // For example, 10 items with a LOADING footer give 11 rows, with position 10 as the
        // footer; with NONE the count stays 10.
        if(mFooterMode != LoadMoreMode.NONE) {
            count = count + 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //Last cell;
        if (position == getCount() - 1) {
            switch (mFooterMode) {
                case LOADING: {
                    return TYPE_LOADING;
                }
                case ERROR: {
                    return TYPE_ERROR;
                }
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the list recycle item rows and the two footer kinds separately.
        return 3;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        } else {
            // A recycled view passed here already has this footer type, so it is returned as is; a
            // new one is inflated only when none is offered.
            if (convertView != null) {
                return convertView;
            } else if (mFooterMode == LoadMoreMode.LOADING) {
                return createLoadingView();
            } else {
                return createErrorView();
            }
        }
    }

    public Object getItem(int position) {
        // Returns the position, not the Item; items are read through getPaginatedListObject().
        return position;
    }

    @Override
    public long getItemId(int position) {return position;}

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    protected abstract int getTextErrorDescriptionId();

    public PaginatedListObject<Item, ListItemResponse, Request> getPaginatedListObject() {
        return mPaginatedListObject;
    }

    public void setFooterMode(LoadMoreMode mode) {
        mFooterMode = mode;
        notifyDataSetChanged();
    }

    protected View createLoadingView() {
        return mLayoutInflater.inflate(R.layout.view_loading_load_more, null);
    }

    protected View createErrorView() {

        View errorView = mLayoutInflater.inflate(R.layout.view_error_load_more, null);
        View retryButton = errorView.findViewById(R.id.button_retry);

        TextView errorDescription = errorView.findViewById(R.id.text_error_load_more);
        // The id from the subclass is a string resource, passed to TextView.setText(int).
        errorDescription.setText(getTextErrorDescriptionId());

        retryButton.setOnClickListener(mRetryClickListener);

        return errorView;
    }

    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retryLoadingItems();
        }
    };

    protected void retryLoadingItems() {
        // LOADING is set before the reload so the error footer is replaced at once by the
        // indicator.
        setFooterMode(LoadMoreMode.LOADING);
        mPaginatedListObject.reload();
    }

    public void onPaginatedDataChanged() {
        if (mPaginatedListObject.hasError()) {
            setFooterMode(LoadMoreMode.ERROR);
        } else if (!mPaginatedListObject.isMoreDataAvailable()) {
            setFooterMode(LoadMoreMode.NONE);
        }
        // Notifies even when neither branch changed the footer, so newly loaded items are shown.
        notifyDataSetChanged();
    }

    public void destroyView() {
        if (mPaginatedListObject != null) {
            mPaginatedListObject.removeDataChangedListener(this);
            mPaginatedListObject = null;
        }
        // After this, getCount() returns 0.
        mContext = null;
    }
}
