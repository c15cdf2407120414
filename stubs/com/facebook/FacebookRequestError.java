// Stand-in for the Facebook SDK's FacebookRequestError.
package com.facebook;

public class FacebookRequestError {
    private final FacebookException mException;

    public FacebookRequestError(FacebookException exception) {
        mException = exception;
    }

    public FacebookException getException() {
        return mException;
    }
}
