/*
 * Builds a POST that sends a coordinate pair and a search distance to the nearest-surf-spot
 * endpoint and parses the reply as FindNearestSurfSpotResponse. Each setter adds one named field
 * to the raw body. Each setter returns the request cast back to this type, so calls can be
 * chained.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.FindNearestSurfSpotResponse;

public class FindNearestSurfSpotRequest extends BasePostRawDataRequest<FindNearestSurfSpotResponse> {

    public FindNearestSurfSpotRequest() {
        super(FindNearestSurfSpotResponse.class, Api.FIND_SURF_SPOT_URL);
    }

    public FindNearestSurfSpotRequest setLatitude(double lat) {
        return (FindNearestSurfSpotRequest) addRawData("latitude", lat);
    }

    public FindNearestSurfSpotRequest setLongitude(double longitude){
        return (FindNearestSurfSpotRequest) addRawData("longitude", longitude);
    }

    /**
     * The distance goes out as an int under the field name distance.
     */
    public FindNearestSurfSpotRequest setDistance(int distance){
        return (FindNearestSurfSpotRequest) addRawData("distance", distance);
    }

    public FindNearestSurfSpotRequest setAccessToken(String accessToken) {
        return (FindNearestSurfSpotRequest) addHeader("X-Auth-Token", accessToken);
    }
}
