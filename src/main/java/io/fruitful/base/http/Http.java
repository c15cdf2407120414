/*
 * Holds one process-wide User-Agent built from device info. init must run, with a Context, before
 * getUserAgent, which throws otherwise; BaseRequest checks isInitialized and skips the header
 * instead.
 */
package io.fruitful.base.http;

import android.content.Context;

import io.fruitful.base.utility.DeviceUtils;

public class Http {

    private static String separateChar = "/";
    private static String userAgent;
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
        userAgent = DeviceUtils.buildDeviceInfo(context);
    }

    public static String getUserAgent() {
        if (!initialized) {
            throw new UnsupportedOperationException("Http must init before using");
        }
        return userAgent;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
