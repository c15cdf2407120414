/*
 * Builds a POST that approves one report, whose id is built into the URL, parsed into
 * ReportApproveResponse and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.ReportApproveResponse;

public class ReportApproveRequest extends BasePostRawDataRequest<ReportApproveResponse> {

    public ReportApproveRequest(int reportId) {
        super(ReportApproveResponse.class, Api.REPORT_APPROVE_URL(reportId));
    }

    public ReportApproveRequest setAccessToken(String accessToken) {
        return (ReportApproveRequest) addHeader("X-Auth-Token", accessToken);
    }
}
