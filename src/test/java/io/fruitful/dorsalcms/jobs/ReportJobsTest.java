/*
 * Exercises the report detail screen end to end against the test server. openReportFromList seeds
 * a report through the HTTP API as the reporter, with a link, an uploaded photo and video, and one
 * message. It then logs in as admin in the UI and opens that report from the alerts list. Each
 * test acts through the UI and checks both the views and the server state, reading the server
 * through data(), which fails the test on any error answer. mReportId ties UI rows and server
 * queries to the seeded report.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.VideoView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.maps.model.Marker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import de.greenrobot.event.EventBus;
import io.fruitful.base.app.SocialActivity;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.activity.MediaActivity;
import io.fruitful.dorsalcms.app.fragment.AlertsFragment;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.InboxFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.ViewUserLocationFragment;
import io.fruitful.dorsalcms.model.event.RefreshUnreadMessageEvent;
import io.fruitful.dorsalcms.view.AlertItemView;
import io.fruitful.dorsalcms.view.CommentItemView;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The report screen and what it opens, on a report the seed reporter sent through the server's API. */
public class ReportJobsTest extends AppTestCase {
    /**
     * The seeded YouTube link ends in this id, and the media test expects the player to load the
     * same id.
     */
    private static final String YOUTUBE_ID = "dQw4w9WgXcQ";
    /**
     * Uploaded as both the photo and the video; the tests only check the filenames the server
     * assigns, never the bytes.
     */
    private static final byte[] MEDIA = "media bytes".getBytes(StandardCharsets.UTF_8);

    /**
     * Set by openReportFromList; every server helper below queries by it, so it is only valid
     * after that call.
     */
    private int mReportId;
    /**
     * Set by onEvent while the test is registered on the EventBus.
     */
    private boolean mUnreadRefreshed;

    @Test
    public void rowOpensTheReportDetail() throws Exception {
        openReportFromList();
        View header = current().getView();
        // Waiting on the location text lets the asynchronously loaded detail arrive before the
        // other fields are read.
        waitFor("report detail", () -> "Bondi Beach".equals(text(header, R.id.text_location)));
        assertEquals("Jane Reporter", text(header, R.id.text_report_name));
        assertEquals("Tiger", text(header, R.id.text_shark_type));
        // Non-digits are stripped so only the count is compared, not the words around it.
        assertEquals("2", text(header, R.id.tv_shark_photo_count_left).replaceAll("\\D", ""));
    }

    @Test
    public void approveMarksTheReportAndRefreshesBadgeAndList() throws Exception {
        View screen = openReportFromList().getView();
        waitFor("approve button", () -> screen.findViewById(R.id.btn_approve_this).isShown());
        // The single seeded report is the one awaiting review, so the badge starts at 1.
        waitFor("badge", () -> "1".equals(text(mActivity.getWindow().getDecorView(), R.id.tv_report_count)));

        screen.findViewById(R.id.btn_approve_this).performClick();
        waitFor("approved", () -> screen.findViewById(R.id.btn_approved).isShown()
                && !screen.findViewById(R.id.btn_approve_this).isShown());
        // The first entry of the approved filter's first page must be the seeded report.
        assertEquals(mReportId, reports(new JSONObject().put("approved", true)).getJSONObject(0).getInt("id"));
        // Once approved, the report leaves the awaiting list and the badge is hidden (GONE), not
        // just emptied.
        waitFor("badge and list refresh", () -> alertRow() == null
                && mActivity.findViewById(R.id.tv_report_count).getVisibility() == View.GONE);
    }

    @Test
    public void deleteMovesTheReportToTheDeletedList() throws Exception {
        openReportFromList();
        menu(R.id.action_delete);
        // Deletion only happens after the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        waitFor("back on the list", () -> !(current() instanceof ReportFragment));
        assertEquals(mReportId, reports(new JSONObject().put("deleted", true)).getJSONObject(0).getInt("id"));
        waitFor("awaiting list refreshed", () -> alertRow() == null);
        ((Spinner) mActivity.findViewById(R.id.spinner_filter)).setSelection(2);
        // Spinner position 2 is expected to be the deleted filter, which this wait confirms by
        // finding the seeded id there.
        waitFor("deleted list", () -> alertRow() != null && alertRow().getData().getId() == mReportId);
    }

    @Test
    public void commentsAreListedAddedAndEdited() throws Exception {
        View screen = openReportFromList().getView();
        EditText input = screen.findViewById(R.id.et_comment);
        // Sending with empty input first must post nothing, which the one-comment server check
        // below relies on.
        tap(screen.findViewById(R.id.btn_send));
        input.setText("Seen from the tower");
        screen.findViewById(R.id.btn_send).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Three adapter items is the count expected once the comment is added. Scrolling to
        // position 1 makes sure a CommentItemView is attached.
        waitFor("comment listed", () -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(1);
        waitFor("comment row", () -> commentRow(screen) != null);
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertEquals(1, comments().length());

        commentRow(screen).findViewById(R.id.item_edit).performClick();
        MenuItem done = toolbar().getMenu().findItem(R.id.action_done);
        waitFor("comment editable", () -> done.isVisible()
                && commentRow(screen).findViewById(R.id.item_text_comment).isEnabled());
        EditText edit = commentRow(screen).findViewById(R.id.item_text_comment);
        edit.setText("");
        // Done stays disabled while the edited text is empty.
        assertFalse(done.isEnabled());
        edit.setText("Seen from the north tower");
        menu(R.id.action_done);
        // The done item hides once the edit is committed.
        waitFor("comment edited", () -> !done.isVisible());
        assertEquals("Seen from the north tower", comments().getJSONObject(0).getString("content"));
        waitFor("edited comment shown", () -> screenTexts().contains("Seen from the north tower"));
    }

    @Test
    public void inboxListsSendsAndClearsUnread() throws Exception {
        openReportFromList();
        // The reporter's seeded message is the one unread message.
        assertEquals(1, unread());
        // Registered before opening the inbox so the refresh event posted when unread is cleared
        // reaches onEvent.
        EventBus.getDefault().register(this);
        menu(R.id.action_inbox);
        waitFor("inbox with the reporter's message", () -> current() instanceof InboxFragment
                && screenTexts().contains("I saw it from the beach"));
        waitFor("unread cleared", () -> mUnreadRefreshed);
        // Unregistered so the test object is not left subscribed after this test.
        EventBus.getDefault().unregister(this);
        assertEquals(0, unread());

        View screen = current().getView();
        ((EditText) screen.findViewById(R.id.et_message)).setText("Thanks, which beach exactly?");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("message listed", () -> ((EditText) screen.findViewById(R.id.et_message)).length() == 0
                && screenTexts().contains("Thanks, which beach exactly?"));
        JSONArray messages = (JSONArray) data(adminToken(), "POST", "/message/list",
                new JSONObject().put("reportId", mReportId).put("pageIndex", 0).put("pageSize", 20));
        // Index 0 holds the reporter's seeded message, so the admin's reply is expected at index
        // 1.
        assertEquals("Thanks, which beach exactly?", messages.getJSONObject(1).getString("content"));
    }

    /**
     * greenrobot EventBus finds this handler by its public onEvent name and parameter type, so
     * renaming it stops delivery.
     */
    public void onEvent(RefreshUnreadMessageEvent event) {
        mUnreadRefreshed = true;
    }

    @Test
    public void mediaOpenFullScreenPlayAndSave() throws Exception {
        View screen = openReportFromList().getView();
        waitFor("preview", () -> screen.findViewById(R.id.iv_shark_photo).isShown());
        screen.findViewById(R.id.iv_shark_photo).performClick();
        // Robolectric records the started activity without creating it, so MediaActivity is built
        // from that intent.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup().get();
        YouTubePlayerView youtube = media.findViewById(R.id.youtube_player_view);
        waitFor("YouTube link playing", () -> YOUTUBE_ID.equals(youtube.getPlayer().getVideoId()));
        assertTrue(media.findViewById(R.id.youtube_player_container).isShown());

        Gallery gallery = media.findViewById(R.id.gallery_photos);
        // Per the assertions, gallery position 0 is the YouTube link, 1 the uploaded video and 2
        // the photo.
        gallery.setSelection(1);
        VideoView video = media.findViewById(R.id.video_view);
        waitFor("video playing", () -> video.isShown());
        String videoName = report().getJSONArray("sharkVideos").getJSONObject(0).getJSONObject("media").getString("filename");
        // The video plays from the server's public video path plus the filename the server stored.
        assertEquals(sServer.url() + "/public/video/" + videoName, shadowOf(video).getVideoURIString());

        gallery.setSelection(2);
        View photo = media.findViewById(R.id.photo_view_container);
        waitFor("photo shown", () -> photo.isShown() && !video.isShown());
        media.findViewById(R.id.btn_save).performClick();
        DownloadManager downloads = (DownloadManager) media.getSystemService(Context.DOWNLOAD_SERVICE);
        String photoName = report().getJSONArray("sharkPhotos").getJSONObject(0).getJSONObject("media").getString("filename");
        // Saving enqueues a DownloadManager request for the file path, not the public one.
        assertEquals(sServer.url() + "/file/" + photoName,
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void userLocationShowsReporterAndSharkMarkers() throws Exception {
        View screen = openReportFromList().getView();
        waitFor("view user location button", () -> screen.findViewById(R.id.btn_view_user_location).isShown());
        screen.findViewById(R.id.btn_view_user_location).performClick();
        waitFor("map with two markers", () -> current() instanceof ViewUserLocationFragment
                && ((ViewUserLocationFragment) current()).getMap() != null
                && ((ViewUserLocationFragment) current()).getMap().getMarkers().size() == 2);
        List<Marker> markers = ((ViewUserLocationFragment) current()).getMap().getMarkers();
        // The first marker sits at the seeded shark latitude and the second at the reporter's
        // seeded longitude.
        assertEquals(-33.8915, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(151.2500, markers.get(1).getPosition().longitude, 1e-6);
        // The seeded points are about 1.28 km apart north to south and 2.46 km east to west, about
        // 2.78 km in all, which this pattern accepts.
        assertTrue(text(current().getView(), R.id.toolbar_title).matches("Distance = 2\\.\\d+ km"));
    }

    @Test
    public void shareOnFacebookAndTwitter() throws Exception {
        openReportFromList();
        menu(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_facebook).performClick();
        waitFor("share success", () -> screenTexts().contains("The report was shared on Facebook."));
        ShadowDialog.getLatestDialog().dismiss();

        menu(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_twitter).performClick();
        Intent tweet = shadowOf(mActivity).getNextStartedActivity();
        // The expected text joins the seeded state, zone and location with " - ".
        assertEquals("Shark sighting at New South Wales - Sydney - Bondi Beach. https://www.sharing-app.example/download",
                tweet.getStringExtra(Intent.EXTRA_TEXT));

        // The failure path has no button, so the private Facebook share callback on SocialActivity
        // is fetched by reflection and its onError called directly.
        Field shareCallback = SocialActivity.class.getDeclaredField("mFacebookShareCallback");
        shareCallback.setAccessible(true);
        ((FacebookCallback<?>) shareCallback.get(mActivity)).onError(new FacebookException("No network"));
        waitFor("share failure", () -> screenTexts().contains("The report could not be shared on Facebook."));
    }

    /** Seeds a report with a YouTube link, a video, a photo and a message; logs in; taps its row in the alerts list. */
    private ReportFragment openReportFromList() throws Exception {
        // Seeding runs as the reporter through the API, before any UI, so the admin sees a report
        // they did not create.
        String token = serverLogin("reporter@dorsal.example", "reporter123");
        JSONObject report = (JSONObject) data(token, "POST", "/report", new JSONObject()
                .put("location", "Bondi Beach").put("state", "New South Wales").put("zone", "Sydney")
                .put("coordinate", "-33.8915,151.2767").put("userLocation", "-33.8800,151.2500")
                .put("reportTime", System.currentTimeMillis()).put("typeOfShark", "Tiger")
                .put("typeOfEncounter", "Sighting").put("official", false).put("comment", "Big shark near the flags")
                .put("videoLinks", new JSONArray().put("https://www.youtube.com/watch?v=" + YOUTUBE_ID)));
        mReportId = report.getInt("id");
        // The upload result is attached by posting it inside an array to the report's photo path;
        // the next line does the same for the video.
        data(token, "POST", "/report/" + mReportId, new JSONArray().put(upload(token, "/upload", "shark.jpg", MEDIA)));
        data(token, "POST", "/report/video/" + mReportId, new JSONArray().put(upload(token, "/upload/video", "shark.mp4", MEDIA)));
        // This message gives the report its one unread message for the inbox test.
        data(token, "POST", "/message", new JSONObject().put("reportId", mReportId).put("content", "I saw it from the beach"));

        loginAsAdmin();
        mActivity.findViewById(R.id.btn_menu_report).performClick();
        waitFor("alerts list", () -> current() instanceof HomeFragment
                && alertRow() != null);
        // The row's surface view is what receives the click that opens the report.
        alertRow().getSurfaceView().performClick();
        waitFor("report screen", () -> current() instanceof ReportFragment);
        return (ReportFragment) current();
    }

    /**
     * Only attached children are searched, so it returns null until a row is laid out, and rows
     * off screen are never found.
     */
    private AlertItemView alertRow() {
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertsFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i) instanceof AlertItemView) {
                        return (AlertItemView) list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    private Toolbar toolbar() {
        return current().getView().findViewById(R.id.toolbar);
    }

    private void menu(int id) {
        // Runs the item's handler by id without showing the menu, so hidden or overflow items can
        // still be triggered.
        toolbar().getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Returns the first attached comment row, or null if none is laid out yet.
     */
    private static CommentItemView commentRow(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CommentItemView) {
                return (CommentItemView) list.getChildAt(i);
            }
        }
        return null;
    }

    private JSONObject report() throws Exception {
        return (JSONObject) data(adminToken(), "GET", "/report/" + mReportId, null);
    }

    private JSONArray reports(JSONObject filter) throws Exception {
        // put mutates the caller's filter object, adding first-page paging of 20.
        return (JSONArray) data(adminToken(), "POST", "/report/list", filter.put("pageIndex", 0).put("pageSize", 20));
    }

    private JSONArray comments() throws Exception {
        return (JSONArray) data(adminToken(), "POST", "/comment/list",
                new JSONObject().put("reportId", mReportId).put("pageIndex", 0).put("pageSize", 20));
    }

    private int unread() throws Exception {
        // The body is an array of report ids, and the answer maps each id, as a string key, to its
        // unread count.
        return ((JSONObject) data(adminToken(), "POST", "/report/unreadMessages", new JSONArray().put(mReportId)))
                .getInt(String.valueOf(mReportId));
    }

    /** Calls the server with a JSON body and returns its responseData. */
    private static Object data(String token, String method, String path, Object body) throws Exception {
        // A null body is sent as no body; any other body is sent as its JSON text.
        JSONObject answer = new JSONObject(call(token, method, path, body == null ? null : body.toString()));
        assertTrue("server error: " + answer, !answer.has("error"));
        // Returns null when the answer has no responseData, as opt does.
        return answer.opt("responseData");
    }
}
