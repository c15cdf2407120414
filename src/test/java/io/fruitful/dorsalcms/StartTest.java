/*
 * Covers two ways MainActivity can start. A fresh launch shows the login screen. A relaunch with a
 * stored session reloads country and master data and then opens the home screen.
 */
package io.fruitful.dorsalcms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.domain.CountryManager;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.LoginFragment;
import io.fruitful.dorsalcms.common.AppUtils;
import org.junit.Test;

/** The start: `mvn -B test -Dtest=StartTest#cleanStartShowsTheLoginScreen` prints the screen. */
public class StartTest extends AppTestCase {

    @Test
    public void cleanStartShowsTheLoginScreen() {
        launch();
        waitFor("login screen", () -> current() instanceof LoginFragment);
        System.out.println("Screen: " + screenTexts());
        assertTrue(mActivity.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void storedSessionLoadsTheDataAndOpensHome() {
        loginAsAdmin();
        // Destroys the first activity but keeps the stored token, so the next launch starts from
        // the saved session.
        mController.pause().stop().destroy();
        assertNotNull(AppUtils.getAccessToken(mActivity));
        // Emptying the cached lists means the non-empty checks below prove that the relaunch
        // fetched them again.
        CountryManager.getInstance().setCountryList(null);
        MasterData.getInstance().setListSharkType(null);

        launch();
        waitFor("home screen", () -> current() instanceof HomeFragment);
        assertFalse(CountryManager.getInstance().getCountryList().isEmpty());
        assertFalse(MasterData.getInstance().getSharkTypeList().isEmpty());
        assertFalse(MasterData.getInstance().getStateList().isEmpty());
    }
}
