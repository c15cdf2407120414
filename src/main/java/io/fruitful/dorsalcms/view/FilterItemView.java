/*
 * A row view that shows one filter string and keeps it so getData can return it later.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;

public class FilterItemView extends RelativeLayout {
    private String data;

    public interface IFilterItemClick {
        void onItemClick(int position, int dataType);
    }

    @BindView(R.id.item_text_filter)
    TextView mTextFilter;

    public FilterItemView(Context context) {
        super(context);
    }

    public FilterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FilterItemView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The text field is bound only here, so bindData works only on a view inflated from a
        // layout; a view built with a plain constructor leaves mTextFilter null.
        ButterKnife.bind(this);
    }

    public void bindData(String item, boolean isSelected) {
        data = item;

        mTextFilter.setText(item);
    }

    /**
     * Returns null until bindData has been called.
     */
    public String getData() {
        return data;
    }
}
