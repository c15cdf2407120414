/*
 * Animates a screen into and out of an edit state. animation() pins a focus view to the top of the
 * visible scroll area, fades in a half-opaque mask, pushes a set of views down while fading them
 * out, brings a sliding view to its laid-out place at full opacity and locks scrolling.
 * animationReverse() returns each view to its resting translation and alpha and unlocks scrolling.
 * setAnimatorViews must be called before either method, since both iterate the list of
 * disappearing views it builds. Every step starts a ViewPropertyAnimator with the shared duration
 * and interpolator, so a reverse started midway animates from the views' current values.
 */
package io.fruitful.dorsalcms.view.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import io.fruitful.dorsalcms.view.CustomScrollView;

import java.util.Arrays;
import java.util.List;

public class EditModeAnimator {
    private CustomScrollView mScrollView;
    private View mFocusView;
    private View mSlidingInView;
    private View mMaskView;
    private List<View> mFadeOutToBottomViews;
    /**
     * Vertical offset in pixels, used both to push the disappearing views down and to park the
     * sliding view when edit mode ends; left at 0, the views only fade without moving.
     */
    private int mTravellingDistance;

    private static final long ANIMATION_DURATION = 500;
    /**
     * Applied to every animation when animated is true; false gives a duration of 0, so the view
     * jumps straight to its end values.
     */
    private long mAnimationDuration = ANIMATION_DURATION;
    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();

    private boolean isEditMode;

    public void setAnimatorViews(CustomScrollView scrollView, View focusView, View slidingInView,
                                  View maskView, View ... disappearingViews) {
        mScrollView = scrollView;
        mFocusView = focusView;
        mSlidingInView = slidingInView;
        mMaskView = maskView;
        mFadeOutToBottomViews = Arrays.asList(disappearingViews);
    }

    public void setTravellingDistance(int travellingDistance) {
        mTravellingDistance = travellingDistance;
    }

    public void animation() {
        // Set before any animation starts, so isEditMode() reports the target state at once rather
        // than when the animations finish.
        isEditMode = true;
        focusOn(mFocusView, true);
        showMask(mMaskView, true);
        // The disappearing views move to one travel distance below their place, however often
        // this runs; the reverse step brings them back to zero.
        for (int i = 0; i < mFadeOutToBottomViews.size(); i++) {
            fadeOutToBottom(mFadeOutToBottomViews.get(i), true);
        }
        slideInToTop(mSlidingInView, true);
        // Only the scroll lock is guarded here; views passed as null are skipped inside each
        // helper.
        if (mScrollView != null) {
            mScrollView.setEnableScrolling(false);
        }
    }

    public void animationReverse() {
        isEditMode = false;
        focusOnReverse(mFocusView, true);
        hideMask(mMaskView, true);
        for (int i = 0; i < mFadeOutToBottomViews.size(); i++) {
            fadeOutToBottomReverse(mFadeOutToBottomViews.get(i), true);
        }
        slideInToTopReverse(mSlidingInView, true);
        if (mScrollView != null) {
            mScrollView.setEnableScrolling(true);
        }
    }

    private void focusOn(View view, boolean animated) {
        if (view == null) return;

        // Move the view up to the visible top of the scroll view
        int distance = view.getTop() - mScrollView.getScrollY();
        ViewPropertyAnimator animator = view.animate()
                .translationY(- distance)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void fadeOutToBottom(View view, boolean animated) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .translationY(mTravellingDistance)
                .alpha(0)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void slideInToTop(View view, boolean animated) {
        if (view == null) return;

        // Translation 0 and alpha 1 put the view at its laid-out place; slideInToTopReverse is
        // what moves it off by mTravellingDistance.
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void showMask(View view, boolean animated) {
        if (view == null) return;

        // Half alpha keeps the content behind the mask partly visible.
        ViewPropertyAnimator animator = view.animate()
                .alpha(0.5f)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void hideMask(View view, boolean animated) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .alpha(0)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }


    private void focusOnReverse(View view, boolean animated) {
        if (view == null) return;

        // Translation 0 undoes the negative offset set by focusOn, whatever the scroll position is
        // now.
        ViewPropertyAnimator animator = view.animate().translationY(0)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void fadeOutToBottomReverse(View view, boolean animated) {
        if (view == null) return;

        ViewPropertyAnimator animator = view.animate()
                .translationY(0).alpha(1)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void slideInToTopReverse(View view, boolean animated) {
        if (view == null) return;

        // Mirrors fadeOutToBottom: the sliding view leaves downward by the same distance and fades
        // out, ready for slideInToTop to bring it back.
        ViewPropertyAnimator animator = view.animate()
                .translationY(mTravellingDistance).alpha(0)
                .setDuration(animated ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);

        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    /**
     * Returns the mode requested by the latest animation() or animationReverse() call; false
     * before either has run.
     */
    public boolean isEditMode() {
        return isEditMode;
    }
}
