/*
 * Configures the RoboSpice service that runs this app's HTTP requests. It builds the notification
 * the service uses while it runs. It replaces the request factory so every request waits up to a
 * minute to connect and to read. It also caps how many requests run at once.
 */
package io.fruitful.base.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.octo.android.robospice.JacksonGoogleHttpClientSpiceService;

import io.fruitful.base.utility.OSUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.helper.NotificationHelper;

public class HttpService extends JacksonGoogleHttpClientSpiceService {

    @Override
    public Notification createDefaultNotification() {
        Context context = getApplicationContext();

        // Notification channels exist only from API 26, so the helper is called only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.initNotificationChannel(context);
        }

        // From API 31 every PendingIntent must declare its mutability, so this branch passes
        // FLAG_IMMUTABLE. The older branch passes FLAG_ONE_SHOT and the application context
        // instead of the service itself. Apart from that, both branches build the same
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent contentPendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    new Intent(),
                    PendingIntent.FLAG_IMMUTABLE);
            return new NotificationCompat.Builder(context, "dorsalcms-notification-chanel")
                    .setSmallIcon(OSUtils.hasLollipop() ? R.drawable.ic_notification : R.mipmap.ic_launcher)
                    .setContentIntent(contentPendingIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            PendingIntent contentPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    new Intent(),
                    PendingIntent.FLAG_ONE_SHOT);
            return new NotificationCompat.Builder(context, "dorsalcms-notification-chanel")
                    .setSmallIcon(OSUtils.hasLollipop() ? R.drawable.ic_notification : R.mipmap.ic_launcher)
                    .setContentIntent(contentPendingIntent)
                    .setAutoCancel(true)
                    .build();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the service's request factory after super.onCreate() has run, so each request
        // it builds goes through the initializer below.
        httpRequestFactory = AndroidHttp.newCompatibleTransport().createRequestFactory(new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) {
                // 60 * 1000 ms gives 60 seconds, used for both the read and the connect timeout.
                request.setReadTimeout(60 * 1000);
                request.setConnectTimeout(60 * 1000);
            }
        });
    }

    @Override
    public int getThreadCount() {
        // At most three requests are processed in parallel.
        return 3;
    }
}
