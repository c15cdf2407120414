// Stand-in for a FloatingActionsMenu variant (not in getbase's library) whose main button shows an image.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

public class ImageFloatingActionsMenu extends FloatingActionsMenu {

    public ImageFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image takes the place of the main button's circle and plus sign. */
    public void setBackground(@DrawableRes int drawableRes) {
        findViewById(R.id.fab_expand_menu_button).setBackgroundResource(drawableRes);
    }
}
