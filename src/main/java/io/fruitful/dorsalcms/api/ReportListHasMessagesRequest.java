/*
 * GET request for the reports that have messages, parsed into ReportListResponse. It takes no
 * filters and is authenticated by the X-Auth-Token header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.ReportListResponse;

public class ReportListHasMessagesRequest extends BaseGetRequest<ReportListResponse> {

    public ReportListHasMessagesRequest() {
        super(ReportListResponse.class, Api.REPORT_LIST_HAS_MESSAGES_URL);
    }

    public ReportListHasMessagesRequest setAccessToken(String accessToken) {
        return (ReportListHasMessagesRequest) addHeader("X-Auth-Token", accessToken);
    }
}
