/*
 * Displays one report with its comment thread and drives the actions on it. At first only the
 * report's id is relied on: onActivityCreated fetches the full report, binds it to the header view
 * that CommentAdapter shows above the comments, and only then loads the comments. Adding and
 * editing a comment share one listener that clears the input and the selection and reloads the
 * list. Approve and delete post list-refresh and count-update events on the EventBus. While
 * started, the fragment also takes EditReportEvent from that bus to rebind the header.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.CommentListRequest;
import io.fruitful.dorsalcms.api.CreateCommentRequest;
import io.fruitful.dorsalcms.api.DeleteReportRequest;
import io.fruitful.dorsalcms.api.EditCommentRequest;
import io.fruitful.dorsalcms.api.ReportApproveRequest;
import io.fruitful.dorsalcms.api.ReportDetailRequest;
import io.fruitful.dorsalcms.app.activity.MediaActivity;
import io.fruitful.dorsalcms.app.adapter.CommentAdapter;
import io.fruitful.dorsalcms.app.adapter.viewholder.CommentItemViewHolder;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.model.Comment;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.event.EditReportEvent;
import io.fruitful.dorsalcms.model.event.ReportListRefreshEvent;
import io.fruitful.dorsalcms.model.event.UpdateReportCountEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.CommentListResponse;
import io.fruitful.dorsalcms.model.http.ReportApproveResponse;
import io.fruitful.dorsalcms.model.http.ReportDetailResponse;
import io.fruitful.dorsalcms.others.MediaUploadFile;
import io.fruitful.dorsalcms.view.CommentItemView;
import io.fruitful.dorsalcms.view.ConfirmDialog;
import io.fruitful.dorsalcms.view.ReportHeaderView;
import io.fruitful.dorsalcms.view.ShareDialog;

import java.util.ArrayList;

/**
 * One report: its details in a ReportHeaderView, then its comments. The report is loaded again by
 * id, since one opened from a notification carries only its id. isDeleted is true when it was
 * opened from the deleted list: it can then be neither approved, edited nor deleted.
 */
public class ReportFragment extends DorsalFragment implements ReportHeaderView.HeaderViewListener,
        CommentItemViewHolder.ICommentItemViewHolder {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_comment)
    EditText mEtComment;

    /**
     * Replaced by the server's copy once the detail request succeeds, and again by each matching
     * EditReportEvent; every request below takes its id from it.
     */
    private Report mReport;
    /**
     * Hides Edit and Delete in the toolbar menu and is passed to the header view on every bind and
     * approve.
     */
    private boolean isDeleted;
    /**
     * Inflated once per view and returned by the adapter as its header, so the report details
     * scroll together with the comments.
     */
    private ReportHeaderView mHeaderView;
    private CommentAdapter mAdapter;
    /**
     * Starts hidden; its visibility then follows the boolean the adapter returns when a comment is
     * selected or the selection is cleared.
     */
    private MenuItem mMenuItemDone;

    /**
     * Both values go into the arguments bundle, so onCreate can read them back when the fragment
     * is recreated.
     */
    public static ReportFragment newInstance(Report report, boolean isDeleted) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("report", report);
        bundle.putBoolean("isDeleted", isDeleted);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReport = getArguments().getParcelable("report");
        isDeleted = getArguments().getBoolean("isDeleted");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so an EditReportEvent posted while the
        // fragment is stopped never reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });
        // Both menus are inflated into the same toolbar menu; Done starts hidden, and Edit and
        // Delete show only when the report is not from the deleted list.
        mToolbar.inflateMenu(R.menu.menu_report);
        mToolbar.inflateMenu(R.menu.menu_done);
        Menu menu = mToolbar.getMenu();
        mMenuItemDone = menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(!isDeleted);
        menu.findItem(R.id.action_delete).setVisible(!isDeleted);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_done:
                        saveEditedComment();
                        break;
                    case R.id.action_inbox:
                        getMainActivity().openReportInbox(mReport.getId());
                        break;
                    case R.id.action_share:
                        showShareDialog();
                        break;
                    case R.id.action_edit:
                        // Editing happens in SubmitFragment, which is added on top with this
                        // report and true; this screen's header changes only through onEvent.
                        getNavigationManager().openFragment(SubmitFragment.newInstance(mReport, true), true,
                                NavigationManager.LayoutType.ADD);
                        break;
                    case R.id.action_delete:
                        showDeleteReportDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        mHeaderView = (ReportHeaderView) inflater.inflate(R.layout.layout_report_header, mRecyclerView, false);
        mHeaderView.setHeaderViewListener(this);
        // The anonymous adapter supplies the header built above and an empty View as footer, so
        // the list reads report details first, then comments.
        mAdapter = new CommentAdapter(getMyAccount().getId()) {
            @Override
            public View getHeaderView() {
                return mHeaderView;
            }

            @Override
            public View getFooterView() {
                return new View(getContext());
            }
        };
        // Row callbacks, the ICommentItemViewHolder methods further down, come back to this
        // fragment.
        mAdapter.setOnItemCommentListener(this);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog shown here stays up until one of the two callbacks hides it.
        ReportDetailRequest request = new ReportDetailRequest(mReport.getId()).setAccessToken(getAccessToken());
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, new RequestListener<ReportDetailResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The answer can arrive after the fragment has left its activity; with no context
                // for dialogs the result is then dropped.
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(ReportDetailResponse response) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    response.handleErrorOccur(getContext());
                    return;
                }
                // Comments are requested only after the report is bound, so a failed detail load
                // leaves the list showing no comments.
                mReport = response.getReport();
                mHeaderView.bindData(mReport, isDeleted);
                loadComments();
            }
        });
    }

    private void loadComments() {
        // Page 0 with Integer.MAX_VALUE as the page size asks for the whole thread in one request;
        // a failure or an error response leaves the current list unchanged.
        CommentListRequest request = new CommentListRequest().setReportId(mReport.getId()).setPageIndex(0)
                .setPageSize(Integer.MAX_VALUE).setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<CommentListResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(CommentListResponse response) {
                if (isAdded() && !response.hasError()) {
                    mAdapter.setComments(response.getResponseData());
                }
            }
        });
    }

    /**
     * Shared by adding and editing a comment: both end by reloading the comments.
     */
    private RequestListener mCommentListener = new RequestListener<BaseResponse>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if (!isAdded()) {
                return;
            }
            DialogUtils.hideProgress();
            DialogUtils.showError(getContext(), spiceException, null);
        }

        @Override
        public void onRequestSuccess(BaseResponse response) {
            if (!isAdded()) {
                return;
            }
            DialogUtils.hideProgress();
            if (response.hasError()) {
                response.handleErrorOccur(getContext());
                return;
            }
            // After a successful add or edit the input is emptied, Done's visibility takes the
            // boolean clearSelectedPosition returns, and the whole list is fetched again to show
            // the new or changed comment.
            mEtComment.setText("");
            mMenuItemDone.setVisible(mAdapter.clearSelectedPosition());
            loadComments();
        }
    };

    @OnClick(R.id.btn_send)
    void onClickSend() {
        // Text is trimmed first, so whitespace-only input such as "   " becomes "" and nothing is
        // sent.
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CreateCommentRequest request = new CreateCommentRequest().setReportId(mReport.getId()).setContent(content)
                .setAccessToken(getAccessToken());
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, mCommentListener);
    }

    private void saveEditedComment() {
        // findViewByPosition returns null when the selected row is not laid out, e.g. scrolled off
        // screen; then nothing is sent, as also when the edited text is blank after trimming.
        int position = mAdapter.getSelectedPosition();
        CommentItemView itemView = (CommentItemView) mRecyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null || TextUtils.isEmpty(itemView.getEditComment().trim())) {
            return;
        }
        // The comment id comes from the adapter item at the same position as the row view the text
        // was read from.
        EditCommentRequest request = new EditCommentRequest().setCommentId(mAdapter.getItem(position).getId())
                .setContent(itemView.getEditComment().trim()).setAccessToken(getAccessToken());
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, mCommentListener);
    }

    @Override
    public void onClickItemEdit(int index) {
        // The adapter decides whether the selection took effect; its answer shows or hides Done.
        mMenuItemDone.setVisible(mAdapter.setSelectedPosition(index));
    }

    @Override
    public void onClickItemAvatar(Comment comment) {
        // A comment with no account opens no profile.
        if (comment.getAccount() != null) {
            getNavigationManager().openFragment(ProfileFragment.newInstance(comment.getAccount(), true), true,
                    NavigationManager.LayoutType.ADD);
        }
    }

    @Override
    public void onTextChanged(boolean isEmpty) {
        // Done stays disabled while the edited comment is empty, matching the blank check in
        // saveEditedComment.
        mMenuItemDone.setEnabled(!isEmpty);
    }

    @Override
    public void onClickSharkPhoto(ArrayList<MediaUploadFile> medias) {
        MediaActivity.openMediaActivity(getMainActivity(), medias, false, 0);
    }

    @Override
    public void onClickViewUserLocation() {
        getNavigationManager().openFragment(ViewUserLocationFragment.newInstance(mReport), true,
                NavigationManager.LayoutType.ADD);
    }

    @Override
    public void onClickMyProfile() {
        getNavigationManager().openFragment(ProfileFragment.newInstance(mReport.getAccount(), true), true,
                NavigationManager.LayoutType.ADD);
    }

    @Override
    public void onClickApprove() {
        // The header is updated from the approve response itself through bindApprove, without
        // reloading the report.
        ReportApproveRequest request = new ReportApproveRequest(mReport.getId()).setAccessToken(getAccessToken());
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, new RequestListener<ReportApproveResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(ReportApproveResponse response) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    response.handleErrorOccur(getContext());
                    return;
                }
                // The approved state and isDeleted go to the header, then the report list and
                // count are told to refresh.
                mHeaderView.bindApprove(response.getData(), isDeleted);
                postReportListChanged();
            }
        });
    }

    private void showDeleteReportDialog() {
        // Deletion runs only after the user confirms in this dialog.
        ConfirmDialog dialog = new ConfirmDialog(getMainActivity());
        dialog.setTitle(R.string.dialog_delete_report_title);
        dialog.setMessage(R.string.dialog_delete_report_content);
        dialog.setOnButtonClickConfirmDialog(new ConfirmDialog.OnClickDialogButtonListener() {
            @Override
            public void onClickButtonConfirm() {
                deleteReport();
            }
        });
        dialog.show();
    }

    private void deleteReport() {
        DeleteReportRequest request = new DeleteReportRequest(mReport.getId()).setAccessToken(getAccessToken());
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (!isAdded()) {
                    return;
                }
                DialogUtils.hideProgress();
                if (response.hasError()) {
                    response.handleErrorOccur(getContext());
                    return;
                }
                // The events are posted before going back, so the list and count are refreshed by
                // the time the previous screen shows.
                postReportListChanged();
                getNavigationManager().goBack(true);
            }
        });
    }

    /**
     * Used by both approve and delete: one event refreshes the report list, the other the report
     * count.
     */
    private void postReportListChanged() {
        EventBus.getDefault().post(new ReportListRefreshEvent());
        EventBus.getDefault().post(new UpdateReportCountEvent());
    }

    private void showShareDialog() {
        DialogUtils.showShareDialog(getMainActivity(), new ShareDialog.OnButtonClickShareDialog() {
            @Override
            public void onButtonFacebookClick() {
                // Facebook shares only the app link; Twitter gets the share_report text filled
                // with the report's full location and the same link.
                getMainActivity().loginToShareFacebook(Constants.DORSAL_SHARE_APP_LINK);
            }

            @Override
            public void onButtonTwitterClick() {
                getMainActivity().loginToShareTwitter(getString(R.string.share_report,
                        mReport.getFullLocation(), Constants.DORSAL_SHARE_APP_LINK));
            }
        });
    }

    /**
     * The report after SubmitFragment has saved an edit of it.
     */
    public void onEvent(EditReportEvent event) {
        // Only an edit of the report shown here is applied: the header is rebound with the new
        // report and the unchanged isDeleted flag.
        if (event.getReport().getId() == mReport.getId()) {
            mReport = event.getReport();
            mHeaderView.bindData(mReport, isDeleted);
        }
    }
}
