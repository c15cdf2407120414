/*
 * Builds a POST to the report-edit endpoint whose body is a whole Submission and whose reply is
 * parsed as ReportDetailResponse. The access token travels in the X-Auth-Token header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.Submission;
import io.fruitful.dorsalcms.model.http.ReportDetailResponse;

public class EditReportRequest extends BasePostRawDataRequest<ReportDetailResponse> {

    public EditReportRequest() {
        super(ReportDetailResponse.class, Api.REPORT_EDIT_URL);
    }

    public EditReportRequest setAccessToken(String accessToken) {
        return (EditReportRequest) addHeader("X-Auth-Token", accessToken);
    }


    public EditReportRequest setSubmission(Submission submission){
        // The Submission object itself becomes the raw body rather than being added as one named
        // field.
        return (EditReportRequest)setRequestData(submission);
    }
}
