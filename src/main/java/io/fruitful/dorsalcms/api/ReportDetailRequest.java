/*
 * GET request for the detail of one report, whose id is built into the URL, parsed into
 * ReportDetailResponse and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.ReportDetailResponse;

public class ReportDetailRequest extends BaseGetRequest<ReportDetailResponse> {
    
    public ReportDetailRequest(int reportId) {
        super(ReportDetailResponse.class, Api.REPORT_DETAIL_URL(reportId));
    }

    public ReportDetailRequest setAccessToken(String accessToken) {
        return (ReportDetailRequest) addHeader("X-Auth-Token", accessToken);
    }
}
