/*
 * Response whose responseData key is parsed into a list of Message. getItems exposes it through
 * IItemsResponse for paginated lists.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Message;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

public class MessageListResponse extends BaseResponse implements IItemsResponse<Message> {

    @Key("responseData")
    private ArrayList<Message> messages;

    @Override
    public ArrayList<Message> getItems() {
        return messages;
    }
}
