/*
 * Drives the home screen in Robolectric against a server reached through call and serverLogin.
 * Each test logs in as the admin, taps drawer or country buttons, and checks the shown section
 * fragment, the visible toolbar actions, the dashboard WebView URL and the pending-report badge.
 * Reports are seeded with a reporter login through AlertsJobsTest.report before the admin logs in,
 * so the badge counts depend on that order. The two nested classes build a fragment that holds its
 * own navigation stack, to check which screen receives a back press first.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import de.greenrobot.event.EventBus;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import io.fruitful.base.app.BaseFragment;
import io.fruitful.base.app.NavigableFragment;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.UpdateAccountInfoRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.fragment.AlertsFragment;
import io.fruitful.dorsalcms.app.fragment.DashboardFragment;
import io.fruitful.dorsalcms.app.fragment.LocationsFragment;
import io.fruitful.dorsalcms.app.fragment.ModeratorsFragment;
import io.fruitful.dorsalcms.app.fragment.UsersFragment;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoResponse;
import io.fruitful.dorsalcms.model.event.UpdateReportCountEvent;
import io.fruitful.dorsalcms.view.AlertItemView;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The home screen's jobs: sections, country and badge. */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void drawerSwitchesSectionsAndToolbarItems() {
        loginAsAdmin();
        waitFor("dashboard", () -> section() instanceof DashboardFragment);
        WebView web = mActivity.findViewById(R.id.wv_dashboard);
        String url = shadowOf(web).getLastLoadedUrl();
        // The dashboard URL is expected to carry the access token saved at login and the admin
        // account's starting country, Australia.
        assertTrue(url, url.contains("token=" + AppUtils.getAccessToken(mActivity) + "&country=Australia"));
        // On the dashboard the refresh action is visible and the add action is hidden.
        assertToolbar(true, false);

        // Each open taps a drawer button and waits for that section. The pairs that follow record
        // that reports, moderators and locations show add, users shows neither action, and refresh
        // appears only on the dashboard.
        open(R.id.btn_menu_report, AlertsFragment.class);
        assertToolbar(false, true);
        open(R.id.btn_menu_user, UsersFragment.class);
        assertToolbar(false, false);
        open(R.id.btn_menu_moderator, ModeratorsFragment.class);
        assertToolbar(false, true);
        open(R.id.btn_menu_location, LocationsFragment.class);
        assertToolbar(false, true);
        open(R.id.btn_menu_dashboard, DashboardFragment.class);
        assertToolbar(true, false);
    }

    @Test
    public void countryButtonsMoveTheAccountStatesDashboardAndLists() throws IOException {
        // The one report is made before the admin logs in, so the badge should read 1 once the
        // dashboard has loaded.
        AlertsJobsTest.report(serverLogin("reporter@dorsal.example", "reporter123"), "Bondi Beach", "", "");
        loginAsAdmin();
        waitFor("dashboard", () -> section() instanceof DashboardFragment);
        TextView badge = mActivity.findViewById(R.id.tv_report_count);
        waitFor("badge", () -> badge.isShown() && badge.getText().toString().equals("1"));

        ((FloatingActionsMenu) mActivity.findViewById(R.id.fam_country)).expand();
        mActivity.findViewById(R.id.fab_change_usa).performClick();
        // The country change reloads MasterData's state list, which for the USA is expected to be
        // exactly California then Florida, in that order.
        waitFor("states of the USA", () -> stateNames().equals(List.of("California", "Florida")));
        // The new country is checked in three places: on the server account, in the locally stored
        // account, and in the dashboard URL.
        assertTrue(call(adminToken(), "GET", "/account", null).contains("\"country\":\"USA\""));
        assertEquals("USA", AppUtils.getMyAccount(mActivity).getCountry());
        WebView web = mActivity.findViewById(R.id.wv_dashboard);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&country=USA&"));
        // For the USA the badge is expected to hide, even though the one Australian report is
        // still pending.
        waitFor("no badge", () -> !badge.isShown());

        open(R.id.btn_menu_report, AlertsFragment.class);
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        // The USA report list is empty, which shows as the no-result text. Switching back to
        // Australia from this section reloads the list with the report and brings the badge back
        // to 1.
        waitFor("empty list", () -> mActivity.findViewById(R.id.text_no_result).isShown());
        mActivity.findViewById(R.id.fab_change_australia).performClick();
        waitFor("Australian list", () -> list.isShown() && list.getChildAt(0) instanceof AlertItemView);
        waitFor("badge", () -> badge.isShown() && badge.getText().toString().equals("1"));
    }

    @Test
    public void badgeCountsReportsAwaitingApprovalAndFollowsTheList() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        AlertsJobsTest.report(reporter, "Bondi Beach", "", "");
        AlertsJobsTest.report(reporter, "Manly", "", "");
        String approved = AlertsJobsTest.report(reporter, "Cottesloe", "", "");
        // The third report is approved on the server, so two of the three are still waiting and
        // the badge should read 2.
        call(serverLogin(ADMIN, ADMIN_PASSWORD), "POST", "/report/approve/" + approved, "\"\"");
        loginAsAdmin();
        TextView badge = mActivity.findViewById(R.id.tv_report_count);
        waitFor("badge", () -> badge.getText().toString().equals("2"));

        open(R.id.btn_menu_report, AlertsFragment.class);
        // A fourth report arrives after the list is open. The AlertsFragment refresh alone must
        // bring the badge to 3.
        AlertsJobsTest.report(reporter, "Newcastle Beach", "", "");
        ((AlertsFragment) section()).onRefresh();
        waitFor("badge update", () -> badge.getText().toString().equals("3"));
    }

    @Test
    public void badgeHidesAtZeroAndCapsAt99() throws IOException {
        loginAsAdmin();
        TextView badge = mActivity.findViewById(R.id.tv_report_count);
        // With no reports on the server the badge starts hidden.
        waitFor("no badge", () -> !badge.isShown());
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        // A hundred pending reports need three digits, so the badge is expected to show the capped
        // text 99+.
        for (int i = 0; i < 100; i++) {
            AlertsJobsTest.report(reporter, "Spot " + i, "", "");
        }
        // Posting the event is what makes the home screen fetch the count again; the reports were
        // added after login.
        EventBus.getDefault().post(new UpdateReportCountEvent());
        waitFor("capped badge", () -> badge.isShown() && badge.getText().toString().equals("99+"));
    }

    @Test
    public void anAvatarAloneIsSentAsAnAccountUpdate() throws Exception {
        loginAsAdmin();
        File avatar = new File(mActivity.getCacheDir(), "avatar.jpg");
        Files.write(avatar.toPath(), "avatar bytes".getBytes(StandardCharsets.UTF_8));
        // The request carries only the token and an avatar file, with no other account field set.
        UpdateAccountInfoRequest request = new UpdateAccountInfoRequest().setAccessToken(adminToken());
        request.setAvatarFile(avatar);
        // The listener collects either the exception or the response, so a failure reaches the
        // assert message instead of being lost.
        List<Object> answers = new ArrayList<>();
        mActivity.getSpiceManager().execute(request, new RequestListener<UpdateAccountInfoResponse>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                answers.add(e);
            }

            @Override
            public void onRequestSuccess(UpdateAccountInfoResponse response) {
                answers.add(response);
            }
        });
        waitFor("update answer", () -> !answers.isEmpty());
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof UpdateAccountInfoResponse);
        // A non-empty avatar field in the server's account JSON shows that the upload was stored.
        assertFalse(value(call(adminToken(), "GET", "/account", null), "avatar").isEmpty());
    }

    @Test
    public void backGoesFirstToTheScreenOfANestedStack() {
        loginAsAdmin();
        Nested nested = new Nested();
        // The nested screen is added on the activity's manager, and the inner screen is then added
        // on the nested screen's child manager.
        mActivity.getNavigationManager().openFragment(nested, true, NavigationManager.LayoutType.ADD);
        waitFor("nested screen", () -> current() == nested);
        KeepsBack inner = new KeepsBack();
        nested.getChildNavigationManager().openFragment(inner, true, NavigationManager.LayoutType.ADD);
        waitFor("inner screen", inner::isResumed);

        mActivity.onBackPressed();
        // The condition holds at once, so this wait serves only to give the back press its pass
        // before the asserts.
        waitFor("back", () -> true);
        // The inner screen consumes the single back, so it counts 1 and the nested screen stays on
        // top.
        assertEquals(1, inner.mBacks);
        assertSame(nested, current());
    }

    /** A screen with its own stack of screens, as a navigable fragment has. */
    public static class Nested extends BaseFragment implements NavigableFragment {
        /**
         * Set in onCreateView, so it is null until the view exists. It is bound to the child
         * fragment manager and to the frame's id.
         */
        private NavigationManager mChildNavigationManager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            // The frame takes the submit_area id so the child manager finds its container inside
            // this fragment's view.
            view.setId(R.id.submit_area);
            mChildNavigationManager = new NavigationManager(getBaseActivity(), getChildFragmentManager(), R.id.submit_area);
            return view;
        }

        @Override
        public NavigationManager getChildNavigationManager() {
            return mChildNavigationManager;
        }
    }

    /** A screen that takes back for itself, as a list does to close its open filter. */
    public static class KeepsBack extends BaseFragment {
        /**
         * Counts the back presses handed to this screen.
         */
        int mBacks;

        @Override
        public boolean handleBackIfNeeded() {
            mBacks++;
            // Returning true reports the back as handled, so nothing underneath this screen
            // closes.
            return true;
        }
    }

    /**
     * Keeps MasterData's order, because callers compare the result with an ordered list.
     */
    private List<String> stateNames() {
        List<String> names = new ArrayList<>();
        for (State state : MasterData.getInstance().getStateList()) {
            names.add(state.getName());
        }
        return names;
    }

    private void open(int menuItem, Class<? extends Fragment> section) {
        mActivity.findViewById(menuItem).performClick();
        // isInstance also accepts subclasses of the section. The class's simple name serves as the
        // wait's label.
        waitFor(section.getSimpleName(), () -> section.isInstance(section()));
    }

    private void assertToolbar(boolean refresh, boolean add) {
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        // Both ids must be in the toolbar menu; otherwise findItem returns null and isVisible
        // fails with a NullPointerException.
        assertEquals(refresh, toolbar.getMenu().findItem(R.id.action_refresh).isVisible());
        assertEquals(add, toolbar.getMenu().findItem(R.id.action_add).isVisible());
    }
}
