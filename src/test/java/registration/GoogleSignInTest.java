/*
 * Plays Google's part of sign-in inside Robolectric. signInWithGoogle taps the Google button,
 * answers the recorded for-result request with a built GoogleSignInAccount, and waits until the
 * sign-in screen starts its next activity. The outcome then depends on the email: one the store
 * knows ends with a server session and MainActivity. An unknown one opens sign-up with the email
 * filled in and no session.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import utils.SessionManager;

public class GoogleSignInTest extends AuthTestBase {

    /** Taps the Google button and plays Google's part: the sign-in activity returns this account to the screen. */
    private static Activity signInWithGoogle(String email) throws Exception {
        Activity signIn = TestApp.launch(null);
        view(signIn, R.id.btnGmail).performClick();
        // The for-result request is kept so receiveResult can answer that exact intent; the next
        // check confirms it targets SignInHubActivity.
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // expirationTime is in seconds, one hour past now (for example 1,700,000,000 becomes
        // 1,700,003,600), so the account is not already expired.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"id-token\",\"email\":\"" + email
                + "\",\"displayName\":\"Gil\",\"serverAuthCode\":\"auth-code\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"g-42\",\"grantedScopes\":[\"email\"]}");
        shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // The screen waits 2 s for Google's token exchange, which fails here and is only logged, then asks the server.
        TestApp.idle(2100);
        // Waiting with peek rather than get leaves the launch queued for the caller's
        // TestApp.next.
        TestApp.waitFor("the next screen", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return signIn;
    }

    @Test
    public void knownGoogleEmailSignsInAndOpensHome() throws Exception {
        JsonObject user = AuthRoutes.addUser(server.store, "Gil", "Moss", "gil@example.com", md5Upper("secret1"));
        // The user is subscribed to a newly added OEM before signing in.
        server.store.subscribe(user.get("id").getAsInt(), server.store.addOem("Orbit", "ORB", 0).get("id").getAsInt());
        List<String> userIds = watchUserIds();
        Activity signIn = signInWithGoogle("gil@example.com");
        // The session's bearer token must map back to exactly this store record.
        assertEquals(user, server.store.userForToken(SessionManager.getInstance().getAuthToken().replaceFirst("^Bearer ", "")));
        assertEquals(MainActivity.class, TestApp.next(signIn).getClass());
        // Exactly one userid write happens, and it holds this user's id.
        assertEquals(Collections.singletonList(String.valueOf(user.get("id").getAsInt())), userIds);
    }

    @Test
    public void unknownGoogleEmailOpensSignUpWithTheEmailFilled() throws Exception {
        Activity signUp = TestApp.next(signInWithGoogle("new@example.com"));
        assertEquals(VYSignUpActivity.class, signUp.getClass());
        assertEquals("new@example.com", ((EditText) view(signUp, R.id.etEmail)).getText().toString());
        // An empty auth token shows no session was stored for the unknown email.
        assertEquals("", SessionManager.getInstance().getAuthToken());
    }
}
