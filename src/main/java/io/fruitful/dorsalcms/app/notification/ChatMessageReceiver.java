/*
 * With an access token present, this stops the ordered broadcast from reaching lower-priority
 * receivers, calls Utils.lightUpScreen and logs. Without a token it returns early and the
 * broadcast continues.
 */
package io.fruitful.dorsalcms.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.fruitful.base.log.HLog;
import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.common.AppUtils;

public class ChatMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.getAccessToken(context) == null) return;
        abortBroadcast();
        Utils.lightUpScreen(context);
        HLog.i("receiver chat message");
    }
}
