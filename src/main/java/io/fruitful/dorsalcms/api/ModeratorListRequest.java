/*
 * Builds a paged POST for the moderator list, parsed into ModeratorListResponse. The paginated
 * list view reads the page size and sets each page index through IPagingRequest.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.ModeratorListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class ModeratorListRequest extends BasePostRawDataRequest<ModeratorListResponse> implements IPagingRequest {

    /**
     * This mirrors the pageSize body field for getPageSize and is 0 until setPageSize runs.
     */
    private int pageSize;

    public ModeratorListRequest() {
        super(ModeratorListResponse.class, Api.MODERATOR_LIST_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        addRawData("pageIndex", pageIndex);
    }

    public ModeratorListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (ModeratorListRequest) addRawData("pageSize", pageSize);
    }

    public ModeratorListRequest setAccessToken(String accessToken) {
        return (ModeratorListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
