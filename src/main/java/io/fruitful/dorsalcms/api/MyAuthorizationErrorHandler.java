/*
 * Turns an authorization failure reported by the HTTP layer into an UnAuthorizedEvent on the
 * default EventBus, so any registered subscriber can react.
 */
package io.fruitful.dorsalcms.api;

import de.greenrobot.event.EventBus;

import io.fruitful.base.http.exception.AuthorizationErrorHandler;
import io.fruitful.dorsalcms.model.event.UnAuthorizedEvent;

public class MyAuthorizationErrorHandler implements AuthorizationErrorHandler {

    @Override
    public void handleError() {
        EventBus.getDefault().post(new UnAuthorizedEvent());
    }
}
