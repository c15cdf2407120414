/*
 * Fills every @BindView field of the header view from a root view and clears those fields again in
 * unbind. The constructor looks up each id under source, checking that it exists and, for the
 * inputs, that it is an EditText. unbind nulls the same twelve fields and marks the binding as
 * used.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AddEditModeratorHeaderView_ViewBinding implements Unbinder {
  private AddEditModeratorHeaderView target;

  public AddEditModeratorHeaderView_ViewBinding(AddEditModeratorHeaderView target) {
    // Searches the header view itself for its children.
    this(target, target);
  }

  public AddEditModeratorHeaderView_ViewBinding(AddEditModeratorHeaderView target, View source) {
    this.target = target;

    // Plain View lookup, since the profile section is only shown or hidden and never read as an
    // input.
    target.mLlProfile = Utils.findRequiredView(source, R.id.ll_profile, "field 'mLlProfile'");
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
    // layout lacking any of these inputs fails here rather than later in a getter.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtFacebookAppId = Utils.findRequiredViewAsType(source, R.id.et_facebook_app_id, "field 'mEtFacebookAppId'", EditText.class);
    target.mEtFacebookSecretkey = Utils.findRequiredViewAsType(source, R.id.et_facebook_secret_key, "field 'mEtFacebookSecretkey'", EditText.class);
    target.mEtFacebookPageId = Utils.findRequiredViewAsType(source, R.id.et_facebook_page_id, "field 'mEtFacebookPageId'", EditText.class);
    target.mEtFacebookAccessToken = Utils.findRequiredViewAsType(source, R.id.et_facebook_access_token, "field 'mEtFacebookAccessToken'", EditText.class);
    target.mEtTwitterConsumerKey = Utils.findRequiredViewAsType(source, R.id.et_twitter_consumer_key, "field 'mEtTwitterConsumerKey'", EditText.class);
    target.mEtTwitterConsumerSecret = Utils.findRequiredViewAsType(source, R.id.et_twitter_consumer_secret, "field 'mEtTwitterConsumerSecret'", EditText.class);
    target.mEtTwitterAccessToken = Utils.findRequiredViewAsType(source, R.id.et_twitter_access_token, "field 'mEtTwitterAccessToken'", EditText.class);
    target.mEtTwitterAccessTokenSecret = Utils.findRequiredViewAsType(source, R.id.et_twitter_access_token_secret, "field 'mEtTwitterAccessTokenSecret'", EditText.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been set to null.
    AddEditModeratorHeaderView target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlProfile = null;
    target.mEtName = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtFacebookAppId = null;
    target.mEtFacebookSecretkey = null;
    target.mEtFacebookPageId = null;
    target.mEtFacebookAccessToken = null;
    target.mEtTwitterConsumerKey = null;
    target.mEtTwitterConsumerSecret = null;
    target.mEtTwitterAccessToken = null;
    target.mEtTwitterAccessTokenSecret = null;
  }
}
