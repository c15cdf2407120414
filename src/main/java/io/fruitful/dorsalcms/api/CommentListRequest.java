/*
 * Builds a POST asking for one page of comments on a report: the report id, page index and page
 * size go as raw-data fields and the token as a header, and the reply is read as
 * CommentListResponse. The setters return this request so they can be chained.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.CommentListResponse;

public class CommentListRequest extends BasePostRawDataRequest<CommentListResponse> {

    public CommentListRequest() {
        super(CommentListResponse.class, Api.COMMENT_LIST_URL);
    }

    public CommentListRequest setAccessToken(String accessToken) {
        return (CommentListRequest) addHeader("X-Auth-Token", accessToken);
    }

    public CommentListRequest setReportId(int reportId) {
        return (CommentListRequest) addRawData("reportId", reportId);
    }

    public CommentListRequest setPageIndex(int pageIndex) {
        return (CommentListRequest) addRawData("pageIndex", pageIndex);
    }

    public CommentListRequest setPageSize(int pageSize) {
        return (CommentListRequest) addRawData("pageSize", pageSize);
    }
}
