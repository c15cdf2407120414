/*
 * Shows one SurfSpot as a line of text and keeps the spot, so getData can return it later.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.SurfSpot;

public class SearchItemView extends TextView {

    private SurfSpot data;

    public SearchItemView(Context context) {
        super(context);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null spot is ignored, leaving the earlier spot and text in place; otherwise the text comes
     * from the spot's display call with the localized near string.
     */
    public void bindData(SurfSpot s) {
        if (s == null) return;
        data = s;
        setText(data.display(null, getContext().getString(R.string.near)));
    }

    /**
     * Returns null until the first non-null bindData call.
     */
    public SurfSpot getData() {
        return data;
    }

}
