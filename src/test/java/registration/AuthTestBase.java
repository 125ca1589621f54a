package registration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import utils.ProfileImageActivity;

/** Starts the API stand-in for each test of the registration and session jobs, with a fresh app state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AuthTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.startServer();
        // The app's static settings outlive a test in Robolectric's sandbox: point them at this test's server and
        // start as a fresh process does.
        utils.ApiConfig.baseUrl = server.baseUrl();
        ProfileImageActivity.appInForeground = false;
        ProfileImageActivity.activityStarted = false;
        ProfileImageActivity.wasRestarted = false;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The text of the snackbar showing on the activity, or null. */
    protected static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The class of the activity {@code a} started last, without building it. */
    protected static String started(Activity a) {
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    protected static String md5Upper(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
