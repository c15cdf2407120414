/*
 * Shows paginated SurfSpot results in rows built from a swipe layout, with the loading and refresh
 * indicators turned off in the constructor. The superclass drives paging and calls updateItemView
 * for each result. Here each row gets its spot and position bound and the shared button listener
 * attached, and swipe stays disabled on every row. The header and footer slots return null.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.LocationListRequest;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.http.LocationListResponse;
import io.fruitful.dorsalcms.view.ItemLocationView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

public class LocationAdapter extends SwipePaginatedRecyclerAdapter<SurfSpot, LocationListResponse, LocationListRequest> {

    private ItemLocationView.OnButtonClickListener mListener;

    public LocationAdapter(Context context, LoadMoreMode loadMoreMode, PaginatedListObject paginatedListObject) {
        // The two false arguments turn off the loading indicator and the refresh indicator for
        // this list.
        super(context, false, false, loadMoreMode, paginatedListObject);
    }

    @Override
    public View getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItemView(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_swipe_item_location, parent, false);
        // Forces the row to fill the list width, whatever the layout declares.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return itemView;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public void updateHeaderView(View v) {

    }

    @Override
    public void updateFooterView(View v) {

    }

    @Override
    public void updateItemView(View v, SurfSpot o, int position) {
        ItemLocationView view = (ItemLocationView) v;
        view.bindData(o, position);
        // The listener is attached on each bind, so one set later reaches rows as they are
        // rebound.
        view.setOnButtonClickListener(mListener);
        // Swipe is switched off for every location row, even though the row uses a swipe layout.
        view.setSwipeEnabled(false);
        // Registers the row and its position with the inherited swipe item manager.
        mItemManger.bindView(v, position);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    public void setOnButtonClickListener(ItemLocationView.OnButtonClickListener listener) {
        this.mListener = listener;
    }
}
