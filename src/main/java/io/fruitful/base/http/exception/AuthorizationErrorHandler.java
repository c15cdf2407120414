package io.fruitful.base.http.exception;

/**
 * Works handle Auth error from api.
 *
 */
public interface AuthorizationErrorHandler {

    /**
     * Handle an auth error. For example: do a logout action
     */
    void handleError();
}
