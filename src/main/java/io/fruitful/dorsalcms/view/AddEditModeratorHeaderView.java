/*
 * Header form for adding or editing a moderator: a profile section with name, email and password,
 * plus eight social-account fields. After inflation the fields are bound, and initData then
 * chooses whether the profile section is shown and whether the social fields are filled. The
 * getters read back the current text of each field as a string. initData and every getter use the
 * bound fields, so they can only run after onFinishInflate.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.ModeratorSocialSetting;

public class AddEditModeratorHeaderView extends LinearLayout {

    /**
     * Section shown when adding and hidden when editing; left non-private because the binding
     * class in this package assigns it directly.
     */
    @BindView(R.id.ll_profile)
    View mLlProfile;

    @BindView(R.id.et_name)
    public EditText mEtName;

    @BindView(R.id.et_email)
    public EditText mEtEmail;

    @BindView(R.id.et_password)
    public EditText mEtPassword;

    // Social accounts

    @BindView(R.id.et_facebook_app_id)
    EditText mEtFacebookAppId;

    @BindView(R.id.et_facebook_secret_key)
    EditText mEtFacebookSecretkey;

    @BindView(R.id.et_facebook_page_id)
    EditText mEtFacebookPageId;

    @BindView(R.id.et_facebook_access_token)
    EditText mEtFacebookAccessToken;

    @BindView(R.id.et_twitter_consumer_key)
    EditText mEtTwitterConsumerKey;


    @BindView(R.id.et_twitter_consumer_secret)
    EditText mEtTwitterConsumerSecret;

    @BindView(R.id.et_twitter_access_token)
    EditText mEtTwitterAccessToken;

    @BindView(R.id.et_twitter_access_token_secret)
    EditText mEtTwitterAccessTokenSecret;

    public AddEditModeratorHeaderView(Context context) {
        super(context);
    }

    public AddEditModeratorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddEditModeratorHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * When isEditMode is true the profile section is hidden and the social fields are filled from
     * socialSetting; when it is false the profile section is shown and no field is filled.
     */
    public void initData(boolean isEditMode, ModeratorSocialSetting socialSetting) {
        // Edit mode hides the profile section first, so it stays hidden even when socialSetting is
        // null, in which case the social fields keep their current text.
        if (isEditMode) {
            mLlProfile.setVisibility(GONE);
            if (socialSetting == null) {
                return;
            }
            mEtFacebookAppId.setText(socialSetting.getFacebookAppId());
            mEtFacebookSecretkey.setText(socialSetting.getFacebookSecretKey());
            mEtFacebookPageId.setText(socialSetting.getFacebookPageId());
            mEtFacebookAccessToken.setText(socialSetting.getFacebookAccessToken());

            mEtTwitterConsumerKey.setText(socialSetting.getTwitterConsumerKey());
            mEtTwitterConsumerSecret.setText(socialSetting.getTwitterConsumerSecret());
            mEtTwitterAccessToken.setText(socialSetting.getTwitterAccessToken());
            mEtTwitterAccessTokenSecret.setText(socialSetting.getTwitterAccessTokenSecret());
            // This return keeps edit mode from falling through to the VISIBLE call below.
            return;
        }
        // Add mode shows the profile section and touches no field, so any earlier text stays in
        // place.
        mLlProfile.setVisibility(VISIBLE);
    }

    public String getName() {
        // getText().toString() gives an empty string rather than null for a blank field, so
        // callers should test for emptiness, not null.
        return mEtName.getText().toString();
    }

    public String getEmail() {
        return mEtEmail.getText().toString();
    }

    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    /**
     * Each social getter returns the text exactly as typed, spaces included; nothing here trims or
     * checks it.
     */
    public String getFacebookAppId() {
        return mEtFacebookAppId.getText().toString();
    }

    public String getFacebookSecretkey() {
        return mEtFacebookSecretkey.getText().toString();
    }

    public String getFacebookPageId() {
        return mEtFacebookPageId.getText().toString();
    }

    public String getFacebookAccessToken() {
        return mEtFacebookAccessToken.getText().toString();
    }

    public String getTwitterConsumerKey() {
        return mEtTwitterConsumerKey.getText().toString();
    }

    public String getTwitterConsumerSecret() {
        return mEtTwitterConsumerSecret.getText().toString();
    }

    public String getTwitterAccessToken() {
        return mEtTwitterAccessToken.getText().toString();
    }

    public String getTwitterAccessTokenSecret() {
        return mEtTwitterAccessTokenSecret.getText().toString();
    }
}
