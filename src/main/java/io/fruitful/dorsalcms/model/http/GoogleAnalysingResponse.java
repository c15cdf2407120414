/*
 * Response whose responseData key is parsed into a map from string keys to Analysing values,
 * returned as the same map.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Analysing;

import java.util.HashMap;

public class GoogleAnalysingResponse extends BaseResponse {

    @Key("responseData")
    private HashMap<String, Analysing> responseData;

    public HashMap<String, Analysing> getResponseData() {
        return responseData;
    }
}
