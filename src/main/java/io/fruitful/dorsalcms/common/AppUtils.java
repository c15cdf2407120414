/*
 * Stores and reads app state in shared preferences through PrefsUtils: the GCM id and the app
 * version it was saved under, the access token, the signed-in account, the last filter, the state
 * list and an app-open counter. Objects are written as JSON text with the JacksonUtils factory and
 * parsed back on read. Serialization and parse errors are printed and swallowed, so callers get
 * null, a default or an unchanged stored value instead of an exception. getSavedGcmId only returns
 * an id whose stored version equals the installed versionCode, so a registration needs both
 * saveGcmId and saveGcmAppVersion before it can be read back.
 */
package io.fruitful.dorsalcms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.api.client.json.JsonParser;

import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.base.utility.PrefsUtils;
import io.fruitful.dorsalcms.model.MyAccount;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.event.FilterEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static final String GCM_ID = "gcm_id";
    public static final String GCM_APP_VERSION = "gcm_app_version";
    public static final String ACCESS_TOKEN = "token";
    public static final String ACCOUNT = "user";

    /**
     * Returns an empty string, never null, when no id is saved or when GCM_APP_VERSION differs
     * from the current versionCode. For example, an id saved at version 5 reads as empty once
     * version 6 is installed.
     */
    public static String getSavedGcmId(Context context) {
        String gcmId = PrefsUtils.getString(context, GCM_ID, "");
        if (TextUtils.isEmpty(gcmId)) {
            return "";
        }
        int registeredVersion = PrefsUtils.getInt(context, GCM_APP_VERSION, 0);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }

        return gcmId;
    }

    public static void saveGcmId(Context context, String gcmId) {
        PrefsUtils.setString(context, GCM_ID, gcmId);
    }

    public static void saveGcmAppVersion(Context context, int appVersion) {
        PrefsUtils.setInt(context, GCM_APP_VERSION, appVersion);
    }

    /**
     * Reads the versionCode of this app's own package, and turns the checked NameNotFoundException
     * into an unchecked RuntimeException.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * A null or empty token removes the key, so getAccessToken then returns null rather than an
     * empty string.
     */
    public static void setAccessToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            PrefsUtils.removeKey(context, ACCESS_TOKEN);
        } else {
            PrefsUtils.setString(context, ACCESS_TOKEN, token);
        }
    }

    public static String getAccessToken(Context context) {
        return PrefsUtils.getString(context, ACCESS_TOKEN, null);
    }

    /**
     * Null clears the stored account. If serialization fails, the previously stored JSON stays in
     * place.
     */
    public static void setAccount(Context context, MyAccount account) {
        if (account == null) {
            PrefsUtils.removeKey(context, ACCOUNT);
        } else {
            try {
                PrefsUtils.setString(context, ACCOUNT, JacksonUtils.getFactory().toString(account));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse.
     */
    public static MyAccount getMyAccount(Context context) {
        String json = PrefsUtils.getString(context, ACCOUNT, null);
        if (TextUtils.isEmpty(json)) {
            // return null
        } else {
            try {
                JsonParser parser = JacksonUtils.getFactory().createJsonParser(json);
                return parser.parse(MyAccount.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setFilter(Context context, FilterEvent filterEvent) {
        if (filterEvent == null) {
            PrefsUtils.removeKey(context, "filter");
        } else {
            try {
                PrefsUtils.setString(context, "filter", JacksonUtils.getFactory().toString(filterEvent));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from a new FilterEvent, so a missing key or a parse failure yields a default instance
     * instead of null.
     */
    public static FilterEvent getFilter(Context context) {
        FilterEvent filterEvent = new FilterEvent();
        if (PrefsUtils.contains(context, "filter")) {
            try {
                JsonParser parser = JacksonUtils.getFactory().createJsonParser(PrefsUtils.getString(context, "filter", "{}"));
                filterEvent = parser.parse(FilterEvent.class);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filterEvent;
    }

    public static void setStates(Context context, List<State> states) {
        try {
            PrefsUtils.setString(context, "states", JacksonUtils.getFactory().toString(states));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null only when nothing is stored. If parsing throws, the list as parseArray left it
     * is returned, which may be empty.
     */
    public static ArrayList<State> getStates(Context context) {
        String states = PrefsUtils.getString(context, "states", null);
        if (TextUtils.isEmpty(states)) {
            return null;
        } else {
            ArrayList<State> list = new ArrayList<>();
            try {
                JsonParser parser = JacksonUtils.getFactory().createJsonParser(states);
                parser.parseArray(list, State.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public static final int RATE_MAX_APP_OPEN_COUNT = 10;
    public static final int RATE_MAX_APP_OPEN_DAY_COUNT = 5;

    public static void increaseOpenAppCount(Context context) {
        // Counting stops once the stored value passes 20, so it settles at 21. At 20 the check
        // fails and the value is raised to 21; after that every call returns early.
        if (getOpenAppCount(context) > 20) {
            return;
        }
        PrefsUtils.setInt(context, "open_app", getOpenAppCount(context) + 1);
    }

    public static void decreaseOpenAppCount(Context context) {
        // Only lowers the count while it is at most RATE_MAX_APP_OPEN_COUNT (10). For example, 10
        // becomes 9 but 11 stays 11. There is no lower bound, so 0 becomes -1.
        if (getOpenAppCount(context) > RATE_MAX_APP_OPEN_COUNT) {
            return;
        }
        PrefsUtils.setInt(context, "open_app", getOpenAppCount(context) - 1);
    }

    /**
     * Reads 0 when the key has never been written.
     */
    public static int getOpenAppCount(Context context) {
        return PrefsUtils.getInt(context, "open_app", 0);
    }
}
