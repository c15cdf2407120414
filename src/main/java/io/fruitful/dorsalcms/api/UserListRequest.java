/*
 * Builds a paged POST request for the user list, with pageIndex and pageSize in the raw-data body
 * and the access token in an X-Auth-Token header. The reply is parsed as a UserListResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.UserListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class UserListRequest extends BasePostRawDataRequest<UserListResponse> implements IPagingRequest {
    /**
     * Copy of the pageSize body entry for getPageSize; 0 until setPageSize is called.
     */
    private int pageSize;

    public UserListRequest() {
        super(UserListResponse.class, Api.USER_LIST_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int index) {
        addRawData("pageIndex", index);
    }

    public UserListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (UserListRequest) addRawData("pageSize", pageSize);
    }

    public UserListRequest setAccessToken(String accessToken){
        return (UserListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
