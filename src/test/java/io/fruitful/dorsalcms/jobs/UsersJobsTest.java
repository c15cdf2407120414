/*
 * Exercises the admin's users list, user search, blocking and the user profile by tapping real
 * views and waiting until the screen shows the expected texts. Each test signs in as admin through
 * openUsers and seeds the test server first where it needs more than the reporter account.
 * openJanesProfile builds on openUsers and opens the first row, which the tests take to be the
 * reporter account shown as Jane Reporter. janeRow and account are the lookups the block tests
 * repeat after each change: one reads the row on screen, the other the server's record.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import de.greenrobot.event.EventBus;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.fragment.InboxFragment;
import io.fruitful.dorsalcms.app.fragment.ProfileFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.UsersFragment;
import io.fruitful.dorsalcms.model.event.UpdateAccountInfoEvent;
import io.fruitful.dorsalcms.view.CustomUserSearchView;
import io.fruitful.dorsalcms.view.ItemUserView;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Users section's jobs: list and search, block and unblock, profile. */
public class UsersJobsTest extends AppTestCase {
    /**
     * E-mail of the reporter account that the tests expect first in the list; the profile test
     * also signs in with it to create reports.
     */
    static final String REPORTER = "reporter@dorsal.example";

    @Test
    public void listLoadsTheNextPageAtTheEnd() {
        // Together with Jane's account these make eleven users, one more than the first page
        // shows, so user10 only arrives with the second page.
        for (int i = 1; i <= 10; i++) {
            sServer.addUser("User " + i, "user" + i + "@mail.example", "secret");
        }
        RecyclerView list = openUsers().getView().findViewById(R.id.recycler_view);
        waitFor("first page", () -> screenTexts().contains("Jane Reporter"));
        assertEquals(11, list.getAdapter().getItemCount()); // 10 users and the loading row
        // Scrolling to the loading row at index 10 is what asks for the next page.
        list.scrollToPosition(10);
        waitFor("second page", () -> screenTexts().contains("user10@mail.example"));
    }

    @Test
    public void searchByNameThenByEmailAndAnEmptyQueryClearsTheResults() {
        // Ann matches "smith" only by name and Bob only by e-mail, so each filter gives exactly
        // one distinct row.
        sServer.addUser("Ann Smith", "ann@mail.example", "secret");
        sServer.addUser("Bob Jones", "smith@mail.example", "secret");
        UsersFragment users = openUsers();
        RecyclerView results = users.getView().findViewById(R.id.recycler_view_search);
        tap(mActivity.findViewById(R.id.custom_search_view));
        EditText query = mActivity.findViewById(R.id.search_text);
        // No submit follows, so the search runs from the typed text alone.
        query.setText("smith");
        waitFor("name results", () -> results.getAdapter().getItemCount() == 1 && screenTexts().contains("Ann Smith"));

        tap(mActivity.findViewById(R.id.filter_search_user));
        RecyclerView filters = popupList();
        // Two filters are shown; child 1 is Email, as the radio button's label confirms next.
        waitFor("filters", () -> filters.getChildCount() == 2);
        tap(filters.getChildAt(1));
        assertEquals("Email", ((RadioButton) mActivity.findViewById(R.id.filter_search_user)).getText().toString());
        waitFor("e-mail results", () -> results.getAdapter().getItemCount() == 1 && screenTexts().contains("Bob Jones"));

        query.setText("");
        waitFor("cleared", () -> results.getAdapter().getItemCount() == 0);
        // An empty query is not a search with no hits, so the empty view must stay hidden.
        assertFalse(mActivity.findViewById(R.id.empty_view_search).isShown());
    }

    @Test
    public void searchCloseButtonHidesWhenAsked() {
        openUsers();
        CustomUserSearchView search = mActivity.findViewById(R.id.custom_search_view);
        // Tapping the field shows the close button; hideCloseButton must still hide it right
        // after.
        tap(search.findViewById(R.id.search_text));
        assertTrue(search.findViewById(R.id.search_close).isShown());
        search.hideCloseButton();
        assertFalse(search.findViewById(R.id.search_close).isShown());
    }

    @Test
    public void blockAndUnblockFromARow() throws IOException {
        openUsers();
        waitFor("rows", () -> screenTexts().contains("Jane Reporter"));
        tap(janeRow().findViewById(R.id.btn_block_user));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_content)).setText("Spam");
        tap(dialog.findViewById(R.id.button_confirm));
        // The null check comes first because janeRow is null during a reload; the wait ends once
        // the rebuilt row reports blocked.
        waitFor("blocked row", () -> janeRow() != null && janeRow().getData().isBlock());
        assertTrue(janeRow().findViewById(R.id.iv_block).isShown());
        // The substring needs block and blockNote adjacent and in this order, so it depends on how
        // the server writes its JSON.
        assertTrue(account(REPORTER).contains("\"block\":true,\"blockNote\":\"Spam\""));

        tap(janeRow().findViewById(R.id.btn_block_user));
        // Unblocking is confirmed without typing a note.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        waitFor("unblocked row", () -> janeRow() != null && !janeRow().getData().isBlock());
        assertFalse(janeRow().findViewById(R.id.iv_block).isShown());
        assertTrue(account(REPORTER).contains("\"block\":false"));
    }

    @Test
    public void blockAndUnblockFromTheProfile() throws IOException {
        Toolbar toolbar = openJanesProfile().getView().findViewById(R.id.toolbar);
        // Fires the menu item directly, without opening the toolbar's overflow.
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        // After a block, the menu swaps the block item for unblock, and the reverse after an
        // unblock.
        waitFor("unblock item", () -> toolbar.getMenu().findItem(R.id.action_unblock).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_block).isVisible());
        assertTrue(account(REPORTER).contains("\"block\":true"));

        toolbar.getMenu().performIdentifierAction(R.id.action_unblock, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        waitFor("block item", () -> toolbar.getMenu().findItem(R.id.action_block).isVisible());
        assertTrue(account(REPORTER).contains("\"block\":false"));
    }

    @Test
    public void profileShowsTheUserTheirAlertsAndReportsWithMessages() throws IOException {
        // Reports are made through the server as the reporter, not through the screens, so the
        // profile has alerts to page through.
        String token = serverLogin(REPORTER, "reporter123", "public");
        // Ends as the id of Spot 21, whose reportTime is the latest, as each report is one minute
        // after the one before; the message goes to it.
        int newest = 0;
        // 21 reports are one more than a first page of 20, so the label reads "20 Alerts" first
        // and "21 Alerts" only after the second page loads.
        for (int i = 1; i <= 21; i++) {
            newest = Integer.parseInt(value(call(token, "POST", "/report", "{\"state\":\"New South Wales\",\"zone\":\"Sydney\","
                    + "\"location\":\"Spot " + i + "\",\"reportTime\":" + (1700000000000L + i * 60000) + "}"), "id"));
        }
        call(token, "POST", "/message", "{\"reportId\":" + newest + ",\"content\":\"Hello\"}");
        ProfileFragment profile = openJanesProfile();
        TabLayout tabs = profile.getView().findViewById(R.id.tablayout);
        RecyclerView list = profile.getView().findViewById(R.id.recycler_view_alerts);
        waitFor("first page", () -> screenTexts().containsAll(List.of("Jane Reporter", REPORTER + " - 0400000000",
                "20 Alerts", "1 Message")));
        // Index 19 is the last of the first 20 rows; reaching it loads the rest.
        list.scrollToPosition(19);
        waitFor("second page", () -> screenTexts().contains("21 Alerts"));

        // Tab 1 reuses the same RecyclerView, so list now holds the reports with messages, and its
        // first row shows the one unread message.
        tabs.getTabAt(1).select();
        waitFor("unread count", () -> list.getChildCount() > 0
                && text(list.getChildAt(0), R.id.item_message_count).equals("1"));
        tap(list.getChildAt(0));
        waitFor("inbox", () -> current() instanceof InboxFragment);
        mActivity.onBackPressed();
        waitFor("profile", () -> current() instanceof ProfileFragment);

        tabs.getTabAt(0).select();
        list.scrollToPosition(0);
        // Spot 21, the newest report, should lead the list, which is the row tapped next.
        waitFor("alerts", () -> screenTexts().contains("New South Wales - Sydney - Spot 21"));
        tap(list.getChildAt(0));
        waitFor("report", () -> current() instanceof ReportFragment);
    }

    @Test
    public void profileKeepsTheUserWhenTheSignedInAccountChanges() {
        ProfileFragment profile = openJanesProfile();
        waitFor("profile", () -> screenTexts().contains("Jane Reporter"));
        EventBus.getDefault().post(new UpdateAccountInfoEvent());
        // There is no event to wait on, so the test gives the update a fixed second, then checks
        // that the profile still shows Jane.
        long end = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
        assertEquals("Jane Reporter", text(profile.getView(), R.id.tv_name));
    }

    @Test
    public void contactOptionsStartCallSmsAndEmail() {
        ProfileFragment profile = openJanesProfile();
        Intent[] started = new Intent[3];
        int[] buttons = {R.id.button_call, R.id.button_sms, R.id.button_email};
        // The avatar dialog is opened afresh for each option, and the started intent is taken
        // right after, so started[i] matches buttons[i].
        for (int i = 0; i < buttons.length; i++) {
            tap(profile.getView().findViewById(R.id.iv_avatar));
            tap(ShadowDialog.getLatestDialog().findViewById(buttons[i]));
            started[i] = shadowOf(mActivity).getNextStartedActivity();
        }
        // Action and data are joined into one string so that one assert checks both.
        assertEquals(Intent.ACTION_DIAL + " tel:0400000000", started[0].getAction() + " " + started[0].getData());
        assertEquals(Intent.ACTION_VIEW + " sms:0400000000", started[1].getAction() + " " + started[1].getData());
        // The e-mail intent arrives wrapped in EXTRA_INTENT, as a chooser wraps it, so the
        // ACTION_SEND intent is unpacked first.
        Intent email = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{REPORTER}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * Every test starts here, directly or through openJanesProfile.
     */
    private UsersFragment openUsers() {
        loginAsAdmin();
        tap(mActivity.findViewById(R.id.btn_menu_user));
        waitFor("users", () -> section() instanceof UsersFragment);
        return (UsersFragment) section();
    }

    private ProfileFragment openJanesProfile() {
        openUsers();
        waitFor("rows", () -> screenTexts().contains("Jane Reporter"));
        // Waiting for Jane's row first matters, as janeRow is null until the list has children.
        tap(janeRow().findViewById(R.id.rl_user));
        waitFor("profile", () -> current() instanceof ProfileFragment);
        // The profile is read from current(), not section(), as it opens over the users section.
        return (ProfileFragment) current();
    }

    /** The first row, Jane's, or null while the list reloads. */
    private ItemUserView janeRow() {
        // Only child 0 is read, so this relies on Jane being listed first; a child of another view
        // type, or no child, gives null.
        View row = ((RecyclerView) section().getView().findViewById(R.id.recycler_view)).getChildAt(0);
        return row instanceof ItemUserView ? (ItemUserView) row : null;
    }

    /** The server's record of an account, as the admin's user search returns it. */
    private String account(String email) throws IOException {
        // Callers match substrings of this JSON text, not parsed fields.
        return call(adminToken(), "POST", "/admin/account/search", "{\"email\":\"" + email + "\"}");
    }
}
