/*
 * Covers email sign-in. type fills email and password and taps sign-in, and PasswordResetTest
 * reuses it. The happy path seeds a user with a mobile number and a subscription and sets the
 * session's device token. It then checks the session, the server record and the launch of
 * MainActivity. The other test walks the local checks, two server refusals and an offline attempt,
 * and ends with no session and no launch.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import utils.SessionManager;

public class SignInTest extends AuthTestBase {

    public static void type(Activity signIn, String email, String password) {
        ((EditText) view(signIn, R.id.etEmail)).setText(email);
        ((EditText) view(signIn, R.id.etPassword)).setText(password);
        view(signIn, R.id.btnSignIn).performClick();
    }

    @Test
    public void signInStoresTheSessionAndSuiteFetchesTheProfileAndOpensHome() throws Exception {
        JsonObject user = AuthRoutes.addUser(server.store, "Ann", "Lee", "ann@example.com", md5Upper("secret1"));
        user.addProperty("mobile_number", "5550001111");
        JsonObject suite = server.store.addOem("Orbit", "ORB", 0);
        server.store.subscribe(user.get("id").getAsInt(), suite.get("id").getAsInt());
        // The session is initialised before the device token is set, so the token is in place when
        // sign-in sends it.
        SessionManager.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        SessionManager.getInstance().setDeviceToken("push-7");

        Activity signIn = TestApp.launch(null);
        // Watching starts after launch, so only writes caused by this sign-in are recorded.
        List<String> userIds = watchUserIds();
        type(signIn, "ann@example.com", "secret1");
        TestApp.waitFor("home", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        // Home starts before the profile arrives, so a second wait is needed on the mobile number,
        // which only the profile request supplies.
        TestApp.waitFor("the profile", () -> "5550001111".equals(SessionManager.getInstance().getMobileNumber()));

        SessionManager session = SessionManager.getInstance();
        assertEquals(user, server.store.userForToken(session.getAuthToken().replaceFirst("^Bearer ", "")));
        // The member's own id is the only one the session ever holds (the sign-in reply's, then the profile's).
        assertEquals(Collections.singletonList(String.valueOf(user.get("id").getAsInt())), userIds);
        // The session's OEM name and email come from the suite the user was subscribed to.
        assertEquals("Orbit", session.getOemName());
        assertEquals("orb@suite.example", session.getOemEmail());
        // The server record now holds the device token set before sign-in.
        assertEquals("push-7", user.get("device_token").getAsString());
        assertEquals(MainActivity.class, TestApp.next(signIn).getClass());
    }

    @Test
    public void signInRefusesBadFieldsWrongPasswordUnverifiedAccountAndNoNetwork() throws Exception {
        AuthRoutes.addUser(server.store, "Ann", "Lee", "ann@example.com", md5Upper("secret1"));
        AuthRoutes.addUser(server.store, "Bo", "Ray", "bo@example.com", md5Upper("secret1")).addProperty("email_verified", 0);
        Activity signIn = TestApp.launch(null);
        EditText email = view(signIn, R.id.etEmail);
        EditText password = view(signIn, R.id.etPassword);

        type(signIn, "", "secret1");
        assertEquals("Enter email", String.valueOf(email.getError()));
        type(signIn, "ann@example", "secret1");
        assertEquals("Invalid email address", String.valueOf(email.getError()));
        // A password of a single space is refused as empty.
        type(signIn, "ann@example.com", " ");
        assertEquals("Enter password", String.valueOf(password.getError()));

        type(signIn, "ann@example.com", "wrong-one");
        TestApp.waitFor("the snackbar", () -> snackbar(signIn) != null);
        assertEquals("Invalid credenials", snackbar(signIn));

        type(signIn, "bo@example.com", "secret1");
        // The previous snackbar is still in the tree, so the wait is for its text to change rather
        // than for any snackbar.
        TestApp.waitFor("the snackbar", () -> !"Invalid credenials".equals(snackbar(signIn)));
        assertEquals("Please verify your email address first.", snackbar(signIn));

        ConnectivityManager cm = (ConnectivityManager) signIn.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen refuses before any request, so the snackbar is read
        // without waiting; snackbar still idles the looper for 50 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(signIn, "ann@example.com", "secret1");
        assertEquals("Please check your network connection", snackbar(signIn));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertEquals("", SessionManager.getInstance().getAuthToken());
    }
}
