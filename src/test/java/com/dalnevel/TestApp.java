package com.dalnevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import utils.SessionManager;

/** Starts the app the way a device does, against the API stand-in, for the launcher and the tests. */
public final class TestApp {
    public static final String API_URL_PROPERTY = "dalnevel.api.url";

    private TestApp() {
    }

    /** Starts the API stand-in and points the app's API setting at it. Call before the app's classes load. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty(API_URL_PROPERTY, server.start());
        // The app reads the setting once per process; its classes outlive a test in the sandbox.
        utils.ApiConfig.baseUrl = server.baseUrl();
        utils.ProfileImageActivity.appInForeground = false;
        utils.ProfileImageActivity.activityStarted = false;
        utils.ProfileImageActivity.wasRestarted = false;
        post.VYPostActivity.oemId = 0;
        // Library statics outlive a test in Robolectric's sandbox: let the lifecycle dispatcher register
        // itself on this test's Application again, as on a fresh process.
        java.lang.reflect.Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(false);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dalnevel.lifecycle-trojan");
        return server;
    }

    /**
     * A signed-in start: creates an account on the API stand-in and stores the session as the sign-in
     * screen does (user id, bearer token, name, email), so that the launcher opens home.
     */
    public static JsonObject signIn(ApiServer server, String firstName, String email) {
        JsonObject user = AuthRoutes.addUser(server.store, firstName, "Tester", email, "5F4DCC3B5AA765D61D8327DEB882CF99");
        SessionManager session = SessionManager.getInstance();
        session.init(org.robolectric.RuntimeEnvironment.getApplication());
        session.setUserId(String.valueOf(user.get("id").getAsInt()));
        session.setAuthToken("Bearer " + server.store.issueToken(user));
        session.setFirstName(firstName);
        session.setLastName("Tester");
        session.setEmail(email);
        return user;
    }

    /**
     * Stops the API stand-in and lets the replies of calls still under way (now failing) reach the app within
     * this test, so that none lands in the next test's sandbox.
     */
    public static void stop(ApiServer server) throws Exception {
        server.stop();
        settle();
    }

    /** Lets the replies of the calls under way (in real time) reach the app. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the manifest's launcher activity, lets the splash delay pass and returns the screen it opens. */
    public static Activity launch(Intent extras) throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) launch.putExtras(extras);
        Activity splash = start(launch);
        idle(3100);
        return next(splash);
    }

    /** Launcher (signed in) → home → the first suite tile → that suite's wall. */
    public static Activity openFirstSuite() throws Exception {
        Activity home = launch(null);
        android.widget.GridView grid = home.findViewById(R.id.gridview_products);
        waitFor("home grid", () -> grid.getAdapter() != null);
        grid.getAdapter().getView(0, null, grid).performClick();
        return next(home);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the activity that {@code from} starts next (waiting for a reply that starts it), or fails. */
    public static Activity next(Activity from) throws Exception {
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor(from.getClass().getSimpleName() + " to start an activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        }
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the main looper run for this long (fake clock), giving background threads real time too. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds (network answers come through it), or fails. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                // A condition on the server's state can hold before its reply reached the app: let it land.
                for (int j = 0; j < 3; j++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The visible texts under a view, one per line, for assertions and the launcher's print-out. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
