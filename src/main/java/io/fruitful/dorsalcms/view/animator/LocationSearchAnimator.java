/*
 * Opens and closes a dropdown panel over a recycler view. animation() fades in a half-opaque mask
 * that also becomes clickable, brings the dropdown to translation 0 and full opacity, and turns
 * off both plain and nested scrolling on the recycler. animationReverse() undoes each step, moving
 * the dropdown to the configured distance. setAnimatorViews must run first, and neither method may
 * follow release(), because the recycler is used without a null check.
 */
package io.fruitful.dorsalcms.view.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import io.fruitful.base.view.recycler.RecyclerViewExtend;

public class LocationSearchAnimator {

    private RecyclerViewExtend mMainRecyclerView;
    private View mDropdownView;
    /**
     * Translation the dropdown rests at when closed; the default of 0 leaves it in place, so only
     * the mask changes.
     */
    private int mDropdownDistance;
    private View mMask;

    private static final long ANIMATION_DURATION = 500;
    private long mAnimationDuration = ANIMATION_DURATION;
    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();

    private boolean isEditMode;

    public void setAnimatorViews(RecyclerViewExtend recyclerView, View dropdownView, View mask) {
        mMainRecyclerView = recyclerView;
        mDropdownView = dropdownView;
        mMask = mask;
    }

    public void setDropdownDistance(int dropdownDistance) {
        mDropdownDistance = dropdownDistance;
    }

    public void animation() {
        isEditMode = true;
        showMask(mMask, true);
        dropdown(mDropdownView, true);
        mMainRecyclerView.setEnableScrolling(false);
        // Both switches are needed: setEnableScrolling acts on RecyclerViewExtend itself, while
        // turning off nested scrolling stops the list from passing scroll to an enclosing
        // scrolling parent.
        mMainRecyclerView.setNestedScrollingEnabled(false);
    }

    public void animationReverse() {
        isEditMode = false;
        hideMask(mMask,true);
        dropdownReverse(mDropdownView, true);
        mMainRecyclerView.setEnableScrolling(true);
        mMainRecyclerView.setNestedScrollingEnabled(true);
    }

    private void showMask(View view, boolean animated) {
        if (view == null) return;

        // A clickable mask consumes taps so they do not reach the views beneath it; hideMask
        // clears this before fading.
        view.setClickable(true);

        ViewPropertyAnimator animator = view.animate()
                .alpha(0.5f)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void dropdown(View view, boolean animated) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }


    private void fadeOutToBottomReverse(View view, boolean animated) {
        ViewPropertyAnimator animator = view.animate()
                .translationY(0).alpha(1)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void dropdownReverse(View view, boolean animated) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .translationY(mDropdownDistance).alpha(1)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void hideMask(View view, boolean animated) {
        if (view == null) return;

        view.setClickable(false);

        ViewPropertyAnimator animator = view.animate()
                .alpha(0)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Drops the dropdown and recycler references but keeps the mask; after this, the animation
     * methods can no longer run.
     */
    public void release() {
        mDropdownView = null;
        mMainRecyclerView = null;
    }
}
