/*
 * Response whose responseData key is parsed into a list of ReportProperty. The list starts empty,
 * so it is empty rather than null when the key is absent.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.ReportProperty;

import java.util.ArrayList;

public class MasterDataResponse extends BaseResponse {

    @Key("responseData")
    ArrayList<ReportProperty> properties = new ArrayList<>();

    public ArrayList<ReportProperty> getProperties() {
        return properties;
    }
}
