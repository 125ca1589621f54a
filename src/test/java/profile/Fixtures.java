/*
 * Provides helpers shared by the profile tests. signIn writes the same personal fields into the
 * user's server record and into the SessionManager singleton, so screens that read either source
 * agree. openProfile starts at home and uses busy to wait out the profile screen's loading. settle
 * applies the same wait after any request. record builds Gson request and response objects from
 * key–value pairs, and click, text and snackbar poke and read views by id.
 */
package profile;

import android.app.Activity;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;
import com.dalnevel.MainActivity;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import utils.SessionManager;

/** Shared start of the profile tests: a signed-in user with a full profile, home, then the profile screen. */
final class Fixtures {
    private Fixtures() {
    }

    /** Signs in Ann with the personal info a sign-up and the profile fetch leave on the server and in the session. */
    static JsonObject signIn(ApiServer server) {
        JsonObject user = TestApp.signIn(server, "Ann", "ann@example.com");
        user.addProperty("title", "Ms");
        user.addProperty("country_code", "44");
        user.addProperty("mobile_number", "7700900123");
        user.addProperty("official_email_id", "ann@work.example");
        user.addProperty("gender", "Female");
        // The session gets the same five values as the record, so forms prefilled from the session
        // match what the server holds.
        SessionManager session = SessionManager.getInstance();
        session.setTitle("Ms");
        session.setCountryCode("44");
        session.setMobileNumber("7700900123");
        session.setOfficialEmail("ann@work.example");
        session.setGender("Female");
        return user;
    }

    /** Launcher → home → the profile button → the profile screen, once its sections have loaded. */
    static VYProfileScreen openProfile() throws Exception {
        MainActivity home = (MainActivity) TestApp.launch(null);
        home.findViewById(com.dalnevel.R.id.relProfile).performClick();
        VYProfileScreen profile = (VYProfileScreen) TestApp.next(home);
        // The screen counts as loaded once its progress dialog has closed, meaning its requests
        // have been answered.
        TestApp.waitFor("sections", () -> !busy(profile));
        return profile;
    }

    /** True while the screen's progress dialog shows (a request of the screen is under way). */
    static boolean busy(Activity a) {
        try {
            // The field is looked up on utils.ProfileImageActivity itself, so the activity passed
            // in must be an instance of that class. A null dialog here fails with a
            // NullPointerException.
            java.lang.reflect.Field f = utils.ProfileImageActivity.class.getDeclaredField("progressDialog");
            f.setAccessible(true);
            return ((android.app.Dialog) f.get(a)).isShowing();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes an AssertionError, so the test fails without
            // every caller declaring a reflection exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the screen's request has been answered. */
    static void settle(Activity a) throws InterruptedException {
        TestApp.waitFor("an answer", () -> !busy(a));
    }

    /**
     * Takes alternating keys and values. For example, record("id", 5, "name", "x") gives
     * {"id":5,"name":"x"}. A JsonObject value is nested and a Number stays numeric. Any other
     * value is cast to String, so a Boolean throws a ClassCastException. An odd argument count
     * fails on the last key with an ArrayIndexOutOfBoundsException.
     */
    static JsonObject record(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonObject) o.add((String) keysAndValues[i], (JsonObject) v);
            else if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else o.addProperty((String) keysAndValues[i], (String) v);
        }
        return o;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        // Returns null when the id is not in the layout. A view that is not a TextView fails the
        // cast.
        return view == null ? null : view.getText().toString();
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbar(Activity a) {
        // R here is the design library's R, whose snackbar_text id is looked up across the whole
        // window's decor view rather than only the content layout.
        View v = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
