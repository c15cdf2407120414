/*
 * Wraps one View given at construction and forwards vertical translation changes to it unchanged.
 */
package io.fruitful.base.utility;

import android.view.View;

public class AnimationCompat {

    private final View mView;

    public AnimationCompat(View view) {
        mView = view;
    }

    public void setTranslationY(float translationY) {
        mView.setTranslationY(translationY);
    }
}
