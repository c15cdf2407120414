package io.fruitful.dorsalcms.view.paginatedlistview;

import android.view.View;

/** Handler for item clicks */
public interface OnRecyclerItemClickListener {

    /** Called when an item is clicked. */
    public void onRecyclerItemClick(View view);

}
