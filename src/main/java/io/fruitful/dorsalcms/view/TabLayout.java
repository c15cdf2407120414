/*
 * Horizontal radio group whose tabs are identified by their child index. After inflation it
 * appends three equal-width RadioButtons, each of which sends its clicks back to the layout. The
 * layout forwards the clicked view and its index to an optional OnTabSelectedListener. Callers use
 * the same index to set titles, a tab's selected state or the checked tab, and the checked
 * position is read back from the group's checked id.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The filter tab strip (state, zone, location): a radio group whose tab position is its child
 * index. It makes its three tabs itself.
 */
public class TabLayout extends RadioGroup implements View.OnClickListener {
    private static final int TAB_COUNT = 3;

    private OnTabSelectedListener mTabSelectedListener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tabs are appended after inflation, so any children declared in XML come first and push
        // the tabs to higher indexes.
        for (int i = 0; i < TAB_COUNT; i++) {
            RadioButton tab = new RadioButton(getContext());
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 gives each of the three tabs an equal third of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onClick(View v) {
        if (mTabSelectedListener != null) {
            // Because the layout is the listener only for its own tabs, v is a direct child, and
            // for the three tabs the position is 0 to 2.
            mTabSelectedListener.onTabSelected(v, indexOfChild(v));
        }
    }

    public void setTabItemTitle(int position, String title) {
        RadioButton radioButton = (RadioButton) getChildAt(position);
        if (radioButton != null) {
            radioButton.setText(title);
        }
    }

    /**
     * Sets the view's selected state, which is separate from the group's checked state; position
     * must be an existing child index.
     */
    public void setTabItemSelected(int position, boolean selected) {
        getChildAt(position).setSelected(selected);
    }

    public void setTabItemChecked(int position) {
        // RadioGroup gives each RadioButton added without an id a generated one, which is why
        // check can use the child's id here.
        check(getChildAt(position).getId());
    }

    public void clearSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public int getSelectedTabPosition() {
        // findViewById of NO_ID (nothing checked) is null, and indexOfChild(null) is -1.
        return indexOfChild(findViewById(getCheckedRadioButtonId()));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View v, int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
    }
}
