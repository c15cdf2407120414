/*
 * Builds a POST that searches locations by location, state and zone keywords and parses the reply
 * as SearchSurfSpotResponse. Paging is fixed when the request is constructed, and each setter adds
 * one keyword field to the raw body.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;

public class GetLocationRequest extends BasePostRawDataRequest<SearchSurfSpotResponse> {

    public GetLocationRequest() {
        super(SearchSurfSpotResponse.class, Api.SEARCH_LOCATION_URL);
        // The search always asks for page 0 at Constants.MAX_PAGE_SIZE, so it is a single-page
        // fetch, and no setter changes these fields.
        addRawData("pageIndex", 0);
        addRawData("pageSize", Constants.MAX_PAGE_SIZE);
    }

    public GetLocationRequest setAccessToken(String accessToken) {
        return (GetLocationRequest) addHeader("X-Auth-Token", accessToken);
    }

    /**
     * Keywords that are never set are not added to the body by this class.
     */
    public GetLocationRequest setLocationKeyword(String location) {
        return (GetLocationRequest) addRawData("location", location);
    }

    public GetLocationRequest setStateKeyword(String state) {
        return (GetLocationRequest) addRawData("state", state);
    }

    public GetLocationRequest setZoneKeyword(String zone) {
        return (GetLocationRequest) addRawData("zone", zone);
    }
}
