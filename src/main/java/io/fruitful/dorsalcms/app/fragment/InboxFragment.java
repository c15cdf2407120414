/*
 * Shows one report's message thread: the arguments carry the report id, onCreateView binds views
 * and sets a bottom-stacked list, and onActivityCreated builds a paginated message request with
 * its own sort, attaches the adapter, resets the list and marks the thread read. Sending posts a
 * message and, on success, clears the input and resets the list. Every network call goes through
 * the fragment's spice manager with the account's access token.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.CreateMessageRequest;
import io.fruitful.dorsalcms.api.MarkMessageAsReadRequest;
import io.fruitful.dorsalcms.api.MessageListRequest;
import io.fruitful.dorsalcms.app.adapter.MessageAdapter;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.model.Message;
import io.fruitful.dorsalcms.model.event.RefreshUnreadMessageEvent;
import io.fruitful.dorsalcms.model.http.CreateMessageResponse;
import io.fruitful.dorsalcms.model.http.MarkMessageAsReadResponse;
import io.fruitful.dorsalcms.model.http.MessageListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Messages between the moderators and the reporter of one report, oldest first. Opening it marks
 * the report's messages as read.
 */
public class InboxFragment extends DorsalFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_message)
    EditText mEtMessage;

    /**
     * Read from the arguments in onCreate, so it is set before any view or request uses it.
     */
    private int mReportId;
    /**
     * Created in onActivityCreated and shared by the adapter and the send callback, which resets
     * it after a message is posted.
     */
    private PaginatedListObject<Message, MessageListResponse, MessageListRequest> mPaginatedListObject;

    public static InboxFragment newInstance(int reportId) {
        InboxFragment fragment = new InboxFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which the system restores with the fragment, rather than
        // passed to a constructor.
        bundle.putInt("reportId", reportId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReportId = getArguments().getInt("reportId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        ButterKnife.bind(this, view);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMainActivity());
        // Stacking from the end keeps the list pinned to its last item, where the newest message
        // sits after the oldest-first sort.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First page of 20 messages, scoped to this report and authorised with the current access
        // token.
        MessageListRequest request = new MessageListRequest().setReportId(mReportId).setPageSize(20)
                .setAccessToken(getAccessToken());
        request.setPageIndex(0);
        mPaginatedListObject = new PaginatedListObject<Message, MessageListResponse, MessageListRequest>(null, getSpiceManager(), request, true, savedInstanceState) {
            @Override
            protected void sortItems(ArrayList<Message> items) {
                Collections.sort(items, new Comparator<Message>() {
                    @Override
                    public int compare(Message m1, Message m2) {
                        // Long.compare avoids the overflow that casting a subtraction to int could
                        // cause; created times 100 and 250 give a negative result, putting 100
                        // first.
                        return Long.compare(m1.getCreatedTime(), m2.getCreatedTime());
                    }
                });
            }
        };
        MessageAdapter adapter = new MessageAdapter(getContext(), false, false, LoadMoreMode.LOADING, mPaginatedListObject);
        // The adapter gets the logged-in account's id and avatar before it is attached.
        adapter.setOwnerId(getMyAccount().getId());
        adapter.setOwnerAvatar(getMyAccount().getAvatar());
        mRecyclerView.setAdapter(adapter);
        mPaginatedListObject.reset();
        // Runs each time the activity is created, including after recreation, so the report's
        // messages are marked read again.
        markAsRead();
    }

    private void markAsRead() {
        MarkMessageAsReadRequest request = new MarkMessageAsReadRequest().setReportId(mReportId)
                .setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<MarkMessageAsReadResponse>() {
            // A failed mark-as-read is ignored; the thread still shows.
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(MarkMessageAsReadResponse response) {
                // Only a response without an error posts RefreshUnreadMessageEvent on the default
                // EventBus for its subscribers.
                if (!response.hasError()) {
                    EventBus.getDefault().post(new RefreshUnreadMessageEvent());
                }
            }
        });
    }

    @OnClick(R.id.btn_send)
    void onClickSend() {
        // Trimmed, so a message of only spaces or newlines is dropped without a request.
        String content = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CreateMessageRequest request = new CreateMessageRequest().setReportId(mReportId).setContent(content)
                .setAccessToken(getAccessToken());
        // Both callbacks below hide this dialog when the fragment is still added.
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, new RequestListener<CreateMessageResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Callbacks can arrive after the fragment is detached; returning then avoids
                // touching a missing context or views.
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(CreateMessageResponse response) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    // The response shows its own error; the typed text stays in the field for
                    // another try.
                    response.handleErrorOccur(getContext());
                    return;
                }
                mEtMessage.setText("");
                // The list is reset after a successful send, the same way it is on first load.
                mPaginatedListObject.reset();
            }
        });
    }
}
