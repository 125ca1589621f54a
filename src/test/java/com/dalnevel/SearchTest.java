package com.dalnevel;

import static com.dalnevel.HomeFixture.id;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ApiServer server;
    private JsonObject acme;
    private JsonObject event;
    private JsonObject post;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        JsonObject ann = TestApp.signIn(server, "Ann", "ann@example.com");
        JsonObject bob = AuthRoutes.addUser(server.store, "Bob", "Builder", "bob@example.com", "x");
        acme = server.store.addOem("Acme", "ACME", 0);
        JsonObject beta = server.store.addOem("Beta", "BETA", 0);
        JsonObject gamma = server.store.addOem("Gamma", "GAMMA", 0);
        server.store.subscribe(id(ann), id(acme));
        server.store.subscribe(id(ann), id(beta));
        // All four records are dated one day ago. The event and the first post are kept in fields
        // for the id checks.
        event = HomeFixture.add(server, server.store.events, acme, bob, "Robot fair", 1);
        post = HomeFixture.add(server, server.store.posts, acme, bob, "Building robots", 1);
        HomeFixture.add(server, server.store.posts, beta, bob, "Robot parts for sale", 1);
        HomeFixture.add(server, server.store.posts, gamma, bob, "Robot club", 1);
    }

    @After
    public void tearDown() throws Exception {
        HomeFixture.online(true);
        TestApp.stop(server);
    }

    /**
     * Sets the text and then fires IME_ACTION_SEARCH through onEditorAction. This runs the field's
     * editor action listener the way the keyboard's search key would.
     */
    private static void search(VYSearchScreen screen, String term) {
        screen.metSearch.setText(term);
        screen.metSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void searchFromHomeOpensResultsAndKeepsHistory() throws Exception {
        MainActivity home = (MainActivity) TestApp.launch(null);
        home.mtxtSearch.performClick();
        VYSearchScreen screen = (VYSearchScreen) TestApp.next(home);
        // The history list stays hidden while no search has been saved.
        assertEquals(View.GONE, screen.mrecyclerview_search_history.getVisibility());
        search(screen, "robot");
        TestApp.waitFor("results", () -> screen.mSearchRecyclerView.getAdapter() != null);
        // Three hits: the event and the post in the first suite, plus the post in the second. The
        // fourth matching title belongs to the suite without a subscription.
        assertEquals(3, screen.mSearchRecyclerView.getAdapter().getItemCount());
        // The event is expected in row 0 and the post in row 1.
        View eventRow = HomeFixture.row(screen.mSearchRecyclerView, 0);
        assertEquals("Robot fair", title(eventRow));

        // Rows open on a tap of linear_root_layout. An event row starts event details with the
        // event id and suite id; a post row starts post details with the post id.
        eventRow.findViewById(R.id.linear_root_layout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(events.VYEventDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(event), opened.getIntExtra("ID", 0));
        assertEquals(id(acme), opened.getIntExtra("OEM_ID", 0));
        View postRow = HomeFixture.row(screen.mSearchRecyclerView, 1);
        assertEquals("Building robots", title(postRow));
        postRow.findViewById(R.id.linear_root_layout).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(post.VYPostDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(post), opened.getIntExtra("ID", 0));

        // Cancel empties the field and brings the history list back, with the searched term as its
        // first entry.
        screen.mtxtCancel.performClick();
        assertEquals("", screen.metSearch.getText().toString());
        assertEquals(View.VISIBLE, screen.mrecyclerview_search_history.getVisibility());
        View history = HomeFixture.row(screen.mrecyclerview_search_history, 0);
        assertEquals("robot", ((TextView) history.findViewById(R.id.txtName)).getText().toString());
        // Tapping a history entry puts the term back in the field and searches again; waitFor lets
        // those results arrive.
        history.findViewById(R.id.txtName).performClick();
        assertEquals("robot", screen.metSearch.getText().toString());
        TestApp.waitFor("results again", () -> screen.mSearchRecyclerView.getVisibility() == View.VISIBLE);
        // After the typed search and the replay from history, the store holds exactly one entry.
        assertEquals(1, new database.SearchHistoryStore(screen).getSearchHistory().size());
    }

    @Test
    public void searchFromAWallStaysInItsSuiteEmptyViewOfflineAndRetry() throws Exception {
        MainActivity home = (MainActivity) TestApp.launch(null);
        TestApp.waitFor("home grid", () -> home.productAdapter != null);
        // Tile 0 is the first subscribed suite. Its wall's search button opens a search scoped to
        // that suite.
        home.mproductsGridView.getAdapter().getView(0, null, home.mproductsGridView).performClick();
        post.VYPostActivity wall = (post.VYPostActivity) TestApp.next(home);
        wall.findViewById(R.id.txtSearch).performClick();
        VYSearchScreen screen = (VYSearchScreen) TestApp.next(wall);
        search(screen, "robot");
        TestApp.waitFor("results", () -> screen.mSearchRecyclerView.getAdapter() != null);
        // Only that suite's event and post match, not the post in the other subscribed suite.
        assertEquals(2, screen.mSearchRecyclerView.getAdapter().getItemCount());

        search(screen, "zebra");
        // A term with no match shows the empty panel and hides the list.
        TestApp.waitFor("no results", () -> screen.mlinearNoSearchList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.mSearchRecyclerView.getVisibility());

        // Offline, a search inside the screen shows the no_internet toast. A search screen opened
        // while offline shows its no-connection panel instead.
        HomeFixture.online(false);
        search(screen, "fair");
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        home.mtxtSearch.performClick();
        VYSearchScreen offline = (VYSearchScreen) TestApp.next(home);
        assertEquals(View.VISIBLE, offline.mlinNoConnection.getVisibility());
        HomeFixture.online(true);
        // After reconnecting, retry swaps the panels straight away; the assertions follow without
        // any looper idling.
        offline.mbtnRetry.performClick();
        assertEquals(View.VISIBLE, offline.mlinConnection.getVisibility());
        assertEquals(View.GONE, offline.mlinNoConnection.getVisibility());
    }
}
