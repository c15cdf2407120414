/*
 * Adapts a list of Report items into recycler rows, optionally followed by one blank spacer row
 * whose height comes from the bottom tab height. getItemCount adds the spacer slot to the report
 * count, and getItemViewType marks the last position as the footer when the spacer is on. Binding
 * hands report rows to the base class, then looks up a per-report message count in a string-keyed
 * map. That map is supplied separately through setMapMessages, which does not refresh the list, so
 * counts appear only on rows bound after it is set.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.base.view.recycler.ClickableAdapter;
import io.fruitful.base.view.recycler.OnItemRecyclerViewClickListener;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.ProfileReportHasMessageItemViewHolder;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.Report;

import java.util.HashMap;
import java.util.List;

public class ProfileReportHasMessageAdapter extends ClickableAdapter<Report, ProfileReportHasMessageItemViewHolder> {

    public static final int TYPE_FOOTER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MAX = 1;

    private boolean mEnableFooter = false;

    private Context mContext;

    /**
     * Keys are report ids written as decimal strings; values are message counts for that report.
     */
    private HashMap<String, Integer> mMapMessages;

    public ProfileReportHasMessageAdapter(Context context, boolean enableFooter, Class<ProfileReportHasMessageItemViewHolder> className) {
        super(className);
        this.mContext = context;
        mEnableFooter = enableFooter;
    }

    public ProfileReportHasMessageAdapter(Context context, boolean enableFooter, Class<ProfileReportHasMessageItemViewHolder> className, List<Report> entities, OnItemRecyclerViewClickListener listener) {
        super(className, entities, listener);
        this.mContext = context;
        mEnableFooter = enableFooter;
    }

    @Override
    public View getItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = new View(mContext);
            // The height is 1.2 times the bottom tab height, cut to an int; for example a tab
            // height of 100 px gives a 120 px blank row after the last report.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DimensionCalculator.getInstance(mContext).getBottomTabHeight() * 1.2f)));
            return view;
        }

        View view = inflater.inflate(R.layout.item_profile_alert_view, parent, false);
        // Width is forced to match the parent whatever the inflated layout says.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return view;
    }

    @Override
    public void onBindViewHolder(ProfileReportHasMessageItemViewHolder holder, int position) {
        // The footer is a bare View with no data, and its position equals the report list size, so
        // passing it to the base binding would index one past the end of the items.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        super.onBindViewHolder(holder, position);
        // With no map, or an empty one, every report shows a count of zero.
        if (mMapMessages == null || mMapMessages.isEmpty()) {
            holder.bindMessageCount(0);
        } else {
            // The id is turned into a string to match the map keys; a missing id yields 0 instead
            // of a null that would fail when unboxed to int.
            holder.bindMessageCount(mMapMessages.containsKey(String.valueOf(getItems().get(position).getId())) ? mMapMessages.get(String.valueOf(getItems().get(position).getId())) : 0);
        }
    }

    @Override
    public int getItemCount() {
        if (getItems() == null) {
            // Without an item list, the only possible row is the footer.
            return (mEnableFooter) ? 1 : 0;
        }
        return getItems().size() + ((mEnableFooter) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // For example, 3 reports with the footer on give a count of 4, so position 3 is the footer
        // and positions 0 to 2 are reports.
        if (mEnableFooter && position == count - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setEnableFooter(boolean enableFooter) {
        // The list refreshes only when the flag actually changes.
        if (enableFooter != mEnableFooter) {
            mEnableFooter = enableFooter;
            notifyDataSetChanged();
        }
    }

    public void setMapMessages(HashMap<String, Integer> mapMessages) {
        this.mMapMessages = mapMessages;
    }

}
