/*
 * Shows paginated Moderator results in swipe-layout rows, with the loading and refresh indicators
 * disabled by the constructor. The superclass handles paging and calls updateItemView for each
 * result. There the moderator and its position are bound, the shared button listener is attached,
 * and the row is registered with the swipe item manager. The header and footer slots return null.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.ModeratorListRequest;
import io.fruitful.dorsalcms.model.Moderator;
import io.fruitful.dorsalcms.model.http.ModeratorListResponse;
import io.fruitful.dorsalcms.view.ItemModeratorView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

public class ModeratorAdapter extends SwipePaginatedRecyclerAdapter<Moderator, ModeratorListResponse, ModeratorListRequest> {

    private ItemModeratorView.OnButtonClickListener mListener;

    public ModeratorAdapter(Context context, LoadMoreMode loadMoreMode, PaginatedListObject paginatedListObject) {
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
        // The cast requires the root of this layout to be an ItemModeratorView; any other root
        // fails here with a ClassCastException.
        ItemModeratorView itemView = (ItemModeratorView) inflater.inflate(R.layout.layout_swipe_item_moderator, parent, false);
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return itemView;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the swipe layout inside each row for the inherited swipe handling.
        return R.id.swipe_layout;
    }

    @Override
    public void updateHeaderView(View v) {

    }

    @Override
    public void updateFooterView(View v) {

    }

    @Override
    public void updateItemView(View v, Moderator o, int position) {
        ItemModeratorView view = (ItemModeratorView) v;
        view.bindData(o, position);
        // Attached on every bind, so a listener set later reaches rows as they are rebound.
        view.setOnButtonClickListener(mListener);
        // No swipe flag is set here, so rows keep their view's own swipe setting; this registers
        // the row and its position with the inherited item manager.
        mItemManger.bindView(v, position);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    public void setOnButtonClickListener(ItemModeratorView.OnButtonClickListener listener) {
        this.mListener = listener;
    }
}
