package io.fruitful.base.view.recycler;

/**
 * Single selector, allow select only one item at the same time. If select another item, the
 * selected one will be unselected
 */
public class SingleSelector extends Selector {
    /**
     * Choosing a position clears all others first, leaving at most one selected; deselecting
     * touches only that position.
     */
    @Override
    public void setSelected(int position, boolean isSelected) {
        if (isSelected) {
            this.mSelected.clear();
            this.mSelected.put(position, isSelected);
        } else {
            this.mSelected.put(position, isSelected);
        }
    }
}
