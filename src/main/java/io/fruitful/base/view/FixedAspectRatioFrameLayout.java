package io.fruitful.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private float ratio = 1.0f;

    /**
     * Create a new FrameLayout container.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public FixedAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Create a new FrameLayout container.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   A collection of attributes, as found associated with a tag
     *                in an XML document.  May be {@code null}.
     */
    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With neither dimension exact the normal measure is used; otherwise the exact one fixes
        // the other by ratio.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // An exact height wins; width becomes height times ratio, e.g. 300 px at ratio 1.5 gives
        // 450 px.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(heightMeasureSpec) * ratio), View.MeasureSpec.EXACTLY), heightMeasureSpec);
            return;
        }
        // From an exact width, height is width divided by ratio; a ratio of 0 is not guarded.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio), View.MeasureSpec.EXACTLY));
    }

    /**
     * Only affects the next measure pass, since no layout is requested here.
     */
    public void setAspectRatio(float ratio) {
        this.ratio = ratio;
    }
}
