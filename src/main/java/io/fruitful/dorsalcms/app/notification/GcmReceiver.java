/*
 * Passes the intent's extras to Utils.lookUp and then to NotificationHelper.sendNotification with
 * isSpawnable true, so message-type payloads are rebroadcast instead of shown.
 */
package io.fruitful.dorsalcms.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.app.helper.NotificationHelper;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.lookUp(intent.getExtras());
        NotificationHelper.sendNotification(context, intent.getExtras(), true);
    }
}
