/*
 * Runs NavigationManager's app-launch helpers with the Application as the context, then reads
 * Robolectric's record of started activities to see which intent, if any, was sent.
 */
package io.fruitful.base.navigationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers that open other apps, called from outside an activity. */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    @Test
    public void openOtherAppStartsNothingForAnAppThatIsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // No such package is installed, so nothing may be started and the record stays empty.
        NavigationManager.openOtherApp(app, "com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openGooglePlayWithoutAStoreOpensTheWebPageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, so only the browser registered below can receive it.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // Registers an activity for ACTION_VIEW http links in the default category, and no store
        // app, so the helper has to fall back to the web page.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        NavigationManager.openGooglePlay(app, "com.example.maps", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The web fallback is the store's details page, with the package name in the id parameter.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.maps", started.getDataString());
        // A device refuses an activity started from outside an activity without this flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
