/*
 * Checks that the MyBroadcastReceiver declared in the manifest runs on an explicit broadcast. It
 * also checks that the receiver turns the quit time stored by SplashTest.quitMinutesAgo into whole
 * hours and minutes away.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.dalnevel.TestApp;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import registration.AuthTestBase;
import registration.SplashTest;

public class BroadcastReceiverTest extends AuthTestBase {

    @Test
    public void manifestReceiverRunsOnABroadcastAndWorksOutTheTimeSinceTheSavedTime() throws Exception {
        TestApp.signIn(server, "Ann", "ann@example.com");
        // 65 minutes splits into hours 1 and minutes 5. Because the stored time drops seconds,
        // anything up to 65 min 59 s away still gives 5 minutes.
        SplashTest.quitMinutesAgo(65);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MyBroadcastReceiver.class));
        // Idling lets the queued broadcast reach the receiver before its fields are read.
        TestApp.idle(50);
        MyBroadcastReceiver receiver = null;
        // The instance that handled the broadcast is found among the application's registered
        // receivers. If none matches, receiver stays null and the assertions below fail with a
        // NullPointerException.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MyBroadcastReceiver) receiver = (MyBroadcastReceiver) w.broadcastReceiver;
        }
        assertEquals(1, receiver.hours);
        assertEquals(5, receiver.minutes);
    }
}
