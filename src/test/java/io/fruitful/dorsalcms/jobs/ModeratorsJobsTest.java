/*
 * Exercises the Moderators section: a paged list, the add form with social settings and areas, the
 * area picker's rules, editing, the form's checks, the server's email conflict, and leaving before
 * the server answers. Server state is seeded and read with the admin token through the moderator
 * list, social setting and moderatordetail endpoints, the last two keyed by account id. The area
 * picker, AddLocationFragment, opens from the form and returns to it after an assign. The type,
 * done and area helpers act on current(), so they work only while the form is on top.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.fragment.AddEditModeratorFragment;
import io.fruitful.dorsalcms.app.fragment.AddLocationFragment;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.ModeratorsFragment;
import io.fruitful.dorsalcms.view.ItemModeratorView;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Moderators section's jobs: list, add, assign an area, edit. */
public class ModeratorsJobsTest extends AppTestCase {

    @Test
    public void listLoadsTheNextPageAtTheEnd() throws IOException {
        loginAsAdmin();
        // Eleven moderators are one more than the ten the list shows per page.
        for (int i = 1; i <= 11; i++) {
            addModerator(adminToken(), "Moderator " + i, "mod" + i + "@mail.example", "secret1");
        }
        RecyclerView list = openModerators().getView().findViewById(R.id.recycler_view);
        waitFor("first page", () -> screenTexts().contains("Moderator 1"));
        assertEquals(11, list.getAdapter().getItemCount()); // 10 moderators and the loading row
        // Scrolling to position 10, the loading row, asks for the next page, which holds the
        // eleventh moderator.
        list.scrollToPosition(10);
        waitFor("second page", () -> screenTexts().contains("mod11@mail.example"));
    }

    @Test
    public void addCreatesTheAccountItsSocialSettingsAndAreas() throws IOException {
        openAdd();
        type(R.id.et_name, "Sam Mod");
        type(R.id.et_email, "sam@mail.example");
        type(R.id.et_password, "secret1");
        type(R.id.et_facebook_app_id, "fb-app");
        type(R.id.et_twitter_consumer_key, "tw-key");
        // The first state in the list gets Sydney; the areas check below expects that state to be
        // New South Wales.
        assignArea(0, "Sydney");
        done();
        waitFor("success", () -> screenTexts().contains("The moderator was added."));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        waitFor("list with the new moderator", () -> current() instanceof HomeFragment
                && screenTexts().containsAll(List.of("Sam Mod", "sam@mail.example")));

        // The new moderator is the only one, so the id read from the list is theirs.
        int id = Integer.parseInt(value(moderators(), "id"));
        String settings = get("/moderator/social/setting/listbyacc/" + id);
        assertTrue(settings, settings.contains("\"facebookAppId\":\"fb-app\"") && settings.contains("\"twitterConsumerKey\":\"tw-key\""));
        String areas = get("/admin/moderatordetail/listbyacc/" + id);
        assertTrue(areas, areas.contains("\"state\":\"New South Wales\",\"zone\":\"Sydney\""));
    }

    @Test
    public void assignAreaNeedsAStateThenAZone() {
        openAdd();
        tap(mActivity.findViewById(R.id.btn_assign_location));
        waitFor("area picker", () -> current() instanceof AddLocationFragment);
        // Choosing a zone before a state only shows a hint dialog.
        tap(mActivity.findViewById(R.id.rb_zone));
        assertTrue(screenTexts().contains("Please choose a State first."));
        ShadowDialog.getLatestDialog().dismiss();
        pick(R.id.rb_state, "Western Australia");
        // The assign button stays disabled until both a state and a zone are chosen.
        assertFalse(mActivity.findViewById(R.id.button_assign).isEnabled());
        pick(R.id.rb_zone, "Perth");
        // Changing the state resets the zone label to "Zone" and disables assign again.
        pick(R.id.rb_state, "New South Wales");
        assertEquals("Zone", ((TextView) mActivity.findViewById(R.id.rb_zone)).getText().toString());
        assertFalse(mActivity.findViewById(R.id.button_assign).isEnabled());
        pick(R.id.rb_zone, "Hunter");
        tap(mActivity.findViewById(R.id.button_assign));
        waitFor("form with the area", () -> current() instanceof AddEditModeratorFragment
                && area("New South Wales - Hunter") != null);
    }

    @Test
    public void editLoadsSettingsAndAreasAndSendsTheChanges() throws IOException {
        loginAsAdmin();
        String id = addModerator(adminToken(), "Kim Mod", "kim@mail.example", "secret1");
        String admin = adminToken();
        // One social setting and two areas are seeded on the server before the edit form loads
        // them.
        call(admin, "POST", "/moderator/social/setting", "{\"accountId\":" + id + ",\"facebookAppId\":\"fb-1\"}");
        call(admin, "POST", "/admin/moderatordetail", "{\"accountId\":" + id + ",\"state\":\"New South Wales\",\"zone\":\"Sydney\"}");
        call(admin, "POST", "/admin/moderatordetail", "{\"accountId\":" + id + ",\"state\":\"Western Australia\",\"zone\":\"Perth\"}");
        editFirstModerator();
        waitFor("areas", () -> area("New South Wales - Sydney") != null && area("Western Australia - Perth") != null);
        // Perth is removed only in the form. The scroll to the top and the looper idle then lay
        // out the upper fields before they are read.
        tap(area("Western Australia - Perth").findViewById(R.id.button_delete));
        RecyclerView rows = mActivity.findViewById(R.id.rv_locations);
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fb-1", text(current().getView(), R.id.et_facebook_app_id));
        // In edit mode the name field is hidden.
        assertFalse(mActivity.findViewById(R.id.et_name).isShown());

        type(R.id.et_facebook_app_id, "fb-2");
        // The third state in the list is expected to offer Gold Coast among its zones.
        assignArea(2, "Gold Coast");
        done();
        waitFor("success", () -> screenTexts().contains("The moderator was updated."));

        String settings = get("/moderator/social/setting/listbyacc/" + id);
        // Splitting on the key counts its occurrences: one setting gives two pieces, and 2 - 1 =
        // 1. So the edit updated the setting instead of adding another.
        assertEquals(1, settings.split("\"facebookAppId\"").length - 1);
        assertTrue(settings, settings.contains("\"facebookAppId\":\"fb-2\""));
        String areas = get("/admin/moderatordetail/listbyacc/" + id);
        // On the server Sydney is kept, Gold Coast is added and Perth is gone.
        assertTrue(areas, areas.contains("Sydney") && areas.contains("Gold Coast") && !areas.contains("Perth"));
    }

    @Test
    public void editOfAModeratorWithoutSocialSettingsCreatesThem() throws IOException {
        loginAsAdmin();
        String id = addModerator(adminToken(), "Lee Mod", "lee@mail.example", "secret1");
        editFirstModerator();
        // The hidden name field marks that the edit form is shown.
        waitFor("form", () -> !mActivity.findViewById(R.id.et_name).isShown());
        type(R.id.et_twitter_access_token, "tw-token");
        done();
        waitFor("success", () -> screenTexts().contains("The moderator was updated."));
        assertTrue(get("/moderator/social/setting/listbyacc/" + id).contains("\"twitterAccessToken\":\"tw-token\""));
    }

    @Test
    public void addValidatesTheFormInOrderAndSendsNothing() throws IOException {
        openAdd();
        // Each row holds a name, an email, a password and the expected message, and breaks one
        // rule in the form's order. Empty name, email and password come first, then the email
        // format, then the length: "abc12" has 5 characters.
        String[][] cases = {
                {"", "ann@mail.example", "secret1", "Please enter the full name."},
                {"Ann", "", "secret1", "Please enter the email."},
                {"Ann", "ann@mail.example", "", "Please enter the password."},
                {"Ann", "ann@mail", "secret1", "The email is not valid."},
                {"Ann", "ann@mail.example", "abc12", "The password must have at least 6 characters."}};
        for (String[] c : cases) {
            type(R.id.et_name, c[0]);
            type(R.id.et_email, c[1]);
            type(R.id.et_password, c[2]);
            done();
            assertTrue(c[3], screenTexts().contains(c[3]));
            // The dialog is dismissed before the next case fills the fields.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        }
        // An empty list means no case sent anything to the server.
        assertEquals("[]", moderators());
    }

    @Test
    public void addWithAUsedEmailShowsTheServerErrorAndStops() throws IOException {
        openAdd();
        type(R.id.et_name, "Ann");
        // The admin's own email is already taken, so only the server can reject it.
        type(R.id.et_email, ADMIN);
        type(R.id.et_password, "secret1");
        done();
        waitFor("error", () -> screenTexts().contains("This email is already used."));
        assertTrue(current() instanceof AddEditModeratorFragment);
        assertEquals("[]", moderators());
    }

    @Test
    public void addLeftBeforeTheServerAnswersGoesNoFurther() throws IOException {
        openAdd();
        Fragment form = current();
        type(R.id.et_name, "Ann");
        type(R.id.et_email, "ann@mail.example");
        type(R.id.et_password, "secret1");
        done();
        // The server's handler is synchronized on it: it answers once the form is gone.
        synchronized (sServer) {
            mActivity.onBackPressed();
            // The back press happens while the server is still blocked, so its answer can only
            // arrive after the form has detached.
            waitFor("form gone", () -> form.getActivity() == null);
        }
        waitFor("account", () -> moderatorsOrEmpty().contains("ann@mail.example"));
        // The time-based condition turns this wait into a one-second pause, which gives the late
        // answer time to arrive. The screen must still be the home screen afterwards.
        long end = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
        assertTrue(current() instanceof HomeFragment);
    }

    private ModeratorsFragment openModerators() {
        tap(mActivity.findViewById(R.id.btn_menu_moderator));
        waitFor("moderators", () -> section() instanceof ModeratorsFragment);
        return (ModeratorsFragment) section();
    }

    private void openAdd() {
        loginAsAdmin();
        openModerators();
        ((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        waitFor("add form", () -> current() instanceof AddEditModeratorFragment);
    }

    private void editFirstModerator() {
        RecyclerView list = openModerators().getView().findViewById(R.id.recycler_view);
        waitFor("rows", () -> list.getChildAt(0) instanceof ItemModeratorView);
        tap(list.getChildAt(0).findViewById(R.id.btn_edit_moderator));
        waitFor("edit form", () -> current() instanceof AddEditModeratorFragment);
    }

    /** Assigns the state at the given index of the country's states and the zone of that name. */
    private void assignArea(int state, String zone) {
        tap(current().getView().findViewById(R.id.btn_assign_location));
        waitFor("area picker", () -> current() instanceof AddLocationFragment);
        pickRow(R.id.rb_state, state);
        pick(R.id.rb_zone, zone);
        tap(mActivity.findViewById(R.id.button_assign));
        waitFor("form", () -> current() instanceof AddEditModeratorFragment);
    }

    /** Opens a picker of the area screen and taps the row with that text. */
    private void pick(int button, String text) {
        tap(mActivity.findViewById(button));
        RecyclerView rows = popupList();
        waitFor(text, () -> row(rows, R.id.item_text_filter, text) != null);
        tap(row(rows, R.id.item_text_filter, text));
    }

    private void pickRow(int button, int index) {
        tap(mActivity.findViewById(button));
        RecyclerView rows = popupList();
        // Waits until more rows than the index are laid out, so the child at that index exists.
        waitFor("rows", () -> rows.getChildCount() > index);
        tap(rows.getChildAt(index));
    }

    /** The area row of the form with that text, scrolled into view, or null. */
    private View area(String text) {
        RecyclerView rows = current().getView().findViewById(R.id.rv_locations);
        // Scrolling to the last item and then idling the main looper binds the newest rows before
        // the lookup.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return row(rows, R.id.tv_name, text);
    }

    private void done() {
        ((Toolbar) current().getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
    }

    private void type(int field, String text) {
        ((EditText) current().getView().findViewById(field)).setText(text);
    }

    private String moderators() throws IOException {
        String answer = call(adminToken(), "POST", "/admin/account/moderator/list", "{\"pageIndex\":0,\"pageSize\":20}");
        // Keeps the text after the first colon, minus the final character. So {"x":[]} yields
        // "[]", which holds only while the list is the first key's value.
        return answer.substring(answer.indexOf(':') + 1, answer.length() - 1);
    }

    private String moderatorsOrEmpty() {
        try {
            return moderators();
        } catch (IOException e) {
            // Used inside a waitFor condition, so the checked IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private String get(String path) throws IOException {
        return call(adminToken(), "GET", path, null);
    }
}
