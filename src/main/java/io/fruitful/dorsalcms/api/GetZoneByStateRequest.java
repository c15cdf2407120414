/*
 * GET request for the zones of one state, parsed into FilterResponse. Both the state name and its
 * id are built into the URL at construction.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.FilterResponse;

public class GetZoneByStateRequest extends BaseGetRequest<FilterResponse> {

    /**
     * These are copies of the constructor arguments, which the URL already carries.
     */
    Integer stateId;
    String state;

    public GetZoneByStateRequest(String state, Integer stateId) {
        super(FilterResponse.class, Api.GET_ZONE_BY_STATE_URL(state, stateId));
        this.stateId = stateId;
        this.state = state;
    }

    public GetZoneByStateRequest setAccessToken(String accessToken) {
        return (GetZoneByStateRequest) addHeader("X-Auth-Token", accessToken);
    }
}
