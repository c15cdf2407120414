/*
 * Compares the running SDK level against fixed API levels so callers can branch on platform
 * features.
 */
package io.fruitful.base.utility;

import android.os.Build;

public class OSUtils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
