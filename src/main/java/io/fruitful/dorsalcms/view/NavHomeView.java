/*
 * Side navigation panel with five menu radio buttons and a logout button. Each menu click makes
 * its button the only checked one, then reports the choice to an optional listener. Logout only
 * notifies the listener and leaves the checked state alone.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class NavHomeView extends RelativeLayout {

    /**
     * One callback per menu entry, fired after the checked state has already been updated.
     */
    public interface OnNavHomeMenuItemClickListener {
        void onClickButtonDashboard();

        void onClickButtonReport();

        void onClickButtonUser();

        void onClickButtonModerator();

        void onClickButtonLocation();

        void onClickButtonLogout();
    }

    @BindView(R.id.btn_menu_dashboard)
    RadioButton mRbMenuDashboard;
    @BindView(R.id.btn_menu_report)
    RadioButton mRbMenuReport;
    @BindView(R.id.btn_menu_user)
    RadioButton mRbMenuUser;
    @BindView(R.id.btn_menu_moderator)
    RadioButton mRbMenuModerator;
    @BindView(R.id.btn_menu_location)
    RadioButton mRbMenuLocation;

    /**
     * Optional. Clicks still update the checked buttons when it is null.
     */
    private OnNavHomeMenuItemClickListener mOnNavHomeMenuItemClickListener;

    public NavHomeView(Context context) {
        super(context);
    }

    public NavHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must follow inflation, because the radio buttons and click targets are children
        // from the layout.
        ButterKnife.bind(this);
    }

    /**
     * Unchecks all five buttons, then checks the given one, so exactly one menu item remains
     * checked. Reversing the order would leave nothing checked. radioButton must be non-null.
     */
    private void clearChecked(RadioButton radioButton) {
        mRbMenuDashboard.setChecked(false);
        mRbMenuReport.setChecked(false);
        mRbMenuUser.setChecked(false);
        mRbMenuModerator.setChecked(false);
        mRbMenuLocation.setChecked(false);

        radioButton.setChecked(true);
    }

    @OnClick(R.id.btn_menu_dashboard)
    public void onClickButtonDashboard(RadioButton radioButton) {
        clearChecked(radioButton);

        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonDashboard();
        }
    }

    @OnClick(R.id.btn_menu_report)
    public void onClickButtonReport(RadioButton radioButton) {
        clearChecked(radioButton);

        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonReport();
        }
    }

    @OnClick(R.id.btn_menu_user)
    public void onClickButtonUser(RadioButton radioButton) {
        clearChecked(radioButton);

        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonUser();
        }
    }

    @OnClick(R.id.btn_menu_moderator)
    public void onClickButtonModerator(RadioButton radioButton) {
        clearChecked(radioButton);

        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonModerator();
        }
    }

    @OnClick(R.id.btn_menu_location)
    public void onClickButtonLocation(RadioButton radioButton) {
        clearChecked(radioButton);

        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonLocation();
        }
    }

    @OnClick(R.id.btn_menu_logout)
    public void onClickButtonLogout() {
        if (mOnNavHomeMenuItemClickListener != null) {
            mOnNavHomeMenuItemClickListener.onClickButtonLogout();
        }
    }

    /**
     * Passing null removes the current listener. Each later click then only updates the checked
     * state.
     */
    public void setOnNavHomeMenuItemClickListener(OnNavHomeMenuItemClickListener onNavHomeMenuItemClickListener) {
        this.mOnNavHomeMenuItemClickListener = onNavHomeMenuItemClickListener;
    }
}
