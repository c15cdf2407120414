/*
 * Turns a push payload Bundle into either an in-app broadcast or a system notification.
 * sendNotification parses the bundle with getNotificationData. When the payload is spawnable and
 * its type is a message, it resends the payload as an ordered broadcast limited to this app. Any
 * other payload becomes a notification that opens MainActivity with the same extras. On API 26+
 * those notifications post to NOTIFICATION_CHANNEL_ID, so initNotificationChannel must have
 * created that channel first.
 */
package io.fruitful.dorsalcms.app.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.base.utility.OSUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.model.Message;
import io.fruitful.dorsalcms.model.NotificationData;

import java.io.IOException;

import org.json.JSONObject;

public class NotificationHelper {
    public static final String NOTIFICATION_CHANNEL_ID = "dorsalcms-notification-chanel";

    /**
     * "alert" is copied as is, while "extra" must be a JSON string. A missing reportId becomes -1,
     * and a missing deviceId or type becomes an empty string. If parsing fails, the error is
     * logged and the fields set so far are returned. The bundle must be non-null.
     */
    public static NotificationData getNotificationData(Bundle bundle) {
        NotificationData data = new NotificationData();
        if (bundle.containsKey("alert")) {
            data.setAlert(bundle.getString("alert"));
        }

        try {
            if (bundle.containsKey("extra")) {
                JSONObject json = new JSONObject(bundle.getString("extra"));
                data.setReportId(json.optInt("reportId", -1));
                data.setDeviceId(json.optString("deviceId"));
                data.setType(json.optString("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return data;
    }

    /**
     * Maps the whole "extra" JSON onto a Message through Jackson. It returns null when the key is
     * absent or parsing throws an IOException.
     */
    public static Message getMessage(Bundle bundle) {
        if (bundle.containsKey("extra")) {
            try {
                return JacksonUtils.getFactory().fromString(bundle.getString("extra"), Message.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void sendNotification(Context context, Bundle data, boolean isSpawnable) {
        // Without an access token nothing is broadcast or shown.
        if (AppUtils.getAccessToken(context) == null) return;

        NotificationData notificationData = getNotificationData(data);

        // The type is compared ignoring case, so "MESSAGE" and "message" both take the broadcast
        // path.
        if (isSpawnable && DeepLinkingHelper.MESSAGE.equalsIgnoreCase(notificationData.getType())) {
            Intent intent = new Intent("io.fruitful.dorsal.messageaction");
            // setPackage limits delivery to this app's receivers. Because the broadcast is
            // ordered, a higher-priority receiver can abort it before others see it.
            intent.setPackage(context.getPackageName());
            intent.putExtras(data);
            context.sendOrderedBroadcast(intent, null);
        } else {
            String title = context.getString(R.string.app_name);
            String message = notificationData.getAlert();
            NotificationCompat.Builder notificationBuilder;

            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtras(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each notification gets its own PendingIntent request code, so a later one does not
            // overwrite the extras of an earlier one. The millisecond value is truncated to int.
            int requestCode = (int) System.currentTimeMillis();
            PendingIntent pendingIntent;
            // API 31+ requires a mutability flag, so that branch uses FLAG_IMMUTABLE, while older
            // versions use FLAG_ONE_SHOT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(OSUtils.hasLollipop() ? R.drawable.ic_notification : R.mipmap.ic_launcher)
                    .setColor(ActivityCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the current time in seconds, so for example 12,345,678 ms gives id 12,345.
            // Two notifications posted in the same second share an id, and the later one replaces
            // the earlier.
            notificationManager.notify((int) (System.currentTimeMillis() / 1000), notificationBuilder.build());
        }
    }

    public static void initNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so below that version nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "silvertop-notification-channel",
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
