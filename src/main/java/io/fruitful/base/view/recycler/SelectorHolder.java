/*
 * A clickable row holder that mirrors a Selector's state in a Checkable item view. It registers
 * itself with the selector when constructed. It sets the checked state from the selector on every
 * bind and whenever the selector calls onSelectorChanged. A click toggles both the view and the
 * selector entry for its position.
 */
package io.fruitful.base.view.recycler;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;

/**
 * A ClickableHolder that keeps a Checkable ItemView in sync with a {@link Selector}.
 */
public class SelectorHolder<T> extends ClickableHolder<T> implements
        Selector.OnSelectorChangeListener {

    private Selector selector;

    public SelectorHolder(@NonNull View itemView, boolean supportClick, @NonNull Selector selector) {
        super(itemView, supportClick);
        initSelector(selector);
    }

    public SelectorHolder(View itemView, Selector selector) {
        super(itemView);
        initSelector(selector);
    }

    private void initSelector(@NonNull Selector selector) {
        this.selector = selector;
        //register to listen change
        this.selector.addOnSelectorChangeListener(this);
    }

    @Override
    public void bindData(final T data, int position) {
        super.bindData(data, position);
        setChecked(selector.isSelected(position));
    }

    private void setChecked(boolean isChecked) {
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).setChecked(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // The click listener runs before the toggle, so it sees the selection as it was before
        // this click.
        super.onClick(view);
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).toggle();
            selector.toggle(position());
        }
    }

    @Override
    public void onSelectorChanged() {
        setChecked(selector.isSelected(position()));
    }
}
