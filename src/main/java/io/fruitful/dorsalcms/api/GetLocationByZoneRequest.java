/*
 * GET request for the locations in one zone, parsed into FilterResponse. The zone is built into
 * the URL at construction, so each zone needs a new request.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.FilterResponse;

public class GetLocationByZoneRequest extends BaseGetRequest<FilterResponse> {

    public GetLocationByZoneRequest(String zone) {
        super(FilterResponse.class, Api.GET_LOCATION_BY_ZONE_URL(zone));
    }

    public GetLocationByZoneRequest setAccessToken(String accessToken) {
        return (GetLocationByZoneRequest) addHeader("X-Auth-Token", accessToken);
    }
}
