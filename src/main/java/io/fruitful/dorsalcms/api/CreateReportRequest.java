/*
 * Builds a POST to the report endpoint, with the token as a header, whose reply is read as
 * ReportDetailResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.Submission;
import io.fruitful.dorsalcms.model.http.ReportDetailResponse;

public class CreateReportRequest extends BasePostRawDataRequest<ReportDetailResponse> {

    public CreateReportRequest() {
        super(ReportDetailResponse.class, Api.REPORT_URL);
    }

    public CreateReportRequest setAccessToken(String accessToken) {
        return (CreateReportRequest) addHeader("X-Auth-Token", accessToken);
    }

    public CreateReportRequest setSubmission(Submission submission) {
        // The whole Submission object is handed over as request data through setRequestData rather
        // than added field by field with addRawData.
        return (CreateReportRequest) setRequestData(submission);
    }
}
