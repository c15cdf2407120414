package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain labelled field of the report form: a LocationTextGroupView whose click listener is
 * handed this type.
 */
public class TextGroupView extends LocationTextGroupView {

    public TextGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextGroupClickListener(final OnTextGroupClickListener onTextGroupClickListener) {
        // The listener is wrapped so callers receive this TextGroupView rather than the base type.
        // It must not be null, or a click throws.
        super.setOnTextGroupClickListener(new LocationTextGroupView.OnTextGroupClickListener() {
            @Override
            public void onClick(LocationTextGroupView textGroupView) {
                onTextGroupClickListener.onClick(TextGroupView.this);
            }
        });
    }

    public interface OnTextGroupClickListener {
        void onClick(TextGroupView textGroupView);
    }
}
