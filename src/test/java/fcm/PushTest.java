/*
 * Tests the push service against the stub server, with the sign-in setup of AuthTestBase. The
 * first test gives the service a token before Ann signs in and checks that her server record gets
 * that token once sign-in finishes. The second delivers a message, checks the notification and the
 * intent it opens, and starts that intent to see the splash forward to the notification list and
 * reset the service's static count.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.util.List;
import notification.VYNotificationListActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import registration.AuthTestBase;
import registration.SignInTest;

public class PushTest extends AuthTestBase {

    @Test
    public void pushTokenIsSentAtSignIn() throws Exception {
        JsonObject user = AuthRoutes.addUser(server.store, "Ann", "Lee", "ann@example.com", md5Upper("secret1"));
        Activity signIn = TestApp.launch(null);
        // The token arrives before sign-in, so the sign-in request is where it must be sent.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        SignInTest.type(signIn, "ann@example.com", "secret1");
        // Sign-in is done once the screen has started its next activity.
        TestApp.waitFor("home", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals("fcm-token-1", user.get("device_token").getAsString());
    }

    @Test
    public void messageShowsANotificationWhoseTapOpensTheSplashAndThenNotifications() throws Exception {
        TestApp.signIn(server, "Ann", "ann@example.com");
        // The count is static and outlives a test, so it is reset before counting this message.
        MyFirebaseMessagingService.notificationCount = 0;
        Bundle data = new Bundle();
        data.putString("message", "New event in Orbit");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertEquals(1, MyFirebaseMessagingService.notificationCount);

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New event in Orbit", shadowOf(shown.get(0)).getContentText().toString());
        // The saved intent is the one a tap on the notification would start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("New event in Orbit", tap.getStringExtra("Message"));

        Activity splash = TestApp.start(tap);
        assertEquals(VYNotificationListActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        // Opening from the notification sets the count back to 0.
        assertEquals(0, MyFirebaseMessagingService.notificationCount);
    }
}
