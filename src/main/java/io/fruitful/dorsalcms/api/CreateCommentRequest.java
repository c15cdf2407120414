/*
 * Builds a POST that sends a report id and comment text as raw-data fields, with the token in the
 * X-Auth-Token header, and reads the reply as CreateCommentResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.CreateCommentResponse;

public class CreateCommentRequest extends BasePostRawDataRequest<CreateCommentResponse> {

    public CreateCommentRequest() {
        super(CreateCommentResponse.class, Api.CREATE_COMMENT_URL);
    }

    public CreateCommentRequest setAccessToken(String accessToken) {
        return (CreateCommentRequest) addHeader("X-Auth-Token", accessToken);
    }

    public CreateCommentRequest setReportId(int reportId) {
        return (CreateCommentRequest) addRawData("reportId", reportId);
    }

    public CreateCommentRequest setContent(String content) {
        return (CreateCommentRequest) addRawData("content", content);
    }
}
