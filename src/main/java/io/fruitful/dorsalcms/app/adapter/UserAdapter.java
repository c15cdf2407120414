/*
 * Paginated, swipeable recycler adapter listing Account rows as ItemUserView, with header and
 * footer turned off. The base class drives paging and calls updateItemView for each row, which
 * binds the account and button listener and wires a click handler on the row's surface view. That
 * handler forwards the whole item view to the item click listener stored by
 * setOnItemClickListener.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.UserListRequest;
import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.model.http.UserListResponse;
import io.fruitful.dorsalcms.view.ItemUserView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

public class UserAdapter extends SwipePaginatedRecyclerAdapter<Account, UserListResponse, UserListRequest> {

    private ItemUserView.OnButtonClickListener mListener;

    private OnRecyclerItemClickListener mItemClickListener;

    public UserAdapter(Context context, LoadMoreMode mode, PaginatedListObject object) {
        super(context, false, false, mode, object);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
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
        // Width is forced to match the parent whatever the inflated layout says.
        View view = inflater.inflate(R.layout.layout_swipe_item_user, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return view;
    }

    @Override
    public void updateItemView(final View itemView, Account object, final int index) {
        ItemUserView itemUserView = (ItemUserView) itemView;
        itemUserView.bindData(object, index);
        itemUserView.setOnButtonClickListener(mListener);
        // A new handler is made on each bind; it checks mItemClickListener when clicked, so a
        // listener set after binding still receives clicks.
        itemUserView.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The whole row view is passed, not the surface view that was clicked.
                    mItemClickListener.onRecyclerItemClick(itemView);
                }
            }
        });
        // The row is registered with mItemManger after its data and listeners are in place.
        mItemManger.bindView(itemView, index);
    }

    public void setOnButtonClickListener(ItemUserView.OnButtonClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setOnItemClickListener(OnRecyclerItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }
}
