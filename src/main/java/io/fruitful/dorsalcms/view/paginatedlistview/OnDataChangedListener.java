package io.fruitful.dorsalcms.view.paginatedlistview;

/**
 * Listeners are kept in a set, so adding the same listener twice gives only one callback.
 */
public interface OnDataChangedListener {

    /** Called when the paginated data set has changed. */
    public void onPaginatedDataChanged();

    /** Called when single item has been changed only. */
    public void onItemChanged(int position);
}
