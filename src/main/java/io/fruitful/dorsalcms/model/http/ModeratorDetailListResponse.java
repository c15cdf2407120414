/*
 * Response whose responseData key is parsed into a list of ModeratorDetail. It has a getItems
 * method but does not implement IItemsResponse.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.ModeratorDetail;

import java.util.ArrayList;

public class ModeratorDetailListResponse extends BaseResponse {

    @Key("responseData")
    private ArrayList<ModeratorDetail> responseData;

    public ArrayList<ModeratorDetail> getItems() {
        return responseData;
    }
}
