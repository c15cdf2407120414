/*
 * Makes a text field report itself as checked while it holds focus, so state-list drawables can
 * style the focused field through the checked state. A focus change calls setChecked, which stores
 * the flag and refreshes the drawable state. onCreateDrawableState then adds state_checked
 * whenever the flag is set.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.EditText;

import io.fruitful.base.log.HLog;

public class CheckedEditText extends EditText implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    public CheckedEditText(Context context) {
        super(context);
    }

    public CheckedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        HLog.i("EditText setChecked: " + checked);
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setChecked(focused);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for the single checked
        // state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void toggle() {
        // Unlike setChecked, this neither logs nor refreshes the drawable state, so the drawn
        // state changes only on the next refresh.
        checked = !checked;
    }
}
