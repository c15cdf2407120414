/*
 * Gives activities a shared lifecycle for two helpers: a NavigationManager, created by the
 * subclass in onCreate and destroyed in onDestroy, and a SpiceManager, started in onStart and told
 * to stop in onStop. It also sets the app locale once at creation and records whether instance
 * state has been saved since the activity last came back to the foreground. Back presses go to the
 * navigation manager first, and the activity finishes only when that manager does not handle them.
 */
package io.fruitful.base.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.octo.android.robospice.SpiceManager;

import io.fruitful.base.app.service.HttpService;
import io.fruitful.base.log.HLog;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.common.LocaleHelper;

public abstract class BaseActivity extends FragmentActivity {

    protected NavigationManager mNavigationManager;
    /**
     * Built with the field, so it exists before onCreate and is never replaced; its use is limited
     * to the onStart/onStop window.
     */
    protected SpiceManager mSpiceManager = new SpiceManager(HttpService.class);
    private boolean mStateSaved;

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNavigationManager = instanceNavigationManager();

        // Only "fr" keeps French; any other stored language, such as "de", becomes "en".
        String currentLanguage = LocaleHelper.getLanguage();
        Boolean isFrench = currentLanguage.equals("fr");

        if (isFrench != null) {
            LocaleHelper.setLocale(this, isFrench ? "fr" : "en");
        }

    }

    @Override
    protected void onResume() {

        // Reset here and in onStart; set only in onSaveInstanceState, so it is true only between a
        // state save and the next return to the foreground.
        mStateSaved = false;
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with shouldStop in onStop, so the manager runs only while the activity is
        // visible.
        mSpiceManager.start(this);
        mStateSaved = false;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    // ==============================================================================================
    // METHODS
    // ==============================================================================================

    public NavigationManager getNavigationManager() {
        return mNavigationManager;
    }

    public SpiceManager getSpiceManager() {
        return mSpiceManager;
    }

    // ==============================================================================================
    // SUPER METHODS
    // ==============================================================================================

    @Override
    protected void onStop() {
        mSpiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulled after destroy, so getNavigationManager returns null once the activity is
        // destroyed.
        if (mNavigationManager != null) {
            mNavigationManager.destroy();
            mNavigationManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With no navigation manager, the back press is swallowed and the activity is not
        // finished.
        if (mNavigationManager != null) {

            // navigation manager handles the back activities
            boolean isProcessed = mNavigationManager.goBack(false);

            // if navigation manager does not process the back activity,
            // finish this activity
            if (!isProcessed) {
                HLog.d("********* finish activity **********");
                finish();
            }
        }
    }

    // ==============================================================================================
    // ABSTRACT METHODS
    // ==============================================================================================

    abstract public NavigationManager instanceNavigationManager();

    public boolean isStateSaved() {
        return mStateSaved;
    }
}
