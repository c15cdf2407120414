/*
 * Response whose responseData key is parsed into a LoginData holding the token and account.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

public class LoginResponse extends BaseResponse {

    @Key("responseData")
    private LoginData loginData;

    public LoginData getLoginData() {
        return this.loginData;
    }
}
