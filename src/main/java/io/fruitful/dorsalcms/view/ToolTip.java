package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup that shows one content view below an anchor and closes on a touch outside it.
 */
public class ToolTip extends PopupWindow {

    public ToolTip(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside-touchable and focusable together let a touch outside the popup, or back, close
        // it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void addContentView(View view) {
        setContentView(view);
    }

    public void showAsPopup(View anchor) {
        showAsDropDown(anchor);
    }
}
