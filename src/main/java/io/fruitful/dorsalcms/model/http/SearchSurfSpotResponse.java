/*
 * Response body whose "responseData" array is parsed into surf spots, which getItems hands to the
 * paginated list view through IItemsResponse.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

public class SearchSurfSpotResponse extends BaseResponse implements IItemsResponse<SurfSpot> {
    @Key("responseData")
    private ArrayList<SurfSpot> surfSpotList;

    @Override
    public ArrayList<SurfSpot> getItems() {
        return surfSpotList;
    }
}
