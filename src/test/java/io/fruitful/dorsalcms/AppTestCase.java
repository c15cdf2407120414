package io.fruitful.dorsalcms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import io.fruitful.base.app.service.HttpService;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.LoginFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/**
 * Runs MainActivity under Robolectric against stubs/server the way a device would: HttpService is
 * bound for SpiceManager (Robolectric binds no service by itself) and the main looper is run while
 * the test waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String ADMIN = "admin@dorsal.example";
    public static final String ADMIN_PASSWORD = "admin123";

    protected static StubServer sServer;
    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;
    private ServiceController<HttpService> mService;

    @Before
    public void startServerAndBindService() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start();
            System.setProperty("dorsalcms.root_url", sServer.url());
        } else {
            sServer.reset();
        }
        Application app = RuntimeEnvironment.getApplication();
        mService = Robolectric.buildService(HttpService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HttpService.class),
                mService.get().onBind(new Intent(app, HttpService.class)));
    }

    @After
    public void closeActivityAndService() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mService.destroy();
    }

    protected MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected MainActivity launch(Intent intent) {
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mActivity = mController.get();
        return mActivity;
    }

    /** Logs in through the login screen and waits for the home screen. */
    protected HomeFragment loginAsAdmin() {
        launch();
        submitLogin(ADMIN, ADMIN_PASSWORD);
        waitFor("home screen", () -> current() instanceof HomeFragment);
        return (HomeFragment) current();
    }

    protected void submitLogin(String user, String password) {
        waitFor("login screen", () -> current() instanceof LoginFragment);
        View view = current().getView();
        ((EditText) view.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) view.findViewById(R.id.et_password)).setText(password);
        view.findViewById(R.id.btn_login).performClick();
    }

    protected Fragment current() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Runs the main looper (its clock included) until the condition holds, 20 s at most. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; screen shows " + screenTexts());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows: the activity's visible views, then the dialog on top. */
    protected List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        if (mActivity != null) {
            collectTexts(mActivity.getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                text = ((TextView) view).getHint();
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
