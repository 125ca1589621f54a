package com.dalnevel;

import static com.dalnevel.HomeFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;
    private JsonObject ann;
    private JsonObject acme;
    private JsonObject beta;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        ann = TestApp.signIn(server, "Ann", "ann@example.com");
        // A second user writes the content, so the post and the event are not the signed-in user's
        // own.
        JsonObject bob = AuthRoutes.addUser(server.store, "Bob", "Builder", "bob@example.com", "x");
        // The first suite gets the signed-in user's id and the second gets 0. The first suite's
        // tile later opens the wall with is_owner_access 1.
        acme = server.store.addOem("Acme", "ACME", id(ann));
        beta = server.store.addOem("Beta", "BETA", 0);
        server.store.subscribe(id(ann), id(acme));
        HomeFixture.add(server, server.store.posts, acme, bob, "Robots", 1);
        JsonObject event = HomeFixture.add(server, server.store.events, acme, bob, "Robot fair", 1);
        // The event carries a nested announcement object. announcementOpensItsEvent expects the
        // popup row to show its text as the description.
        JsonObject announcement = new JsonObject();
        announcement.addProperty("decripition", "Doors open at nine");
        event.add("announcement", announcement);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes any offline switch the test made before the server is stopped.
        HomeFixture.online(true);
        TestApp.stop(server);
    }

    /**
     * Waits for the grid adapter, then settles further, so that the replies to both the onCreate
     * and the onResume home requests have arrived.
     */
    private MainActivity home() throws Exception {
        MainActivity home = (MainActivity) TestApp.launch(null);
        TestApp.waitFor("home grid", () -> home.productAdapter != null);
        HomeFixture.settle();
        return home;
    }

    /**
     * Builds a fresh tile from the adapter instead of reading a laid-out child, so any position
     * works even when the grid has not laid it out.
     */
    private static View tile(MainActivity home, int position) {
        return home.mproductsGridView.getAdapter().getView(position, null, home.mproductsGridView);
    }

    /**
     * Joins every tile title with a trailing ';'. For example, one subscribed suite gives its
     * name, then ';New Suite;'. The New Suite tile comes last in every case here.
     */
    private static String tiles(MainActivity home) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < home.mproductsGridView.getAdapter().getCount(); i++) {
            sb.append(((TextView) tile(home, i).findViewById(R.id.txtTitle)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void gridBadgeAnnouncementsAndRefreshOnResume() throws Exception {
        MainActivity home = home();
        // The seeded data is one post and one event, and the badge is expected to read 2. The
        // single event announcement is expected to give an announcement count of 1.
        assertEquals("Acme;New Suite;", tiles(home));
        assertEquals(View.VISIBLE, home.mlinearNotificationCountLayout.getVisibility());
        assertEquals("2", home.mtxtNotificationCount.getText().toString());
        assertEquals(View.VISIBLE, home.mrelAnnouncementsLayout.getVisibility());
        assertEquals("1", home.mtxtannouncements.getText().toString());
        assertTrue(home.mannouncements_count_layout.isShown());
        // The header leaves the title room beside the buttons; the grid shows one tile a row, as the adapter sizes them.
        assertEquals("Dalnevel", home.mtxtTitle.getText().toString());
        assertTrue(home.mtxtTitle.getWidth() > 0);
        View cell = home.mproductsGridView.getChildAt(0);
        assertTrue(cell.findViewById(R.id.card_view).getRight() <= cell.getWidth());

        // Changes the subscriptions on the server only. The id is boxed to an Integer so that
        // List.remove takes an object rather than an index.
        server.store.subscribe(id(ann), id(beta));
        server.store.subscriptions.get(id(ann)).remove((Integer) id(acme));
        // Pausing and then resuming through the instrumentation runs the resume path. That path
        // has to fetch the grid again: waitFor polls until the titles change, and the announcement
        // count then goes away.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        TestApp.waitFor("refreshed grid", () -> tiles(home).equals("Beta;New Suite;"));
        assertEquals(View.GONE, home.mrelAnnouncementsLayout.getVisibility());
    }

    @Test
    public void offlineRetryAndRejectedToken() throws Exception {
        // Going offline before the launch makes home show the no-connection panel instead of
        // content.
        HomeFixture.online(false);
        MainActivity home = (MainActivity) TestApp.launch(null);
        assertEquals(View.VISIBLE, home.mlinNoConnection.getVisibility());
        assertEquals(View.GONE, home.mlinConnection.getVisibility());

        HomeFixture.online(true);
        home.mbtnRetry.performClick();
        TestApp.waitFor("grid after retry", () -> home.productAdapter != null);
        assertEquals(View.VISIBLE, home.mlinConnection.getVisibility());
        assertEquals("Acme;New Suite;", tiles(home));

        // This token was never issued by the store. The next request made by retry is expected to
        // be rejected, and the app reports it in a snackbar with the text checked below.
        SessionManager.getInstance().setAuthToken("Bearer expired");
        home.mbtnRetry.performClick();
        TestApp.waitFor("rejected token", () -> "Invalid credenials".equals(HomeFixture.snackbar(home)));
    }

    @Test
    public void tilesOpenTheWallOrTheSubscription() throws Exception {
        // Caching the second suite's code, name and id is expected to add its tile between the
        // subscribed suite and New Suite, even without a subscription.
        SessionManager.getInstance().setOemCode("BETA");
        SessionManager.getInstance().setOemName("Beta");
        SessionManager.getInstance().setOemIdCached(id(beta));
        MainActivity home = home();
        assertEquals("Acme;Beta;New Suite;", tiles(home));

        // Tile 0 is the owned, subscribed suite. Its tap starts the wall with the suite's id,
        // images, owner access 1 and admin access 0.
        tile(home, 0).performClick();
        Intent wall = shadowOf(home).getNextStartedActivity();
        assertEquals(post.VYPostActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("Acme", wall.getStringExtra("title"));
        assertEquals(id(acme), wall.getIntExtra("ID", 0));
        assertEquals(acme.get("cover_image").getAsString(), wall.getStringExtra("cover_image"));
        assertEquals(acme.get("logo").getAsString(), wall.getStringExtra("logo"));
        assertEquals(1, wall.getIntExtra("is_owner_access", 0));
        assertEquals(0, wall.getIntExtra("is_admin_access", -1));

        // Tile 1 is the cached suite without a subscription: it opens the subscription screen with
        // its code filled in. Tile 2, New Suite, opens the same screen with no code.
        tile(home, 1).performClick();
        Intent subscribe = shadowOf(home).getNextStartedActivity();
        assertEquals(subscription.VYSubscripbeToOEM.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("BETA", subscribe.getStringExtra("OEM_CODE"));

        tile(home, 2).performClick();
        Intent newSuite = shadowOf(home).getNextStartedActivity();
        assertEquals(subscription.VYSubscripbeToOEM.class.getName(), newSuite.getComponent().getClassName());
        assertEquals(null, newSuite.getStringExtra("OEM_CODE"));
    }

    @Test
    public void announcementOpensItsEvent() throws Exception {
        MainActivity home = home();
        home.mbtnAnnouncements.performClick();
        assertTrue(home.popupWindow.isShowing());
        RecyclerView list = home.popupWindow.getContentView().findViewById(R.id.announcements_recyclerview);
        // HomeFixture.row lays out the popup's list by hand if needed, so row 0 can be read.
        View row = HomeFixture.row(list, 0);
        assertEquals("Robot fair", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Doors open at nine", ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());

        row.findViewById(R.id.card_view).performClick();
        // One tap on the card both dismisses the popup and starts the event details, carrying the
        // event's id and its suite's id.
        assertFalse(home.popupWindow.isShowing());
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(events.VYEventDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(server.store.events.get(0).get("id").getAsInt(), event.getIntExtra("ID", 0));
        assertEquals(id(acme), event.getIntExtra("OEM_ID", 0));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity home = home();
        // The first back press only warns with a toast. The second press, straight after, finishes
        // the activity.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
