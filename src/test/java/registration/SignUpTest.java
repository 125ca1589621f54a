/*
 * Drives VYSignUpActivity. openSignUp reaches it from sign-in, fill sets all seven fields, and
 * signUp submits a valid form with the terms box ticked, for OtpTest's use. The tests check the
 * country picker and the record the server stores. They also check the order in which local checks
 * refuse fields before any request, the terms-box toast and the server's taken-email message. Last
 * come the terms page and its offline and retry states.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.SessionManager;

public class SignUpTest extends AuthTestBase {

    /** From the launcher through sign-up with good fields; returns the sign-up screen after it opened the OTP screen. */
    static Activity signUp(String email) throws Exception {
        Activity signUp = openSignUp();
        fill(signUp, "Nora", "Kay", "5551234567", email, "nora@work.example", "secret1", "secret1");
        ((CheckBox) view(signUp, R.id.checkbox_terms_conditions)).setChecked(true);
        view(signUp, R.id.btnSignUp).performClick();
        // Returns once the OTP screen is queued but not built, so callers build it with
        // TestApp.next.
        TestApp.waitFor("the OTP screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        return signUp;
    }

    static Activity openSignUp() throws Exception {
        Activity signIn = TestApp.launch(null);
        view(signIn, R.id.txtSignUp).performClick();
        return TestApp.next(signIn);
    }

    private static void fill(Activity a, String first, String last, String mobile, String email, String official,
                             String password, String confirm) {
        ((EditText) view(a, R.id.etFname)).setText(first);
        ((EditText) view(a, R.id.etLname)).setText(last);
        ((EditText) view(a, R.id.signup_etMobile)).setText(mobile);
        ((EditText) view(a, R.id.etEmail)).setText(email);
        ((EditText) view(a, R.id.etOfficialEmail)).setText(official);
        ((EditText) view(a, R.id.etPassword)).setText(password);
        ((EditText) view(a, R.id.etCPassword)).setText(confirm);
    }

    @Test
    public void signUpWithPickedCountryOpensOtpForTheNewUser() throws Exception {
        Activity signUp = openSignUp();
        view(signUp, R.id.signup_txtCode).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.list);
        // Robolectric lays out no ListView children until populateItems runs, so getChildAt would
        // return null without it.
        shadowOf(list).populateItems();
        assertEquals("Albania", ((TextView) list.getChildAt(1).findViewById(R.id.tv_country_name)).getText().toString());
        // Row 1 is checked by its text before it is clicked, and the click writes "+355" into the
        // code view.
        shadowOf(list).performItemClick(1);
        assertEquals("+355", ((TextView) view(signUp, R.id.signup_txtCode)).getText().toString());

        fill(signUp, "Nora", "Kay", "5551234567", "nora@example.com", "nora@hr.work-place.Example", "secret1", "secret1");
        ((CheckBox) view(signUp, R.id.checkbox_terms_conditions)).setChecked(true);
        // ANDROID_ID and the device token are set just before submitting, so the request carries
        // them, as the stored record then shows.
        Settings.Secure.putString(signUp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SessionManager.getInstance().setDeviceToken("push-1");
        view(signUp, R.id.btnSignUp).performClick();
        TestApp.waitFor("the OTP screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);

        JsonObject user = server.store.userByEmail("nora@example.com");
        // The store keeps the picked code without its plus sign.
        assertEquals("355", user.get("country_code").getAsString());
        // The password reaches the store as the uppercase MD5 hex of what was typed.
        assertEquals(md5Upper("secret1"), user.get("password").getAsString());
        assertEquals("device-1", user.get("device_id").getAsString());
        assertEquals("push-1", user.get("device_token").getAsString());
        Activity otp = TestApp.next(signUp);
        assertEquals(VYOTPScreen.class, otp.getClass());
        // The OTP screen gets the new user's id as its "ID" extra; 0 is only the default for a
        // missing extra.
        assertEquals(user.get("id").getAsInt(), otp.getIntent().getIntExtra("ID", 0));
        assertTrue(server.store.lastOtp("nora@example.com") != null);
    }

    @Test
    public void signUpRefusesEachBadFieldInOrderBeforeAnyRequest() throws Exception {
        Activity signUp = openSignUp();
        // Each row changes one field of an otherwise valid form, followed by the field expected to
        // hold the error and its text. The screen stops at the first failing check, so the rows
        // run in form order. For example, "12345" is refused as a mobile number while "5551234567"
        // passes.
        String[][] cases = {
                {"", "Kay", "5551234567", "a@b.com", "a@w.com", "secret1", "secret1", "etFname", "Enter first name"},
                {"Nora", "", "5551234567", "a@b.com", "a@w.com", "secret1", "secret1", "etLname", "Enter last name"},
                {"Nora", "Kay", "", "a@b.com", "a@w.com", "secret1", "secret1", "signup_etMobile", "Enter mobile number"},
                {"Nora", "Kay", "12345", "a@b.com", "a@w.com", "secret1", "secret1", "signup_etMobile", "Enter valid mobile number"},
                {"Nora", "Kay", "5551234567", "", "a@w.com", "secret1", "secret1", "etEmail", "Enter email"},
                {"Nora", "Kay", "5551234567", "a@b", "a@w.com", "secret1", "secret1", "etEmail", "Invalid email address"},
                {"Nora", "Kay", "5551234567", "a@b.com", "", "secret1", "secret1", "etOfficialEmail", "Enter official email-id"},
                {"Nora", "Kay", "5551234567", "a@b.com", "w.com", "secret1", "secret1", "etOfficialEmail", "Invalid email address"},
                {"Nora", "Kay", "5551234567", "a@b.com", "a@w.com", "", "", "etPassword", "Enter password"},
                {"Nora", "Kay", "5551234567", "a@b.com", "a@w.com", "abc", "abc", "etPassword", "Password must be at least 6 characters"},
                {"Nora", "Kay", "5551234567", "a@b.com", "a@w.com", "secret1", "", "etCPassword", "Enter confirm password"},
                {"Nora", "Kay", "5551234567", "a@b.com", "a@w.com", "secret1", "secret2", "etCPassword",
                        "Confirmed password does not match the original password"},
        };
        for (String[] c : cases) {
            fill(signUp, c[0], c[1], c[2], c[3], c[4], c[5], c[6]);
            view(signUp, R.id.btnSignUp).performClick();
            // getIdentifier turns the name into the view id, for example "signup_etMobile" into
            // R.id.signup_etMobile.
            EditText field = view(signUp, signUp.getResources().getIdentifier(c[7], "id", signUp.getPackageName()));
            assertEquals(c[8], String.valueOf(field.getError()));
            // Cleared so that a stale error can't satisfy a later row, since several rows share
            // etEmail, etPassword and etCPassword.
            field.setError(null);
        }
        // All fields good but the terms box unticked: a toast, and still no request.
        fill(signUp, "Nora", "Kay", "5551234567", "a@b.com", "a@w.com", "secret1", "secret1");
        view(signUp, R.id.btnSignUp).performClick();
        assertEquals("Please check terms and conditions", ShadowToast.getTextOfLatestToast());
        // Zero users in the store shows that none of the refused attempts sent a sign-up request.
        assertEquals(0, server.store.users.size());

        // A taken email: the server's message.
        com.dalnevel.stub.AuthRoutes.addUser(server.store, "Ann", "Lee", "a@b.com", "X");
        ((CheckBox) view(signUp, R.id.checkbox_terms_conditions)).setChecked(true);
        // With the box ticked the request goes out, and the server refuses the email that is
        // already stored.
        view(signUp, R.id.btnSignUp).performClick();
        TestApp.waitFor("the snackbar", () -> snackbar(signUp) != null);
        assertEquals("The email has already been taken.", snackbar(signUp));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void termsLinkOpensThePageAndRetryReloadsWhenOffline() throws Exception {
        Activity signUp = openSignUp();
        view(signUp, R.id.txt_terms_conditions).performClick();
        Activity terms = TestApp.next(signUp);
        // The terms screen loads its page into the web view as soon as it opens.
        assertEquals("https://company.example/terms-of-use", shadowOf((android.webkit.WebView) view(terms, R.id.webView)).getLastLoadedUrl());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) terms.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened again while offline, the terms screen shows the no-connection layout instead of
        // the web view.
        view(signUp, R.id.txt_terms_conditions).performClick();
        Activity offline = TestApp.next(signUp);
        assertEquals(android.view.View.VISIBLE, view(offline, R.id.linNoConnection).getVisibility());
        assertEquals(android.view.View.GONE, view(offline, R.id.relWebView).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        ((Button) view(offline, R.id.btnRetry)).performClick();
        assertEquals(android.view.View.VISIBLE, view(offline, R.id.relWebView).getVisibility());
        assertEquals("https://company.example/terms-of-use", shadowOf((android.webkit.WebView) view(offline, R.id.webView)).getLastLoadedUrl());
    }

}
