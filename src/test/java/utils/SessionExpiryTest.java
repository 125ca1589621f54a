/*
 * Follows a signed-in MainActivity through leaving the app and coming back. Stopping the activity
 * stores the quit date and time in SessionManager. Resuming starts the fingerprint lock only when
 * that time is more than ten minutes old and an auth token is set. An ActivityController drives
 * pause, stop, restart and resume in a chosen order. SplashTest.quitMinutesAgo back-dates the
 * stored time between a stop and the next resume.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.dalnevel.MainActivity;
import com.dalnevel.TestApp;
import fingerprint.VYFingerprintActivity;
import java.text.SimpleDateFormat;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import registration.AuthTestBase;
import registration.SplashTest;

public class SessionExpiryTest extends AuthTestBase {

    @Test
    public void backAfterMoreThanTenMinutesAwayShowsTheLock() throws Exception {
        TestApp.signIn(server, "Ann", "ann@example.com");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The splash is started with the launcher intent and given just over three seconds on the
        // clock before the activity it started is read.
        Activity splash = TestApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TestApp.idle(3100);
        // MainActivity is built from the splash's intent under a controller, so the test can step
        // its lifecycle by hand.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();

        // Leaving the app keeps the quit time; coming back within ten minutes opens nothing.
        home.pause().stop();
        // The stored moment has minute precision, so it lies up to 60 s before the stop, plus
        // whatever time the test has taken. The two-minute bound allows for that: stored as 10:02
        // at 10:02:40, it gives about 40000 ms.
        long since = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                SessionManager.getInstance().getAppQuitDate() + " " + SessionManager.getInstance().getAppQuitTime()).getTime();
        assertTrue(since >= 0 && since < 120000);
        home.restart().resume();
        // null means no activity was started on return.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // An hour and five minutes away: the fingerprint lock.
        home.pause().stop();
        // The back-dating must come after stop, because stop writes the quit time again and would
        // overwrite an earlier value.
        SplashTest.quitMinutesAgo(65);
        home.restart().resume();
        assertEquals(VYFingerprintActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        // Signed out (an empty token as read back from the stored file): no lock.
        home.pause().stop();
        // new String gives an empty token that is a separate object from the literal. Only a check
        // on the content, not ==, treats it as signed out.
        SessionManager.getInstance().setAuthToken(new String(""));
        // Stop wrote a fresh quit time, so it is back-dated again. That way nothing opening on
        // return is due only to the empty token.
        SplashTest.quitMinutesAgo(65);
        home.restart().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
