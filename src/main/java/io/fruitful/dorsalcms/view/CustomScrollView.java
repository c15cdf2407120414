/*
 * Gates both touch hooks on one flag. While mEnableScrolling is false, onInterceptTouchEvent and
 * onTouchEvent return false without calling ScrollView's code, so drags neither scroll the view
 * nor get taken from its children.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose touch scrolling can be switched off; scrollTo still works while it is off.
 */
public class CustomScrollView extends ScrollView {
    private boolean mEnableScrolling = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        mEnableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so a disabled view never passes the event to super and builds up
        // no drag state.
        return mEnableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnableScrolling && super.onTouchEvent(ev);
    }
}
