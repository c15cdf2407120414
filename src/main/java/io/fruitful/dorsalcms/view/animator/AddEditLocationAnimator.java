/*
 * Toggles an edit overlay. Entering edit mode fades a mask in to half opacity and makes it
 * clickable, while a dropdown view slides to its layout position. Leaving edit mode fades the mask
 * out and moves the dropdown down by the set distance. The views and the distance must be set
 * before either animation runs, and null views are skipped. Every animation lasts 500 ms on a
 * decelerating curve, and isEditMode reports which direction was last started, not whether its
 * animation has finished.
 */
package io.fruitful.dorsalcms.view.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class AddEditLocationAnimator {

    //region Base constants
    private static final long ANIMATION_DURATION = 500;
    //endregion


    //region Params
    private long mAnimationDuration = ANIMATION_DURATION;
    /**
     * One interpolator instance is shared by all animations.
     */
    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();
    private View mMask;
    private View mDropdownView;
    /**
     * Downward offset in pixels for the dropdown when hidden. It is zero by default, in which case
     * the reverse animation leaves the dropdown where it is.
     */
    private int mDropdownDistance;

    /**
     * Set at the start of each public animation call, before any animation completes.
     */
    private boolean isEditMode;
    //endregion

    //region Public API
    //Call this method before animation run
    public void setAnimatorViews(View dropdown, View mask) {
        mDropdownView = dropdown;
        mMask = mask;
    }

    public void setDropdownDistance(int distance) {
        mDropdownDistance = distance;
    }

    /* ==== Animation 1st Phase =====
     * - Mask view
     * - FadeIn Dropdown View
     * ============================== */
    public void animation() {
        isEditMode = true;

        showMask(mMask, true);
        // The dropdown animates to translationY 0, its layout position, so it is expected to start
        // offset, for example at the dropdown distance.
        dropdown(mDropdownView, true);
    }

    /* ==== End Animation ====
     * - Hide Mask view
     * - Slide back Dropdown View
     * ========================== */
    public void animationReverse() {
        isEditMode = false;
        hideMask(mMask, true);
        dropdownReverse(mDropdownView, true);
    }
    //endregion

    //region Animation Core Layer
    private void showMask(View view, boolean animation) {
        if (view == null) return;

        // While shown, the clickable mask consumes taps and keeps them from the views beneath it.
        view.setClickable(true);
        ViewPropertyAnimator animator = view.animate()
                .alpha(0.5f)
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

        // Made unclickable at once, before the fade finishes, so taps reach the underlying views
        // during the fade-out.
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
        // Drops only the dropdown reference, so a later animation call skips the dropdown through
        // its null check.
        mDropdownView = null;
    }
    //endregion
}
