/*
 * Paginated, swipeable recycler adapter that shows SurfSpot search results as location rows, with
 * no header or footer. The base class is built with both flags false plus the given load-more mode
 * and list object, and it calls getItemView and updateItemView for each row. Each row is an
 * ItemLocationView that gets its spot, index and the button listener stored by
 * setOnButtonClickListener, with swiping turned off.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.SearchLocationRequest;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.http.SearchLocationResponse;
import io.fruitful.dorsalcms.view.ItemLocationView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

public class SearchLocationAdapter extends SwipePaginatedRecyclerAdapter<SurfSpot, SearchLocationResponse, SearchLocationRequest> {

    private ItemLocationView.OnButtonClickListener mListener;

    public SearchLocationAdapter(Context context, LoadMoreMode mode, PaginatedListObject object) {
        // The first flag is the header flag; both flags false means no header or footer is
        // requested.
        super(context, false, false, mode, object);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // Returns null because the header flag passed to the base class is false.
        return null;
    }

    @Override
    public View getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void updateHeaderView(View layout) {

    }

    @Override
    public void updateFooterView(View layout) {

    }

    @Override
    public View getItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_swipe_item_location, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return view;
    }

    @Override
    public void updateItemView(View view, SurfSpot object, final int index) {
        ItemLocationView itemLocationView = (ItemLocationView) view;
        itemLocationView.bindData(object, index);
        // The listener is read at bind time, so setting it later only reaches rows bound
        // afterwards.
        itemLocationView.setOnButtonClickListener(mListener);

        // Swiping is turned off on every row even though the layout is a swipe layout.
        itemLocationView.setSwipeEnabled(false);
        // The row and its index are handed to the base class's mItemManger after all data and
        // listeners are set.
        mItemManger.bindView(view, index);
    }

    public void setOnButtonClickListener(ItemLocationView.OnButtonClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same swipe layout id from the row layout.
        return R.id.swipe_layout;
    }
}
