/*
 * Tests the fingerprint lock screen shown when a signed-in user comes back. lockFromLauncher
 * grants the permission, makes the sensor and a secure lock screen present, signs Ann in and
 * stores a quit moment an hour back, then launches and expects VYFingerprintActivity. The tests
 * then cancel it, or drive the sensor's shadow through a failed and a good scan, and check where
 * each path leads and what the session keeps.
 */
package fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.crypto.Cipher;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import registration.AuthTestBase;
import registration.VYSigninScreen;
import utils.SessionManager;

public class FingerprintTest extends AuthTestBase {

    /** A signed-in start after an hour away, on a phone with an enrolled finger and a secure lock screen: the lock shows. */
    private Activity lockFromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted before launch, since the lock screen is expected only when
        // fingerprint use is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        // Hardware present and one finger enrolled.
        sensor(fm).setIsHardwareDetected(true);
        sensor(fm).setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        TestApp.signIn(server, "Ann", "ann@example.com");
        Calendar away = Calendar.getInstance();
        // An hour back from now; the date and time are stored in separate fields in the formats
        // read back below.
        away.add(Calendar.MINUTE, -60);
        SessionManager.getInstance().setAppQuitDate(new SimpleDateFormat("yyyy-MM-dd").format(away.getTime()));
        SessionManager.getInstance().setAppQuitTime(new SimpleDateFormat("HH:mm").format(away.getTime()));
        Activity lock = TestApp.launch(null);
        // Only a start with all these conditions met is expected to show the lock screen rather
        // than home.
        assertEquals(VYFingerprintActivity.class, lock.getClass());
        return lock;
    }

    @Test
    public void cancelClearsTheSessionAndOpensSignIn() throws Exception {
        Activity lock = lockFromLauncher();
        lock.findViewById(R.id.btnCancel).performClick();
        // Cancel clears the token and user id to empty strings before opening sign-in.
        assertEquals("", SessionManager.getInstance().getAuthToken());
        assertEquals("", SessionManager.getInstance().getUserId());
        assertTrue(lock.isFinishing());
        assertEquals(VYSigninScreen.class, TestApp.next(lock).getClass());
    }

    @Test
    public void failedScanToastsAndGoodScanOpensHome() throws Exception {
        Activity lock = lockFromLauncher();
        FingerprintManager fm = (FingerprintManager) lock.getSystemService(Context.FINGERPRINT_SERVICE);
        // Robolectric has no AndroidKeyStore, so FingerprintCryptoHelper cannot make its key and the screen starts no
        // scan by itself; the scan is started here as the screen does, with a cipher from the JVM's provider.
        new FingerprintAuthCallback(lock, "Splash").startAuthentication(fm,
                new FingerprintManager.CryptoObject(Cipher.getInstance("AES/CBC/PKCS5Padding")));
        sensor(fm).authenticationFails();
        // A failed scan only shows a toast; the lock screen stays open.
        assertEquals("Fingerprint Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        sensor(fm).authenticationSucceeds();
        assertTrue(lock.isFinishing());
        // The sign-in moment is kept as the app-quit pair, so the next start counts from now.
        long since = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                SessionManager.getInstance().getAppQuitDate() + " " + SessionManager.getInstance().getAppQuitTime()).getTime();
        // The stored time has minute precision and is truncated, so the gap is never negative and
        // stays under two minutes.
        assertTrue(since >= 0 && since < 120000);
        assertEquals(MainActivity.class, TestApp.next(lock).getClass());
    }

    private static ShadowFingerprintManager sensor(FingerprintManager fm) {
        // Shadow.extract returns Robolectric's shadow of the manager, through which tests set the
        // sensor's state and report scan results.
        return Shadow.extract(fm);
    }
}
