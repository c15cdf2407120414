package io.fruitful.dorsalcms;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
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
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import io.fruitful.base.app.service.HttpService;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.app.fragment.HomeFragment;
import io.fruitful.dorsalcms.app.fragment.LoginFragment;
import io.fruitful.dorsalcms.common.AppUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.StubServer;

/**
 * Runs MainActivity under Robolectric against stubs/server the way a device would: HttpService is
 * bound for SpiceManager (Robolectric binds no service by itself) and the main looper is run while
 * the test waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The admin account that stubs/server accepts. loginAsAdmin and the server calls in the tests
     * use it.
     */
    public static final String ADMIN = "admin@dorsal.example";
    public static final String ADMIN_PASSWORD = "admin123";

    /**
     * Static, so one server serves the whole test run. The first test starts it, and each later
     * test resets it.
     */
    protected static StubServer sServer;
    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;
    protected ServiceController<HttpService> mService;

    @Before
    public void startServerAndBindService() throws Exception {
        // The root-url property is set before any activity launches, so the app talks to this
        // server.
        if (sServer == null) {
            sServer = StubServer.start();
            System.setProperty("dorsalcms.root_url", sServer.url());
        } else {
            sServer.reset();
        }
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never started. Its binder is handed to bindService, so
        // SpiceManager's bind succeeds under Robolectric.
        mService = Robolectric.buildService(HttpService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HttpService.class),
                mService.get().onBind(new Intent(app, HttpService.class)));
        // Static state that outlives a test: FileProvider's roots (each test has a new cache dir) and
        // Butterknife's click debounce, re-enabled by a main-looper task that a test may end before.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void closeActivityAndService() {
        if (mController != null) {
            // Only a test that launched an activity has one to tear down. The activity goes
            // through pause, stop and destroy before the service is destroyed.
            mController.pause().stop().destroy();
        }
        mService.destroy();
    }

    protected MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected MainActivity launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when this returns.
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mActivity = mController.get();
        return mActivity;
    }

    /** Logs in through the login screen and waits for the home screen. */
    protected HomeFragment loginAsAdmin() {
        launch();
        // Login goes through the real form and the server, and the home screen appears only after
        // several looper passes.
        submitLogin(ADMIN, ADMIN_PASSWORD);
        waitFor("home screen", () -> current() instanceof HomeFragment);
        return (HomeFragment) current();
    }

    protected void submitLogin(String user, String password) {
        waitFor("login screen", () -> current() instanceof LoginFragment);
        // The fields are found in the login fragment's own view.
        View view = current().getView();
        ((EditText) view.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) view.findViewById(R.id.et_password)).setText(password);
        view.findViewById(R.id.btn_login).performClick();
    }

    protected Fragment current() {
        // The fragment in R.id.content is the top-level screen, such as login, home or report.
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The section the home screen shows. */
    protected Fragment section() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Runs the main looper (its clock included) until the condition holds, 20 s at most. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. At 50 ms of looper clock per pass, 20
        // s of real time can cover far more than 20 s of delayed tasks.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; screen shows " + screenTexts());
            }
            // Advancing the looper clock fires delayed tasks. The sleep gives the HTTP work on
            // other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs the tasks posted by the pass that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows: the activity's visible views, then the dialog on top. */
    protected List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        // With no activity launched, only a showing dialog contributes texts.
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
        // isShown also checks the ancestors, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field reports its hint, so inputs can be recognised by what they show.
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

    /** A tap, then the main looper runs (Butterknife's listeners take one click per looper pass). */
    protected static void tap(View view) {
        view.performClick();
        // The idle re-enables the click debounce, so the next tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows this text in the view textId, or null. */
    protected static View row(RecyclerView list, int textId, String text) {
        // Only rows attached to the list are searched. A row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list of the latest drop-down. */
    protected static RecyclerView popupList() {
        // The latest popup's content must be the RecyclerView itself. With no popup shown, this
        // throws.
        return (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The token of the app's session (the admin's). */
    protected String adminToken() {
        return AppUtils.getAccessToken(mActivity);
    }

    protected static String serverLogin(String email, String password) throws IOException {
        return serverLogin(email, password, null);
    }

    /** Logs in through the server's API, as the given app if not null, and returns the token. */
    protected static String serverLogin(String email, String password, String app) throws IOException {
        HttpURLConnection c = open("POST", "/login", null);
        c.setRequestProperty("X-Auth-Username", email);
        c.setRequestProperty("X-Auth-Password", password);
        // With app "web" the body starts {"app":"web", and without an app it starts with
        // buildNumber. email, password and app are inserted unescaped, so they must not contain
        // quotes.
        String body = "{" + (app == null ? "" : "\"app\":\"" + app + "\",") + "\"buildNumber\":20240226}";
        return value(send(c, "application/json", body.getBytes(UTF_8)), "token");
    }

    /** Calls stubs/server straight with the token and a JSON body (none if null); returns the answer. */
    protected static String call(String token, String method, String path, String json) throws IOException {
        // A null json sends no body and no Content-Type.
        return send(open(method, path, token), "application/json", json == null ? null : json.getBytes(UTF_8));
    }

    /** Uploads a file as the app does and returns the name the server stored it under. */
    protected static String upload(String token, String path, String filename, byte[] bytes) throws IOException {
        // ISO_8859_1 maps each byte to one char and back, so any byte value passes through the
        // multipart body unchanged. UTF-8 would alter bytes of 0x80 and above.
        String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n\r\n"
                + new String(bytes, ISO_8859_1) + "\r\n--b--\r\n";
        // The stored name is the first quoted string in the answer's array. For example,
        // ["a1.jpg"] gives a1.jpg.
        return find(send(open("POST", path, token), "multipart/form-data; boundary=b", body.getBytes(ISO_8859_1)),
                "\\[\"([^\"]+)\"]");
    }

    /** Adds a moderator account through the server's API, as the app's add form does, and returns its id. */
    protected static String addModerator(String token, String name, String email, String password) throws IOException {
        // The account goes as JSON in a part named data. The values are inserted unescaped.
        String part = "--b\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n{\"name\":\"" + name
                + "\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}\r\n--b--\r\n";
        HttpURLConnection c = open("POST", "/admin/account/moderator", token);
        return value(send(c, "multipart/mixed; boundary=b", part.getBytes(UTF_8)), "id");
    }

    /** The value of the first "key" in a JSON answer, which must have one. */
    protected static String value(String json, String key) {
        // The pattern takes the first match anywhere, nested objects included. The value is read
        // up to the next quote, comma or brace: {"id":42,"n":1} gives 42, and {"token":"abc"}
        // gives abc.
        return find(json, "\"" + key + "\":\"?([^\",}]+)");
    }

    protected static HttpURLConnection open(String method, String path, String token) throws IOException {
        // path is appended to the server URL as it is, so it must start with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("X-Auth-Token", token);
        }
        return c;
    }

    private static String send(HttpURLConnection c, String type, byte[] body) throws IOException {
        // Without a body nothing is written, and the request goes out with just its method and
        // headers.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        // HttpURLConnection throws here for an error status, so a failed call fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // The whole text is the failure message, so the server's answer shows in the report.
        assertTrue(text, m.find());
        return m.group(1);
    }
}
