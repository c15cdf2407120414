/*
 * Feeds paginated Report results into swipeable alert rows and adds extras for each report from
 * two optional maps, both keyed by the report id as a string. Loading, paging and the header and
 * footer slots come from SwipePaginatedRecyclerAdapter. This class supplies the row layout, and in
 * updateItemView it binds the report, its analysing entry, its message count, the click listeners
 * and the swipe flag. The setters only store state and trigger no refresh, so a new map or a
 * changed swipe flag appears only as rows are rebound.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.ReportListRequest;
import io.fruitful.dorsalcms.model.Analysing;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.view.AlertItemView;
import io.fruitful.dorsalcms.view.paginatedlistview.LoadMoreMode;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;
import io.fruitful.dorsalcms.view.paginatedlistview.PaginatedListObject;
import io.fruitful.dorsalcms.view.paginatedlistview.SwipePaginatedRecyclerAdapter;

import java.util.HashMap;

public class AlertAdapter extends SwipePaginatedRecyclerAdapter<Report, ReportListResponse, ReportListRequest> {

    private boolean isSwipeEnable = false;
    private AlertItemView.OnClickItemListener mListener;
    private OnRecyclerItemClickListener mItemClickListener;
    /**
     * Keyed by String.valueOf of the report id; while null, no analysing data is bound.
     */
    private HashMap<String, Analysing> mGoogleAnalysingMap;
    /**
     * Message counts, keyed the same way as the analysing map; a missing key, or a null or empty
     * map, yields a count of 0.
     */
    private HashMap<String, Integer> mMapMessages;

    public AlertAdapter(Context context, boolean showLoadingIndicator, boolean showRefreshIndicator, LoadMoreMode loadMoreMode, PaginatedListObject paginatedListObject) {
        super(context, showLoadingIndicator, showRefreshIndicator, loadMoreMode, paginatedListObject);
    }

    public void setGoogleAnalysingMap(HashMap<String, Analysing> googleAnalysingMap) {
        mGoogleAnalysingMap = googleAnalysingMap;
    }

    public void setOnClickItemListener(AlertItemView.OnClickItemListener listener) {
        mListener = listener;
    }

    public void setSwipeEnable(boolean enable) {
        isSwipeEnable = enable;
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
        View itemView = inflater.inflate(R.layout.layout_swipe_item_alert, parent, false);
        // Forces the inflated row to full width, whatever the layout resource declares.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return itemView;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Identifies the swipe layout inside each row so the inherited swipe handling can find it.
        return R.id.swipe_layout;
    }

    @Override
    public void updateHeaderView(View v) {

    }

    @Override
    public void updateFooterView(View v) {

    }

    @Override
    public void updateItemView(View v, Report o, int position) {
        AlertItemView view = (AlertItemView) v;
        view.bindData(o);
        if (mGoogleAnalysingMap != null) {
            // Binds the map entry for this report; a missing key passes null to bindData.
            view.bindData(mGoogleAnalysingMap.get(String.valueOf(o.getId())));
        }
        if (mMapMessages != null && !mMapMessages.isEmpty()) {
            // Example: a map of {"12": 3} gives report 12 a count of 3 and every other report a
            // count of 0.
            view.bindMessageCount(mMapMessages.containsKey(String.valueOf(o.getId())) ? mMapMessages.get(String.valueOf(o.getId())) : 0);
        } else {
            view.bindMessageCount(0);
        }
        view.setOnClickItemListener(mListener);
        view.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after binding still receives
                // clicks; the view reported is the whole row, not the surface that was tapped.
                if (mItemClickListener != null) {
                    mItemClickListener.onRecyclerItemClick(v);
                }
            }
        });
        view.setSwipeEnabled(isSwipeEnable);
        // Registers the row and its position with the inherited swipe item manager.
        mItemManger.bindView(v, position);
    }

    public void setMapMessages(HashMap<String, Integer> mapMessages) {
        mMapMessages = mapMessages;
    }

    @Override
    protected int getTextErrorDescriptionId() {
        return R.string.request_error;
    }

    @Override
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }
}
