package io.fruitful.dorsalcms.view.paginatedlistview;

import java.util.ArrayList;

/**
 * Paginated response from the server to the client.
 */
public interface IItemsResponse<Item> {
    /**
     * May return null. The list object treats that as an empty or failed result.
     */
    public ArrayList<Item> getItems();
}
