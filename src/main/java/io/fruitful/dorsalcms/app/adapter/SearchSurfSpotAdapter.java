/*
 * Paginated recycler adapter listing SurfSpot search results, with an optional header and no
 * footer. The constructor's header flag goes straight to the base class, which calls getHeaderView
 * when the flag is on. The header receives the click listener stored by setHeaderClickListener at
 * the moment it is inflated. Each result row is a SearchItemView bound to its spot.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.SearchSurfSpotRequest;
import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;
import io.fruitful.dorsalcms.view.SearchItemView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedRecyclerAdapter;

public class SearchSurfSpotAdapter extends PaginatedRecyclerAdapter<SurfSpot, SearchSurfSpotResponse, SearchSurfSpotRequest> {

    /**
     * Read only when the header is inflated, so it must be set before the header is created; later
     * changes do not reach an existing header.
     */
    private View.OnClickListener mHeaderClickListener;

    public SearchSurfSpotAdapter(Context context, LoadMoreMode mode, PaginatedListObject object, boolean enableHeader) {
        super(context, enableHeader, false, mode, object);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_header, parent, false);
        view.setOnClickListener(mHeaderClickListener);
        return view;
    }

    @Override
    public View getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // The footer flag passed to the base class is false, so no footer view is built.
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
        // Unlike the swipe adapters, the width is left as the layout gives it.
        return inflater.inflate(R.layout.item_search_surf_spot, parent, false);
    }

    @Override
    public void updateItemView(View view, SurfSpot object, int index) {
        SearchItemView itemLocationView = (SearchItemView) view;
        // Only the spot is bound; the index is not passed to the row.
        itemLocationView.bindData(object);
    }

    public void setHeaderClickListener(View.OnClickListener mHeaderClickListener) {
        this.mHeaderClickListener = mHeaderClickListener;
    }

}
