/*
 * Shows paginated Report results as plain rows without swipe, on top of PaginatedRecyclerAdapter,
 * which drives loading and paging and calls updateItemView for each report. Each row is inflated
 * at full width and bound only to its report, with no listeners or extra maps. The header and
 * footer slots return null, and their update hooks do nothing.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.ReportListRequest;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.view.UserAlertItemView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedRecyclerAdapter;

public class ProfileAlertAdapter extends PaginatedRecyclerAdapter<Report, ReportListResponse, ReportListRequest> {

    public ProfileAlertAdapter(Context context, boolean showLoadingIndicator, boolean showRefreshIndicator, LoadMoreMode loadMoreMode, PaginatedListObject paginatedListObject) {
        super(context, showLoadingIndicator, showRefreshIndicator, loadMoreMode, paginatedListObject);
    }

    @Override
    public View getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItemView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_alert_view, parent, false);
        // Forces the row to the list's full width, whatever the layout declares.
        v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        return v;
    }

    @Override
    public void updateHeaderView(View v) {

    }

    @Override
    public void updateFooterView(View v) {

    }

    @Override
    public void updateItemView(View v, Report o, int position) {
        // The cast requires the root of the item layout to be a UserAlertItemView.
        UserAlertItemView view = (UserAlertItemView) v;
        view.bindData(o);
    }

    @Override
    protected int getTextErrorDescriptionId() {
        // Supplies the request_error string resource as this list's error description.
        return R.string.request_error;
    }
}
