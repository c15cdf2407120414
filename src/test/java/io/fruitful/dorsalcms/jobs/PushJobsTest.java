/*
 * Drives the app under Robolectric to check how pushes, deep links and runtime permissions are
 * handled. A broadcast shaped like a push delivery either posts a notification on the helper's
 * channel, or, for a chat payload while the activity is resumed, shows a message dialog. Tapping
 * the notification or the dialog must lead to the report or inbox for the id in the payload JSON.
 * Before each test, registerManifestReceivers re-registers the manifest's receivers with their
 * declared priorities, and newReport creates the report on the test server so assertions can
 * compare against its real id.
 */
package io.fruitful.dorsalcms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import io.fruitful.dorsalcms.AppTestCase;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.app.fragment.InboxFragment;
import io.fruitful.dorsalcms.app.fragment.ReportFragment;
import io.fruitful.dorsalcms.app.fragment.SubmitFragment;
import io.fruitful.dorsalcms.app.helper.NotificationHelper;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.view.NotificationMessageDialog;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 17: push notifications, deep links and permissions. */
public class PushJobsTest extends AppTestCase {

    /**
     * The notification text is the push's alert extra, and the tap must open the report whose id
     * was in the payload's reportId field.
     */
    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheReport() throws IOException {
        loginAsAdmin();
        int report = newReport();
        push("A new report", "{\"reportId\":" + report + ",\"type\":\"report\"}");
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(NotificationHelper.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));
        assertEquals("A new report", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Robolectric does not fire a PendingIntent, so its saved intent is handed to the running
        // activity as if the user had tapped it.
        mController.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        waitFor("report screen", () -> current() instanceof ReportFragment);
        assertEquals(report, ((Report) current().getArguments().getParcelable("report")).getId());
    }

    /**
     * The same chat payload behaves differently by lifecycle state: paused gives a notification
     * and no dialog, resumed gives the dialog and no notification.
     */
    @Test
    public void aChatMessageShowsTheDialogInFrontAndANotificationBehind() throws IOException {
        loginAsAdmin();
        int report = newReport();
        String chat = "{\"reportId\":" + report + ",\"type\":\"message\",\"content\":\"Seen it\"}";
        mController.pause();
        push("New message", chat);
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NotificationMessageDialog);

        mController.resume();
        // Clearing the paused round's notification means the emptiness check below proves the
        // second push posted nothing.
        notifications().cancelAll();
        push("New message", chat);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        NotificationMessageDialog dialog = (NotificationMessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog opens the inbox with the payload's report id as an int argument.
        dialog.findViewById(R.id.button_ok).performClick();
        waitFor("inbox", () -> current() instanceof InboxFragment);
        assertEquals(report, current().getArguments().getInt("reportId"));
    }

    @Test
    public void aDeepLinkAtStartOpensTheInboxAfterLogin() throws IOException {
        int report = newReport();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dorsalcms://message/" + report));
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the manifest routes this scheme to MainActivity. The link is launched before
        // anyone is logged in, so the inbox is expected only after credentials are submitted.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        launch(link);
        submitLogin(ADMIN, ADMIN_PASSWORD);
        waitFor("inbox", () -> current() instanceof InboxFragment);
        assertEquals(report, current().getArguments().getInt("reportId"));
    }

    /**
     * Nothing is granted at first, so each request is visible through the shadow activity's last
     * request.
     */
    @Test
    public void permissionsAreAskedAtStartAndByTheSubmitScreen() {
        loginAsAdmin();
        assertEquals(Set.of(Manifest.permission.POST_NOTIFICATIONS), lastRequested());
        tap(mActivity.findViewById(R.id.btn_menu_report));
        mActivity.findViewById(R.id.action_add).performClick();
        waitFor("submit screen", () -> current() instanceof SubmitFragment);
        assertTrue(lastRequested().contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Refused: the upload asks for location and media again and opens no picker.
        tap(mActivity.findViewById(R.id.text_upload));
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO};
        assertEquals(Set.of(asked), lastRequested());
        // Passes when there is no dialog or the latest one is hidden, so a dismissed earlier
        // dialog does not fail it.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Granted: the upload opens the picker, and its gallery button the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        tap(mActivity.findViewById(R.id.text_upload));
        // With all three permissions granted, the same tap shows the picker dialog instead of
        // requesting again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btGallery));
        assertEquals(Intent.ACTION_PICK, shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());
    }

    private Set<String> lastRequested() {
        // Compares as a set, so request order is ignored; Set.of rejects duplicate names with an
        // IllegalArgumentException.
        return Set.of(shadowOf(mActivity).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Registers the receivers that the manifest declares for the push and chat actions, with their
     * priorities, as the system does (Robolectric registers manifest receivers without priorities).
     */
    @Before
    public void registerManifestReceivers() throws ReflectiveOperationException {
        // Runs before every test. Each receiver is built through its no-argument constructor, so
        // one without such a constructor fails the setup.
        Context app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{"com.google.android.c2dm.intent.RECEIVE", "io.fruitful.dorsal.messageaction"}) {
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0)) {
                IntentFilter filter = new IntentFilter(action);
                // Copies the priority the manifest declared, so ordered delivery between the push
                // and chat receivers matches the device.
                filter.setPriority(info.priority);
                app.registerReceiver((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance(),
                        filter, Context.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    /** Delivers a push the way the push service does: the receive action with the payload's extras. */
    private void push(String alert, String extra) {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting delivery to the app's own package lets the receivers registered as not exported
        // still receive it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("alert", alert).putExtra("extra", extra));
        // Runs the receivers and any work they posted, so assertions see the notification or
        // dialog straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static int newReport() throws IOException {
        // Posts a minimal report as admin with the current time and returns the id parsed from the
        // server's answer.
        return Integer.parseInt(value(call(serverLogin(ADMIN, ADMIN_PASSWORD, "cms"), "POST", "/report",
                "{\"location\":\"Bondi Beach\",\"reportTime\":" + System.currentTimeMillis() + "}"), "id"));
    }
}
