/*
 * A TextView subclass that only forwards the three standard view constructors and adds no
 * behaviour of its own.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SearchItemHeaderView extends TextView {
    public SearchItemHeaderView(Context context) {
        super(context);
    }

    public SearchItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchItemHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
