package io.fruitful.dorsalcms.view.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Draws the view on a hardware layer while it animates, then gives it back its own layer type.
 */
public class LayerEnablingAnimatorListener extends AnimatorListenerAdapter {
    private final View mView;
    private int mLayerType;

    public LayerEnablingAnimatorListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The layer type is read at each start, so the end restores what the view had.
        // onAnimationEnd also follows a cancel.
        mLayerType = mView.getLayerType();
        mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setLayerType(mLayerType, null);
    }
}
