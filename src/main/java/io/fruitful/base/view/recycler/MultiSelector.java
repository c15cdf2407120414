package io.fruitful.base.view.recycler;

/**
 * Multi selector, allow select more than one item.
 */
public class MultiSelector extends Selector {
    /**
     * Each position is stored independently, so any number can be selected together.
     */
    @Override
    public void setSelected(int position, boolean isSelected) {
        this.mSelected.put(position, isSelected);
    }
}
