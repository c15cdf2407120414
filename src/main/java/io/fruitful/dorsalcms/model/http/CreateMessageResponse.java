/*
 * Response whose responseData key is parsed into one Message, returned as is by its getter.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Message;

public class CreateMessageResponse extends BaseResponse {

    @Key("responseData")
    private Message responseData;

    public Message getResponseData() {
        return responseData;
    }
}
