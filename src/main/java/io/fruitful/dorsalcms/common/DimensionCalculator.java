/*
 * Gives pixel sizes for layout work. Screen width and height come straight from the display
 * metrics, and bar heights are converted from dp with the same metrics' density.
 */
package io.fruitful.dorsalcms.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen and bar sizes in pixels, read from the current display metrics on each call.
 */
public class DimensionCalculator {

    private static final int BAR_HEIGHT_DP = 56;
    private final Context mContext;

    private DimensionCalculator(Context context) {
        mContext = context;
    }

    public static DimensionCalculator getInstance(Context context) {
        // The application context is stored, so the calculator never keeps an Activity alive.
        return new DimensionCalculator(context.getApplicationContext());
    }

    private DisplayMetrics getMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * The theme's actionBarSize, or 56dp when the theme has none.
     */
    public int getActionBarHeight() {
        TypedValue value = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getMetrics());
        }
        // Fallback of 56dp times density, e.g. 56 × 3.0 = 168 px; the int cast drops any fraction.
        return (int) (BAR_HEIGHT_DP * getMetrics().density);
    }

    public int getBottomTabHeight() {
        // Always the fixed 56dp, whatever the theme says.
        return (int) (BAR_HEIGHT_DP * getMetrics().density);
    }
}
