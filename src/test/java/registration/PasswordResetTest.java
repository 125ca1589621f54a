/*
 * Drives the forgot-password path. openForgot goes from sign-in to the forgot screen, sendReset
 * asks the server for an OTP by email, and reset submits the OTP, password and confirmation on
 * VYResetPasswordScreen. The happy path ends by signing in through SignInTest.type, to show the
 * old password now fails and the new one works. The other test walks each local check in order,
 * then sends a wrong OTP and confirms the stored hash is unchanged.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends AuthTestBase {

    private static Activity openForgot() throws Exception {
        Activity signIn = TestApp.launch(null);
        view(signIn, R.id.txtForgot).performClick();
        return TestApp.next(signIn);
    }

    private static void sendReset(Activity forgot, String email) {
        ((EditText) view(forgot, R.id.etEmail)).setText(email);
        view(forgot, R.id.btnResetPassword).performClick();
    }

    private static void reset(Activity screen, String otp, String password, String confirm) {
        ((EditText) view(screen, R.id.etotp)).setText(otp);
        ((EditText) view(screen, R.id.etPassword)).setText(password);
        ((EditText) view(screen, R.id.etCPassword)).setText(confirm);
        view(screen, R.id.btnReset).performClick();
    }

    @Test
    public void resetWithTheMailedOtpMakesTheNewPasswordWorkAndTheOldOneFail() throws Exception {
        AuthRoutes.addUser(server.store, "Ann", "Lee", "ann@example.com", md5Upper("secret1"));
        Activity forgot = openForgot();
        sendReset(forgot, "ann@example.com");
        // The reset screen starts only after the server accepts the email, so the wait is on the
        // launch queue rather than on time.
        TestApp.waitFor("the reset screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        Activity screen = TestApp.next(forgot);
        assertEquals(VYResetPasswordScreen.class, screen.getClass());

        reset(screen, server.store.lastOtp("ann@example.com"), "newpass9", "newpass9");
        TestApp.waitFor("sign-in", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // A toast confirms the reset before sign-in opens.
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast());
        Activity signIn = TestApp.next(screen);
        assertEquals(VYSigninScreen.class, signIn.getClass());

        SignInTest.type(signIn, "ann@example.com", "secret1");
        // The old password now gets the same snackbar as any wrong credentials.
        TestApp.waitFor("the snackbar", () -> snackbar(signIn) != null);
        assertEquals("Invalid credenials", snackbar(signIn));
        SignInTest.type(signIn, "ann@example.com", "newpass9");
        TestApp.waitFor("home", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        // started peeks, so the home launch is checked without building it.
        assertEquals(MainActivity.class.getName(), started(signIn));
    }

    @Test
    public void resetRefusesBadFieldsUnknownEmailAndWrongOtp() throws Exception {
        AuthRoutes.addUser(server.store, "Ann", "Lee", "ann@example.com", md5Upper("secret1"));
        Activity forgot = openForgot();
        EditText email = view(forgot, R.id.etEmail);
        // Empty and malformed emails are refused locally with field errors; only the well-formed
        // but unknown email reaches the server.
        sendReset(forgot, "");
        assertEquals("Enter email", String.valueOf(email.getError()));
        sendReset(forgot, "ann.example.com");
        assertEquals("Invalid email address", String.valueOf(email.getError()));
        sendReset(forgot, "nobody@example.com");
        TestApp.waitFor("the snackbar", () -> snackbar(forgot) != null);
        assertEquals("We can't find a user with that email address.", snackbar(forgot));
        // No activity was queued, so the forgot screen stayed.
        assertNull(shadowOf(forgot).peekNextStartedActivity());

        sendReset(forgot, "ann@example.com");
        TestApp.waitFor("the reset screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        Activity screen = TestApp.next(forgot);
        // Each row holds the OTP, password and confirmation, then the field expected to carry the
        // error and its message. Each row breaks the first check the screen reaches, so the order
        // matters, and "123456" only has to pass the empty-OTP check because these rows are
        // refused before any request.
        String[][] cases = {
                {"", "newpass9", "newpass9", "etotp", "Enter OTP"},
                {"123456", "", "", "etPassword", "Enter password"},
                {"123456", "abc", "abc", "etPassword", "Password must be at least 6 characters"},
                {"123456", "newpass9", "", "etCPassword", "Enter confirm password"},
                {"123456", "newpass9", "newpass8", "etCPassword", "Confirmed password does not match the original password"},
        };
        for (String[] c : cases) {
            reset(screen, c[0], c[1], c[2]);
            // Resolves the field name to its view id at run time, for example "etotp" to
            // R.id.etotp.
            EditText field = view(screen, screen.getResources().getIdentifier(c[3], "id", screen.getPackageName()));
            assertEquals(c[4], String.valueOf(field.getError()));
            // Clearing the error stops one row's message from being read as a later row's result
            // on the same field.
            field.setError(null);
        }
        String good = server.store.lastOtp("ann@example.com");
        // Sends whichever of "111111" and "222222" differs from the issued code, so the OTP is
        // always wrong.
        reset(screen, good.equals("111111") ? "222222" : "111111", "newpass9", "newpass9");
        TestApp.waitFor("the snackbar", () -> snackbar(screen) != null);
        assertEquals("The OTP is invalid.", snackbar(screen));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // The stored hash still matches the original password, so the refused reset changed
        // nothing.
        assertEquals(md5Upper("secret1"), server.store.userByEmail("ann@example.com").get("password").getAsString());
    }
}
