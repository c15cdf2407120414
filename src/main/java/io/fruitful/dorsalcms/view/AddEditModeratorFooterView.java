/*
 * Footer layout that, once inflated and bound, forwards clicks on its assign-location button to a
 * listener set by its owner.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class AddEditModeratorFooterView extends LinearLayout {

    private FooterClickListener mListener;

    public AddEditModeratorFooterView(Context context) {
        super(context);
    }

    public AddEditModeratorFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddEditModeratorFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFooterClickListener(FooterClickListener footerClickListener) {
        mListener = footerClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes so the button exists; without this call no click
        // handler is attached.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_assign_location)
    void OnClickAssignLocationButton() {
        // With no listener set, the click is ignored.
        if (mListener != null) {
            mListener.OnClickAssignLocationButton();
        }
    }

    /**
     * Implemented by the screen that owns the footer so it can react to the assign-location
     * button.
     */
    public interface FooterClickListener {
        void OnClickAssignLocationButton();
    }
}
