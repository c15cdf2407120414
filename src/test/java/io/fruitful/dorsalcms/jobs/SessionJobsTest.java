/*
 * Drives the app under Robolectric against the test server sServer to check the session lifecycle.
 * It covers login storing the token, the account and the push token and loading the reference
 * lists, and four login failures that each show their notice and leave no token. It also covers
 * logout from the drawer, a server reset that logs the app out, and a raised minimum build that
 * leads to a prompt that opens the store. Each test starts with loginAsAdmin or launch, acts
 * through views and dialogs, and waits with waitFor for the asynchronous result before asserting.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.domain.CountryManager;
import io.fruitful.dorsalcms.app.fragment.LoginFragment;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.view.NoticeDialog;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: log in, log out, session expiry and forced update. */
public class SessionJobsTest extends AppTestCase {

    @Test
    public void loginSendsThePushTokenAndOpensHomeWithTheData() {
        // Clearing the country and shark-type lists first proves that the non-empty lists checked
        // at the end were loaded by this login and not left over from an earlier test.
        CountryManager.getInstance().setCountryList(null);
        MasterData.getInstance().setListSharkType(null);
        loginAsAdmin();
        String token = AppUtils.getAccessToken(mActivity);
        assertEquals(ADMIN, AppUtils.getMyAccount(mActivity).getEmail());
        String pushToken = AppUtils.getSavedGcmId(mActivity);
        assertFalse(pushToken.isEmpty());
        // The server must hold the same push token under this session's access token, which shows
        // the login request carried it.
        assertEquals(pushToken, sServer.deviceToken(token));
        assertFalse(CountryManager.getInstance().getCountryList().isEmpty());
        assertFalse(MasterData.getInstance().getSharkTypeList().isEmpty());
        assertFalse(MasterData.getInstance().getStateList().isEmpty());
    }

    @Test
    public void loginErrorsShowTheirMessageAndStayOnTheLoginScreen() throws IOException {
        // Server-side setup: an admin session, a new moderator, then a block on that moderator, so
        // the third login attempt below meets a blocked account.
        String admin = serverLogin(ADMIN, ADMIN_PASSWORD, "cms");
        String moderator = addModerator(admin, "Mo", "mo@dorsal.example", "mo1");
        call(admin, "POST", "/admin/block", "{\"accountId\":" + moderator + "}");
        launch();

        // Each failure must be cleared with okNotice before the next attempt, because okNotice
        // waits for that exact message and taps its OK button.
        submitLogin(ADMIN, "");
        okNotice(R.string.mail_login_error);
        submitLogin(ADMIN, "wrong");
        okNotice(R.string.login_failure);
        submitLogin("mo@dorsal.example", "mo1");
        okNotice(R.string.account_blocked_error);
        // An account the server cannot check: it answers HTTP 400 with its own error code.
        sServer.addUser("No Password", "nopass@dorsal.example", null);
        submitLogin("nopass@dorsal.example", "any");
        // The HTTP 400 answer ends in the same mail-login message as the empty password above.
        okNotice(R.string.mail_login_error);
        // After all four failures the app must still be on LoginFragment with no access token
        // stored.
        assertTrue(current() instanceof LoginFragment);
        assertNull(AppUtils.getAccessToken(mActivity));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionOnTheServer() {
        loginAsAdmin();
        String token = AppUtils.getAccessToken(mActivity);
        mActivity.findViewById(R.id.btn_menu_logout).performClick();
        // Logout first asks for confirmation, and only the positive action of that MaterialDialog
        // ends the session.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("login screen", () -> current() instanceof LoginFragment);
        assertNull(AppUtils.getAccessToken(mActivity));
        assertNull(AppUtils.getMyAccount(mActivity));
        // The server-side logout finishes after the screen change, so this waits for the server to
        // drop the device token of the old access token instead of asserting at once.
        waitFor("logout on the server", () -> sServer.deviceToken(token) == null);
    }

    @Test
    public void anExpiredSessionLogsOut() throws IOException {
        loginAsAdmin();
        // Resetting the server drops its sessions, so the next authenticated request, opening the
        // report list, is refused. The app must then clear the stored token and account and return
        // to login.
        sServer.reset();
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        waitFor("login screen", () -> current() instanceof LoginFragment);
        assertNull(AppUtils.getAccessToken(mActivity));
        assertNull(AppUtils.getMyAccount(mActivity));
    }

    @Test
    public void a403ShowsTheForcedUpdateThatOnlyOpensTheStore() {
        loginAsAdmin();
        // With this minimum build set on the server, the report request is refused, which the test
        // name ties to HTTP 403, and the app answers with the forced-update NoticeDialog.
        sServer.setMinBuild(20990101);
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        waitFor("forced update", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog
                && screenTexts().contains(mActivity.getString(R.string.force_update_message)));
        Dialog notice = ShadowDialog.getLatestDialog();
        // Back must not dismiss the forced update: the dialog stays showing, and OK is the only
        // way on.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.button_ok).performClick();
        assertStoreOpened();
    }

    @Test
    public void loginError911OpensTheStore() {
        // Same minimum build, but before login, so the login call itself fails and the update
        // message shows in a MaterialDialog instead of the NoticeDialog.
        sServer.setMinBuild(20990101);
        launch();
        submitLogin(ADMIN, ADMIN_PASSWORD);
        waitFor("update error", () -> screenTexts().contains(
                "A new version of the app is available. Please update to continue."));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertStoreOpened();
        // Taking the update path from login must not have stored a session.
        assertNull(AppUtils.getAccessToken(mActivity));
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each opening of the store can be
     * asserted only once; it must be ACTION_VIEW on the market URI of this package.
     */
    private void assertStoreOpened() {
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=io.fruitful.dorsalcms", store.getDataString());
    }

    /**
     * Waits until the resource's text is on screen, then taps button_ok of the latest dialog, so
     * the next step starts with the notice closed.
     */
    private void okNotice(int message) {
        waitFor(mActivity.getString(message), () -> screenTexts().contains(mActivity.getString(message)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
    }
}
