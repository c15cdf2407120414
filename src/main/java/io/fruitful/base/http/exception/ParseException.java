package io.fruitful.base.http.exception;

import java.io.IOException;

/**
 * A response that did not parse into the expected class; BaseRetryPolicy does not retry it.
 */
public class ParseException extends IOException {

    /**
     * The parse failure is kept as the cause, and callers still catch it as an IOException.
     */
    public ParseException(IOException cause) {
        super(cause);
    }
}
