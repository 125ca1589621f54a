/*
 * Base for the registration tests: a fresh ApiServer is started before every test and stopped
 * after it, and subclasses drive activities through the static helpers. snackbar searches the
 * whole view tree for the design library's snackbar text, and started peeks at the last launch
 * without consuming it. watchUserIds records session writes through a preference listener, and
 * md5Upper hashes a password into the form the store keeps.
 */
package registration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the API stand-in for each test of the registration and session jobs, with a fresh app state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AuthTestBase {
    protected ApiServer server;
    private SharedPreferences.OnSharedPreferenceChangeListener userIdWatch;

    @Before
    public void startServer() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void stopServer() throws Exception {
        TestApp.stop(server);
    }

    /** The text of the snackbar shown last on the activity, or null (the main looper runs first to show it). */
    protected static String snackbar(Activity a) {
        TestApp.idle(50);
        String text = null;
        for (View v : allViews(a.getWindow().getDecorView())) {
            // There is no early break, so if the tree holds several snackbar texts, the one met
            // last in depth-first order wins.
            if (v.getId() == android.support.design.R.id.snackbar_text) text = ((TextView) v).getText().toString();
        }
        return text;
    }

    private static java.util.List<View> allViews(View v) {
        // The list is depth-first with each parent before its children, and it includes the root
        // itself.
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(allViews(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The class of the activity {@code a} started last, without building it. */
    protected static String started(Activity a) {
        // peek leaves the intent queued, so a later TestApp.next can still build the activity.
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Records each change of the user id the app keeps in its session, from now on and in order. */
    protected List<String> watchUserIds() {
        List<String> ids = new ArrayList<>();
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly; without a strong reference it could be collected and stop recording.
        userIdWatch = (prefs, key) -> {
            // Only the "userid" key is recorded, with its value after the write; a removed key is
            // recorded as null.
            if ("userid".equals(key)) ids.add(prefs.getString(key, null));
        };
        RuntimeEnvironment.getApplication().getSharedPreferences("Dalnevel", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(userIdWatch);
        return ids;
    }

    protected static String md5Upper(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // ISO-8859-1 gives one byte per char, and chars it can't map become '?'. Each of the 16
        // digest bytes becomes two uppercase hex digits, a negative byte such as -1 giving "FF",
        // so the result is always 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
