/*
 * Builds a DELETE on the same per-report URL as REPORT_DETAIL_URL, so the HTTP verb alone marks
 * this as a removal; the report id is fixed at construction.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseDeleteRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class DeleteReportRequest extends BaseDeleteRequest<BaseResponse> {

    public DeleteReportRequest(int reportId) {
        super(BaseResponse.class, Api.REPORT_DETAIL_URL(reportId));
    }

    public DeleteReportRequest setAccessToken(String accessToken) {
        return (DeleteReportRequest) addHeader("X-Auth-Token", accessToken);
    }
}
