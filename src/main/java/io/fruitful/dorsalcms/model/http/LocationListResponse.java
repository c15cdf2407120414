/*
 * Response whose responseData key is parsed into a list of SurfSpot. getItems, from
 * IItemsResponse, returns the list so paginated lists can consume it.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.SurfSpot;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

public class LocationListResponse extends BaseResponse implements IItemsResponse<SurfSpot> {

    @Key("responseData")
    private ArrayList<SurfSpot> surfSpotList;

    @Override
    public ArrayList<SurfSpot> getItems() {
        return surfSpotList;
    }
}
