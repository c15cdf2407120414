/*
 * Builds a paged POST for the location list, parsed into LocationListResponse. Through
 * IPagingRequest, the paginated list view reads the page size and sets the page index for each
 * fetch.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.LocationListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class LocationListRequest extends BasePostRawDataRequest<LocationListResponse> implements IPagingRequest {

    /**
     * This mirrors the pageSize body field for getPageSize and is 0 until setPageSize runs.
     */
    private int pageSize;

    public LocationListRequest() {
        super(LocationListResponse.class, Api.LOCATION_LIST_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        addRawData("pageIndex", pageIndex);
    }

    public LocationListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (LocationListRequest) addRawData("pageSize", pageSize);
    }

    public LocationListRequest setAccessToken(String accessToken) {
        return (LocationListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
