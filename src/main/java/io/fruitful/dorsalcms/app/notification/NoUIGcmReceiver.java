/*
 * Requires an access token, calls Utils.lightUpScreen, then passes the extras to
 * NotificationHelper.sendNotification with isSpawnable false. As a result every payload, message
 * types included, becomes a system notification.
 */
package io.fruitful.dorsalcms.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.app.helper.NotificationHelper;
import io.fruitful.dorsalcms.common.AppUtils;

public class NoUIGcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.getAccessToken(context) == null) return;
        Utils.lightUpScreen(context);
        NotificationHelper.sendNotification(context, intent.getExtras(), false);
    }
}
