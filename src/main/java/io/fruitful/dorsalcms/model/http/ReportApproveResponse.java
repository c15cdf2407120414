/*
 * Response whose responseData key is parsed into the single Report it returns.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Report;

public class ReportApproveResponse extends BaseResponse {

    @Key("responseData")
    private Report data;

    public Report getData() {
        return data;
    }
}
