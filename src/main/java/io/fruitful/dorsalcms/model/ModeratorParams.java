/*
 * Write-only holder for a new moderator's name, email and password. The setters fill it, and the
 * @Key fields name the JSON keys it is serialized under.
 */
package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * Body (the "data" part) of a new moderator request.
 */
public class ModeratorParams {
    @Key
    private String name;
    @Key
    private String email;
    @Key
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
