/*
 * Checks the OTP screen reached after a good sign-up. The code the store issued for the email
 * signs the user in, stores the session, loads the profile and opens VYPersonalInfoScreen. An
 * empty or wrong code leaves no session and no next screen.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import org.junit.Test;
import utils.SessionManager;

public class OtpTest extends AuthTestBase {

    @Test
    public void otpFromTheMailStoresTheSessionFetchesTheProfileAndOpensOnboarding() throws Exception {
        // SignUpTest.signUp returns the sign-up screen, and next builds the OTP screen it started.
        Activity otp = TestApp.next(SignUpTest.signUp("nora@example.com"));
        ((EditText) view(otp, R.id.etOTP)).setText(server.store.lastOtp("nora@example.com"));
        view(otp, R.id.btnVerify).performClick();
        // The wait is on the first name because it is written only once the profile request
        // returns.
        TestApp.waitFor("the profile", () -> "Nora".equals(SessionManager.getInstance().getFirstName()));

        JsonObject user = server.store.userByEmail("nora@example.com");
        SessionManager session = SessionManager.getInstance();
        assertEquals(String.valueOf(user.get("id").getAsInt()), session.getUserId());
        assertEquals(user, server.store.userForToken(session.getAuthToken().replaceFirst("^Bearer ", "")));
        // The mobile number is the one SignUpTest.signUp entered, read back through the fetched
        // profile.
        assertEquals("5551234567", session.getMobileNumber());
        assertEquals(profile.VYPersonalInfoScreen.class, TestApp.next(otp).getClass());
    }

    @Test
    public void emptyOrWrongOtpIsRefused() throws Exception {
        Activity otp = TestApp.next(SignUpTest.signUp("nora@example.com"));
        view(otp, R.id.btnVerify).performClick();
        assertEquals("Enter OTP", String.valueOf(((EditText) view(otp, R.id.etOTP)).getError()));

        String good = server.store.lastOtp("nora@example.com");
        ((EditText) view(otp, R.id.etOTP)).setText(good.equals("111111") ? "222222" : "111111");
        view(otp, R.id.btnVerify).performClick();
        TestApp.waitFor("the snackbar", () -> snackbar(otp) != null);
        assertEquals("The OTP is invalid.", snackbar(otp));
        assertNull(shadowOf(otp).peekNextStartedActivity());
        assertEquals("", SessionManager.getInstance().getAuthToken());
    }
}
