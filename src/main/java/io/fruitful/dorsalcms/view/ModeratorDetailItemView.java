/*
 * Displays a ModeratorDetail as one line of text, "state - zone", and keeps the bound object for
 * lookup through getData.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.fruitful.dorsalcms.model.ModeratorDetail;

public class ModeratorDetailItemView extends TextView {
    private ModeratorDetail data;

    public ModeratorDetailItemView(Context context) {
        super(context);
    }

    public ModeratorDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModeratorDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindData(final ModeratorDetail data) {
        // A null argument leaves both the displayed text and the previously stored data unchanged.
        if (data == null) {
            return;
        }

        this.data = data;
        // For example, state "A" and zone "3" display as "A - 3". String concatenation turns null
        // parts into "null".
        setText(data.getState() + " - " + data.getZone());
    }

    public ModeratorDetail getData() {
        return data;
    }
}
