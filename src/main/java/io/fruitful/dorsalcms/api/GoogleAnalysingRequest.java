/*
 * Builds a POST to the analytics endpoint whose body is an array of ids, parsed into
 * GoogleAnalysingResponse and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.GoogleAnalysingResponse;

public class GoogleAnalysingRequest extends BasePostRawDataRequest<GoogleAnalysingResponse> {
    
    public GoogleAnalysingRequest() {
        super(GoogleAnalysingResponse.class, Api.GOOGLE_ANALYSING_URL);
    }

    public GoogleAnalysingRequest setAccessToken(String accessToken) {
        return (GoogleAnalysingRequest) addHeader("X-Auth-Token", accessToken);
    }

    public GoogleAnalysingRequest setIds(int[] ids){
        // The int array itself becomes the whole raw body, not a named field.
        return (GoogleAnalysingRequest)setRequestData(ids);
    }
}
