/*
 * Builds a paged, filterable POST for the report list, parsed into ReportListResponse. The text
 * filters add their body field only when non-empty and otherwise remove it, so the same request
 * can be reused as filters change. The approved and deleted flags are linked: setting one adjusts
 * the other. The paginated list view reads the page size and sets each page index through
 * IPagingRequest.
 */
package io.fruitful.dorsalcms.api;

import android.text.TextUtils;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class ReportListRequest extends BasePostRawDataRequest<ReportListResponse> implements IPagingRequest {

    /**
     * This mirrors the pageSize body field for getPageSize and is 0 until setPageSize runs.
     */
    private int pageSize;

    public ReportListRequest() {
        super(ReportListResponse.class, Api.REPORT_LIST_URL);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        addRawData("pageIndex", pageIndex);
    }

    public ReportListRequest setLocation(String location) {
        // A null or empty location removes the field instead of sending an empty filter, so
        // clearing the filter on a reused request drops it. The state, zone and typeOfShark
        // setters follow the same rule.
        if(TextUtils.isEmpty(location)) {
            return (ReportListRequest) removeRawData("location");
        }
        return (ReportListRequest) addRawData("location", location);
    }

    public ReportListRequest setState(String state) {
        if(TextUtils.isEmpty(state)) {
            return (ReportListRequest) removeRawData("state");
        }
        return (ReportListRequest) addRawData("state", state);
    }

    public ReportListRequest setZone(String zone) {
        if(TextUtils.isEmpty(zone)) {
            return (ReportListRequest) removeRawData("zone");
        }
        return (ReportListRequest) addRawData("zone", zone);
    }

    public ReportListRequest setTypeOfShark(String typeOfShark) {
        if(TextUtils.isEmpty(typeOfShark)) {
            return (ReportListRequest) removeRawData("typeOfShark");
        }
        return (ReportListRequest) addRawData("typeOfShark", typeOfShark);
    }

    /**
     * Unlike the text filters, timeRange has no remove path; once set, it stays in the body until
     * overwritten.
     */
    public ReportListRequest setTimeRange(long timeRange) {
        return (ReportListRequest) addRawData("timeRange", timeRange);
    }

    public ReportListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (ReportListRequest) addRawData("pageSize", pageSize);
    }

    public ReportListRequest setApproved(boolean approved) {
        // The order matters here. setDeleted removes approved, so approved must be added after it.
        // For example, setApproved(true) leaves deleted=false and approved=true.
        setDeleted(false);
        return (ReportListRequest) addRawData("approved", approved);
    }

    public ReportListRequest removeApproved() {
        return (ReportListRequest) removeRawData("approved");
    }

    public ReportListRequest setDeleted(boolean deleted) {
        // Setting deleted clears any approved filter. For example, setDeleted(true) after
        // setApproved(true) leaves only deleted=true, so these setters never leave deleted=true
        // and approved together.
        removeApproved();
        return (ReportListRequest) addRawData("deleted", deleted);
    }

    /**
     * Only the deleted field is removed here, and approved is left as it was.
     */
    public ReportListRequest removeDeleted() {
        return (ReportListRequest) removeRawData("deleted");
    }

    public ReportListRequest setAccessToken(String accessToken) {
        return (ReportListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
