/*
 * Single-choice list of property strings, optionally followed by an editable row for a custom
 * value held in mPropertyOther. A SingleSelector shared with every view holder records the chosen
 * position, and getSelectedType maps it back to a source string or, for the last slot, to the
 * custom text. The adapter is the TextWatcher of the edit-text row, so typing there updates
 * mPropertyOther. The constructor preselects the matching source entry; failing that, a non-empty
 * selectItem becomes the custom text and the custom row is selected.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.base.view.recycler.SingleSelector;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.SelectPropertyItemViewHolder;

import java.util.List;

public class SelectPropertyAdapter extends RecyclerView.Adapter<SelectPropertyItemViewHolder> implements TextWatcher {

    public static final int TYPE_EDIT_TEXT = 0;
    public static final int TYPE_TEXT_VIEW = 1;

    private SingleSelector mSelector = new SingleSelector();

    private List<String> mSource;

    private String mPropertyOther;

    /**
     * Defaults to true; the constructor computes its selection with this default, and
     * setAddOtherItem does not refresh the list.
     */
    private boolean isAddOtherItem = true;

    public SelectPropertyAdapter(List<String> sources, String selectItem) {
        this.mSource = sources;
        boolean found = false;

        if (!CollectionUtils.isEmpty(sources) && !TextUtils.isEmpty(selectItem)) {
            // The first entry equal to selectItem is used; -1 means no match.
            int index = sources.indexOf(selectItem);
            found = index >= 0;
            if (found) {
                mSelector.setSelected(index, true);
            }
        }

        if (!found) {
            mPropertyOther = selectItem;
            if (!TextUtils.isEmpty(mPropertyOther)) {
                // For example, 3 sources and a selectItem not among them give an item count of 4,
                // so position 3, the custom row, is selected.
                mSelector.setSelected(isAddOtherItem ? getItemCount() - 1 : getItemCount(), true);
            }
        }
    }

    @Override
    public SelectPropertyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Source rows use the text-view layout and the custom row uses the edit-text layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_TEXT_VIEW ? R.layout.item_property_textview : R.layout.item_property_edittext, parent, false);
        SelectPropertyItemViewHolder viewHolder = new SelectPropertyItemViewHolder(view, mSelector);
        if (viewType == TYPE_EDIT_TEXT) {
            // Only the edit-text holder gets this adapter as its watcher.
            viewHolder.setTextWatcher(this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SelectPropertyItemViewHolder holder, int position) {
        // The last position binds mPropertyOther, which is null when no text was given or typed.
        holder.bindData(isAddOtherItem ? (position < getItemCount() - 1 ? mSource.get(position) : mPropertyOther) : mSource.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null source list counts as zero entries.
        return ((mSource == null) ? 0 : mSource.size()) + (isAddOtherItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && isAddOtherItem) {
            return TYPE_EDIT_TEXT;
        } else {
            return TYPE_TEXT_VIEW;
        }
    }

    public String getSelectedType() {
        List<Integer> list = mSelector.getSelected();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        int index = list.get(0);
        // For example, with 3 sources and the custom row, indexes 0 to 2 return a source string
        // and index 3 returns the custom text.
        if (index < (isAddOtherItem ? getItemCount() - 1 : getItemCount())) {
            return mSource.get(list.get(0));
        } else {
            return mPropertyOther;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the latest text, including an empty string.
        if (s != null) {
            mPropertyOther = s.toString();
        }
    }

    public void setAddOtherItem(boolean addOtherItem) {
        isAddOtherItem = addOtherItem;
    }
}
