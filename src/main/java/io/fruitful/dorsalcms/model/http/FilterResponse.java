/*
 * Response whose responseData key is parsed into a plain array of strings.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

public class FilterResponse extends BaseResponse {

    @Key("responseData")
    private String[] responseData;

    public String[] getResponseData() {
        return responseData;
    }
}
