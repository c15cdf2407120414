/*
 * Declares view-type numbers for header, footer and content rows and holds an item list field. Its
 * adapter methods return null from onCreateViewHolder, bind nothing and report zero items.
 */
package io.fruitful.base.view.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public static int HEADER_TYPE = 0;

    public static int FOOTER_TYPE = 1;

    public static int CONTENT_TYPE = 2;

    /**
     * Equals CONTENT_TYPE, the highest of the three type numbers.
     */
    public static int MAX_ITEM_TYPE = 2;

    private List<T> mItems;

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
