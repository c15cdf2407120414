/*
 * Builds a POST to the message endpoint with a report id and message text as raw-data fields and
 * the token as a header; the reply is read as CreateMessageResponse, and the setters chain.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.CreateMessageResponse;

public class CreateMessageRequest extends BasePostRawDataRequest<CreateMessageResponse> {

    public CreateMessageRequest() {
        super(CreateMessageResponse.class, Api.CREATE_MESSAGE_URL);
    }

    public CreateMessageRequest setAccessToken(String accessToken) {
        return (CreateMessageRequest) addHeader("X-Auth-Token", accessToken);
    }

    public CreateMessageRequest setReportId(int reportId) {
        return (CreateMessageRequest) addRawData("reportId", reportId);
    }

    public CreateMessageRequest setContent(String content) {
        return (CreateMessageRequest) addRawData("content", content);
    }
}
