/*
 * Response whose responseData key is parsed into a primitive boolean, so it reads false when
 * absent.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

public class MarkMessageAsReadResponse extends BaseResponse {

    @Key("responseData")
    private boolean responseData;

    public boolean getResponseData() {
        return responseData;
    }

}
