// Stand-in for the Facebook SDK's GraphRequest: the Graph API is not reachable here, so a request completes with an error.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    private Callback mCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mCallback = callback;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Calls back before returning, unlike the SDK.
     */
    public void executeAsync() {
        FacebookRequestError error = new FacebookRequestError(new FacebookException("The Graph API is not reachable"));
        if (mCallback != null) mCallback.onCompleted(new GraphResponse(error));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
