/*
 * End-to-end tests of the admin alerts section against the stub server. Each test seeds reports
 * through the server API, as the reporter and where needed as the admin for approval or deletion.
 * It then logs into the app as the admin, opens alerts from the drawer and waits on the rows of
 * the RecyclerView. The spinner position picks the list: 0 awaiting, 1 approved, 2 deleted. A row
 * is read by its location line, "state - zone - location", where an empty state or zone shows as
 * N/A.
 */
package io.fruitful.dorsalcms.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.AlertAdapter;
import io.fruitful.dorsalcms.app.fragment.AlertsFragment;
import io.fruitful.dorsalcms.app.fragment.PhotoFoundFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.UsersFragment;
import io.fruitful.dorsalcms.model.Analysing;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.view.AlertItemView;
import io.fruitful.dorsalcms.view.CustomSearchView;
import io.fruitful.dorsalcms.view.SearchItemView;
import io.fruitful.dorsalcms.view.UserAlertItemView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The alerts lists: types, paging, refresh, filters, search, restore, analysing result, report. */
public class AlertsJobsTest extends AppTestCase {

    @Test
    public void listsFollowTheSpinnerPageAndRefresh() throws IOException {
        // Twelve awaiting reports are more than one page, so the list has to load a second page.
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        for (int i = 1; i <= 12; i++) {
            report(reporter, "Spot " + i, "Queensland", "Gold Coast");
        }
        String admin = serverLogin(ADMIN, ADMIN_PASSWORD);
        // The admin approves one report and deletes another, so the approved and deleted lists
        // each hold exactly one row; the body is a JSON empty string.
        call(admin, "POST", "/report/approve/" + report(reporter, "Approved spot", "", ""), "\"\"");
        call(admin, "DELETE", "/report/" + report(reporter, "Deleted spot", "", ""), null);
        openAlerts();
        // The first page holds 10 of the 12 reports.
        waitFor("first page", () -> count() == 10);
        ((RecyclerView) mActivity.findViewById(R.id.recycler_view)).scrollToPosition(9);
        waitFor("second page", () -> count() == 12);

        showList(1);
        waitFor("approved list", () -> rows().equals(List.of("N/A - N/A - Approved spot")));
        showList(2);
        waitFor("deleted list", () -> rows().equals(List.of("N/A - N/A - Deleted spot")));

        showList(0);
        // The last reported spot heads the awaiting list.
        waitFor("awaiting list", () -> rows().size() > 0 && rows().get(0).endsWith("Spot 12"));
        report(reporter, "Spot 13", "Queensland", "Gold Coast");
        ((AlertsFragment) section()).onRefresh();
        waitFor("refreshed list", () -> rows().size() > 0 && rows().get(0).endsWith("Spot 13"));
    }

    @Test
    public void alertsOpenedFromTheDrawerShowTheSpinnersType() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        report(reporter, "Waiting spot", "", "");
        call(serverLogin(ADMIN, ADMIN_PASSWORD), "DELETE", "/report/" + report(reporter, "Deleted spot", "", ""), null);
        openAlerts();
        showList(2);
        waitFor("deleted list", () -> rows().equals(List.of("N/A - N/A - Deleted spot")));
        // Leaves for the users section and then comes back, to show that the alerts list keeps the
        // type chosen in the spinner.
        mActivity.findViewById(R.id.btn_menu_user).performClick();
        waitFor("users", () -> section() instanceof UsersFragment);
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        waitFor("alerts", () -> section() instanceof AlertsFragment && adapter() != null);
        waitFor("deleted list again", () -> rows().equals(List.of("N/A - N/A - Deleted spot")));
    }

    @Test
    public void regionZoneAndLocationFilterTheListAndClear() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        report(reporter, "Bondi Beach", "New South Wales", "Sydney");
        report(reporter, "Manly", "New South Wales", "Sydney");
        report(reporter, "Newcastle Beach", "New South Wales", "Hunter");
        report(reporter, "Cottesloe", "Western Australia", "Perth");
        openAlerts();
        waitFor("all reports", () -> count() == 4);

        tab(1);
        // The zone tab, clicked before any region is picked, shows a prompt instead of a list.
        waitFor("region first", () -> screenTexts().contains("Please choose a Region first."));
        // Closes the prompt so that the filter popups below are the latest windows.
        ShadowDialog.getLatestDialog().dismiss();

        // Each filter narrows the list: region gives 3 of 4 reports, zone gives 2, location gives
        // 1.
        pickFilter(0, "New South Wales");
        waitFor("region", () -> count() == 3);
        pickFilter(1, "Sydney");
        waitFor("zone", () -> count() == 2);
        pickFilter(2, "Manly");
        waitFor("location", () -> rows().equals(List.of("New South Wales - Sydney - Manly")));

        // Clearing the filters brings all four reports back.
        mActivity.findViewById(R.id.btn_clear_filters).performClick();
        waitFor("cleared", () -> count() == 4);
    }

    @Test
    public void searchBySurfSpotNameFiltersTheList() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        report(reporter, "Bondi Beach", "New South Wales", "Sydney");
        report(reporter, "Cottesloe", "Western Australia", "Perth");
        openAlerts();
        waitFor("all reports", () -> rows().size() == 2);
        // The lower-case fragment typed next must still find Cottesloe.
        mActivity.findViewById(R.id.search_text).performClick();
        ((EditText) mActivity.findViewById(R.id.search_text)).setText("cott");
        RecyclerView results = mActivity.findViewById(R.id.recycler_view_search);
        // Search results arrive asynchronously, so the test waits until the first child is a
        // result row.
        waitFor("search result", () -> results.getChildAt(0) instanceof SearchItemView);
        // Picking a result filters the alert list down to that report.
        results.getChildAt(0).performClick();
        waitFor("filtered", () -> rows().equals(List.of("Western Australia - Perth - Cottesloe")));
    }

    @Test
    public void restoringASwipedDeletedReportMovesItBack() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        String admin = serverLogin(ADMIN, ADMIN_PASSWORD);
        String id = report(reporter, "Deleted spot", "", "");
        call(admin, "DELETE", "/report/" + id, null);
        openAlerts();
        showList(2);
        waitFor("deleted list", () -> rows().size() == 1);
        AlertItemView row = row(0);
        // Rows in the deleted list can be swiped.
        assertTrue(row.isSwipeEnabled());
        // Opens the swipe row so that its restore button can be clicked.
        row.open(false);
        row.findViewById(R.id.btn_restore_report).performClick();
        waitFor("confirm dialog", () -> screenTexts().contains("Do you want to restore this report?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        waitFor("empty deleted list", () -> rows().isEmpty());
        // The server's record confirms the restore, not just the list in the app.
        assertTrue(call(admin, "GET", "/report/" + id, null).contains("\"deleted\":false"));
    }

    @Test
    public void infoButtonOpensTheAnalysingResultAndRowsShowUnreadMessages() throws IOException {
        String reporter = serverLogin("reporter@dorsal.example", "reporter123");
        String id = report(reporter, "Photo spot", "", "");
        // Uploads the photo bytes, then attaches the stored name to the report as a JSON array of
        // names.
        String photo = upload(reporter, "/upload", "shark.jpg", "photo".getBytes(UTF_8));
        call(reporter, "POST", "/report/" + id, "[\"" + photo + "\"]");
        // One message from the reporter makes the row's unread count 1.
        call(reporter, "POST", "/message", "{\"reportId\": " + id + ", \"content\": \"Hello\"}");
        openAlerts();
        // Waits until the row is bound and its info button is on screen.
        waitFor("info button", () -> rows().size() == 1 && row(0).findViewById(R.id.btn_info).isShown());
        assertEquals("1", text(row(0), R.id.item_message_count));

        row(0).findViewById(R.id.btn_info).performClick();
        waitFor("photo found", () -> current() instanceof PhotoFoundFragment);
        WebView web = current().getView().findViewById(R.id.wv_dashboard);
        // The analysing screen's WebView loads the photo's file URL from the stub server.
        assertEquals(sServer.url() + "/file/" + photo, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rowOpensTheReport() throws IOException {
        String id = report(serverLogin("reporter@dorsal.example", "reporter123"), "Bondi Beach", "", "");
        openAlerts();
        waitFor("row", () -> rows().size() == 1);
        // Clicks the row's surface view, which opens the report with that report passed as the
        // "report" argument.
        row(0).getSurfaceView().performClick();
        waitFor("report screen", () -> current() instanceof ReportFragment);
        assertEquals(Integer.parseInt(id), ((Report) current().getArguments().getParcelable("report")).getId());
    }

    @Test
    public void searchCloseButtonHidesWhenAsked() {
        openAlerts();
        CustomSearchView search = mActivity.findViewById(R.id.custom_search_view);
        // tap runs the looper after the click, so the close button is already shown when checked.
        tap(search.findViewById(R.id.search_text));
        assertTrue(search.findViewById(R.id.search_close).isShown());
        // hideCloseButton hides the button even while the search field is active.
        search.hideCloseButton();
        assertFalse(search.findViewById(R.id.search_close).isShown());
    }

    @Test
    public void rowsBindAnswersWithoutTheOfficialFlagOrTheAnalysingLink() throws IOException {
        launch();
        // Report JSON with neither an official flag nor an analysing link.
        Report report = JacksonUtils.getFactory().createJsonParser("{\"id\":1,\"platformType\":1,"
                + "\"reportTime\":1700000000000,\"location\":\"Bondi Beach\",\"account\":{\"name\":\"Jane\"}}").parse(Report.class);
        Analysing analysing = JacksonUtils.getFactory().createJsonParser("{\"analysingState\":0}").parse(Analysing.class);
        // Both row layouts are inflated without a parent and bound directly, with no list or
        // server involved.
        AlertItemView alert = (AlertItemView) LayoutInflater.from(mActivity).inflate(R.layout.layout_swipe_item_alert, null);
        alert.bindData(report);
        alert.bindData(analysing);
        UserAlertItemView userAlert = (UserAlertItemView) LayoutInflater.from(mActivity).inflate(R.layout.item_alert_view, null);
        userAlert.bindData(report);
        userAlert.bindData(analysing);
        // With analysingState 0 and this report, both row kinds hide the info button.
        assertEquals(View.GONE, alert.findViewById(R.id.btn_info).getVisibility());
        assertEquals(View.GONE, userAlert.findViewById(R.id.btn_info).getVisibility());
    }

    /** Sends a report as the given account and returns its id. */
    static String report(String token, String location, String state, String zone) throws IOException {
        // String.format puts location, state and zone into the JSON without escaping, so they must
        // not contain quotes; the id is taken from the answer.
        return value(call(token, "POST", "/report", String.format("{\"location\": \"%s\", \"state\": \"%s\", "
                + "\"zone\": \"%s\", \"reportTime\": %d}", location, state, zone, System.currentTimeMillis())), "id");
    }

    private void openAlerts() {
        loginAsAdmin();
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        // Waits for the adapter as well as the fragment, because the list's adapter is checked as
        // soon as this returns.
        waitFor("alerts", () -> section() instanceof AlertsFragment && adapter() != null);
    }

    /**
     * The spinner's position is the list type: 0 awaiting, 1 approved, 2 deleted.
     */
    private void showList(int type) {
        ((Spinner) mActivity.findViewById(R.id.spinner_filter)).setSelection(type);
    }

    /**
     * A child index of the tab strip is the tab position, as TabLayout defines it.
     */
    private void tab(int position) {
        ((ViewGroup) mActivity.findViewById(R.id.tab_filter)).getChildAt(position).performClick();
    }

    private void pickFilter(int position, String value) {
        tab(position);
        // popupList reads the latest popup window, so it must follow the tab click that opened the
        // popup.
        RecyclerView list = popupList();
        // The popup's rows fill in after the data arrives, so the test waits before clicking.
        waitFor(value + " in the filter list", () -> row(list, R.id.item_text_filter, value) != null);
        row(list, R.id.item_text_filter, value).performClick();
    }

    private AlertAdapter adapter() {
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        return list == null ? null : (AlertAdapter) list.getAdapter();
    }

    private int count() {
        // Reads the adapter's own count rather than the rows on screen that rows() reads.
        return adapter().getObjectItemCount();
    }

    private AlertItemView row(int index) {
        List<AlertItemView> rows = new ArrayList<>();
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only AlertItemView children are kept, so index counts report rows and skips any
            // other child of the list.
            if (list.getChildAt(i) instanceof AlertItemView) {
                rows.add((AlertItemView) list.getChildAt(i));
            }
        }
        // Throws if fewer report rows are on screen than index requires.
        return rows.get(index);
    }

    /** The location lines of the rows on screen. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        // A hidden list yields no rows, so a wait on rows().isEmpty() is also met while the list
        // is hidden.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof AlertItemView) {
                out.add(text(list.getChildAt(i), R.id.item_text_location));
            }
        }
        return out;
    }
}
