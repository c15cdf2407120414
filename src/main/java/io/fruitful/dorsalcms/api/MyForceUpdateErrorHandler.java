/*
 * Turns a force-update signal from the HTTP layer into a ForceUpdateEvent on the default EventBus,
 * so any registered subscriber can react.
 */
package io.fruitful.dorsalcms.api;

import de.greenrobot.event.EventBus;

import io.fruitful.base.http.exception.ForceUpdateErrorHandler;
import io.fruitful.dorsalcms.model.event.ForceUpdateEvent;

public class MyForceUpdateErrorHandler implements ForceUpdateErrorHandler{

    @Override
    public void handleForceUpdate() {
        EventBus.getDefault().post(new ForceUpdateEvent());
    }
}
