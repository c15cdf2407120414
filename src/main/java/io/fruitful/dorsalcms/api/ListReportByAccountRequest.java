/*
 * Builds a paged POST listing the reports of one account, parsed into ListReportByAccountResponse.
 * It implements IPagingRequest so the paginated list view can read the page size and set each page
 * index on the same request. The account id, page size and token are set once, and then only
 * pageIndex changes.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.ListReportByAccountResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class ListReportByAccountRequest extends BasePostRawDataRequest<ListReportByAccountResponse> implements IPagingRequest {

    /**
     * This mirrors the pageSize body field so getPageSize can report it. It stays 0 until
     * setPageSize is called.
     */
    private int pageSize;

    public ListReportByAccountRequest() {
        super(ListReportByAccountResponse.class, Api.REPORT_LIST_BY_ACCOUNT_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        addRawData("pageIndex", pageIndex);
    }

    public ListReportByAccountRequest setAccountId(int accountId) {
        return (ListReportByAccountRequest) addRawData("accountId", accountId);
    }

    /**
     * This keeps the local copy and the body field in step, and both must be set together.
     */
    public ListReportByAccountRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (ListReportByAccountRequest) addRawData("pageSize", pageSize);
    }

    public ListReportByAccountRequest setAccessToken(String accessToken) {
        return (ListReportByAccountRequest) addHeader("X-Auth-Token", accessToken);
    }
}
