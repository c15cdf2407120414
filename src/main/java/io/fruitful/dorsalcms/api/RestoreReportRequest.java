/*
 * Builds a PUT that restores one report, whose id is built into the URL, parsed into BaseResponse
 * and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePutRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class RestoreReportRequest extends BasePutRequest<BaseResponse> {

    public RestoreReportRequest(int reportId) {
        super(BaseResponse.class, Api.RESTORE_REPORT_URL(reportId));
    }

    public RestoreReportRequest setAccessToken(String accessToken) {
        return (RestoreReportRequest) addHeader("X-Auth-Token", accessToken);
    }
}
