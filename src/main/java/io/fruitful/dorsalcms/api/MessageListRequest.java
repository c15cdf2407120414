/*
 * Builds a paged POST listing the messages of one report, parsed into MessageListResponse. Through
 * IPagingRequest, the paginated list view reads the page size and sets each page index, while the
 * report id and token stay fixed.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.MessageListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class MessageListRequest extends BasePostRawDataRequest<MessageListResponse> implements IPagingRequest {

    /**
     * This mirrors the pageSize body field so getPageSize can report it. It stays 0 until
     * setPageSize is called.
     */
    private int pageSize;

    public MessageListRequest() {
        super(MessageListResponse.class, Api.MESSAGE_LIST_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        addRawData("pageIndex", pageIndex);
    }

    /**
     * The report id selects which report's messages are returned.
     */
    public MessageListRequest setReportId(int reportId) {
        return (MessageListRequest) addRawData("reportId", reportId);
    }

    public MessageListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (MessageListRequest) addRawData("pageSize", pageSize);
    }

    public MessageListRequest setAccessToken(String accessToken) {
        return (MessageListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
