package io.fruitful.base.http;

import com.google.api.client.http.HttpResponseException;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class HttpUtils {

    public static final int UNKNOWN_CODE = -1;

    /**
     * Get HttpResponseEx Code
     *
     * @param e - SpiceException
     * @return the HTTP status code, or {@link #UNKNOWN_CODE} if the cause is not an HttpResponseException
     */
    public static int getResponseCode(SpiceException e) {
        Throwable cause = e.getCause();
        if (cause instanceof HttpResponseException) {
            final HttpResponseException httpResponseException = (HttpResponseException) cause;
            return httpResponseException.getStatusCode();
        }
        return UNKNOWN_CODE;
    }

    public static boolean isUnAuthorizationError(SpiceException e) {
        // The message check catches a 401 that surfaces as an IOException with no status code; a
        // SpiceException with no cause, e.g. no network, is not one.
        return getResponseCode(e) == 401 || e.getCause() != null
                && "No authentication challenges found".equals(e.getCause().getMessage());
    }

    public static boolean isForceUpdateError(SpiceException e) {
        return getResponseCode(e) == 403;
    }
}
