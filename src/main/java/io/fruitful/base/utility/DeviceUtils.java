/*
 * Reads device and app identity: a package/version/OS/model string built from the package manager
 * and Build fields, and the secure-settings Android ID.
 */
package io.fruitful.base.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * For example "io.fruitful.dorsalcms/1.6.10 (Android 15; Pixel 8)"; used as User-Agent and as
     * the login's platformVersion.
     */
    public static String buildDeviceInfo(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the app's own package, the version is left empty,
            // giving "package/ (Android ...)" instead of an exception.
            versionName = "";
        }
        return context.getPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
