/*
 * Stores selection as a sparse position-to-boolean map that subclasses write through setSelected;
 * toggle flips one position via that method and then notifies every registered listener, and
 * getSelected reads the true entries back.
 */
package io.fruitful.base.view.recycler;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which adapter positions are selected; subclasses decide how setSelected affects the
 * others. Listeners hear about each toggle.
 */
public abstract class Selector {

    protected SparseBooleanArray mSelected = new SparseBooleanArray();
    private List<OnSelectorChangeListener> mListeners = new ArrayList<>();

    public abstract void setSelected(int position, boolean isSelected);

    public boolean isSelected(int position) {
        // Positions never set read as false.
        return mSelected.get(position);
    }

    public void toggle(int position) {
        // Listeners fire only here; calling setSelected directly changes state without notice.
        setSelected(position, !isSelected(position));
        for (OnSelectorChangeListener listener : mListeners) {
            listener.onSelectorChanged();
        }
    }

    /**
     * Selected positions in ascending order.
     */
    public List<Integer> getSelected() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < mSelected.size(); i++) {
            // Entries stored as false are skipped; the array keeps its keys sorted, which gives
            // the ascending order.
            if (mSelected.valueAt(i)) {
                selected.add(mSelected.keyAt(i));
            }
        }
        return selected;
    }

    public void addOnSelectorChangeListener(OnSelectorChangeListener listener) {
        mListeners.add(listener);
    }

    public interface OnSelectorChangeListener {
        void onSelectorChanged();
    }
}
