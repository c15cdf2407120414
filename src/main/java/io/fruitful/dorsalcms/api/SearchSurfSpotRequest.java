/*
 * Builds a paged POST search request with location, state and zone keyword entries in its raw-data
 * body and the access token in an X-Auth-Token header. The response is parsed as a
 * SearchSurfSpotResponse, and each setter returns the request so calls chain.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.SearchSurfSpotResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class SearchSurfSpotRequest extends BasePostRawDataRequest<SearchSurfSpotResponse> implements IPagingRequest {
    /**
     * Mirrors the pageSize body entry for getPageSize; 0 until setPageSize runs.
     */
    private int pageSize;

    public SearchSurfSpotRequest() {
        super(SearchSurfSpotResponse.class, Api.SEARCH_LOCATION_URL);
    }

    public SearchSurfSpotRequest setAccessToken(String accessToken){
        return (SearchSurfSpotRequest) addHeader("X-Auth-Token", accessToken);
    }

    public SearchSurfSpotRequest setLocationKeyword(String keywords){
        return (SearchSurfSpotRequest) addRawData("location", keywords);
    }

    public SearchSurfSpotRequest setStateKeyword(String keywords){
        return (SearchSurfSpotRequest) addRawData("state", keywords);
    }

    public SearchSurfSpotRequest setZoneKeyword(String keywords){
        return (SearchSurfSpotRequest) addRawData("zone", keywords);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int index) {
        // Paging code reaches this through IPagingRequest to move to another page.
        addRawData("pageIndex", index);
    }

    public SearchSurfSpotRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (SearchSurfSpotRequest) addRawData("pageSize", pageSize);
    }

}
