/*
 * Static helpers with no shared state beyond two preference keys: formatting arrays and
 * collections as comma-joined text, recursive debug dumps of view trees, bundles and cursors
 * through HLog, package lookups through PackageManager, keyboard hiding, connectivity checks and
 * waking the screen. The push-registration methods work as one unit. saveGcmId and
 * saveGcmAppVersion store the id and the version it was obtained under. getSavedGcmId returns the
 * id only while that stored version still equals the running app's versionCode, so both save calls
 * are needed before a saved id is returned.
 */
package io.fruitful.base.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import io.fruitful.base.log.HLog;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class Utils {

    /**
     * convert array to String having format [x,y,..]
     */
    public static <T> String array2String(T[] array) {
        // Null and empty arrays both give "[]", unlike the List and Collection overloads below,
        // which tell them apart as "[null]" and "[empty]".
        if (array == null) {
            return "[]";
        }
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Elements are joined with bare commas and no spaces, and the comma is skipped after the
        // last index; e.g. {"a", null, 3} gives "[a,null,3]".
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                builder.append("null");
            } else {
                builder.append(array[i].toString());
            }
            if (i < array.length - 1) {
                builder.append(",");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * convert int array to String having format [x,y,..]
     */
    public static String array2String(int[] array) {
        if (array == null) {
            return "[]";
        }
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < array.length; i++) {
            // Example: {1, 20, -3} gives "[1,20,-3]".
            builder.append(String.valueOf(array[i]));
            if (i < array.length - 1) {
                builder.append(",");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * convert char array to String having format [x,y,..]
     */
    public static String array2String(char[] array) {
        if (array == null) {
            return "[]";
        }
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < array.length; i++) {
            // Chars appear as characters, not numeric codes: {'a', 'b'} gives "[a,b]".
            builder.append(String.valueOf(array[i]));
            if (i < array.length - 1) {
                builder.append(",");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * convert byte array to String having format [x,y,..]
     */
    public static String array2String(byte[] array) {
        if (array == null) {
            return "[]";
        }
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < array.length; i++) {
            // Bytes print as signed decimals, e.g. {10, -1} gives "[10,-1]".
            builder.append(String.valueOf(array[i]));
            if (i < array.length - 1) {
                builder.append(",");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * convert list to String having format [x,y,..]
     */
    public static <T> String array2String(List<T> list) {
        // The distinct markers let a log reader tell a missing list from an empty one.
        if (list == null) {
            return "[null]";
        }
        if (list.size() == 0) {
            return "[empty]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int count = list.size();
        for (int i = 0; i < count; i++) {
            // String.valueOf turns null elements into "null" instead of throwing.
            builder.append(String.valueOf(list.get(i)));
            if (i < (count - 1)) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * convert collection to String having format [x,y,..]
     */
    public static <T> String array2String(Collection<T> col) {
        if (col == null) {
            return "[null]";
        }
        if (col.size() == 0) {
            return "[empty]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int count = col.size();
        // A Collection has no indexed access, so a running index decides whether a comma follows;
        // with size 3, commas follow items 0 and 1 only.
        int index = 0;
        for (T obj : col) {
            builder.append(String.valueOf(obj));
            if (index < (count - 1)) {
                builder.append(",");
            }
            index++;
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Logs the view and then each descendant depth-first, parents before children, one line per
     * view with its class simple name and id (View.NO_ID, -1, for views without an id). v must be
     * non-null.
     */
    public static void hierarchyViewLookup(View v) {
        HLog.d("View: " + v.getClass().getSimpleName() + ", id: " + v.getId());
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                Utils.hierarchyViewLookup(vg.getChildAt(i));
            }
        }
    }

    public static void lookUp(Bundle b) {
        if (b == null) {
            return;
        }
        Set<String> keys = b.keySet();
        // The hashCode appears in both the header and the footer, so the start and end lines of
        // nested bundles, dumped recursively in between, can be matched up.
        HLog.i("Bundle information " + b.hashCode() + " ----------------------");
        for (String k : keys) {
            Object v = b.get(k);
            HLog.i(k + ": " + v);
            // Nested Bundles and the extras of Intent values are dumped recursively; a null extras
            // bundle returns at once through the null check above.
            if (v instanceof Bundle) {
                Utils.lookUp((Bundle) v);
            } else if (v instanceof Intent) {
                Utils.lookUp(((Intent) v).getExtras());
            }
        }
        HLog.i("End Bundle " + b.hashCode() + " ----------------------");
    }

    /**
     * Prints a column header, then every row, with each cell right-aligned in a 15-character field
     * by %15s; longer values are not cut. The cursor is moved to the first row and left on the
     * last, so callers that rely on its position must reposition it.
     */
    public static void lookUp(Cursor c) {
        if (c == null) {
            HLog.w("Cursor is null!!! ( lookup cursor )");
            return;
        }
        // The row-count guard ensures moveToFirst below lands on a real row, so the loop can read
        // before it checks isLast.
        if (c.getCount() <= 0) {
            HLog.w("Cursor has no row!!! ( lookup cursor )");
            return;
        }
        String[] columnNames = c.getColumnNames();
        int length = columnNames.length;
        c.moveToFirst();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buffer.append(String.format("%15s", columnNames[i]));
        }
        HLog.i("Cursor infomation " + c.hashCode() + " ----------------------");
        HLog.i(buffer.toString());
        while (true) {
            buffer = new StringBuilder();
            for (int i = 0; i < length; i++) {
                buffer.append(String.format("%15s", c.getString(i)));
            }
            HLog.d(buffer.toString());
            // isLast is tested after printing, so a single-row cursor prints once and exits
            // without calling moveToNext.
            if (c.isLast()) {
                break;
            }
            c.moveToNext();
        }
        HLog.i("Cursor End Information " + c.hashCode() + " ----------------------");
    }

    /**
     * Returns defaultValue when the array is null or empty; otherwise it returns the largest key,
     * found by scanning all keys. E.g. keys {3, 7, 12} give 12 whatever defaultValue is.
     */
    public static <E> int getMaxKeySparseArray(SparseArray<E> array, int defaultValue) {
        if (array == null || array.size() <= 0) {
            return defaultValue;
        }
        int count = array.size();
        // Starting from Integer.MIN_VALUE means any key, even a negative one, replaces it on the
        // first comparison.
        int max = Integer.MIN_VALUE;
        for (int i = count - 1; i >= 0; i--) {
            int k = array.keyAt(i);
            if (max < k) {
                max = k;
            }
        }
        return max;
    }

    /**
     * Linear scan; container must be non-null, since its length is read unguarded.
     */
    public static boolean arrayContains(int a, int[] container) {
        for (int i = 0; i < container.length; i++) {
            if (container[i] == a) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check {@code a} is contained in an array
     * @param a Content will be checked
     * @param container Container
     * @param <T> Type
     * @return true if contained, false otherwise or if {@code a} is null.
     */
    public static <T extends Object> boolean arrayContains(T a, T[] container) {
        if (a == null) {
            return false;
        }
        // Uses a.equals, so null elements in container never match, while equal but distinct
        // objects do.
        for (int i = 0; i < container.length; i++) {
            if (a.equals(container[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * convert long array to comma separated String having format x,y,..
     */
    public static String array2String(long[] times) {
        // Unlike the other overloads, this gives no brackets and returns "" for null or empty
        // input: {5, 6} gives "5,6".
        if (times == null || times.length == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < times.length; i++) {
                stringBuilder.append(times[i]);
                if (i < times.length - 1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        }
    }


    public static PackageInfo getPackageInfoByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        // Any exception, including NameNotFoundException for an absent package, is logged and
        // becomes a null return, which isAppInstalled relies on.
        try {
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            HLog.e("Package check :" + e.toString());
        }
        return packageInfo;
    }

    /**
     * Check app installed by package name.
     *
     * @param context     context.
     * @param packageName app package name
     * @return true if installed, false otherwise.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // True exactly when getPackageInfoByPackageName returned non-null.
        return getPackageInfoByPackageName(context, packageName) != null;
    }

    /**
     * Get app installed version. 0 means not installed.
     *
     * @param context     The context.
     * @param packageName The app package name.
     * @return 0 if not installed, otherwise, version code of app.
     */
    public static int getAppInstalledVersion(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // 0 stays the result when the lookup throws, so a missing package and a failed query both
        // read as 0.
        int currVersionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            currVersionCode = pi.versionCode;
        } catch (Exception e) {
            HLog.e("getAppInstalledVersion error :" + e.toString());
        }
        return currVersionCode;
    }

    /**
     * Returns "" when no id is stored, or when the version saved with it differs from the current
     * versionCode. E.g. stored 12 against running 13 gives "", so an app update forces a new
     * registration.
     */
    public static String getSavedGcmId(Context context) {
        final String registrationId = PrefsUtils.getString(context, KEY_GCM_ID, "");
        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }
        int registeredVersion = PrefsUtils.getInt(context, KEY_APP_VERSION,
                0);
        // getAppVersion throws a RuntimeException if this app's own package info can't be found,
        // so this call can throw too.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    public static void saveGcmId(Context context, String gcmId) {
        PrefsUtils.setString(context, KEY_GCM_ID, gcmId);
    }

    public static void saveGcmAppVersion(Context context, int appVersion) {
        PrefsUtils.setInt(context, KEY_APP_VERSION, appVersion);
    }

    /**
     * Reads this app's own versionCode; NameNotFoundException is rethrown unchecked, so callers
     * get either the code or an exception, never a default.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Hide software keyboard related to view. Does nothing if context or view is null.
     *
     * @param context Context
     * @param view    View
     */
    public static void hideKeyBoard(Context context, View view) {
        if (context == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // hideSoftInputFromWindow works through the view's window token, so any view attached to
        // the same window works, not only the focused input.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hide software keyboard.
     *
     * @param activity Activity
     */
    public static void hideKeyBoard(Activity activity) {
        // The currently focused view supplies the window token, and with no focus nothing happens;
        // activity must be non-null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        hideKeyBoard(activity, view);
    }

    public static boolean networkIsAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // Reports true only for an active network that is both available and connected; any
            // exception while querying is logged and reported as no network.
            if (networkInfo == null || !networkInfo.isAvailable()
                    || !networkInfo.isConnected()) {
                return false;
            }
        } catch (Exception e) {
            Log.i("Fruitful", "Unable to detect nework connection");
            return false;
        }
        return true;
    }

    public static void lightUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is off. Both wake locks are acquired with a 10000 ms timeout,
        // so they release themselves after ten seconds. ACQUIRE_CAUSES_WAKEUP turns the screen on,
        // and ON_AFTER_RELEASE delays it going dark once the full lock ends.
        if (!pm.isScreenOn()) {
            pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "MyLock").acquire(10000);
            PowerManager.WakeLock cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            cpuWakeLock.acquire(10000);
        }
    }

    /**
     * Preference keys read by getSavedGcmId and written by saveGcmId and saveGcmAppVersion.
     */
    private static final String KEY_APP_VERSION = "gcm_app_version";
    private static final String KEY_GCM_ID = "gcm_id";


}
