/*
 * Turns a tweet-composer result broadcast into a PostToTwitterEvent on the default EventBus, so
 * subscribers learn whether the upload succeeded.
 */
package io.fruitful.dorsalcms.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import io.fruitful.dorsalcms.model.event.PostToTwitterEvent;

public class ShareTwitterResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();

        PostToTwitterEvent event;

        // Every other action, including a null one, is posted as a failure.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action)) {
            event = new PostToTwitterEvent(true);
        } else {
            event = new PostToTwitterEvent(false);
        }

        EventBus.getDefault().post(event);
    }
}
