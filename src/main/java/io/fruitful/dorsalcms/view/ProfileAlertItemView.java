package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Report row of the profile screen; it is the same row as UserAlertItemView.
 */
public class ProfileAlertItemView extends UserAlertItemView {

    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public ProfileAlertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
