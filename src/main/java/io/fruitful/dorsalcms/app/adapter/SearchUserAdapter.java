/*
 * Paginated, swipeable recycler adapter showing Account search results as user rows, with header
 * and footer turned off. The base class drives paging and calls getItemView and updateItemView for
 * each row. Each row is an ItemUserView that receives the account, its index, a button listener
 * and an item click listener, and is then registered with mItemManger. Both listeners are fields
 * read at bind time, so they reach only rows bound after they are set.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.SearchUserRequest;
import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.model.http.UserListResponse;
import io.fruitful.dorsalcms.view.ItemUserView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

public class SearchUserAdapter extends SwipePaginatedRecyclerAdapter<Account, UserListResponse, SearchUserRequest> {

    private ItemUserView.OnButtonClickListener mListener;

    private OnRecyclerItemClickListener mItemClickListener;

    public SearchUserAdapter(Context context, LoadMoreMode mode, PaginatedListObject object) {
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
    public void updateItemView(View view, Account object, final int index) {
        ItemUserView itemUserView = (ItemUserView) view;
        itemUserView.bindData(object, index);
        itemUserView.setOnButtonClickListener(mListener);
        // The item click listener goes to the row view itself, which decides what counts as a
        // click.
        itemUserView.setItemClickListener(mItemClickListener);
        // The row is registered with mItemManger after its data and listeners are in place.
        mItemManger.bindView(view, index);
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
