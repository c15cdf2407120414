/*
 * Exercises the Locations section: paged list, search with state and zone filters, country change,
 * the add and edit form with its map drag, confirmed delete, and the form's checks. Server data is
 * seeded through call with the admin token and read back through serverSpots and serverSpot, which
 * pick a spot's JSON out of one page by regex. Most tests start from openLocations or
 * openAddLocation, which log in, open the section and wait for the Bondi Beach row, so the seed
 * data must hold that spot. Rows are labelled state, zone and location name, joined by " - ".
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.fragment.AddEditLocationFragment;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.LocationsFragment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 16: the Locations section (list, search and filter, add, edit, delete). */
public class LocationsJobsTest extends AppTestCase {

    /**
     * A seeded spot's row label in the form state - zone - location name.
     */
    private static final String BONDI = "New South Wales - Sydney - Bondi Beach";

    private LocationsFragment openLocations() {
        loginAsAdmin();
        mActivity.findViewById(R.id.btn_menu_location).performClick();
        // Waiting for this row ensures the first page has loaded before the fragment is returned.
        waitFor("locations list", () -> screenTexts().contains(BONDI));
        return (LocationsFragment) section();
    }

    private void addSpot(String country, String state, String zone, String name, String coordinate) throws IOException {
        // The body is built by plain concatenation, so a value with a double quote or backslash
        // would break the JSON; the apostrophe in "Black's Beach" is harmless.
        call(adminToken(), "POST", "/surfspot", "{\"country\":\"" + country + "\",\"state\":\"" + state + "\",\"zone\":\"" + zone
                + "\",\"location\":\"" + name + "\",\"coordinate\":\"" + coordinate + "\"}");
    }

    private String serverSpots() throws IOException {
        // Only one page of up to 100 spots is fetched, so spots beyond the hundredth are never
        // seen.
        return call(adminToken(), "POST", "/surfspot/getlocation", "{\"pageIndex\":0,\"pageSize\":100}");
    }

    /** The server's JSON object of the spot with this name. */
    private String serverSpot(String name) throws IOException {
        // [^{}]* keeps the match inside one flat object. The name goes into the pattern unescaped,
        // so regex metacharacters in it would change what matches, and find returns the first
        // match.
        Matcher spot = Pattern.compile("\\{[^{}]*\"location\":\"" + name + "\"[^{}]*}").matcher(serverSpots());
        assertTrue(name + " on the server", spot.find());
        return spot.group();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the RecyclerView's attached children are read, and children without a tv_name
            // view are skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                names.add(text(list.getChildAt(i), R.id.tv_name));
            }
        }
        return names;
    }

    /** Opens a filter tab and taps one of the values its drop-down lists. */
    private void pickFilter(Fragment screen, int tab, String value) {
        screen.getView().findViewById(tab).performClick();
        RecyclerView values = popupList();
        // The tab opens a drop-down, and the wait lasts until a row with that text has been bound.
        waitFor(value, () -> row(values, R.id.item_text_filter, value) != null);
        tap(row(values, R.id.item_text_filter, value));
    }

    @Test
    public void listLoadsTheNextPageWhenScrolledToItsEnd() throws IOException {
        loginAsAdmin();
        for (int i = 1; i <= 7; i++) {
            // Seven Gold Coast spots with coordinates from -28.01 to -28.07 lengthen the list.
            // Cottesloe is then expected only after a further page loads.
            addSpot("Australia", "Queensland", "Gold Coast", "Spot " + i, "-28.0" + i + ",153.4");
        }
        mActivity.findViewById(R.id.btn_menu_location).performClick();
        waitFor("first page", () -> screenTexts().contains(BONDI));
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        waitFor("second page", () -> {
            // The scroll runs on every check and always targets the adapter's current last item,
            // so it keeps following the list as rows are appended.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return screenTexts().contains("Western Australia - Perth - Cottesloe");
        });
    }

    @Test
    public void searchByNameThenFilterByStateAndZone() {
        LocationsFragment locations = openLocations();
        EditText search = mActivity.findViewById(R.id.search_text);
        // Focus comes before the text, and the results show in a separate search RecyclerView.
        // Newcastle Beach is expected ahead of Bondi.
        search.requestFocus();
        search.setText("beach");
        RecyclerView results = mActivity.findViewById(R.id.recycler_view_search);
        waitFor("search results", () -> names(results).equals(Arrays.asList("New South Wales - Hunter - Newcastle Beach", BONDI)));

        pickFilter(locations, R.id.tab_filter_state, "New South Wales");
        pickFilter(locations, R.id.tab_filter_zone, "Sydney");
        // The state filter and then the zone filter narrow the two matches for "beach" down to
        // Bondi alone.
        waitFor("filtered results", () -> names(results).equals(Arrays.asList(BONDI)));
    }

    @Test
    public void countryChangeReloadsTheListForTheNewCountry() throws IOException {
        openLocations();
        // The USA spot is added after the list has loaded, so only the reload caused by the
        // country button can show it.
        addSpot("USA", "California", "San Diego", "Black's Beach", "32.889,-117.253");
        mActivity.findViewById(R.id.fab_change_usa).performClick();
        waitFor("USA spots", () -> screenTexts().contains("California - San Diego - Black's Beach"));
        assertFalse(screenTexts().contains(BONDI));
    }

    private AddEditLocationFragment openAddLocation() {
        openLocations();
        HomeFragment home = (HomeFragment) current();
        ((Toolbar) home.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        waitFor("add screen", () -> current() instanceof AddEditLocationFragment);
        return (AddEditLocationFragment) current();
    }

    private void done(Fragment screen) {
        ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // The condition holds at once, so this wait only gives the action's work its pass.
        waitFor("done", () -> true);
    }

    private void waitForDialogText(String text) {
        waitFor(text, () -> screenTexts().contains(text));
    }

    @Test
    public void addStoresTheLocationWhereTheMapWasDraggedAndTheListShowsIt() throws IOException {
        AddEditLocationFragment add = openAddLocation();
        View view = add.getView();
        assertTrue(screenTexts().contains("Add location"));
        EditText lat = view.findViewById(R.id.et_latitude);
        EditText lon = view.findViewById(R.id.et_longitude);
        // Before any drag, the latitude field holds the fallback value -37.814396.
        waitFor("fallback position", () -> lat.getText().toString().equals("-37.814396"));
        View map = view.findViewById(R.id.map_view);
        // A down event, a move 100 pixels down and an up event, all at one timestamp, drag the
        // map. Afterwards the latitude must differ from the fallback.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        // The coordinate is the two fields joined by a comma, exactly as the server is expected to
        // store it.
        String coordinate = lat.getText() + "," + lon.getText();
        assertFalse(coordinate.startsWith("-37.814396"));

        ((EditText) view.findViewById(R.id.et_location_name)).setText("Palm Beach");
        pickFilter(add, R.id.tab_filter_state, "New South Wales");
        pickFilter(add, R.id.tab_filter_zone, "Sydney");
        done(add);
        waitForDialogText("The location was added.");
        // Tapping OK on the success dialog leads back to the list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));

        waitFor("list", () -> screenTexts().contains("New South Wales - Sydney - Palm Beach"));
        assertTrue(serverSpot("Palm Beach").contains("\"coordinate\":\"" + coordinate + "\""));
    }

    @Test
    public void rowEditButtonOpensTheLocationAndSavesTheChange() throws IOException {
        openLocations();
        row(mActivity.findViewById(R.id.recycler_view), R.id.tv_name, BONDI).findViewById(R.id.button_edit).performClick();
        waitFor("edit screen", () -> current() instanceof AddEditLocationFragment);
        Fragment edit = current();
        EditText name = edit.getView().findViewById(R.id.et_location_name);
        // The form fills in asynchronously; the name field holds only the location part of the row
        // label.
        waitFor("location data", () -> name.getText().toString().equals("Bondi Beach"));
        assertTrue(screenTexts().contains("Edit location"));

        name.setText("North Bondi");
        done(edit);
        waitForDialogText("The location was updated.");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));

        waitFor("list", () -> screenTexts().contains("New South Wales - Sydney - North Bondi"));
        assertFalse(screenTexts().contains(BONDI));
        // "\"id\":1," shows the renamed spot kept id 1, so the edit updated Bondi's record rather
        // than creating a new one.
        assertTrue(serverSpot("North Bondi").contains("\"id\":1,"));
    }

    @Test
    public void rowDeleteButtonDeletesTheLocationOnceConfirmed() throws IOException {
        openLocations();
        String manly = "New South Wales - Sydney - Manly";
        row(mActivity.findViewById(R.id.recycler_view), R.id.tv_name, manly).findViewById(R.id.button_delete).performClick();
        waitForDialogText("Do you want to delete this location?");
        // The delete reaches the server only after the confirm button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));

        waitFor("list without it", () -> screenTexts().contains(BONDI) && !screenTexts().contains(manly));
        assertFalse(serverSpots().contains("Manly"));
    }

    @Test
    public void formAsksForNameStateAndZoneInTurn() throws IOException {
        // The form checks name, then state, then zone, and each failure shows its own dialog and
        // stops the save.
        AddEditLocationFragment add = openAddLocation();
        done(add);
        waitForDialogText("Please enter the location name.");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));

        ((EditText) add.getView().findViewById(R.id.et_location_name)).setText("Palm Beach");
        // Tapping the zone tab before any state is chosen gives a hint dialog instead of the
        // drop-down.
        add.getView().findViewById(R.id.tab_filter_zone).performClick();
        waitForDialogText("Please choose a State first.");
        done(add);
        waitForDialogText("Please choose a state.");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));

        pickFilter(add, R.id.tab_filter_state, "New South Wales");
        done(add);
        waitForDialogText("Please choose a zone.");
        assertFalse(serverSpots().contains("Palm Beach"));
    }

    @Test
    public void positionThatIsNoNumberOrThatTheGeocoderRefusesBlocksTheSave() throws IOException {
        AddEditLocationFragment add = openAddLocation();
        View view = add.getView();
        ((EditText) view.findViewById(R.id.et_location_name)).setText("Palm Beach");
        pickFilter(add, R.id.tab_filter_state, "New South Wales");
        pickFilter(add, R.id.tab_filter_zone, "Sydney");
        EditText lat = view.findViewById(R.id.et_latitude);
        waitFor("fallback position", () -> lat.getText().length() > 0);
        // "-" is not a number, so the save stops with the not-valid dialog.
        lat.setText("-");
        done(add);
        waitForDialogText("The location is not valid.");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        // 95 is a number but beyond the ±90 latitude range; the save ends with an Error dialog,
        // the form stays open and nothing is stored.
        lat.setText("95");
        done(add);
        waitForDialogText("Error");
        assertTrue(current() instanceof AddEditLocationFragment);
        assertFalse(serverSpots().contains("Palm Beach"));
    }
}
