/*
 * Looks up the item_text_filter text view inside a FilterItemView, stores it in mTextFilter, and
 * clears it again on unbind.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class FilterItemView_ViewBinding implements Unbinder {
    private FilterItemView target;

    public FilterItemView_ViewBinding(FilterItemView target) {
        // The view itself is the source, so the text view is searched for among its own children.
        this(target, target);
    }

    public FilterItemView_ViewBinding(FilterItemView target, View source) {
        this.target = target;

        target.mTextFilter = Utils.findRequiredViewAsType(source, R.id.item_text_filter, "field 'mTextFilter'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextFilter = null;
    }
}
