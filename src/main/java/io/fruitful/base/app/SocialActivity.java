/*
 * Base activity for Facebook login, profile fetching and link sharing, plus Twitter sharing.
 * onCreate sets up one CallbackManager that both the login callback and the share dialog callback
 * register with. onActivityResult must forward results to it, or neither callback fires. Login
 * success and share results go to abstract hooks for subclasses. Login cancel and errors go to
 * onLoginFacebookFailure.
 */
package io.fruitful.base.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fruitful.base.log.HLog;
import io.fruitful.dorsalcms.model.FacebookProfile;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class SocialActivity extends BaseActivity {

  private CallbackManager mCallbackManager;
  private ShareDialog mShareDialog;
  private FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
    @Override public void onSuccess(LoginResult loginResult) {
      HLog.i("FB onSuccess Login result: " + loginResult.getAccessToken());
      onLoginFacebookSuccess();
    }

    @Override public void onCancel() {
      HLog.w("FB onCancel");
      // A cancel is reported as a failure. Its exception is not an authorization error, so
      // onLoginFacebookFailure does not log out.
      onLoginFacebookFailure(new FacebookOperationCanceledException("Cancel login FB"));
    }

    @Override public void onError(FacebookException error) {
      HLog.e("FB Error: " + error);
      onLoginFacebookFailure(error);
    }
  };
  private FacebookCallback<Sharer.Result> mFacebookShareCallback = new FacebookCallback<Sharer.Result>() {
    @Override public void onSuccess(Sharer.Result result) {
      onShareFacebookSuccess();
    }

    // A cancelled share calls neither hook.
    @Override public void onCancel() {

    }

    @Override public void onError(FacebookException e) {
      onShareFacebookFailed();
    }

  };
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The SDK is initialised before the callback manager and LoginManager are used below.
    FacebookSdk.sdkInitialize(getApplicationContext());
    mCallbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallback);
    mShareDialog = new ShareDialog(this);
    mShareDialog.registerCallback(mCallbackManager, mFacebookShareCallback);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    AppEventsLogger.activateApp(this);

  }

  @Override protected void onPause() {
    super.onPause();
    AppEventsLogger.deactivateApp(this);

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes every result to the Facebook callback manager, which runs the login or share callback
    // that matches it.
    mCallbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public void loginToShareTwitter(String content) {
    new TweetComposer.Builder(this).text(content).show();
  }

  public void loginToShareFacebook() {
    // Asks for the same read permissions as loginFacebook. The result arrives through
    // mFacebookCallback.
    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
  }

  public void showShareFacebook() {
    // If the share dialog can't be shown, nothing happens and no callback runs.
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      ShareLinkContent linkContent = new ShareLinkContent.Builder()
          .build();
      mShareDialog.show(linkContent);
    }
  }

  public void showShareFacebook(String linkShare) {
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      ShareLinkContent content = new ShareLinkContent.Builder()
          .setContentUrl(Uri.parse(linkShare))
          .build();
      mShareDialog.show(content);
    }
  }


  // facebook
  public boolean checkFacebookNotLogin() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // A missing or expired token both count as not logged in.
    return accessToken == null || accessToken.isExpired();
  }

  public void loginFacebook() {
    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
  }

  public void fetchFacebookProfile(FetchFacebookProfileCallback callback) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken == null || accessToken.isExpired()) {
      // The callback may be null, here and when the Graph request below completes.
      if (callback != null) callback.onFetchFailure(new FacebookAuthorizationException("Must be login before fetchFacebookProfile"));
      return;
    }
    Bundle parameters = new Bundle();
    // picture comes back as a nested object, which is unpacked below.
    parameters.putString("fields", "id,name,email,picture");
    parameters.putString("access_token", accessToken.getToken());

    // No token object is given to the request; the token goes in as the access_token parameter
    // instead.
    GraphRequest request = new GraphRequest(null, "me", parameters, HttpMethod.GET, null);
    request.setCallback(new GraphRequest.Callback() {
      @Override public void onCompleted(GraphResponse response) {
        if (callback == null) return;
        if (response.getError() != null) {
          callback.onFetchFailure(response.getError().getException());
        } else {
          JSONObject jsonObject = response.getJSONObject();
          HLog.i("facebook profile: " + jsonObject.toString());
          String avatarUrl = null;
          try {
            // Reads picture.data.url. optJSONObject returns null when a level is missing, so the
            // next call throws, the NullPointerException is caught, and avatarUrl stays null.
            avatarUrl = jsonObject.optJSONObject("picture").optJSONObject("data").optString("url");
          } catch(NullPointerException npe) {
            npe.printStackTrace();
          }

          FacebookProfile profile = new FacebookProfile(jsonObject.optString("id"),
              jsonObject.optString("name"), jsonObject.optString("email"),
              avatarUrl);
          callback.onFetchSuccess(profile);
        }
      }
    });
    // Runs asynchronously, and the callback gets its result only when the request completes.
    request.executeAsync();
  }

  protected void onLoginFacebookFailure(FacebookException e) {
    // Only authorization errors clear an existing session, so the next login starts without the
    // old token.
    if (e instanceof FacebookAuthorizationException) {
      if (AccessToken.getCurrentAccessToken() != null) {
        LoginManager.getInstance().logOut();
      }
    }
  }

  public interface FetchFacebookProfileCallback {
    void onFetchSuccess(FacebookProfile profile);
    void onFetchFailure(FacebookException e);
  }

  protected abstract void onLoginFacebookSuccess();
  protected abstract void onShareFacebookFailed();
  protected abstract void onShareFacebookSuccess();
}
