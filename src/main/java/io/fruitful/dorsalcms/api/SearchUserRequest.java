/*
 * Builds a paged POST user search whose raw-data body holds either a name or an email filter plus
 * paging fields. The token travels in an X-Auth-Token header, and the reply is parsed as a
 * UserListResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.UserListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class SearchUserRequest extends BasePostRawDataRequest<UserListResponse> implements IPagingRequest {
    private int pageSize;

    public SearchUserRequest() {
        super(UserListResponse.class, Api.SEARCH_USER_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int index) {
        addRawData("pageIndex", index);
    }

    public SearchUserRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (SearchUserRequest) addRawData("pageSize", pageSize);
    }

    /**
     * Name and email are exclusive filters: each setter removes the other key first, so
     * setEmail("a") then setName("b") leaves only name=b in the body.
     */
    public SearchUserRequest setName(String name) {
        removeRawData("email");
        return (SearchUserRequest) addRawData("name", name);
    }

    public SearchUserRequest setEmail(String email) {
        removeRawData("name");
        return (SearchUserRequest) addRawData("email", email);
    }

    public SearchUserRequest setAccessToken(String accessToken){
        return (SearchUserRequest) addHeader("X-Auth-Token", accessToken);
    }
}
