/*
 * Builds a PUT that marks the messages of one report as read, parsed into
 * MarkMessageAsReadResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePutRequest;
import io.fruitful.dorsalcms.model.http.MarkMessageAsReadResponse;

public class MarkMessageAsReadRequest extends BasePutRequest<MarkMessageAsReadResponse> {

    public MarkMessageAsReadRequest() {
        super(MarkMessageAsReadResponse.class, Api.MARK_MESSAGE_AS_READ_URL);
    }

    public MarkMessageAsReadRequest setAccessToken(String accessToken) {
        return (MarkMessageAsReadRequest) addHeader("X-Auth-Token", accessToken);
    }

    /**
     * The report id goes in the raw body, not in the URL.
     */
    public MarkMessageAsReadRequest setReportId(int reportId) {
        return (MarkMessageAsReadRequest) addRawData("reportId", reportId);
    }
}
