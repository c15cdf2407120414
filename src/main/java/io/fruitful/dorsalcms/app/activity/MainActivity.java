/*
 * Hosts every screen of the app in one fragment container and drives the session from sign-in to
 * the home screen. A login request, sent once push registration has finished, stores the token and
 * account, then chains the country list, master data and state list before opening Home. Session
 * state lives both in fields and in AppUtils storage, and an unauthorized or force-update event
 * clears or blocks it. Deep links and notification extras become pending report or inbox ids,
 * which are opened at once on a new intent. A broadcast receiver registered only while resumed
 * shows incoming messages as a dialog.
 */
package io.fruitful.dorsalcms.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.http.HttpResponseException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.common.timer.TimerHandler;
import io.fruitful.base.common.timer.TimerWork;
import io.fruitful.base.http.BaseRetryPolicy;
import io.fruitful.base.http.Http;
import io.fruitful.base.log.HLog;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.base.utility.DeviceUtils;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.GetCountryListRequest;
import io.fruitful.dorsalcms.api.GetMasterDataRequest;
import io.fruitful.dorsalcms.api.GetStatesRequest;
import io.fruitful.dorsalcms.api.LoginRequest;
import io.fruitful.dorsalcms.api.LogoutRequest;
import io.fruitful.dorsalcms.api.MyAuthorizationErrorHandler;
import io.fruitful.dorsalcms.api.MyForceUpdateErrorHandler;
import io.fruitful.dorsalcms.app.Callback;
import io.fruitful.dorsalcms.app.DorsalImageLoader;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.domain.CountryManager;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.InboxFragment;
import io.fruitful.dorsalcms.app.fragment.LoginFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.SplashFragment;
import io.fruitful.dorsalcms.app.helper.NotificationHelper;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.ImageLoaderUtils;
import io.fruitful.dorsalcms.model.Country;
import io.fruitful.dorsalcms.model.FacebookAction;
import io.fruitful.dorsalcms.model.FacebookProfile;
import io.fruitful.dorsalcms.model.Message;
import io.fruitful.dorsalcms.model.MyAccount;
import io.fruitful.dorsalcms.model.NotificationData;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.ReportProperty;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.event.ForceUpdateEvent;
import io.fruitful.dorsalcms.model.event.RefreshUnreadMessageEvent;
import io.fruitful.dorsalcms.model.event.UnAuthorizedEvent;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.GetCountryResponse;
import io.fruitful.dorsalcms.model.http.LoginData;
import io.fruitful.dorsalcms.model.http.LoginResponse;
import io.fruitful.dorsalcms.model.http.MasterDataResponse;
import io.fruitful.dorsalcms.model.http.ResponseError;
import io.fruitful.dorsalcms.model.http.StatesResponse;
import io.fruitful.dorsalcms.view.NoticeDialog;
import io.fruitful.dorsalcms.view.NotificationMessageDialog;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roboguice.util.temp.Ln;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Fields mirror what AppUtils has stored: the token and account are read back in onCreate and
 * written together on login, logout and account update. The two pending ids use -1 to mean that
 * nothing is waiting to be opened.
 */
public class MainActivity extends FixedActivityResultActivity {
    /**
     * Request code 208 is passed to both permission requests below. onRequestPermissionsResult
     * only forwards to super, so the code is never compared here.
     */
    private static final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 208;

    static {
        // Classes rather than instances are registered, in a static block that runs once when the
        // class loads. This puts both handlers in place before this activity sends any request.
        BaseRetryPolicy.setAuthorizationErrorHandler(MyAuthorizationErrorHandler.class);
        BaseRetryPolicy.setForceUpdateErrorHandler(MyForceUpdateErrorHandler.class);
    }

    private MyAccount mMyAccount;
    private String mAccessToken;
    /**
     * Used only by doLogin to keep retrying while push registration is unfinished.
     */
    private TimerHandler mTimerHandler = new TimerHandler();
    /**
     * Created lazily and reused across resume and pause, so one instance is registered and
     * unregistered each time.
     */
    private MessageBroadcastReceiver mMessageReceiver;
    /**
     * Kept so that a second message arriving while a dialog is showing is dropped rather than
     * stacked.
     */
    private NotificationMessageDialog mNotificationMessageDialog;
    /**
     * Set by readReportFromIntent and cleared by resetReportToOpen. The extras path clears the
     * other pending id, but the URI path sets only one id and leaves the other as it was.
     */
    private int mReportId = -1;
    private int mReportInboxToOpen = -1;
    /**
     * Set just before the parent's Facebook login starts, and read and cleared by
     * onLoginFacebookSuccess.
     */
    private FacebookAction mFacebookAction;
    private CountryManager mCountryManager;
    private FacebookProfile mFacebookProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MasterData and Http are initialised before any request can be sent from this activity.
        MasterData.init(this);
        Http.init(this);
        HLog.enableLog(false);
        Ln.getConfig().setLoggingLevel(Log.ERROR);
        TimerHandler.enableLog(true);
        initCalligraphy();
        // The layout must be set before the navigation manager opens fragments into R.id.content.
        setContentView(R.layout.activity_main);
        mAccessToken = AppUtils.getAccessToken(this);
        mMyAccount = AppUtils.getMyAccount(this);
        // The image loader needs the token for its auth header, so it is rebuilt here only when
        // state is restored and a token exists. Otherwise it is built after master data loads,
        // through verifyOldTokenSuccess.
        if (savedInstanceState != null && !TextUtils.isEmpty(mAccessToken)) {
            initImageLoader(this);
        }
        // After a recreation the restored fragments are still on the back stack, so the splash
        // screen is added only on an empty stack.
        if (getNavigationManager().isBackStackEmpty()) {
            getNavigationManager().openFragment(SplashFragment.newInstance(), false,
                    false, NavigationManager.LayoutType.REPLACE, false);
        }
        // Unlike onNewIntent, this only stores the pending ids; getReportToOpen and
        // getReportInboxToOpen expose them to other code.
        readReportFromIntent(getIntent());
        mCountryManager = CountryManager.getInstance();
        askNotificationPermission();

    }



    /**
     * Below Android Q the Calligraphy config is set directly, and from Q on a ViewPump interceptor
     * carries the same font path and attribute. The SDK check must match the one in
     * attachBaseContext, or the wrapper and its config would belong to different libraries.
     */
    private void initCalligraphy() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(getString(R.string.custom_font))
                    .setFontAttrId(io.fruitful.dorsalcms.R.attr.fontPath)
                    .build());
        } else {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new io.github.inflationx.calligraphy3.CalligraphyConfig.Builder()
                                    .setDefaultFontPath(getString(R.string.custom_font))
                                    .setFontAttrId(io.fruitful.dorsalcms.R.attr.fontPath)
                                    .build()))
                    .build());
        }
    }

    @Override
    public void loginToShareFacebook() {
        // The action is recorded before the parent login starts, so that onLoginFacebookSuccess
        // knows to open the share dialog afterwards.
        mFacebookAction = new FacebookAction();
        mFacebookAction.setAction(FacebookAction.ACTION_LOGIN_TO_SHARE);
        super.loginToShareFacebook();
    }

    public void loginToShareFacebook(String link) {
        mFacebookAction = new FacebookAction();
        mFacebookAction.setAction(FacebookAction.ACTION_LOGIN_TO_SHARE);
        // With a link, the share dialog receives it. An empty link falls back to the plain share
        // dialog in onLoginFacebookSuccess.
        mFacebookAction.setLink(link);
        super.loginToShareFacebook();
    }

    @Override
    protected void onLoginFacebookSuccess() {
        // Null means the login was not started through either loginToShareFacebook method, so
        // nothing is shared.
        if (mFacebookAction == null) {
            return;
        }
        if (mFacebookAction.getAction() == FacebookAction.ACTION_LOGIN_TO_SHARE) {
            if (TextUtils.isEmpty(mFacebookAction.getLink())) {
                showShareFacebook();
            } else {
                showShareFacebook(mFacebookAction.getLink());
            }
        }
        // Cleared so that a later login success does not share again.
        mFacebookAction = null;

    }

    @Override
    protected void onShareFacebookSuccess() {
        DialogUtils.showAlertDialog(this, R.string.dialog_title_success,
                R.string.dialog_content_share_facebook_success);
    }

    @Override
    protected void onShareFacebookFailed() {
        DialogUtils.showAlertDialog(this, R.string.oop_title, R.string.dialog_content_share_facebook_failed);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event handlers run only between onStart and onStop. Events posted while the activity is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the wrapper is applied here while its font config is set
        // in initCalligraphy.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a new intent opens its target at once. When both ids are set, which the
        // URI path allows, the report wins, and openReport then clears both.
        readReportFromIntent(intent);
        HLog.e("MAIN", "onNewIntent main " + mReportId);
        if (mReportId != -1) {
            Report report = new Report();
            report.setId(mReportId);
            openReport(report);
        } else if (mReportInboxToOpen != -1) {
            openReportInbox(mReportInboxToOpen);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to HomeFragment.onBackPressed instead of the default, so on Home the
        // fragment decides what Back does.
        if (getNavigationManager().getCurrentFragment() instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) getNavigationManager().getCurrentFragment();
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver lives only between onResume and onPause, so message dialogs appear only
        // while the activity is in the foreground.
        registerMessageReceiver();
    }

    private void unregisterMessageReceiver() {
        // Guards the case where the receiver was never created. unregisterReceiver throws for a
        // receiver that is not registered.
        if (mMessageReceiver == null) {
            return;
        }
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessageReceiver();
    }

    private void registerMessageReceiver() {
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageBroadcastReceiver();
        }
        // Only broadcasts with exactly this action string reach the receiver. The priority matters
        // only for ordered broadcasts, which abortBroadcast can stop.
        IntentFilter receiverFilter = new IntentFilter("io.fruitful.dorsal.messageaction");
        receiverFilter.setPriority(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the export flag can be passed. RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            registerReceiver(mMessageReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, receiverFilter);
        }
    }

    class MessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is aborted first, even when logged out, so lower-priority receivers
            // never get it.
            abortBroadcast();
            // No stored token means no session: the unread count is not refreshed and no dialog is
            // shown.
            if (AppUtils.getAccessToken(context) == null) {
                return;
            }
            RefreshUnreadMessageEvent event = new RefreshUnreadMessageEvent();
            EventBus.getDefault().post(event);
            showMessageDialog(context, intent);
        }
    }

    @Override
    public NavigationManager instanceNavigationManager() {
        // R.id.content in activity_main is the container that every fragment opened here is placed
        // in.
        return new NavigationManager(this, R.id.content);
    }

    /**
     * Clears the stored session and returns to the login screen. Without a session the 401
     * answers a login, whose own listener reports it: cancelling all requests would cancel it.
     * The login screen is not reopened if it is already current.
     */
    public void onEvent(UnAuthorizedEvent event) {
        if (TextUtils.isEmpty(mAccessToken)) {
            return;
        }
        DialogUtils.hideProgress();
        getSpiceManager().cancelAllRequests();
        // Logout runs after cancelAllRequests, so it is not itself cancelled. It still sends the
        // old token, because mAccessToken is cleared only afterwards.
        logout();
        AppUtils.setAccessToken(this, null);
        AppUtils.setAccount(this, null);
        mAccessToken = null;
        mMyAccount = null;
        // Both branches of the check rely on the back stack being unwound to its root before the
        // login screen replaces the content.
        if (!(getNavigationManager().getCurrentFragment() instanceof LoginFragment)) {
            getNavigationManager().backToRoot();
            getNavigationManager().openFragment(LoginFragment.newInstance(), false,
                    NavigationManager.LayoutType.REPLACE);
        }
    }

    /**
     * The dialog is created with false, so it cannot be dismissed. Its button only opens the store
     * page, which leaves the app blocked on this screen. The event comes from the request thread,
     * so it is handled on the main thread, where a dialog can be built.
     */
    public void onEventMainThread(ForceUpdateEvent event) {
        //force update
        DialogUtils.hideProgress();
        // Cancelling stops pending responses from opening screens behind the blocking dialog.
        getSpiceManager().cancelAllRequests();
        DialogUtils.showAlertDialog(this, false, R.string.force_update,
                R.string.force_update_message,
                new NoticeDialog.OnButtonClickNoticeDialog() {
                    @Override
                    public void onButtonClick() {
                        NavigationManager.openGooglePlay(MainActivity.this, getPackageName());
                    }
                });
    }

    /**
     * The request is fire-and-forget: both listener methods ignore the outcome, and the local
     * session is cleared by the caller whatever the server answers.
     */
    private void logout() {
        LogoutRequest request = new LogoutRequest(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<BaseResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {

            }

            @Override
            public void onRequestSuccess(BaseResponse authenticationResponse) {

            }
        });
    }

    public void doLogin(final String userName, final String password,
                        final Callback callback) {
        // The progress dialog stays up until a failure, an error response, or the end of the
        // post-login chain in continueWithLoginSuccess.
        DialogUtils.showProgress(this);
        // Retry until the push registration has finished
        if (getGcmRegistrationState() == STATE_UN_FINISH) {
            // Each tick calls doLogin again, so each tick checks the registration state anew. Once
            // the state leaves STATE_UN_FINISH, the stopAll below ends the polling.
            mTimerHandler.start(0,
                    new TimerWork() {
                        @Override
                        public void work() {
                            doLogin(userName, password, callback);
                        }
                    }, 200, 200);
            return;
        }
        // Stopped before any decision, so that neither the failure path nor the request path keeps
        // being re-entered by the timer.
        mTimerHandler.stopAll();
        if (getGcmRegistrationState() == STATE_FAILURE) {
            DialogUtils.hideProgress();
            // getErrorDialog can return null. In that case only the progress dialog is hidden and
            // the user sees nothing further.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
                    GooglePlayServicesUtil.isGooglePlayServicesAvailable(this), this, 0);
            if (errorDialog != null) {
                errorDialog.show();
            }
            return;
        }

        // The device token comes from push registration, which is why the code above waits for
        // that registration to finish.
        final LoginRequest request = new LoginRequest().setUserName(userName).setPassword(password)
                .setPlatformVersion(DeviceUtils.buildDeviceInfo(this))
                .setPlatformType(Constants.ANDROID_PLATFORM_TYPE)
                .setDeviceToken(getGCMRegId())
                .setBuildNumber("20240226")
                .setDeviceId(DeviceUtils.getAndroidId(this));
        getSpiceManager().execute(request, new RequestListener<LoginResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Cancelled requests, for example from cancelAllRequests in the event handlers,
                // end here silently. The callback is not run and the progress dialog is left to
                // whoever cancelled the request.
                if (spiceException instanceof RequestCancelledException) {
                    return;
                }
                // On every other failure, and on success, the caller's callback runs before any
                // dialog appears.
                if (callback != null) {
                    callback.callback();
                }
                DialogUtils.hideProgress();
                // For login, a 401 means the credentials were rejected and is shown as
                // login_failure. Because no token is stored yet, onEvent(UnAuthorizedEvent)
                // returns early.
                if (spiceException.getCause() instanceof HttpResponseException
                        && ((HttpResponseException) spiceException.getCause())
                        .getStatusCode() == 401) {
                    // handle invalid email/password
                    DialogUtils.showAlertDialog(MainActivity.this, R.string.oop_title,
                            R.string.login_failure);
                    return;
                }
                if (spiceException instanceof SpiceException) {
                    if (spiceException instanceof RequestCancelledException) {
                        return;
                    }
                    // Parses the HTTP error body as a BaseResponse. Error code 1013 gets the
                    // blocked-account dialog. Any other body, parsed or not, falls through to
                    // showErrorLogin.
                    if (spiceException.getCause() instanceof HttpResponseException) {
                        HttpResponseException ex = (HttpResponseException) spiceException
                                .getCause();

                        String content = ex.getContent();
                        try {
                            ResponseError error = JacksonUtils.getFactory().createJsonParser(content)
                                    .parse(BaseResponse.class).error;

                            if (error != null && error.code == 1013) {
                                DialogUtils.showAlertDialog(MainActivity.this, R.string.oop_title,
                                        R.string.account_blocked_error);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                showErrorLogin();
            }

            @Override
            public void onRequestSuccess(final LoginResponse loginResponse) {
                if (callback != null) {
                    callback.callback();
                }
                // An error can come inside a successful HTTP response. Its dialog button opens the
                // store page only when the error code is FORCE_UPDATE.
                if (loginResponse.hasError()) {
                    DialogUtils.hideProgress();
                    loginResponse.handleErrorOccur(MainActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            if (loginResponse.error.code == Constants.ERROR_CODE.FORCE_UPDATE) {
                                NavigationManager.openGooglePlay(MainActivity.this, getPackageName());
                            }
                        }
                    });
                    return;
                }
                // The progress dialog is still shown here. continueWithLoginSuccess hides it once
                // Home opens.
                final LoginData loginData = loginResponse.getLoginData();
                continueWithLoginSuccess(loginData.getMyAccount(), loginData.getToken());
                try {
                    logUser(loginData.getMyAccount());
                } catch (Exception e) {

                }
            }
        });
    }

    private void logUser(MyAccount myAccount) {

    }

    public void showErrorLogin() {
        DialogUtils.showAlertDialog(this, R.string.oop_title, R.string.mail_login_error);
    }

    /**
     * Storage and fields are written first, because getAllMasterData returns early on an empty
     * mAccessToken. The chain then runs country list, master data and states, and ends with Home.
     * Because getCountry calls back even on failure, a failed country request still reaches master
     * data.
     */
    public void continueWithLoginSuccess(MyAccount myAccount, String token) {
        AppUtils.setAccount(this, myAccount);
        AppUtils.setAccessToken(this, token);
        mMyAccount = myAccount;
        mAccessToken = token;

        getCountry(new Callback() {
            @Override
            public void callback() {
                getAllMasterData(new Callback() {
                            @Override
                            public void callback() {
                                DialogUtils.hideProgress();
                                openHomeScreen();
                            }
                        }
                );
            }
        });

    }

    /**
     * The callback is called without a null check on both paths, so callers must pass one. A
     * failure only skips updating the country list and display metrics.
     */
    public void getCountry(final Callback callback) {
        GetCountryListRequest request = new GetCountryListRequest();
        getSpiceManager().execute(request, new RequestListener<GetCountryResponse>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                callback.callback();
            }

            @Override
            public void onRequestSuccess(GetCountryResponse response) {
                ArrayList<Country> countries = response.getCountries();
                // The list is stored before the empty check in initDisplayMetric, so an empty list
                // still replaces the previous one while the metric maps are kept.
                mCountryManager.setCountryList(countries);
                initDisplayMetric(countries);
                callback.callback();
            }
        });
    }

    /**
     * Both maps are keyed by country name, and a repeated name keeps its last entry. For example,
     * one country "A" with length "cm" and distance "km" gives {"A":"cm"} and {"A":"km"}.
     */
    private void initDisplayMetric(ArrayList<Country> countries) {
        if(CollectionUtils.isEmpty(countries)){
            return;
        }
        Map<String, String> lengthFormats = new HashMap<>();
        Map<String, String> distanceFormats = new HashMap<>();
        for (Country country : countries){
            lengthFormats.put(country.getName(), country.getLengthMetric());
            distanceFormats.put(country.getName(), country.getDistanceMetric());
        }
        mCountryManager.setDisplayMetric(lengthFormats, distanceFormats);
    }

    public void getAllMasterData(final Callback callback) {
        GetMasterDataRequest request = new GetMasterDataRequest();
        // With no token the request is not sent and the callback is never called, so the login
        // chain stops here.
        if (TextUtils.isEmpty(mAccessToken)) {
            return;
        }
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<MasterDataResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                HLog.e("GetMasterDataRequest error: " + spiceException);
                if (MainActivity.this.isFinishing()) {
                    return;
                }
                // Master data is required to continue, so the error dialogs' button finishes the
                // activity.
                MaterialDialog.SingleButtonCallback confirmCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                };
                // A missing network gets the generic error dialog, and other network failures get
                // the maintenance dialog. A 401 returns without a dialog, and any other
                // SpiceException shows nothing; in neither case is the callback called.
                if (spiceException instanceof NoNetworkException) {
                    DialogUtils.showError(MainActivity.this, spiceException, confirmCallback);
                } else if (spiceException instanceof NetworkException) {
                    if (spiceException.getCause() instanceof HttpResponseException
                            && ((HttpResponseException) spiceException.getCause())
                            .getStatusCode() == 401) {
                        return;
                    }
                    DialogUtils.showError(MainActivity.this, R.string.oop_title, R.string
                                    .maintenance_error,
                            confirmCallback);
                }
            }

            @Override
            public void onRequestSuccess(MasterDataResponse response) {
                if (MainActivity.this.isFinishing()) {
                    return;
                }
                if (response.hasError()) {
                    response.handleErrorOccur(MainActivity.this);
                } else {
                    // Properties are split by type, case-insensitively, so "Shark" counts as
                    // shark. Other types are dropped, and both lists are replaced even when empty.
                    List<ReportProperty> propertyList = response.getProperties();
                    List<ReportProperty> listSharkType = new ArrayList<>();
                    List<ReportProperty> listEncounter = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(propertyList)) {
                        for (ReportProperty property : propertyList) {
                            String type = property.getPropertyType();
                            if ("shark".equalsIgnoreCase(type)) {
                                listSharkType.add(property);
                            } else if ("encounter".equalsIgnoreCase(type)) {
                                listEncounter.add(property);
                            }
                        }

                    }
                    MasterData.getInstance().setListSharkType(listSharkType);
                    MasterData.getInstance().setListEncounter(listEncounter);
                }
                // This runs even after an error response, so the image loader is rebuilt with the
                // current token either way.
                verifyOldTokenSuccess();

                // With states already cached, Home opens at once and states refresh in the
                // background with a null callback. With an empty cache, opening Home waits for the
                // states request.
                if (!CollectionUtils.isEmpty(MasterData.getInstance().getStateList())) {
                    callback.callback();
                    getAllStates(null);
                } else {
                    getAllStates(callback);
                }


            }
        });
    }

    public void getAllStates(final Callback callback) {
        // With no current country, the account's country is used, so getMyAccount must not be null
        // here.
        Country country = mCountryManager.getCurrentCountry(this);
        GetStatesRequest request = new GetStatesRequest(
                country != null ? String.valueOf(country.getId()) : getMyAccount().getCountry());
        request.setAccessToken(getAccessToken());
        getSpiceManager().execute(request, new RequestListener<StatesResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (isFinishing()) {
                    return;
                }

                // A background refresh has a null callback, so its failures show nothing and
                // nothing is closed.
                if (callback != null) {
                    MaterialDialog.SingleButtonCallback confirmCallback = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    };
                    if (spiceException instanceof NoNetworkException) {
                        DialogUtils.showError(MainActivity.this, spiceException, confirmCallback);
                    } else if (spiceException instanceof NetworkException) {
                        if (spiceException.getCause() instanceof HttpResponseException
                                && ((HttpResponseException) spiceException.getCause())
                                .getStatusCode() == 401) {
                            return;
                        }
                        DialogUtils.showError(MainActivity.this, R.string.oop_title, R.string
                                        .maintenance_error,
                                confirmCallback);
                    }
                }
            }

            @Override
            public void onRequestSuccess(StatesResponse response) {
                if (isFinishing()) {
                    return;
                }
                // With a null callback, an error response is not reported, and the stored states
                // are kept.
                if (response.hasError()) {
                    if (callback != null) {
                        response.handleErrorOccur(MainActivity.this);
                    }
                } else {
                    ArrayList<State> data = response.getStates();
                    // States are kept in memory for MasterData and also written to storage through
                    // AppUtils.
                    MasterData.getInstance().setStateList(data);
                    AppUtils.setStates(MainActivity.this, data);
                }
                // The callback runs after success and after an error response, but not after a
                // request failure.
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }

    /**
     * Only the account is replaced, in storage and in memory. The token is left unchanged.
     */
    public void updateAccountInfo(MyAccount myAccount) {
        AppUtils.setAccount(this, myAccount);
        mMyAccount = myAccount;
    }

    /**
     * Protected so that a subclass can change what runs after master data loads. Here it only
     * rebuilds the image loader.
     */
    protected void verifyOldTokenSuccess() {
        initImageLoader(this);
    }

    private void openHomeScreen() {
        HLog.e("MAIN", "openHomeScreen");
        getNavigationManager().openFragment(HomeFragment.newInstance(), false,
                NavigationManager.LayoutType.REPLACE);
    }

    public void initImageLoader(Context context) {
        // The singleton is destroyed first so that init takes the new configuration, which carries
        // the current token.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }

        // The token goes to ImageLoaderUtils and, as the X-Auth-Token header, into the display
        // options. Those options pass it to the downloader as an extra on each load.
        ImageLoaderUtils.setAccessToken(mAccessToken);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", mAccessToken);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .extraForDownloader(headers)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // Priority NORM_PRIORITY - 2, that is 5 - 2 = 3, keeps image loading below normal threads.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 is 52,428,800 bytes on disk, and the memory cache gets 10,485,760
        // bytes. LIFO loads the most recently requested images first.
        builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        builder.memoryCacheSize(10 * 1024 * 1024);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.imageDownloader(new DorsalImageLoader(context));
        builder.defaultDisplayImageOptions(options);
        final ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }

    public MyAccount getMyAccount() {
        return mMyAccount;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    protected void showMessageDialog(Context context, Intent intent) {
        // The screen is lit before the message is checked, so it lights up even when the extras
        // hold no message.
        Utils.lightUpScreen(context);
        Bundle extras = intent.getExtras();

        Message message = NotificationHelper.getMessage(extras);
        if (message == null) {
            return;
        }
        // Only one message dialog is shown at a time; a new message while one is visible is
        // dropped.
        if (mNotificationMessageDialog != null && mNotificationMessageDialog.isShowing()) {
            return;
        }
        mNotificationMessageDialog = new NotificationMessageDialog(context);
        mNotificationMessageDialog.setOnButtonClickDialog(new NotificationMessageDialog
                .OnButtonClickDialog() {
            @Override
            public void onButtonOKClick() {
                // OK opens the inbox for the report the message belongs to.
                openReportInbox(message.getReportId());
            }
        });
        mNotificationMessageDialog.show();
    }

    public void openReport(Report report) {
        // The report screen is added above the current one and placed on the back stack. Both
        // pending ids are then cleared so the same target is not reopened.
        getNavigationManager().openFragment(ReportFragment.newInstance(report, false), true,
                NavigationManager.LayoutType.ADD);
        resetReportToOpen();
    }

    public void openReportInbox(int reportId) {
        // An inbox already on top is popped first, so opening another report's inbox does not
        // stack two of them.
        if (getNavigationManager().getCurrentFragment() instanceof InboxFragment) {
            getNavigationManager().goBack(true);
        }
        getNavigationManager().openFragment(InboxFragment.newInstance(reportId), true,
                NavigationManager.LayoutType.ADD);
        resetReportToOpen();
    }

    public int getReportToOpen() {
        return mReportId;
    }

    public int getReportInboxToOpen() {
        return mReportInboxToOpen;
    }

    public void resetReportToOpen() {
        mReportId = -1;
        mReportInboxToOpen = -1;
    }

    private void readReportFromIntent(Intent intent) {
        // An intent relaunched from recents carries its old data, so it is ignored to keep an
        // already handled link from reopening.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }
        // For example, host "report" with first path segment "42" sets mReportId to 42, and host
        // "message" with "7" sets mReportInboxToOpen to 7. A non-numeric segment throws, is
        // caught, and changes nothing.
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            boolean isReport = "report".equals(host);
            boolean isMessage = "message".equals(host);
            if (!isReport && !isMessage) {
                return;
            }
            List<String> lstSegment = uri.getPathSegments();
            if (lstSegment.size() > 0) {
                try {
                    int id = Integer.parseInt(lstSegment.get(0));
                    if (isReport) {
                        mReportId = id;
                    } else if (isMessage) {
                        mReportInboxToOpen = id;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            NotificationData data = NotificationHelper.getNotificationData(extras);
            // A "message" notification opens its report's inbox. Any other type opens the report
            // only when its id is positive; otherwise both ids are left as they were.
            if ("message".equals(data.getType())) {
                mReportInboxToOpen = data.getReportId();
                mReportId = -1;
            } else if (data.getReportId() > 0) {
                mReportId = data.getReportId();
                mReportInboxToOpen = -1;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void askNotificationPermission() {
        // Before Android 13 posting notifications needs no runtime grant, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // This is only necessary for API level >= 33 (TIRAMISU)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    MY_PERMISSIONS_REQUEST_FINE_LOCATION);

        }
    }

    public void grantAllPermissions() {
        // Each check is mapped to the permission for this SDK: media images and video from Android
        // 13, and external storage before that.
        boolean locationNeedRequest = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readStorageNeedRequest = ContextCompat.checkSelfPermission(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        Manifest.permission.READ_MEDIA_IMAGES :
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean readVideoNeedRequest = ContextCompat.checkSelfPermission(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        Manifest.permission.READ_MEDIA_VIDEO :
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // A set is used because below Android 13 both media checks add WRITE_EXTERNAL_STORAGE,
        // which is requested only once. With everything missing, that gives 2 permissions below 13
        // and 3 from 13.
        Set<String> permissions = new HashSet<>();
        if (locationNeedRequest) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (readStorageNeedRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        }
        if (readVideoNeedRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        }
        // When everything is already granted, no request dialog is shown.
        if (!CollectionUtils.isEmpty(permissions)) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);
            ActivityCompat.requestPermissions(this,
                    permission,
                    MY_PERMISSIONS_REQUEST_FINE_LOCATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs held by DialogUtils are released when the activity is destroyed.
        DialogUtils.release();
    }
}
