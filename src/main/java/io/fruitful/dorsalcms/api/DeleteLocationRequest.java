/*
 * Builds a DELETE for one surf spot whose id is fixed in the URL path at construction, for example
 * 12 gives ROOT + "/surfspot/12"; only the token header is added afterwards.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseDeleteRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class DeleteLocationRequest extends BaseDeleteRequest<BaseResponse> {

    public DeleteLocationRequest(int surfSpotId) {
        super(BaseResponse.class, Api.DELETE_LOCATION_URL(surfSpotId));
    }

    public DeleteLocationRequest setAccessToken(String accessToken) {
        return (DeleteLocationRequest) addHeader("X-Auth-Token", accessToken);
    }
}
