/*
 * Response whose responseData key is parsed into an Account, exposed through a single getter.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Account;

public class GetAccountProfileResponse extends BaseResponse {
    @Key("responseData")
    private Account responseData;

    public Account getResponseData() {
        return responseData;
    }
}
