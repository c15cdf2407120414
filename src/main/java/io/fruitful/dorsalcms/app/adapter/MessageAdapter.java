/*
 * Binds paginated Message results as chat rows, choosing each row's spacing, timestamp and
 * grouping from its neighbours in the loaded list. Two messages count as one run when they share
 * an author account id and DateTimeUtils.sameMinute holds for their created times. isShowSpace
 * checks the previous message, isShowTime checks the next one, and getMessagePosition combines
 * both checks into a code from 0 to 3. The owner avatar goes to every row, along with a flag for
 * whether the message author matches the owner id.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.MessageListRequest;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.model.Message;
import io.fruitful.dorsalcms.model.http.MessageListResponse;
import io.fruitful.dorsalcms.view.MessageItemView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedRecyclerAdapter;

public class MessageAdapter extends PaginatedRecyclerAdapter<Message, MessageListResponse, MessageListRequest> {

    /**
     * Compared with each message's account id to flag the owner's messages; it stays 0 until
     * setOwnerId is called.
     */
    private int ownerId;
    private String ownerAvatar;

    public MessageAdapter(Context context, boolean showLoadingIndicator, boolean showRefreshIndicator, LoadMoreMode loadMoreMode, PaginatedListObject paginatedListObject) {
        super(context, showLoadingIndicator, showRefreshIndicator, loadMoreMode, paginatedListObject);
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerAvatar(String avatar) {
        this.ownerAvatar = avatar;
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
        return inflater.inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void updateHeaderView(View v) {

    }

    @Override
    public void updateFooterView(View v) {

    }

    @Override
    public void updateItemView(View v, Message o, int position) {
        isShowTime(o, position);

        MessageItemView view = (MessageItemView) v;
        view.bindData(o, ownerAvatar, ownerId == o.getAccount().getId(), isShowSpace(o, position), isShowTime(o, position), getMessagePosition(o, position));
    }

    private boolean isShowSpace(Message o, int position) {
        // The first message always starts a new run, so it gets space above it.
        if (position == 0) {
            return true;
        }
        // Example: if the previous message is from the same account but from a different minute,
        // sameMinute fails and space is shown.
        return o.getAccount().getId() != getItem(position - 1).getAccount().getId() || !DateTimeUtils.sameMinute(o.getCreatedTime(), getItem(position - 1).getCreatedTime());
    }

    private boolean isShowAvatar(Message o, int position) {
        if (position == 0) {
            return true;
        }
        return getItem(position - 1).getAccount().getId() != o.getAccount().getId();
    }

    private boolean isShowTime(Message o, int position) {
        // The last loaded message always shows its time, and this check also keeps
        // getItem(position + 1) in range.
        if ((position + 1) >= getObjectItemCount()) {
            return true;
        }
        return o.getAccount().getId() != getItem(position + 1).getAccount().getId() || !DateTimeUtils.sameMinute(o.getCreatedTime(), getItem(position + 1).getCreatedTime());
    }

    /**
     * Returns 0 for a message alone in its run, 3 when it opens a run that continues into the next
     * message, 2 when the run continues on both sides, and 1 when it closes a run begun by the
     * previous message. Example: three messages from one account in the same minute yield 3, 2 and
     * 1.
     */
    private int getMessagePosition(Message o, int position) {
        if (position == 0) {
            // The first message has no previous neighbour, so it can only open a run or stand
            // alone.
            if ((position + 1) < getObjectItemCount() && !isShowTime(o, position)) {
                return 3;
            }
            return 0;
        }
        if ((position + 1) < getObjectItemCount() && !isShowTime(o, position)) {
            if (o.getAccount().getId() != getItem(position - 1).getAccount().getId() || !DateTimeUtils.sameMinute(o.getCreatedTime(), getItem(position - 1).getCreatedTime())) {
                return 3;
            }
            return 2;
        }

        if (o.getAccount().getId() != getItem(position - 1).getAccount().getId() || !DateTimeUtils.sameMinute(o.getCreatedTime(), getItem(position - 1).getCreatedTime())) {
            return 0;
        }
        return 1;
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }
}
