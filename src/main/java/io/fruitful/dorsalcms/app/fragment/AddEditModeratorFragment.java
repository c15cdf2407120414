/*
 * Runs the screen that adds a moderator account or edits one, where a null mData means add mode.
 * In edit mode it loads the social settings and then the moderator's detail (state and zone) list,
 * keeping one progress dialog up for both requests. Done starts a chain of requests that runs one
 * at a time. It creates the account (add mode only), then adds or edits the social settings, then
 * adds each unsaved detail. In edit mode it then deletes each removed detail, and finally shows a
 * success dialog and posts ModeratorListRefreshEvent. All steps share accountId, socialSettingId,
 * the social fields and the three detail lists, and the first failure stops the chain with an
 * error message.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.utility.Utils;
import io.fruitful.base.utility.ValidateUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.AddModeratorDetailRequest;
import io.fruitful.dorsalcms.api.AddModeratorRequest;
import io.fruitful.dorsalcms.api.AddModeratorSocialSettingsRequest;
import io.fruitful.dorsalcms.api.DeleteModeratorDetailRequest;
import io.fruitful.dorsalcms.api.EditModeratorSocialSettingsRequest;
import io.fruitful.dorsalcms.api.GetModeratorSocialSettingRequest;
import io.fruitful.dorsalcms.api.ModeratorDetailListRequest;
import io.fruitful.dorsalcms.app.adapter.AddEditModeratorAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.model.Moderator;
import io.fruitful.dorsalcms.model.ModeratorDetail;
import io.fruitful.dorsalcms.model.ModeratorParams;
import io.fruitful.dorsalcms.model.ModeratorSocialSetting;
import io.fruitful.dorsalcms.model.event.AssignLocationEvent;
import io.fruitful.dorsalcms.model.event.ModeratorListRefreshEvent;
import io.fruitful.dorsalcms.model.http.AddEditModeratorResponse;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.GetModeratorSocialSettingResponse;
import io.fruitful.dorsalcms.model.http.ModeratorDetailListResponse;
import io.fruitful.dorsalcms.view.AddEditModeratorFooterView;
import io.fruitful.dorsalcms.view.AddEditModeratorHeaderView;
import io.fruitful.dorsalcms.view.ItemAddEditModeratorView;
import io.fruitful.dorsalcms.view.NoticeDialog;

import java.util.ArrayList;

public class AddEditModeratorFragment extends DorsalFragment {
    /**
     * Argument key under which newInstance stores the moderator being edited.
     */
    private static final String DATA = "data";
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rv_locations) RecyclerView mRecyclerView;
    @BindView(R.id.layout_footer) AddEditModeratorFooterView mFooterView;

    private Moderator mData;
    private AddEditModeratorAdapter mAdapter;
    private AddEditModeratorHeaderView mHeaderView;
    /**
     * Details shown in the list. It is replaced by the server's list on load, and onEvent appends
     * entries to it.
     */
    private ArrayList<ModeratorDetail> mModeratorDetailList = new ArrayList<>();
    /**
     * Saved details the user deleted. They are sent as delete requests after all additions
     * succeed.
     */
    private ArrayList<ModeratorDetail> mModeratorDetailRemoveList = new ArrayList<>();
    /**
     * Queue of unsaved details (id zero or below) built on Done. Each one leaves the queue only
     * when its add request succeeds.
     */
    private ArrayList<ModeratorDetail> mAddModeratorList = new ArrayList<>();

    /**
     * Holds -1 when the server returned no social setting, which makes Done add a setting instead
     * of editing one.
     */
    private int socialSettingId;
    private int accountId;
    private String facebookAppId;
    private String facebookSecretKey;
    private String facebookPageId;
    private String facebookAccessToken;
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String twitterAccessToken;
    private String twitterAccessTokenSecret;
    /**
     * Passing null gives add mode; otherwise the moderator travels as a parcelable argument and
     * onCreate reads it back.
     */
    public static AddEditModeratorFragment newInstance(Moderator data) {
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        AddEditModeratorFragment fragment = new AddEditModeratorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getParcelable(DATA);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so an AssignLocationEvent posted while this
        // fragment is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_moderator, container, false);
        ButterKnife.bind(this, view);

        // The title is chosen from mData, which onCreate has already read from the arguments.
        if (mData == null) {
            mToolbar.setTitle(R.string.add_moderator_title);
        } else {
            mToolbar.setTitle(R.string.edit_moderator_title);
        }

        mToolbar.inflateMenu(R.menu.menu_done);
        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigationManager().goBack(true);
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int itemId = item.getItemId();
                if (itemId == R.id.action_done) {
                    onClickButtonDone();
                }
                return false;
            }
        });

        // Inflated with no parent so the adapter can attach it as the list header.
        mHeaderView = (AddEditModeratorHeaderView) inflater.inflate(R.layout.layout_add_edit_moderator_header, null, false);

        mFooterView.setFooterClickListener(new AddEditModeratorFooterView.FooterClickListener() {
            @Override
            public void OnClickAssignLocationButton() {
                Utils.hideKeyBoard(getMainActivity());
                getNavigationManager().openFragment(
                        AddLocationFragment.newInstance(),
                        true,
                        true,
                        NavigationManager.LayoutType.ADD,
                        false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        mAdapter = new AddEditModeratorAdapter() {
            @Override
            public View getHeaderView() {
                // A view can have only one parent, so the header is detached from any earlier
                // parent before it is handed back again.
                if (mHeaderView.getParent() != null) {
                    ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
                }
                ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                mHeaderView.setLayoutParams(lp);
                return mHeaderView;
            }

            @Override
            public View getFooterView() {
                // The footer is an empty view; the real footer is the separate mFooterView.
                return new View(getContext());
            }

            @Override
            public int getSwipeLayoutResourceId(int position) {
                return R.id.swipe_layout;
            }
        };

        mAdapter.setOnButtonClickListener(new ItemAddEditModeratorView.OnButtonClickListener() {
            @Override
            public void onDeleteButtonClick(ModeratorDetail data, int position) {
                // Only details with an id above zero exist on the server and need a delete
                // request. Unsaved ones are just dropped from the list.
                if (data.getId() > 0) {
                    mModeratorDetailRemoveList.add(data);
                }
                mModeratorDetailList.remove(data);
                mAdapter.setDataList(mModeratorDetailList);
                mAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // In add mode nothing is loaded and the form starts empty.
        if (mData != null) {
            initData();
        }

        return view;
    }

    private void initData() {
        // Step one of loading: the social settings come first, and the detail list is fetched only
        // after they succeed.
        GetModeratorSocialSettingRequest request = new GetModeratorSocialSettingRequest(mData.getId());
        request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
        DialogUtils.showProgress(getMainActivity());
        getSpiceManager().execute(request, new RequestListener<GetModeratorSocialSettingResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The response can arrive after the fragment is detached; in that case nothing is
                // shown and the dialog is left as it is.
                if (!isAdded()) {
                    return;
                }

                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(GetModeratorSocialSettingResponse response) {
                if (!isAdded()) {
                    return;
                }

                // On an error the list is never loaded; the server's message is shown.
                if (response.hasError()) {
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getMainActivity(), response.error, null);
                    return;
                }
                // Only the first setting is used. A null or empty list gives a blank setting and
                // -1, so later saves add a new setting.
                ModeratorSocialSetting data = (response.getResponseData() != null && !response.getResponseData().isEmpty()) ? response.getResponseData().get(0) : null;
                if (data != null) {
                    socialSettingId = data.getId();
                } else {
                    data = new ModeratorSocialSetting();
                    socialSettingId = -1;
                }
                // The progress dialog stays open here and is hidden once the detail list request
                // finishes.
                mHeaderView.initData(true, data);
                initModeratorDetailList();
            }
        });
    }

    private void initModeratorDetailList() {
        ModeratorDetailListRequest request = new ModeratorDetailListRequest(mData.getId());
        request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));
        getSpiceManager().execute(request, new RequestListener<ModeratorDetailListResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
               if (!isAdded()) {
                    return;
               }

               DialogUtils.hideProgress();
               DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(ModeratorDetailListResponse response) {
                if (!isAdded()) {
                    return;
                }

                // The dialog is hidden before the error check. A server error leaves the list
                // unchanged and shows no message.
                DialogUtils.hideProgress();

                if (response.hasError()) {
                    return;
                }

                // Replaces the list object itself, so any entries appended before this point are
                // dropped from the view.
                mModeratorDetailList = response.getItems();
                mAdapter.setDataList(mModeratorDetailList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The social values are copied into fields now because the requests that send them run later,
     * from callbacks.
     */
    private void onClickButtonDone() {
        facebookAppId = mHeaderView.getFacebookAppId();
        facebookSecretKey = mHeaderView.getFacebookSecretkey();
        facebookPageId = mHeaderView.getFacebookPageId();
        facebookAccessToken = mHeaderView.getFacebookAccessToken();
        twitterConsumerKey = mHeaderView.getTwitterConsumerKey();
        twitterConsumerSecret = mHeaderView.getTwitterConsumerSecret();
        twitterAccessToken = mHeaderView.getTwitterAccessToken();
        twitterAccessTokenSecret = mHeaderView.getTwitterAccessTokenSecret();
        // Add mode checks, in order: empty name, empty email, empty password, email format, then
        // password length. The first failure shows an alert and focuses its field. For example, a
        // valid email with a blank password gets the empty password alert.
        if (mData == null) {
            final String fullName = mHeaderView.getName();
            final String email = mHeaderView.getEmail();
            final String password = mHeaderView.getPassword();

            if (TextUtils.isEmpty(fullName)) {
                DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.full_name_empty_message);
                mHeaderView.mEtName.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(email)) {
                DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.email_empty_message);
                mHeaderView.mEtEmail.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.password_empty_message);
                mHeaderView.mEtPassword.requestFocus();
                return;
            }

            if (!ValidateUtils.isEmailAddress(email)) {
                DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.verify_email_format);
                mHeaderView.mEtEmail.requestFocus();
                return;
            }

            // A password exactly MINIMUM_PASSWORD_LENGTH characters long passes; only shorter ones
            // are rejected.
            if (password.length() < Constants.MINIMUM_PASSWORD_LENGTH) {
                DialogUtils.showAlertDialog(getMainActivity(), R.string.oop_title, R.string.invalid_password);
                mHeaderView.mEtPassword.requestFocus();
                return;
            }

            ModeratorParams data = new ModeratorParams();
            data.setName(fullName);
            data.setEmail(email);
            data.setPassword(password);
            AddModeratorRequest request = new AddModeratorRequest();
            request.setAccessToken(getAccessToken());
            request.setData(data);
            DialogUtils.showProgress(getMainActivity());
            // The progress dialog opened above stays up through the whole chain until a failure or
            // the final success dialog.
            getSpiceManager().execute(request, new RequestListener<AddEditModeratorResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getContext(), spiceException, null);
                }

                @Override
                public void onRequestSuccess(AddEditModeratorResponse addEditModeratorResponse) {
                    if (!isAdded()) {
                        return;
                    }
                    if (addEditModeratorResponse.hasError()) {
                        DialogUtils.hideProgress();
                        DialogUtils.showError(getMainActivity(), addEditModeratorResponse.error, null);
                        return;
                    }
                    // The new account's id becomes accountId, which every later settings and
                    // detail request in the chain sends.
                    accountId = addEditModeratorResponse.getData().getId();
                    addModeratorSocialSetting();
                }
            });

        } else {
            // In edit mode the chain skips account creation and starts at the social settings.
            accountId = mData.getId();

            // A setting loaded from the server gives a real id here, so an edit request is sent;
            // -1 means no setting exists yet.
            if (socialSettingId == -1) {
                addModeratorSocialSetting();
            } else {
                EditModeratorSocialSettingsRequest request = new EditModeratorSocialSettingsRequest();
                request.setAccessToken(getAccessToken());
                request.setAccountId(accountId);
                request.setSocialSettingId(socialSettingId);
                request.setFacebookAppId(facebookAppId);
                request.setFacebookSecretKey(facebookSecretKey);
                request.setFacebookPageId(facebookPageId);
                request.setFacebookAccessToken(facebookAccessToken);
                request.setTwitterConsumerKey(twitterConsumerKey);
                request.setTwitterConsumerSecret(twitterConsumerSecret);
                request.setTwitterAccessToken(twitterAccessToken);
                request.setTwitterAccessTokenSecret(twitterAccessTokenSecret);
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
                    public void onRequestSuccess(BaseResponse baseResponse) {
                        if (!isAdded()) {
                            return;
                        }

                        if (baseResponse.hasError()) {
                            DialogUtils.hideProgress();
                            DialogUtils.showError(getMainActivity(), baseResponse.error, null);
                            return;
                        }

                        // Builds the add queue from the current list. For example, a list with ids
                        // 12, 0 and 0 queues the two entries with id 0.
                        mAddModeratorList = new ArrayList<>();
                        for (ModeratorDetail data: mModeratorDetailList
                             ) {
                            if (data.getId() <= 0) {
                                mAddModeratorList.add(data);
                            }
                        }

                        checkToAddNewModeratorDetail();
                    }
                });
            }
        }
    }

    /**
     * Each pass sends only the head of the queue, and addModeratorDetail calls back here after
     * removing it. The queue therefore drains strictly one request at a time, and an empty queue
     * moves the chain on.
     */
    private void checkToAddNewModeratorDetail() {
        if (!mAddModeratorList.isEmpty()) {
            addModeratorDetail(mAddModeratorList.get(0));
        } else {
            // In add mode there can be no saved details to delete, so the chain ends here with the
            // add success message.
            if (mData == null) {
                DialogUtils.hideProgress();
                DialogUtils.showAlertDialog(getMainActivity(), R.string.thank_you, R.string.moderator_add_success_message, new NoticeDialog.OnButtonClickNoticeDialog() {
                    @Override
                    public void onButtonClick() {
                        // Going back before posting the event lets the moderator list reload after
                        // this screen is gone.
                        getNavigationManager().goBack(true);
                        EventBus.getDefault().post(new ModeratorListRefreshEvent());
                    }
                });
            } else {
                checkToRemoveAModeratorDetail();
            }
        }
    }

    /**
     * Works like the add queue, one delete at a time. For example, removed ids 12 and 15 give two
     * sequential delete requests before the edit success dialog appears.
     */
    private void checkToRemoveAModeratorDetail() {
        if (!mModeratorDetailRemoveList.isEmpty()) {
            removeModeratorDetail(mModeratorDetailRemoveList.get(0));
        } else {
            DialogUtils.hideProgress();
            DialogUtils.showAlertDialog(getMainActivity(), R.string.thank_you, R.string.moderator_edit_success_message, new NoticeDialog.OnButtonClickNoticeDialog() {
                @Override
                public void onButtonClick() {
                    getNavigationManager().goBack(true);
                    EventBus.getDefault().post(new ModeratorListRefreshEvent());
                }
            });
        }
    }

    /**
     * Used for new accounts and for existing accounts with no setting. Once it succeeds it queues
     * the unsaved details the same way the edit path does.
     */
    private void addModeratorSocialSetting() {
        AddModeratorSocialSettingsRequest request = new AddModeratorSocialSettingsRequest();
        request.setAccessToken(getAccessToken());
        request.setAccountId(accountId);
        request.setFacebookAppId(facebookAppId);
        request.setFacebookSecretKey(facebookSecretKey);
        request.setFacebookPageId(facebookPageId);
        request.setFacebookAccessToken(facebookAccessToken);
        request.setTwitterConsumerKey(twitterConsumerKey);
        request.setTwitterConsumerSecret(twitterConsumerSecret);
        request.setTwitterAccessToken(twitterAccessToken);
        request.setTwitterAccessTokenSecret(twitterAccessTokenSecret);
        // No progress dialog is opened here, so the dialog state depends on which caller started
        // the chain.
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
            public void onRequestSuccess(BaseResponse baseResponse) {
                if (!isAdded()) {
                    return;
                }

                if (baseResponse.hasError()) {
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getMainActivity(), baseResponse.error, null);
                    return;
                }

                mAddModeratorList = new ArrayList<>();
                for (ModeratorDetail data: mModeratorDetailList
                        ) {
                    if (data.getId() <= 0) {
                        mAddModeratorList.add(data);
                    }
                }

                checkToAddNewModeratorDetail();
            }
        });
    }

    /**
     * Only accountId, the state and the zone are sent; the entry keeps its local id afterwards.
     */
    private void addModeratorDetail(final ModeratorDetail data) {
        AddModeratorDetailRequest request = new AddModeratorDetailRequest();
        request.setAccessToken(getAccessToken());
        request.setAccountId(accountId);
        request.setState(data.getState());
        request.setZone(data.getZone());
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
            public void onRequestSuccess(BaseResponse baseResponse) {
                if (!isAdded()) {
                    return;
                }

                if (baseResponse.hasError()) {
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getMainActivity(), baseResponse.error, null);
                    return;
                }

                // The entry is removed only after the server accepts it, so a failure leaves it at
                // the head of the queue and ends the chain.
                mAddModeratorList.remove(data);
                checkToAddNewModeratorDetail();
            }
        });
    }

    private void removeModeratorDetail(final ModeratorDetail data) {
        DeleteModeratorDetailRequest request =  new DeleteModeratorDetailRequest(data.getId());
        request.setAccessToken(getAccessToken());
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
            public void onRequestSuccess(BaseResponse baseResponse) {
                if (!isAdded()) {
                    return;
                }

                if (baseResponse.hasError()) {
                    DialogUtils.hideProgress();
                    DialogUtils.showError(getMainActivity(), baseResponse.error, null);
                    return;
                }

                // As with additions, a failed delete leaves the entry in the remove list and stops
                // the chain.
                mModeratorDetailRemoveList.remove(data);
                checkToRemoveAModeratorDetail();
            }
        });
    }

    /**
     * Adds a location picked on the add location screen. The entry gets no id here, so Done treats
     * it as unsaved and sends it in the add queue.
     */
    public void onEvent(AssignLocationEvent event) {
        ModeratorDetail data = new ModeratorDetail();
        data.setState(event.state);
        data.setZone(event.zone);
        mModeratorDetailList.add(data);
        mAdapter.setDataList(mModeratorDetailList);
        mAdapter.notifyDataSetChanged();
    }
}
