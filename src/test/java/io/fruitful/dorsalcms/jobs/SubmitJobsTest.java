/*
 * Exercises the report form, SubmitFragment, end to end under Robolectric: choosing where (GPS
 * fix, map pin, search, the state/zone/location filters, a new spot, hand-typed text), what
 * (property lists, time picker, fin type) and media (camera, gallery, YouTube links, uploads).
 * Each test then submits or edits and reads the report back from the test server as admin. Tests
 * act through the helpers at the end: openSubmit logs in with permissions granted and GPS on, then
 * opens the form and waits for its map. gpsFix feeds a location that the form turns into the
 * nearest spot, and submit types the comment, confirms, waits for "Report sent" and returns the
 * stored report. Nearly every action is asynchronous, so each is followed by a waitFor on its
 * visible result; Gallery plays another app's content provider and Recorder an EventBus
 * subscriber.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import de.greenrobot.event.EventBus;
import io.fruitful.cameraman.Media;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.fragment.AddEditLocationFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.SearchLocationFragment;
import io.fruitful.dorsalcms.app.fragment.SelectReportPropertyFragment;
import io.fruitful.dorsalcms.app.fragment.SubmitFragment;
import io.fruitful.dorsalcms.others.MediaUploadFile;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.event.ReportListRefreshEvent;
import io.fruitful.dorsalcms.model.event.SubmitReportCompletedEvent;
import io.fruitful.dorsalcms.model.http.UploadResponse;
import io.fruitful.dorsalcms.view.WaitingDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Issue 13: submit a report (where, what, media) and edit one. */
public class SubmitJobsTest extends AppTestCase {

    /**
     * The valid YouTube link of these tests; the same string must come back under sharkVideoLinks.
     */
    private static final String LINK = "https://youtu.be/dQw4w9WgXcQ";
    /**
     * Location text the form shows after gpsFixNearBondi, in the "state - zone - location" form
     * that every location check here uses.
     */
    private static final String NEAR_BONDI = "New South Wales - Sydney - Near Bondi Beach";

    @Test
    public void whereFromTheDeviceLocationAndTheMapPin() {
        SubmitFragment submit = openSubmitNearBondi();
        View map = view(R.id.map_view);
        // A down then an up at the centre of the small map is a tap, which must open the full
        // SearchLocationFragment.
        touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f);
        touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f);
        waitFor("map screen", () -> current() instanceof SearchLocationFragment);

        // Dragging by 100 px moves the pin north of the Bondi fix; the addLocation button then
        // shows, and action_check returns to the same form instance with the spot nearest the pin.
        dragMap(100);
        assertEquals(View.VISIBLE, view(R.id.addLocation).getVisibility());
        menu(R.id.action_check);
        waitFor("spot near the pin", () -> current() == submit
                && location().equals("New South Wales - Sydney - Near Manly"));
    }

    @Test
    public void whereFromSearchAndRegionZoneLists() {
        openSubmit();
        // Cottesloe is picked by search first, so the filter tabs below replace a location that is
        // already chosen.
        searchCottesloe();

        // The three children of tab_filter are used as the state, zone and location tabs in that
        // order, and picking all three writes "state - zone - location" into the field.
        ViewGroup tabs = (ViewGroup) view(R.id.tab_filter);
        pickFilter(tabs.getChildAt(0), "New South Wales");
        pickFilter(tabs.getChildAt(1), "Hunter");
        pickFilter(tabs.getChildAt(2), "Newcastle Beach");
        assertEquals("New South Wales - Hunter - Newcastle Beach", location());

        // Picking the state again restarts the chain, and North Coast is a zone whose spot list
        // must come out empty.
        pickFilter(tabs.getChildAt(0), "New South Wales");
        pickFilter(tabs.getChildAt(1), "North Coast");
        // The popup adapter's private dataType is read by reflection; the wait ends once it reads
        // 2, which the wait label takes as North Coast's spot list, so the zero count below is not
        // read from the earlier list.
        waitFor("North Coast's spots", () -> ReflectionHelpers.<Integer>getField(popupList().getAdapter(), "dataType") == 2);
        assertEquals(0, popupList().getAdapter().getItemCount());
    }

    @Test
    public void aPointFarFromEverySpotIsSentAsItsCoordinate() throws Exception {
        openSubmit();
        // A fix in central Australia, far from every spot, leaves the coordinate itself as the
        // location text, written with five decimals: -23.7 becomes -23.70000.
        gpsFix(-23.7, 133.88);
        waitFor("nearest spot", () -> location().equals("-23.70000, 133.88000"));
        JSONObject report = submit("Fin in the outback");
        // The server keeps the raw "-23.7,133.88" as the coordinate and the five-decimal text as
        // the location.
        assertEquals("-23.7,133.88 / -23.70000, 133.88000", report.getString("coordinate") + " / " + report.getString("location"));
    }

    @Test
    public void whereAddsAMissingSpot() throws Exception {
        openSubmitNearBondi();
        view(R.id.edit_location).performClick();
        waitFor("map screen", () -> current() instanceof SearchLocationFragment);
        // Dragging by -100 px moves the pin south; its centre is read before adding so the stored
        // coordinate can be matched exactly later.
        dragMap(-100);
        LatLng pin = ((SearchLocationFragment) current()).getCenterOfMap();
        view(R.id.addLocation).performClick();
        waitFor("add location screen", () -> current() instanceof AddEditLocationFragment);
        ((EditText) view(R.id.et_location_name)).setText("Maroubra");
        // On the add-location screen the state and zone tabs are separate views, not children of
        // tab_filter.
        pickFilter(view(R.id.tab_filter_state), "New South Wales");
        pickFilter(view(R.id.tab_filter_zone), "Sydney");
        menu(R.id.action_done);
        // action_done saves the spot and shows a notice; only after its OK does the form come back
        // with the new spot selected.
        waitFor("saved", () -> screenTexts().contains("The location was added."));
        dialogClick(R.id.button_ok);
        waitFor("new spot", () -> current() instanceof SubmitFragment
                && location().equals("New South Wales - Sydney - Maroubra"));
        // The spot search must return Maroubra with a coordinate of the pin's latitude and
        // longitude joined by a comma, printed as Java prints doubles; the response is the
        // assertion message so a failure shows what came back.
        String spots = call(adminToken(), "POST", "/surfspot/search", "{\"location\":\"Maroubra\",\"pageIndex\":0,\"pageSize\":10}");
        assertTrue(spots, spots.contains("\"coordinate\":\"" + pin.latitude + "," + pin.longitude + "\""));
    }

    @Test
    public void whatTheSharkDidReachesTheReport() throws Exception {
        openSubmitNearBondi();
        // Each pickProperty opens the property list, taps the row, returns to this form and
        // asserts the field shows the value.
        pickProperty(R.id.text_group_shark_type, "Tiger");
        pickProperty(R.id.text_group_encounter, "Bite");
        pickProperty(R.id.text_group_direction_headed, "South East");
        // A tap on the time field opens an AlertDialog with date and time pickers; the month is
        // zero-based, so 2024, 0, 15 and 10:30 means 15 January 2024, 10:30.
        tapField(view(R.id.text_group_time));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, 0, 15);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(10);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Free-text fields are typed straight into each group's item_text_content EditText.
        content(R.id.text_group_shark_length).setText("3");
        content(R.id.text_group_distance_from_shore).setText("50");
        content(R.id.text_group_number_of_sharks).setText("2");
        content(R.id.text_group_weather).setText("Overcast");
        view(R.id.rb_fin_type_shark).performClick();
        JSONObject report = submit("Circling the surfers");

        // Top-level report fields; formattedReportTime is day/month/year with a 24-hour time, so
        // the picked time reads 15/01/2024 10:30.
        assertEquals("Tiger", report.getString("typeOfShark"));
        assertEquals("Bite", report.getString("typeOfEncounter"));
        assertEquals("15/01/2024 10:30", report.getString("formattedReportTime"));
        assertEquals("3", report.getString("sharkLength"));
        assertEquals("50", report.getString("distanceFromShore"));
        assertEquals("Overcast", report.getString("weatherCondition"));
        assertEquals("Circling the surfers", report.getString("comment"));
        // Direction, number of sharks and fin type go into the nested extra object instead of the
        // top level; the fin type is the tapped radio button's label.
        JSONObject extra = report.getJSONObject("extra");
        assertEquals("South East", extra.getString("directionHeaded"));
        assertEquals("2", extra.getString("numberOfShark"));
        assertEquals("Shark", extra.getString("finType"));

        // OK on "Report sent" leads to the ReportFragment of the new report.
        dialogClick(R.id.button_ok);
        waitFor("report screen", () -> current() instanceof ReportFragment);
        // Back gives a fresh form that finds the Bondi spot again; its extra answers must all be
        // null, which shows the form does not carry the previous report's choices over.
        mActivity.onBackPressed();
        waitFor("blank form", () -> current() instanceof SubmitFragment && location().equals(NEAR_BONDI));
        JSONObject next = submit("Gone past the point").getJSONObject("extra");
        for (String answer : new String[]{"numberOfShark", "directionHeaded", "finType"}) {
            assertTrue(answer, next.isNull(answer));
        }
    }

    @Test
    public void timePickerOkKeepsTheTimeItWasGivenAndTurnsBackAFutureDate() {
        openSubmit();
        AlertDialog picker = openTimePicker();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, 0, 15);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(10);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        // The field shows the time as hours:minutes, then day, short month and year.
        assertEquals("10:30 15 Jan 2024", content(R.id.text_group_time).getText().toString());

        // Reopening and pressing OK without changes must give the same value, so the picker is
        // seeded with the time it was given and not with now.
        tap(openTimePicker().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("10:30 15 Jan 2024", content(R.id.text_group_time).getText().toString());

        picker = openTimePicker();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("10:30 15 Jan 2024", content(R.id.text_group_time).getText().toString());
    }

    @Test
    public void mediaAreUploadedAndSetOnTheReport() throws Exception {
        openSubmitNearBondi();
        // Only the bytes of the second delivery are kept in photo: the photo option starts two
        // screens in turn, and the server must end up storing what the second one wrote.
        byte[] photo = jpeg();
        pickMedia(R.id.btPhoto);
        deliverCapture(jpeg());
        deliverCapture(photo);
        // The video's bytes are compared one for one with the stored file below, and the video
        // option needs a single capture.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
        pickMedia(R.id.btVideo);
        deliverCapture(video);
        addYoutubeLink(LINK);
        // mMedias is the form's private upload list, read by reflection; an entry's server field
        // is set when its upload finishes, so this waits until every entry has one before
        // submitting.
        List<MediaUploadFile> medias = ReflectionHelpers.getField(current(), "mMedias");
        waitFor("uploads", () -> medias.stream().allMatch(media -> media.server != null));
        JSONObject report = submit("Filmed from the pier");

        // Sending must leave no WaitingDialog showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof WaitingDialog && dialog.isShowing()));
        assertEquals(LINK, report.getJSONArray("sharkVideoLinks").getJSONObject(0).getString("link"));
        String photoName = report.getJSONArray("sharkPhotos").getJSONObject(0).getJSONObject("media").getString("filename");
        String videoName = report.getJSONArray("sharkVideos").getJSONObject(0).getJSONObject("media").getString("filename");
        // Each filename on the report is downloaded back and must equal the bytes written for that
        // capture.
        assertArrayEquals(photo, stored(photoName));
        assertArrayEquals(video, stored(videoName));
    }

    @Test
    public void galleryOffersVideosAndAPickedVideoIsUploaded() throws Exception {
        openSubmitNearBondi();
        pickMedia(R.id.btGallery);
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        ComponentName videos = new ComponentName("com.example.videos", "com.example.videos.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(videos);
        shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(videos, filter);
        assertEquals(1, mActivity.getPackageManager().queryIntentActivities(pick, PackageManager.MATCH_DEFAULT_ONLY).size());

        File clip = new File(mActivity.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        // Returning a content Uri makes the app ask the provider for the file path instead of
        // getting it directly.
        shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/clip.mp4")));
        List<MediaUploadFile> medias = ReflectionHelpers.getField(current(), "mMedias");
        waitFor("upload", () -> medias.size() == 1 && medias.get(0).server != null);
        assertTrue(medias.get(0).isVideo);
        // The upload must be marked as video and keep the path from the provider's DATA column as
        // its local file.
        assertEquals(clip.getPath(), medias.get(0).local);
    }

    /** The gallery app: its items are files of the cache folder, named by the Uri's last segment. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Every Uri is typed video/mp4, whatever file it names.
         */
        @Override public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * Ignores projection, selection and order, and returns one row whose DATA column is the
         * cache file named by the Uri's last segment; that path is what the app ends up keeping as
         * local.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        /**
         * Writes change nothing: insert gives no Uri, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void zoomButtonsWaitForTheMapAndMovesKeepTheUsersZoom() {
        login();
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        // A wait whose condition is already true, used only to let the list screen's queued work
        // run before the add action.
        waitFor("list", () -> true);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // Running the pending transaction makes the form current at once, before its map is ready,
        // so getMap() is still null when plus is tapped.
        mActivity.getSupportFragmentManager().executePendingTransactions();
        SubmitFragment submit = (SubmitFragment) current();
        assertNull(submit.getMap());
        // A plus tap with no map yet must not fail; the check after the fix shows the zoom later
        // follows only the second tap.
        tap(view(R.id.button_plus));

        gpsFixNearBondi();
        // Zoom after the fix is the baseline: one plus tap must raise it by exactly 1, and moving
        // to Cottesloe must keep that zoom and not reset it.
        float zoom = submit.getMap().getCameraPosition().zoom;
        tap(view(R.id.button_plus));
        searchCottesloe();
        assertEquals(zoom + 1, submit.getMap().getCameraPosition().zoom, 0);
    }

    @Test
    public void aFileAddedAgainKeepsItsOwnUploadAndKind() throws Exception {
        SubmitFragment submit = openSubmitNearBondi();
        List<MediaUploadFile> medias = ReflectionHelpers.getField(submit, "mMedias");
        File a = new File(mActivity.getCacheDir(), "a.jpg"), b = new File(mActivity.getCacheDir(), "b.jpg");
        Files.write(a.toPath(), "photo a".getBytes());
        Files.write(b.toPath(), "photo b".getBytes());
        // Each file is added twice, and after every add the loop waits for all uploads, so the
        // server receives the photos in the order a, a, b, b.
        for (File photo : new File[]{a, a, b, b}) {
            submit.onFinishMedia(new Media(Uri.fromFile(photo), photo.getPath(), Media.IMAGE));
            waitFor("upload", () -> medias.stream().allMatch(media -> media.server != null));
        }
        JSONObject report = submit("Two photos, each twice");

        List<String> photos = new ArrayList<>();
        for (int i = 0; i < report.getJSONArray("sharkPhotos").length(); i++) {
            photos.add(new String(stored(report.getJSONArray("sharkPhotos").getJSONObject(i).getJSONObject("media").getString("filename"))));
        }
        // Reading each stored photo's content back proves a repeated file got its own upload and
        // kept its place. The empty video list shows none was taken for a video.
        assertEquals(List.of("photo a", "photo a", "photo b", "photo b"), photos);
        assertEquals(0, report.getJSONArray("sharkVideos").length());
    }

    @Test
    public void aPhotoTakenWhileTheAppWasRecreatedIsAdded() throws Exception {
        openSubmitNearBondi();
        pickMedia(R.id.btPhoto);
        // The camera intent is taken before recreation; its EXTRA_OUTPUT names the file under
        // cache/media that the camera writes.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(new File(mActivity.getCacheDir(), "media"), output.getLastPathSegment()).toPath(), jpeg());
        // recreate builds a new activity instance, so mActivity must be replaced before any view
        // or result is used.
        mController.recreate();
        mActivity = mController.get();
        waitFor("submit screen again", () -> current() instanceof SubmitFragment && ((SubmitFragment) current()).getMap() != null);
        // The first result reaches the recreated activity, and deliverCapture answers the screen
        // it starts next; the photo must then be in the list exactly once.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        deliverCapture(jpeg());
        List<MediaUploadFile> medias = ReflectionHelpers.getField(current(), "mMedias");
        assertEquals(1, medias.size());
    }

    @Test
    public void aFailedUploadIsShownAndNoLongerBlocksSubmit() throws Exception {
        SubmitFragment submit = openSubmitNearBondi();
        // gone.jpg is never written, so its upload fails.
        File gone = new File(mActivity.getCacheDir(), "gone.jpg");
        submit.onFinishMedia(new Media(Uri.fromFile(gone), gone.getPath(), Media.IMAGE));
        waitFor("upload error", () -> screenTexts().contains("Error"));
        // The failed item must leave the media list, and after its Error dialog is dismissed a
        // submit with no media must go through.
        assertEquals(0, ((RecyclerView) view(R.id.item_recycler_view)).getAdapter().getItemCount());
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("Fin", submit("Fin").getString("comment"));
    }

    @Test
    public void anUploadThatEndsWhileTheAppIsAwayIsTakenOnReturn() throws Exception {
        SubmitFragment submit = openSubmitNearBondi();
        List<MediaUploadFile> medias = ReflectionHelpers.getField(submit, "mMedias");
        File photo = new File(mActivity.getCacheDir(), "away.jpg");
        Files.write(photo.toPath(), jpeg());
        submit.onFinishMedia(new Media(Uri.fromFile(photo), photo.getPath(), Media.IMAGE));
        // Pausing and stopping sends the app to the background right after the upload starts. The
        // loop then polls every 20 ms, for up to 10 seconds, until the service's cache holds an
        // UploadResponse, meaning the upload ended while away.
        mController.pause().stop();
        long end = System.currentTimeMillis() + 10000;
        while (mService.get().getAllCacheKeys(UploadResponse.class).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // On start and resume the form must take the cached response and set the media's server
        // field.
        mController.start().resume();
        waitFor("upload taken", () -> medias.get(0).server != null);
    }

    @Test
    public void submitStoresTheReportAwaitingApproval() throws Exception {
        openSubmitNearBondi();
        Recorder events = new Recorder();
        // The Recorder must be registered before submitting, and it is unregistered once the
        // report screen shows so it records only this submit's events.
        EventBus.getDefault().register(events);
        submit("Dorsal fin by the flags");
        dialogClick(R.id.button_ok);
        waitFor("report screen", () -> current() instanceof ReportFragment);
        EventBus.getDefault().unregister(events);

        // The admin's list of reports neither approved nor deleted must hold exactly the one just
        // sent.
        JSONArray awaiting = new JSONObject(call(adminToken(), "POST", "/report/list",
                "{\"approved\":false,\"deleted\":false,\"pageIndex\":0,\"pageSize\":10}")).getJSONArray("responseData");
        assertEquals(1, awaiting.length());
        assertEquals("New South Wales - Sydney - Near Bondi Beach - Dorsal fin by the flags", String.join(" - ",
                awaiting.getJSONObject(0).getString("state"), awaiting.getJSONObject(0).getString("zone"),
                awaiting.getJSONObject(0).getString("location"), awaiting.getJSONObject(0).getString("comment")));
        // The completed event must come first, then the list refresh, and no other of the two
        // kinds.
        assertEquals(List.of(SubmitReportCompletedEvent.class, ReportListRefreshEvent.class), events.got);
    }

    @Test
    public void editChangesTheReportOnTheServer() throws Exception {
        login();
        Report opened = new Report();
        // The report is created directly on the server, with reportTime in epoch milliseconds, and
        // only its returned id is set before opening it.
        opened.setId(new JSONObject(call(adminToken(), "POST", "/report", "{\"location\":\"Bondi Beach\",\"state\":\"New South Wales\","
                + "\"zone\":\"Sydney\",\"coordinate\":\"-33.8915,151.2767\",\"reportTime\":1700000000000,"
                + "\"typeOfShark\":\"Tiger\",\"comment\":\"Dorsal fin by the flags\"}"))
                .getJSONObject("responseData").getInt("id"));
        mActivity.openReport(opened);
        waitFor("report shown", () -> current() instanceof ReportFragment && screenTexts().contains("Dorsal fin by the flags"));
        ReportFragment report = (ReportFragment) current();

        menu(R.id.action_edit);
        waitFor("edit screen", () -> current() instanceof SubmitFragment && ((SubmitFragment) current()).getMap() != null);
        // The edit form must open filled from the stored report: location text, shark type and
        // comment.
        assertEquals("New South Wales - Sydney - Bondi Beach", location());
        assertEquals("Tiger", content(R.id.text_group_shark_type).getText().toString());
        assertEquals("Dorsal fin by the flags", content(R.id.text_group_comment).getText().toString());
        pickProperty(R.id.text_group_shark_type, "Bull");
        content(R.id.text_group_comment).setText("Two fins by the flags");
        // In edit mode action_check saves straight away, with no confirm step, and shows the
        // update notice.
        menu(R.id.action_check);
        waitFor("updated", () -> screenTexts().contains("The report was updated."));
        dialogClick(R.id.button_ok);
        // The same ReportFragment instance must come back showing the new comment, so it refreshes
        // and is not replaced.
        waitFor("report refreshed", () -> current() == report && screenTexts().contains("Two fins by the flags"));

        JSONObject stored = storedReport();
        assertEquals("Bull", stored.getString("typeOfShark"));
        assertEquals("Two fins by the flags", stored.getString("comment"));
        assertEquals("New South Wales - Sydney - Bondi Beach", String.join(" - ",
                stored.getString("state"), stored.getString("zone"), stored.getString("location")));
    }

    @Test
    public void submitNeedsALocationACommentAndFinishedUploads() throws Exception {
        openSubmit();
        // On an empty form the check action is disabled; after a property is set, validation names
        // the first missing item, in this order: location, comment, then pending uploads.
        assertFalse(((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_check).isEnabled());
        pickProperty(R.id.text_group_shark_type, "Tiger");
        menu(R.id.action_check);
        assertTrue(screenTexts().toString(), screenTexts().contains("Please choose the location."));
        dialogClick(R.id.button_ok);

        gpsFixNearBondi();
        menu(R.id.action_check);
        assertTrue(screenTexts().contains("Please enter a comment."));
        dialogClick(R.id.button_ok);

        content(R.id.text_group_comment).setText("Fin");
        pickMedia(R.id.btPhoto);
        deliverCapture(jpeg());
        // This second capture skips deliverCapture's wait, so the check below runs while that
        // upload is still pending.
        capture(jpeg());
        menu(R.id.action_check);
        assertTrue(screenTexts().contains("Please wait until the media are uploaded."));
        // None of the refused attempts may have created a report on the server.
        assertEquals(0, new JSONObject(call(adminToken(), "POST", "/report/list", "{\"pageIndex\":0,\"pageSize\":10}"))
                .getJSONArray("responseData").length());
    }

    @Test
    public void youtubeLinkMustBeAYoutubeUrlAddedOnce() {
        openSubmit();
        // A URL on another host is refused even though it carries a video id.
        addYoutubeLink("https://example.com/watch?v=dQw4w9WgXcQ");
        assertTrue(screenTexts().contains("This is not a YouTube link."));
        dialogClick(R.id.button_ok);
        addYoutubeLink(LINK);
        // Adding the same link twice shows a notice, and the list keeps a single entry.
        addYoutubeLink(LINK);
        assertTrue(screenTexts().contains("This link is already added."));
        assertEquals(1, ((RecyclerView) view(R.id.item_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void handEditedLocationMustReadStateZoneLocationAndGpsMustBeOn() throws Exception {
        openSubmit();
        gpsFixNearBondi();
        // After a fix the location field is read-only; a press held near its left edge enables it,
        // and the wait between down and up is what makes it a long press.
        assertFalse(content(R.id.text_group_location).isEnabled());
        View field = view(R.id.text_group_location);
        touch(field, MotionEvent.ACTION_DOWN, 10, field.getHeight() / 2f);
        waitFor("long press", () -> content(R.id.text_group_location).isEnabled());
        touch(field, MotionEvent.ACTION_UP, 10, field.getHeight() / 2f);
        // Text that is not in the "state - zone - location" form is refused at check.
        content(R.id.text_group_location).setText("Snapper Rocks");
        content(R.id.text_group_comment).setText("Fin");
        menu(R.id.action_check);
        assertTrue(screenTexts().contains("The location is not valid."));
        dialogClick(R.id.button_ok);

        content(R.id.text_group_location).setText("Queensland - Gold Coast - Snapper Rocks");
        // With GPS off, check still asks for confirmation first; only after confirming is the GPS
        // notice shown.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        menu(R.id.action_check);
        dialogClick(R.id.button_confirm);
        assertTrue(screenTexts().contains("Please turn on GPS to submit a report."));
        dialogClick(R.id.button_ok);

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JSONObject report = submit("Fin");
        // The hand-typed text is split into state, zone and location on the stored report.
        assertEquals("Queensland - Gold Coast - Snapper Rocks", String.join(" - ",
                report.getString("state"), report.getString("zone"), report.getString("location")));
    }

    /** Records the submit events in the order they are posted. */
    public static class Recorder {
        /**
         * Event classes in arrival order, compared with a list by the test.
         */
        final List<Class<?>> got = new ArrayList<>();

        /**
         * EventBus of this package calls a public onEvent method whose parameter type matches the
         * posted event, so each kind of event gets its own method.
         */
        public void onEvent(SubmitReportCompletedEvent event) {
            got.add(event.getClass());
        }

        public void onEvent(ReportListRefreshEvent event) {
            got.add(event.getClass());
        }
    }

    private SubmitFragment openSubmit() {
        login();
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        menu(R.id.action_add);
        // Waiting for the map as well as the fragment means a test can read getMap() or feed a GPS
        // fix as soon as this returns.
        waitFor("submit screen", () -> current() instanceof SubmitFragment && ((SubmitFragment) current()).getMap() != null);
        return (SubmitFragment) current();
    }

    /** Logs in on a device whose user granted the app's permissions and whose GPS is on. */
    private void login() {
        // Granted up front so that no permission prompt interrupts location or media steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loginAsAdmin();
    }

    /** Opens the form and lets the device report a GPS fix near Bondi Beach. */
    private SubmitFragment openSubmitNearBondi() {
        SubmitFragment submit = openSubmit();
        gpsFixNearBondi();
        return submit;
    }

    private void gpsFixNearBondi() {
        // This fix must resolve to the spot shown as NEAR_BONDI; the wait fails the test
        // otherwise.
        gpsFix(-33.89, 151.27);
        waitFor("nearest spot", () -> location().equals(NEAR_BONDI));
    }

    private void gpsFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow location manager delivers the fix to the app's location listeners.
        shadowOf(locationManager()).simulateLocation(location);
    }

    private LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Writes the comment, submits, confirms and returns the report as the server stores it. */
    private JSONObject submit(String comment) throws Exception {
        content(R.id.text_group_comment).setText(comment);
        menu(R.id.action_check);
        // check opens a confirm dialog, and the report is sent only after button_confirm.
        dialogClick(R.id.button_confirm);
        waitFor("sent", () -> screenTexts().contains("Report sent"));
        return storedReport();
    }

    private JSONObject storedReport() throws Exception {
        // The first report of an unfiltered list of page size 1, which these tests take as the
        // report just sent or edited.
        return new JSONObject(call(adminToken(), "POST", "/report/list", "{\"pageIndex\":0,\"pageSize\":1}"))
                .getJSONArray("responseData").getJSONObject(0);
    }

    private View view(int id) {
        // Looked up from current() on every call, since the current screen changes as the tests
        // navigate.
        return current().getView().findViewById(id);
    }

    private EditText content(int textGroup) {
        // Each text group wraps its EditText under item_text_content.
        return view(textGroup).findViewById(R.id.item_text_content);
    }

    /** Picks Cottesloe from the location search and waits for it in the location field. */
    private void searchCottesloe() {
        EditText search = (EditText) view(R.id.search_text);
        search.requestFocus();
        // "Cott" must match exactly one result row, which is then tapped.
        search.setText("Cott");
        RecyclerView results = (RecyclerView) view(R.id.recycler_view);
        waitFor("search result", () -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        waitFor("found spot", () -> location().equals("Western Australia - Perth - Cottesloe"));
    }

    private String location() {
        return content(R.id.text_group_location).getText().toString();
    }

    private void menu(int id) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        waitFor("menu action", () -> true);
    }

    private void dialogClick(int id) {
        // Waits for a dialog that is showing, then taps the given view inside the latest one.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with down time and event time both at now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap near the left edge of a form field. */
    private void tapField(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, 10, view.getHeight() / 2f);
        waitFor("tap", () -> true);
    }

    /** Opens the time picker, a second after any earlier tap so that a tap is not taken for a double tap. */
    private AlertDialog openTimePicker() {
        SystemClock.sleep(1000);
        Dialog before = ShadowDialog.getLatestDialog();
        tapField(view(R.id.text_group_time));
        // Comparing with the dialog that was latest before the tap keeps an older picker from
        // being taken as the new one.
        waitFor("time picker", () -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Drags the map of the current screen down by dy pixels (the pin moves north). */
    private void dragMap(float dy) {
        View map = view(R.id.map_view);
        // Starts at the map's centre and moves straight down by dy, so the horizontal position is
        // kept.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(map, MotionEvent.ACTION_UP, x, y + dy);
        waitFor("drag", () -> true);
    }

    private void pickProperty(int textGroup, String value) {
        // The form instance is kept so the return from the list can be checked by identity.
        SubmitFragment submit = (SubmitFragment) current();
        tapField(view(textGroup));
        waitFor("property list", () -> current() instanceof SelectReportPropertyFragment);
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        // Rows may be bound after the screen appears, so this waits until a row with the value
        // exists.
        waitFor(value, () -> row(list, value) != null);
        row(list, value).performClick();
        menu(R.id.action_done);
        waitFor("property set", () -> current() == submit);
        assertEquals(value, content(textGroup).getText().toString());
    }

    private View row(RecyclerView list, String text) {
        // Matches only children that are TextViews themselves; null means no row yet, which is
        // what pickProperty's wait polls for.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** Opens a filter tab of the form and taps one of the values its drop-down lists. */
    private void pickFilter(View tab, String value) {
        tab.performClick();
        waitFor(value, () -> {
            RecyclerView values = popupList();
            // Each poll measures and lays out the popup list by hand at 800 by 2000 px so that its
            // rows exist as children; the wait both finds and taps the row, and ends only once a
            // row is tapped.
            values.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            values.layout(0, 0, 800, 2000);
            View row = row(values, R.id.item_text_filter, value);
            if (row != null) {
                row.performClick();
            }
            return row != null;
        });
    }

    private void pickMedia(int option) {
        // Comparing with the dialog that was latest before the tap means the option is tapped in
        // the newly opened options dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.text_upload).performClick();
        waitFor("media options", () -> ShadowDialog.getLatestDialog() != before);
        tap(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private void deliverCapture(byte[] bytes) throws Exception {
        capture(bytes);
        waitFor("capture", () -> true);
    }

    /** Plays the camera (or crop) screen: writes the file it was asked for and returns OK. */
    private void capture(byte[] bytes) throws Exception {
        // Takes the next intent started for a result, writes the bytes to cache/media under the
        // last segment of its EXTRA_OUTPUT Uri, and answers RESULT_OK with an empty intent, so the
        // app must read the file from the path it chose.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(new File(mActivity.getCacheDir(), "media"), output.getLastPathSegment());
        Files.write(file.toPath(), bytes);
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    private void addYoutubeLink(String url) {
        pickMedia(R.id.btYoutubeLink);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The link is typed into the input dialog and accepted with the positive action; the app's
        // checks run on that tap.
        input.getInputEditText().setText(url);
        tap(input.getActionButton(DialogAction.POSITIVE));
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to JPEG at quality 90, giving a small file that decodes as a
        // real image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private byte[] stored(String file) throws Exception {
        // Downloads /file/ plus the stored name as admin and returns every byte;
        // try-with-resources closes the stream.
        try (InputStream in = open("GET", "/file/" + file, adminToken()).getInputStream()) {
            return in.readAllBytes();
        }
    }
}
