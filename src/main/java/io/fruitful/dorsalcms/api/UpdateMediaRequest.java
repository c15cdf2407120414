/*
 * Posts a list of media path strings as the whole body to a URL the caller supplies, with the
 * access token in an X-Auth-Token header, and reads the reply as a BaseResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

import java.util.List;

public class UpdateMediaRequest extends BasePostRawDataRequest<BaseResponse> {
    public UpdateMediaRequest(String url) {
        super(BaseResponse.class, url);
    }

    public UpdateMediaRequest setAccessToken(String accessToken){
        return (UpdateMediaRequest) addHeader("X-Auth-Token", accessToken);
    }

    public UpdateMediaRequest setMedias(List<String> paths) {
        return (UpdateMediaRequest) setRequestData(paths);
    }
}
