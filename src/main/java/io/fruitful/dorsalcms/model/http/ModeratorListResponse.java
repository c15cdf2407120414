/*
 * Response whose responseData key is parsed into a list of Moderator. getItems returns it through
 * the IItemsResponse interface used by paginated lists.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Moderator;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

public class ModeratorListResponse extends BaseResponse implements IItemsResponse<Moderator> {
    @Key("responseData")
    private ArrayList<Moderator> moderators;

    @Override
    public ArrayList<Moderator> getItems() {
        return moderators;
    }
}
