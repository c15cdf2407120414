/*
 * Nested login payload: the token and account keys are parsed into read-only fields exposed
 * through getters.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.MyAccount;

public class LoginData {

    @Key
    private String token;

    @Key
    private MyAccount account;

    public String getToken() {
        return this.token;
    }

    public MyAccount getMyAccount() {
        return account;
    }
}
