/*
 * Reads the default language and switches the app's locale: setLocale changes the JVM default and
 * the given context's resource configuration, so strings loaded afterwards come from that
 * language.
 */
package io.fruitful.dorsalcms.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The current language code, e.g. "en" or "fr".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void setLocale(Context context, String language) {
        // A bare language code such as "fr" gives a Locale with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
