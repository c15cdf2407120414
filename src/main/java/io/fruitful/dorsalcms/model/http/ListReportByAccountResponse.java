/*
 * Response whose responseData key is parsed into a list of reports. It implements IItemsResponse,
 * so getItems hands that list to paginated list code as the current page's items.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

/**
 * Get my report list
 */
public class ListReportByAccountResponse extends BaseResponse implements IItemsResponse<Report> {

    @Key("responseData")
    private ArrayList<Report> responseData;

    @Override
    public ArrayList<Report> getItems() {
        return responseData;
    }
}
