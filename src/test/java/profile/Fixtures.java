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

    /**
     * Starts the API stand-in and points the app at it (the app keeps its API setting in a static that
     * outlives one test). Until the section and home parts are merged, the section lists and `support`
     * are served here from the Store, behind the real routes, which answer first once present.
     */
    static ApiServer startServer() throws Exception {
        ApiServer server = TestApp.startServer();
        Store store = server.store;
        String[][] sections = {{"user-education", "education", "education"}, {"work", "work", "Work"},
                {"project-details", "projects", "projects"}, {"user-skills", "skills", "skills"},
                {"user-achievement", "achievements", "Achievement"}};
        for (String[] s : sections) {
            server.route("GET", s[0], req -> {
                JsonObject out = new JsonObject();
                out.add(s[2], store.section(req.user().get("id").getAsInt(), s[1]).deepCopy());
                return out;
            });
        }
        server.route("POST", "support", req -> {
            req.user();
            req.required("subject");
            req.required("description");
            JsonObject out = new JsonObject();
            out.addProperty("message", "Your message is sent to the admin.");
            return out;
        });
        return server;
    }

    /** Serves the home part's list of the user's suites, until that part is merged (its route answers first). */
    static void serveSuites(ApiServer server) {
        Store store = server.store;
        server.route("POST", "subscribed-oems", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonArray oems = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.oems) {
                    if (store.isSubscribed(userId, o.get("id").getAsInt())) oems.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("subscribed_oems", oems);
            out.add("event_announcements", new JsonArray());
            return out;
        });
    }

    /** Signs in Ann with the personal info a sign-up and the profile fetch leave on the server and in the session. */
    static JsonObject signIn(ApiServer server) {
        JsonObject user = TestApp.signIn(server, "Ann", "ann@example.com");
        user.addProperty("title", "Ms");
        user.addProperty("country_code", "44");
        user.addProperty("mobile_number", "7700900123");
        user.addProperty("official_email_id", "ann@work.example");
        user.addProperty("gender", "Female");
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
        TestApp.waitFor("sections", () -> !busy(profile));
        return profile;
    }

    /** True while the screen's progress dialog shows (a request of the screen is under way). */
    static boolean busy(Activity a) {
        try {
            java.lang.reflect.Field f = utils.ProfileImageActivity.class.getDeclaredField("progressDialog");
            f.setAccessible(true);
            return ((android.app.Dialog) f.get(a)).isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the screen's request has been answered. */
    static void settle(Activity a) throws InterruptedException {
        TestApp.waitFor("an answer", () -> !busy(a));
    }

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
        return view == null ? null : view.getText().toString();
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbar(Activity a) {
        View v = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
