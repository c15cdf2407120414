/*
 * Response whose responseData key is parsed into one Report, exposed through getReport.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Report;

public class ReportDetailResponse extends BaseResponse {

    @Key("responseData")
    private Report report;

    public Report getReport() {
        return report;
    }
}
