/*
 * Builds a POST that sends a moderator account id, a state and a zone as raw-data fields to the
 * moderator-detail endpoint, with the token as a header and the reply read as a plain
 * BaseResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class AddModeratorDetailRequest extends BasePostRawDataRequest<BaseResponse> {

    public AddModeratorDetailRequest() {
        super(BaseResponse.class, Api.MODERATOR_DETAIL_URL);
    }

    public AddModeratorDetailRequest setAccessToken(String accessToken) {
        return (AddModeratorDetailRequest) addHeader("X-Auth-Token", accessToken);
    }

    public AddModeratorDetailRequest setAccountId(int accountId) {
        // accountId is sent as a number, unlike the string state and zone.
        return (AddModeratorDetailRequest) addRawData("accountId", accountId);
    }

    public AddModeratorDetailRequest setState(String state) {
        return (AddModeratorDetailRequest) addRawData("state", state);
    }

    public AddModeratorDetailRequest setZone(String zone) {
        return (AddModeratorDetailRequest) addRawData("zone", zone);
    }
}
