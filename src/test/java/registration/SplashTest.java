/*
 * Robolectric tests of where the launch screen sends the user. A signed-in launch opens
 * MainActivity when the stored quit time is recent, and the fingerprint lock when it is older. A
 * launch carrying push extras opens sign-in or the notification list, and either way resets
 * MyFirebaseMessagingService.notificationCount to 0. quitMinutesAgo writes the quit time straight
 * into SessionManager, and the broadcast and session-expiry tests reuse it. The server field and
 * the started() helper are inherited from AuthTestBase.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.dalnevel.MainActivity;
import com.dalnevel.TestApp;
import fcm.MyFirebaseMessagingService;
import fingerprint.VYFingerprintActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import utils.SessionManager;

public class SplashTest extends AuthTestBase {

    /** Stores the app-quit date and time as the app does, this many minutes ago. */
    public static void quitMinutesAgo(int minutes) {
        // Date and time are both formatted from this one Calendar instant, so a moment just before
        // midnight keeps its own date. HH:mm drops the seconds, so the stored moment reads back up
        // to 59 s earlier than the instant: at 10:07:40, five minutes ago is stored as 10:02 and
        // reads back as 5 min 40 s away.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -minutes);
        SessionManager.getInstance().setAppQuitDate(new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()));
        SessionManager.getInstance().setAppQuitTime(new SimpleDateFormat("HH:mm").format(at.getTime()));
    }

    @Test
    public void signedInStartOpensHomeWithinTenMinutesAndTheLockAfterLonger() throws Exception {
        TestApp.signIn(server, "Ann", "ann@example.com");
        quitMinutesAgo(5);
        // Five minutes is under the ten-minute limit, so the launch goes straight to MainActivity.
        assertEquals(MainActivity.class, TestApp.launch(null).getClass());
        // An hour and five minutes away is longer than ten minutes, not five.
        quitMinutesAgo(65);
        Activity lock = TestApp.launch(null);
        assertEquals(VYFingerprintActivity.class, lock.getClass());
        // The lock is told through the From extra that the splash opened it.
        assertEquals("Splash", lock.getIntent().getStringExtra("From"));
    }

    @Test
    public void pushOpensNotificationsWhenSignedInElseSignIn() throws Exception {
        // The launcher intent for the app's own package makes the splash start as if from the home
        // screen. Each launch copies it with new Intent(launch), so the Message extra of the first
        // launch is not carried into the second.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The count is seeded above zero so that the assertion on 0 shows a push launch clears it
        // even when no one is signed in.
        MyFirebaseMessagingService.notificationCount = 3;
        Activity splash = TestApp.start(new Intent(launch).putExtra("Message", "Hello"));
        assertEquals(VYSigninScreen.class.getName(), started(splash));
        assertEquals(0, MyFirebaseMessagingService.notificationCount);

        TestApp.signIn(server, "Ann", "ann@example.com");
        MyFirebaseMessagingService.notificationCount = 2;
        // google.message_id is a second extra that also marks the launch as coming from a push.
        splash = TestApp.start(new Intent(launch).putExtra("google.message_id", "m-1"));
        assertEquals(notification.VYNotificationListActivity.class.getName(), started(splash));
        assertEquals("SplashScreen", shadowOf(splash).peekNextStartedActivity().getStringExtra("From"));
        assertEquals(0, MyFirebaseMessagingService.notificationCount);
    }
}
