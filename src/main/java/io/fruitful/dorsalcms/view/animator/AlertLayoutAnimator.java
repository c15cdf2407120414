/*
 * Moves a focus view up to the top of its parent and brings in a sliding panel for an edit mode,
 * then reverses both. Entering scrolls a recycler list to its first item. In a task posted to the
 * list, it then translates the focus view up by its top offset. It also slides the panel to its
 * layout position at full opacity and, if set, pushes an optional view down by the travelling
 * distance while fading it. Leaving returns the focus view and the optional view to their layout
 * positions, and sends the panel down by the same distance while fading it out.
 */
package io.fruitful.dorsalcms.view.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class AlertLayoutAnimator {

    //region Base constants
    private static final long ANIMATION_DURATION = 500;
    //endregion


    //region Params
    private long mAnimationDuration = ANIMATION_DURATION;
    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();
    private View mFocusView;
    private RecyclerView mRecyclerView;
    private View mSlidingInView;
    /**
     * Optional: only the four-argument setAnimatorViews sets it, and a null value skips its
     * animations.
     */
    private View mFadeOutToBottomView;

    /**
     * Shared offset: both the optional view and the sliding panel sit this far below their layout
     * positions when out of view. It is zero by default.
     */
    private int mTravellingDistance;

    private boolean isEditMode;
    //endregion

    //region Public API
    //Call this method before animation run
    public void setAnimatorViews(RecyclerView recyclerView, View focusView, View slidingInView) {
        // Leaves in place any fade-out view set by an earlier four-argument call.
        mRecyclerView = recyclerView;
        mFocusView = focusView;
        mSlidingInView = slidingInView;
    }

    public void setAnimatorViews(RecyclerView recyclerView, View focusView, View slidingInView, View fadeOutToBottom) {
        mRecyclerView = recyclerView;
        mFocusView = focusView;
        mSlidingInView = slidingInView;
        mFadeOutToBottomView = fadeOutToBottom;
    }

    public void setTravellingDistance(int distance) {
        mTravellingDistance = distance;
    }

    /* ==== Animation 1st Phase =====
     * - Update Focus Layout view
     * - FadeIn SlidingInToTop View
     * ============================== */
    public void animation() {
        // The three required views are checked up front, so a missing setup fails with
        // NullPointerException before isEditMode changes.
        Objects.requireNonNull(mRecyclerView);
        Objects.requireNonNull(mFocusView);
        Objects.requireNonNull(mSlidingInView);

        isEditMode = true;

        focusOn(mFocusView, true);
        if (mFadeOutToBottomView != null) {
            fadeOutToBottom(mFadeOutToBottomView, true);
        }
        // The panel goes to translationY 0, so it should start at the travelling distance. For
        // example, with 500 it rises 500 pixels while its alpha goes to 1.
        slideInToTop(mSlidingInView, true);
    }

    /* ==== End Animation ====
     * - FadeIn FadeBackToBottom View
     * - Update Focus Layout view
     * - FadeOut SlidingInToTop View
     * ========================== */
    public void animationReverse() {
        Objects.requireNonNull(mRecyclerView);
        Objects.requireNonNull(mFocusView);
        Objects.requireNonNull(mSlidingInView);

        isEditMode = false;
        focusOnReverse(mFocusView, true);
        if (mFadeOutToBottomView != null) {
            fadeOutToBottomReverse(mFadeOutToBottomView, true);
        }
        slideInToTopReverse(mSlidingInView, true);
    }
    //endregion

    //region Animation Core Layer
    private void focusOn(final View view, final boolean animation) {
        // Scrolling to the first item first makes getTop a position relative to the list start, so
        // the upward shift is measured from the top. The scroll is only laid out on the next layout
        // pass, so getTop is read in a task posted after it.
        mRecyclerView.scrollToPosition(0);

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // For example, a top of 180 after the scroll gives translationY -180, which lifts
                // the view's top edge up to its parent's top.
                int valueFocus = view.getTop();
                ViewPropertyAnimator animator = view.animate()
                        .translationY(-valueFocus)
                        .setDuration(animation ? mAnimationDuration : 0)
                        .setInterpolator(mAnimationInterpolator);
                animator.setListener(new LayerEnablingAnimatorListener(view));
                animator.start();
            }
        });
    }

    private void fadeOutToBottom(View view, boolean animation) {
        // Absolute target, so repeated calls do not accumulate.
        ViewPropertyAnimator animator = view.animate()
                .translationY(mTravellingDistance)
                .alpha(0.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void slideInToTop(View view, boolean animation) {
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void focusOnReverse(View view, boolean animation) {
        // Alpha is left alone, since focusOn changes only the translation.
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void fadeOutToBottomReverse(View view, boolean animation) {
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }

    private void slideInToTopReverse(View view, boolean animation) {
        // Mirror of slideInToTop: for example, with 500 the panel drops 500 pixels below its
        // layout position while fading to transparent.
        ViewPropertyAnimator animator = view.animate()
                .translationY(mTravellingDistance)
                .alpha(0.0f)
                .setDuration(animation ? mAnimationDuration : 0)
                .setInterpolator(mAnimationInterpolator);
        animator.setListener(new LayerEnablingAnimatorListener(view));
        animator.start();
    }
    //endregion

    //region isEditMode()
    public boolean isEditMode() {
        // Reflects the last public animation call; it is set before its animations run.
        return isEditMode;
    }
    //endregion
}
