package io.fruitful.base.http.exception;

/**
 * Works handle force update error from api.
 *
 */
public interface ForceUpdateErrorHandler {

    /**
     * Handle a force update error.
     */
    void handleForceUpdate();
}
