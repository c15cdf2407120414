/*
 * Runs the enter and exit transitions of an alert edit mode inside a coordinator layout. Entering
 * shows a clickable half-opaque mask and shifts the app bar by the focus view's top. It also
 * pushes each listed view down by its own height while fading it, slides a dropdown to its layout
 * position, and stops the main list from scrolling. Leaving hides the mask, brings the pushed
 * views back, moves the dropdown down by the set distance and turns scrolling back on.
 * setAnimatorViews must run before either animation, because the list and the app bar are
 * dereferenced directly.
 */
package io.fruitful.dorsalcms.view.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.fruitful.base.view.recycler.RecyclerViewExtend;

import java.util.ArrayList;
import java.util.List;

public class AlertAnimator {

    //region Base constants
    private static final long ANIMATION_DURATION = 500;
    //endregion


    //region Params
    private long mAnimationDuration = ANIMATION_DURATION;
    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();
    private View mFocusView;
    private View mMask;
    private View mDropdownView;

    /**
     * Used with the app bar by focusOn, which moves the bar through its CoordinatorLayout
     * behavior.
     */
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    /**
     * Views pushed downward and faded during edit mode, kept in the order given.
     */
    private List<View> mFadeOutToBottomViews;
    /**
     * Scrolling on this list is turned off for the whole of edit mode.
     */
    private RecyclerViewExtend mMainRecyclerView;
    private int mDropdownDistance;

    private boolean isEditMode;
    //endregion

    //region Public API
    //Call this method before animation run
    public void setAnimatorViews(CoordinatorLayout coordinator, AppBarLayout appbardLayout,
                                 RecyclerViewExtend recyclerViewExtend,
                                 View focusView, View dropdown, View mask, View... fadeOutToBottom) {
        mCoordinatorLayout = coordinator;
        mAppBarLayout = appbardLayout;
        mMainRecyclerView = recyclerViewExtend;
        mFocusView = focusView;
        mDropdownView = dropdown;
        mMask = mask;

        // A fresh list is made on every call, so views from an earlier setup are dropped; a null
        // varargs array leaves it empty.
        mFadeOutToBottomViews = new ArrayList<>();
        if (fadeOutToBottom != null) {
            for (View view : fadeOutToBottom) {
                mFadeOutToBottomViews.add(view);
            }
        }
    }

    public void setDropdownDistance(int distance) {
        mDropdownDistance = distance;
    }

    /* ==== Animation 1st Phase =====
     * - Mask view
     * - Update Focus Layout view
     * - FadeIn Dropdown View
     * ============================== */
    public void animation() {
        isEditMode = true;

        showMask(mMask, true);
        focusOn(mFocusView, true);
        if (mFadeOutToBottomViews != null) {
            for (int i = 0; i < mFadeOutToBottomViews.size(); i++) {
                fadeOutToBottom(mFadeOutToBottomViews.get(i), true);
            }
        }
        dropdown(mDropdownView, true);

        // Both the list's own scrolling and its nested scrolling are disabled, so neither the list
        // nor the app bar can be dragged away from the focused position.
        mMainRecyclerView.setEnableScrolling(false);
        mMainRecyclerView.setNestedScrollingEnabled(false);
    }

    /* ==== End Animation ====
     * - Hide Mask view
     * - FadeIn All FadeOutToBottom Views
     * - Slide back Dropdown View
     * ========================== */
    public void animationReverse() {
        isEditMode = false;
        hideMask(mMask, true);
        if (mFadeOutToBottomViews != null) {
            for (int i = 0; i < mFadeOutToBottomViews.size(); i++) {
                fadeOutToBottomReverse(mFadeOutToBottomViews.get(i), true);
            }
        }
        dropdownReverse(mDropdownView, true);

        // Scrolling comes back when the reverse starts, not when its animations end.
        mMainRecyclerView.setEnableScrolling(true);
        mMainRecyclerView.setNestedScrollingEnabled(true);
    }
    //endregion

    //region Animation Core Layer
    private void showMask(View view, boolean animation) {
        // A clickable mask consumes taps aimed at the views beneath it for as long as it is shown.
        if (view == null) return;

        view.setClickable(true);
        ViewPropertyAnimator animator = view.animate()
                .alpha(0.5f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void focusOn(View view, boolean animation) {
        if (view == null) return;

        // The focus view's top within its parent becomes the app bar offset; for example, a top of
        // 240 sets the offset to -240.
        int valueFocus = view.getTop();

        // The cast requires the app bar's layout params to be CoordinatorLayout params carrying an
        // AppBarLayout.Behavior; a missing behavior skips the shift.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();

        if (behavior != null) {
            behavior.setTopAndBottomOffset(-valueFocus);
            // After the offset is set, a pre-scroll of 0 in x and 1 in y is passed to the
            // behavior, with no target view and a throwaway consumed array.
            behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, null, 0, 1, new int[2]);
        }
    }

    private void fadeOutToBottom(View view, boolean animation) {
        // translationYBy adds to the current offset. For example, a 100-pixel-tall view at 0 moves
        // to 100, and a second call would move it to 200.
        ViewPropertyAnimator animator = view.animate()
                .translationYBy(view.getHeight())
                .alpha(0.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void dropdown(View view, boolean animation) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void fadeOutToBottomReverse(View view, boolean animation) {
        // Uses absolute values, so it undoes any accumulated push from fadeOutToBottom in one
        // step.
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void dropdownReverse(View view, boolean animation) {
        if (view == null) return;

        // For example, with a distance of 400 the dropdown ends 400 pixels below its layout
        // position, at full opacity.
        ViewPropertyAnimator animator = view.animate()
                .translationY(mDropdownDistance)
                .alpha(1f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void hideMask(View view, boolean animation) {
        if (view == null) return;

        // Made unclickable immediately so taps pass through while the mask fades.
        view.setClickable(false);
        ViewPropertyAnimator animator = view.animate()
                .alpha(0.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }
    //endregion

    //region isEditMode()
    public boolean isEditMode() {
        return isEditMode;
    }
    //endregion

    //region Release
    public void release() {
        mFocusView = null;
        mDropdownView = null;

        mMainRecyclerView = null;

        // setAnimatorViews must have run first, because the list is cleared before it is dropped.
        mFadeOutToBottomViews.clear();
        mFadeOutToBottomViews = null;
    }
    //endregion
}
