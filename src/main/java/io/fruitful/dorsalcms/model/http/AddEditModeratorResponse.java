/*
 * Response whose responseData JSON key is parsed into a Moderator, alongside the inherited error
 * field.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Moderator;

public class AddEditModeratorResponse extends BaseResponse {

    @Key("responseData")
    private Moderator data;

    public Moderator getData() {
        return data;
    }
}
