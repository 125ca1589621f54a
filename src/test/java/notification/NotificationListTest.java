/*
 * Robolectric tests for the notification list screen. setUp starts a stub server, signs Ann in,
 * adds Bob and the Acme oem, and subscribes Ann to Acme; Bob's posts and events under Acme then
 * appear as Ann's notifications. Tests reach the screen through the home bell with openList, or by
 * launching it with a push intent. They read rows with line and act on them through the dialog
 * that longPress opens. tearDown puts back the time zone and online state that tests change, then
 * stops the server.
 */
package notification;

import static com.dalnevel.HomeFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dalnevel.HomeFixture;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.model.NotificationItem;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import database.SearchHistoryStore;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {
    private ApiServer server;
    private JsonObject ann;
    private JsonObject bob;
    private JsonObject acme;
    /**
     * JUnit makes a new instance for each test, so this captures the default zone from before the
     * test changes it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        ann = TestApp.signIn(server, "Ann", "ann@example.com");
        bob = AuthRoutes.addUser(server.store, "Bob", "Builder", "bob@example.com", "x");
        acme = server.store.addOem("Acme", "ACME", 0);
        server.store.subscribe(id(ann), id(acme));
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(savedZone);
        // One test switches the app offline; this keeps that from carrying over to later tests.
        HomeFixture.online(true);
        TestApp.stop(server);
    }

    /** Launcher → home → the notification bell. */
    private VYNotificationListActivity openList() throws Exception {
        MainActivity home = (MainActivity) TestApp.launch(null);
        home.findViewById(R.id.notificationLayout).performClick();
        VYNotificationListActivity screen = (VYNotificationListActivity) TestApp.next(home);
        // Either outcome ends the load: the adapter is set when there are items, and the
        // no-notification view is shown when there are none.
        TestApp.waitFor("notifications", () -> screen.adapter != null || screen.mlienarNonotification.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String line(VYNotificationListActivity screen, int position) {
        return ((TextView) HomeFixture.row(screen.mnotification_Recyclerview, position).findViewById(R.id.txtDescription)).getText().toString();
    }

    /**
     * Sends a touch down, lets 1000 ms of looper time pass, well beyond the long-press timeout,
     * and then lifts. Both events use SystemClock uptime, so they match the looper's clock.
     * Returns the dialog that the long click opened.
     */
    private static Dialog longPress(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestApp.idle(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        // A short idle lets the dialog appear before it is read.
        TestApp.idle(50);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newSinceLastSyncNewestFirstMarkedAndDeletedAcrossRestart() throws Exception {
        // A phone ahead of UTC: the sync time is kept in UTC, like the server's times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        HomeFixture.add(server, server.store.posts, acme, bob, "Old news", 5);
        HomeFixture.add(server, server.store.posts, acme, bob, "Robots", 2);
        HomeFixture.add(server, server.store.events, acme, bob, "Robot fair", 1);
        // The assertions show only items newer than the sync time are listed. Old news (5) is left
        // out; Robots (2) and Robot fair (1) are kept, with Robot fair first.
        SessionManager.getInstance().setLastSyncTime(HomeFixture.time(3, TimeZone.getTimeZone("UTC")));
        VYNotificationListActivity screen = openList();
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("Bob published new event Robot fair", line(screen, 0).trim());
        assertEquals("Bob published new post Robots", line(screen, 1).trim());

        Dialog actions = longPress(HomeFixture.row(screen.mnotification_Recyclerview, 0));
        // A long press opens the action dialog and starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Button mark = actions.findViewById(R.id.btnRead_UnRead);
        assertEquals("Mark as read", mark.getText().toString());
        mark.performClick();
        // Row 1 (Robots) is deleted, so one item remains.
        longPress(HomeFixture.row(screen.mnotification_Recyclerview, 1)).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, screen.adapter.getItemCount());

        // A post made after that sync reaches the list on the next opening.
        Thread.sleep(1100);
        HomeFixture.add(server, server.store.posts, acme, bob, "Robot parade", 0);
        VYNotificationListActivity again = openList();
        // The row texts are the failure message. The deleted Robots stays gone, Robot fair is kept
        // from the saved list, and Robot parade is new.
        assertEquals(TestApp.texts(again.mnotification_Recyclerview), 2, again.adapter.getItemCount());
        assertEquals("Bob published new event Robot fair", line(again, 0).trim());
        assertEquals("Bob published new post Robot parade", line(again, 1).trim());
        Button markAgain = longPress(HomeFixture.row(again.mnotification_Recyclerview, 0)).findViewById(R.id.btnRead_UnRead);
        // Robot fair's read status survived the reopening, so the button now offers the reverse.
        assertEquals("Mark as unread", markAgain.getText().toString());
    }

    @Test
    public void tapOpensTheNamedAgendaCommentEventOrPost() throws Exception {
        // This agenda notification is only saved locally and never comes from the server. It
        // carries the fields that a tap on it passes on.
        NotificationItem agenda = new NotificationItem();
        agenda.setId(900);
        agenda.setType("new_agenda");
        agenda.setStatus("New");
        agenda.setAgendaId(77);
        agenda.setEventId(66);
        agenda.setOemId(id(acme));
        agenda.setAgendaTitle("Keynote");
        agenda.setFirstName("Bob");
        agenda.setName("Acme");
        agenda.setFullLogoPath("logo-url");
        agenda.setFullPathCoverImage("cover-url");
        agenda.setCreatedAt(HomeFixture.time(4, TimeZone.getTimeZone("UTC")));
        new SearchHistoryStore(RuntimeEnvironment.getApplication()).saveNotifications(Collections.singletonList(agenda));
        JsonObject post = HomeFixture.add(server, server.store.posts, acme, bob, "Robots", 3);
        JsonObject event = HomeFixture.add(server, server.store.events, acme, bob, "Robot fair", 2);
        JsonObject mine = HomeFixture.add(server, server.store.posts, acme, ann, "My robot", 2);
        // Bob's comment on Ann's own post produces the "commented on" row.
        server.store.addComment("post", mine.get("id").getAsInt(), bob.get("id").getAsInt(), "Nice one",
                HomeFixture.time(1, TimeZone.getTimeZone("UTC")));

        VYNotificationListActivity screen = openList();
        // Four rows: the local agenda item plus the comment, the event and the post from the
        // server.
        assertEquals(4, screen.adapter.getItemCount());
        assertEquals("Bob commented on Post My robot", line(screen, 1).trim());
        Intent[] opened = new Intent[4];
        // Each click's intent is removed as soon as it is read, so opened[i] belongs to row i.
        for (int i = 0; i < 4; i++) {
            HomeFixture.row(screen.mnotification_Recyclerview, i).performClick();
            opened[i] = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(events.VYAgendaDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(77, opened[0].getIntExtra("ID", 0));
        assertEquals(66, opened[0].getIntExtra("event_id", 0));
        assertEquals(id(acme), opened[0].getIntExtra("oem_id", 0));
        assertEquals("logo-url", opened[0].getStringExtra("Logo"));
        assertEquals("cover-url", opened[0].getStringExtra("Cover_Image"));
        assertEquals(post.VYPostDetailsActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(id(mine), opened[1].getIntExtra("ID", 0));
        assertEquals(events.VYEventDetailsActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(id(event), opened[2].getIntExtra("ID", 0));
        // Event rows send OEM_ID as an int, while post rows below send it as a String along with
        // From.
        assertEquals(id(acme), opened[2].getIntExtra("OEM_ID", 0));
        assertEquals(acme.get("logo").getAsString(), opened[2].getStringExtra("OEM_Logo"));
        assertEquals(post.VYPostDetailsActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(id(post), opened[3].getIntExtra("ID", 0));
        assertEquals("Notification", opened[3].getStringExtra("From"));
        assertEquals(String.valueOf(id(acme)), opened[3].getStringExtra("OEM_ID"));
        List<NotificationItem> kept = new SearchHistoryStore(screen).getNotifications();
        // Tapping marks every saved notification as read.
        for (NotificationItem item : kept) assertEquals("read", item.getStatus());
    }

    @Test
    public void pushStartOfflineRetryRejectedTokenAndBackHome() throws Exception {
        HomeFixture.online(false);
        // A push-style launch: the screen is started directly with a "Message" extra and no home
        // screen in between.
        Intent push = new Intent().putExtra("Message", "New post");
        VYNotificationListActivity screen = (VYNotificationListActivity) TestApp.launch(push);
        assertEquals(View.VISIBLE, screen.mlinNoConnection.getVisibility());

        HomeFixture.online(true);
        String token = SessionManager.getInstance().getAuthToken();
        // The server rejects this token, and the screen shows its message in a snackbar.
        SessionManager.getInstance().setAuthToken("Bearer expired");
        screen.mbtnRetry.performClick();
        TestApp.waitFor("rejected token", () -> "Invalid credenials".equals(HomeFixture.snackbar(screen)));
        // With the real token back, the retry succeeds; there is nothing to list, so the empty
        // view shows.
        SessionManager.getInstance().setAuthToken(token);
        screen.mbtnRetry.performClick();
        TestApp.waitFor("empty list", () -> screen.mlienarNonotification.getVisibility() == View.VISIBLE);

        screen.mbtnBack.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        // Back on a push-started screen starts MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
