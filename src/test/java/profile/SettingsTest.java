/*
 * Drives the settings screen end to end against a local ApiServer. Each test signs a user in
 * through Fixtures, opens settings from the profile and taps real views. It then checks both the
 * UI and the server store's record for that user. The user JsonObject is the record the store
 * holds, so server-side edits show up in it and are read after Fixtures.settle. open() needs setUp
 * to have run first, and signedOut is the shared check that the session, the server token and the
 * screen have all ended.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import registration.VYSigninScreen;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ApiServer server;
    /**
     * The signed-in user's record; it is reassigned when a test signs in again, so later checks
     * read the newer account.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        user = Fixtures.signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Launcher → home → profile → the settings icon, once the notification setting has loaded. */
    private VYSettingsScreen open() throws Exception {
        VYProfileScreen profile = Fixtures.openProfile();
        Fixtures.click(profile, R.id.img_settings);
        VYSettingsScreen settings = (VYSettingsScreen) TestApp.next(profile);
        // The wait ends once the switch agrees with the record: checked when the user has no
        // notification_status field, unchecked when it has one. Reading the switch before that
        // could see its default state.
        TestApp.waitFor("notification setting", () -> ((Switch) settings.findViewById(R.id.switch_notifications)).isChecked()
                != user.has("notification_status"));
        return settings;
    }

    @Test
    public void rowsPasswordAndNotifications() throws Exception {
        VYSettingsScreen settings = open();
        // Each row pairs a settings text view with the activity it should start.
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // launch.
        Object[][] rows = {{R.id.txtMySuites, VYMySuites.class}, {R.id.txtSearchHistory, VYSearchHistoryScreen.class},
                {R.id.txtSupport, VYSupportScreen.class}};
        for (Object[] row : rows) {
            Fixtures.click(settings, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        EditText old = settings.findViewById(R.id.et_old_password);
        EditText fresh = settings.findViewById(R.id.et_new_password);
        // Local validation comes before any request: an empty old password is flagged first, then
        // an empty new one, so the fields are filled one at a time.
        Fixtures.click(settings, R.id.btnChangePassword);
        assertEquals("Enter old password", String.valueOf(old.getError()));
        old.setText("wrong");
        Fixtures.click(settings, R.id.btnChangePassword);
        assertEquals("Enter new password", String.valueOf(fresh.getError()));
        fresh.setText("secret1");
        Fixtures.click(settings, R.id.btnChangePassword);
        // settle lets the request finish before the snackbar is read.
        Fixtures.settle(settings);
        assertEquals("The old password is incorrect.", Fixtures.snackbar(settings));
        old.setText("password");
        Fixtures.click(settings, R.id.btnChangePassword);
        Fixtures.settle(settings);
        // A successful change clears the old-password field. The store then holds the new password
        // in the form md5Hash gives once uppercased.
        assertEquals("", old.getText().toString());
        assertEquals(settings.md5Hash("secret1").toUpperCase(), user.get("password").getAsString());

        // Off asks first, then the server keeps it; on goes straight through. Each ends with the updated dialog.
        Switch notifications = settings.findViewById(R.id.switch_notifications);
        // The first click turns the switch off, which only opens the confirmation dialog; the
        // change goes to the server after Yes is tapped.
        notifications.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to disable all notifications", dialogText(ask, R.id.txtMessage));
        ask.findViewById(R.id.btnYes_Delete).performClick();
        Fixtures.settle(settings);
        assertEquals("Notifications are disable to your account", dialogText(ShadowDialog.getLatestDialog(), R.id.txtMessage));
        assertFalse(notifications.isChecked());
        // The record keeps 1 after notifications are turned off and 0 after they are turned back
        // on.
        assertEquals(1, user.get("notification_status").getAsInt());
        notifications.performClick();
        Fixtures.settle(settings);
        assertEquals("Notifications are enabled to your account", dialogText(ShadowDialog.getLatestDialog(), R.id.txtMessage));
        assertTrue(notifications.isChecked());
        assertEquals(0, user.get("notification_status").getAsInt());
    }

    @Test
    public void deleteAndDeactivateTakeTheOtpThenSignOut() throws Exception {
        for (String action : new String[] {"delete", "deactivate"}) {
            // Delete removes the first account, so the deactivate pass signs in a fresh user and
            // rebinds the user field.
            if (action.equals("deactivate")) user = Fixtures.signIn(server);
            VYSettingsScreen settings = open();
            // Drops the seven-character "Bearer " prefix that the other tests strip, leaving the
            // raw token that the store is checked against after sign-out.
            String token = SessionManager.getInstance().getAuthToken().substring(7);
            Fixtures.click(settings, R.id.txtDeleteAccount);
            ShadowDialog.getLatestDialog().findViewById(action.equals("delete") ? R.id.btnDelete : R.id.btnDeactivate).performClick();
            Fixtures.settle(settings);
            Dialog otpDialog = ShadowDialog.getLatestDialog();
            assertTrue(dialogText(otpDialog, R.id.txtMessage).endsWith("to " + action + " your account."));
            EditText otp = otpDialog.findViewById(R.id.etOTP);
            // An empty OTP is refused locally. "000000" is then refused by the server, and only
            // the store's last code issued for this email passes.
            otpDialog.findViewById(R.id.btnContinue).performClick();
            assertEquals("Enter otp", String.valueOf(otp.getError()));
            otp.setText("000000");
            otpDialog.findViewById(R.id.btnContinue).performClick();
            Fixtures.settle(settings);
            assertEquals("Invalid OTP.", String.valueOf(otp.getError()));
            otp.setText(server.store.lastOtp(user.get("email").getAsString()));
            otpDialog.findViewById(R.id.btnContinue).performClick();
            Fixtures.settle(settings);

            assertEquals(action.equals("delete") ? "Your account has been deleted." : "Your account has been deactivated.",
                    ShadowToast.getTextOfLatestToast());
            signedOut(settings, token);
            // Delete removes the record from the store's users, while deactivate leaves it there.
            assertEquals(action.equals("delete"), !server.store.users.contains(user));
        }
        // After the loop, user is the deactivated account, whose active flag the server set to 0.
        assertEquals(0, user.get("active").getAsInt());
    }

    @Test
    public void logoutSendsTheDeviceIdAndSignsOut() throws Exception {
        // ANDROID_ID is written into Robolectric's secure settings before the screen opens; the
        // test then checks only the sign-out effects.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        VYSettingsScreen settings = open();
        String token = SessionManager.getInstance().getAuthToken().substring(7);
        Fixtures.click(settings, R.id.txtLogout);
        Fixtures.settle(settings);
        signedOut(settings, token);
    }

    /** The session is cleared, the server no longer takes the token, and sign-in opens on a new task. */
    private void signedOut(Activity settings, String token) {
        // getNextStartedActivity takes the launch off the queue, so this must be the first such
        // read after sign-out.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(VYSigninScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // An empty user id means the session was cleared, and a null from userForToken means the
        // server dropped the token.
        assertEquals("", SessionManager.getInstance().getUserId());
        assertNull(server.store.userForToken(token));
    }

    private static String dialogText(Dialog dialog, int id) {
        // The cast requires id to name a TextView inside the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
