/*
 * Response whose responseData key is parsed into a list of Report. getItems returns it through
 * IItemsResponse for paginated lists.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

public class ReportListResponse extends BaseResponse implements IItemsResponse<Report> {

    @Key("responseData")
    private ArrayList<Report> reports;

    @Override
    public ArrayList<Report> getItems() {
        return reports;
    }
}
