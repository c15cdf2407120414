/*
 * Form POST to a caller-supplied URL whose reply is parsed as an UploadResponse; the access token
 * is added as an X-Auth-Token header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostFormRequest;
import io.fruitful.dorsalcms.model.http.UploadResponse;

public class UploadRequest extends BasePostFormRequest<UploadResponse> {
    public UploadRequest(String url) {
        super(UploadResponse.class, url);
    }

    public UploadRequest setAccessToken(String accessToken){
        return (UploadRequest) addHeader("X-Auth-Token", accessToken);
    }
}
