// Stand-in for the Facebook SDK's GraphResponse: only ever an error, as the Graph API is not reached.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final FacebookRequestError mError;

    GraphResponse(FacebookRequestError error) {
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    public JSONObject getJSONObject() {
        return null;
    }
}
