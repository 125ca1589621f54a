/*
 * Exercises a suite's post wall: loading pages as the user scrolls, rating, commenting, sharing,
 * and opening the author's profile and a post's details. It also checks the retry behaviour after
 * a refused page. Each test gets a fresh test API server in setUp, seeds posts directly through
 * PostRoutes, opens the wall through a Suite and checks rows, started intents and the server's
 * store. The package-level helpers for refusing and scrolling are also used by the events list
 * test.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.PostRoutes;
import com.dalnevel.stub.Req;
import com.dalnevel.stub.Store;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import post.Suite;
import post.VYPostActivity;

@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    @Test
    public void wallPagesRatesCommentsSharesAndOpens() throws Exception {
        Suite suite = new Suite(server, false);
        JsonObject bob = com.dalnevel.stub.AuthRoutes.addUser(server.store, "Bob", "Baker", "bob@example.com", "x");
        // PAGE_SIZE + 2 posts, so a second page holding two posts exists.
        for (int i = 1; i <= Req.PAGE_SIZE + 2; i++) {
            PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(bob), "Post " + i, "Text " + i);
        }
        VYPostActivity wall = suite.openWall();
        RecyclerView list = wall.findViewById(R.id.post_recyclerview);
        Suite.row(wall, "Post 12");
        // Only one page is loaded before any scroll.
        assertEquals(Req.PAGE_SIZE, list.getAdapter().getItemCount());
        NestedScrollView scroll = wall.findViewById(R.id.nested_scrollview);
        scroll.scrollTo(0, 100000);
        // Reaching the bottom loads the second page, bringing the count up to every seeded post.
        TestApp.waitFor("the second page", () -> list.getAdapter().getItemCount() == Req.PAGE_SIZE + 2);

        // Rate, then change the rating: the row shows the count and average the server keeps.
        View row = Suite.row(wall, "Post 12");
        row.findViewById(R.id.linear_rate).performClick();
        rate(4);
        // The row's texts, one per line, show the rating count 1 and then the average 4.0;
        // String.valueOf makes a null row text read as null, so contains fails instead of
        // throwing.
        TestApp.waitFor("the rating", () -> String.valueOf(Suite.rowText(wall, "Post 12")).contains("1\n4.0\n"));
        Suite.row(wall, "Post 12").findViewById(R.id.linear_rate).performClick();
        rate(2);
        TestApp.waitFor("the changed rating", () -> String.valueOf(Suite.rowText(wall, "Post 12")).contains("1\n2.0\n"));
        // myRating returns the signed-in user's stored rating for the post, now 2 after the
        // change.
        assertEquals(2, server.store.myRating("post", postId(server, "Post 12"), Suite.id(suite.me)).get("rating").getAsInt());

        Suite.row(wall, "Post 12").findViewById(R.id.linear_post_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.etComment)).setText("Nice one");
        comment.findViewById(R.id.btnPost).performClick();
        TestApp.waitFor("the comment count", () -> String.valueOf(Suite.rowText(wall, "Post 12")).contains("1 Comment\n"));

        Suite.row(wall, "Post 12").findViewById(R.id.linear_share).performClick();
        Intent share = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Post 12\n\nText 12"));

        Suite.row(wall, "Post 12").findViewById(R.id.linear_name).performClick();
        Intent author = shadowOf(wall).getNextStartedActivity();
        assertEquals(profile.VYMiniProfileScreen.class.getName(), author.getComponent().getClassName());
        assertEquals(bob.get("public_id").getAsString(), author.getStringExtra("publicID"));

        Suite.row(wall, "Post 12").findViewById(R.id.linear_cardview_top).performClick();
        Intent details = shadowOf(wall).getNextStartedActivity();
        // The details intent carries the post's server id as the ID extra; 0 is the fallback if
        // the extra is missing.
        assertEquals(postId(server, "Post 12"), details.getIntExtra("ID", 0));
    }

    @Test
    public void wallAsksForEachPageOnceAgainAfterARefusalAndKeepsItsRowsOnAnEmptyPage() throws Exception {
        Suite suite = new Suite(server, false);
        // 2 * PAGE_SIZE + 1 posts: two full pages and one post on the third.
        for (int i = 1; i <= 2 * Req.PAGE_SIZE + 1; i++) {
            PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(suite.me), "Post " + i, "Text " + i);
        }
        VYPostActivity wall = suite.openWall();
        RecyclerView list = wall.findViewById(R.id.post_recyclerview);
        NestedScrollView scroll = wall.findViewById(R.id.nested_scrollview);

        // Page 2 is asked for again after its refusal, not page 3, and once while its answer is on its way.
        refuseOnceThenScrollTwice(server.store, suite.me, wall, scroll);
        TestApp.waitFor("page 2", () -> list.getAdapter().getItemCount() >= 2 * Req.PAGE_SIZE);
        TestApp.settle();
        // The exact count after settling shows page 2 was appended once, although the bottom was
        // reached twice while it was pending.
        assertEquals(2 * Req.PAGE_SIZE, list.getAdapter().getItemCount());

        // The last post went away meanwhile: page 3 is empty and the rows stay.
        server.store.posts.remove(0);
        toBottom(scroll);
        TestApp.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.txt_no_events).getVisibility());
        assertEquals(2 * Req.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    /**
     * The server refuses the next page once (the session's token is revoked, then a new one is issued); then the
     * user reaches the bottom, scrolls a little up and down again before the answer.
     */
    static void refuseOnceThenScrollTwice(Store store, JsonObject me, Activity wall, NestedScrollView scroll) throws Exception {
        // Clearing every issued token makes the next page request fail.
        store.tokens.clear();
        toBottom(scroll);
        // The refusal shows as a snackbar with exactly this text.
        TestApp.waitFor("the refusal", () -> "Invalid credenials".equals(events.EventFixture.snackbar(wall)));
        // A new token for the same user goes into the session, so the retried request passes.
        utils.SessionManager.getInstance().setAuthToken("Bearer " + store.issueToken(me));
        toBottom(scroll);
        // Moving up 10 pixels and back down reaches the bottom again while page 2's answer is
        // still pending.
        scroll.scrollTo(0, scroll.getScrollY() - 10);
        scroll.scrollTo(0, 100000);
    }

    static void toBottom(NestedScrollView scroll) {
        // Starting from the top makes the scroll to the bottom a real change even when the view is
        // already there, since scrolling to the current position reports no scroll.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }

    /**
     * Searches the store's posts by title and fails with the title if none matches.
     */
    static int postId(ApiServer server, String title) {
        for (JsonObject p : server.store.posts) {
            if (p.get("title").getAsString().equals(title)) return p.get("id").getAsInt();
        }
        throw new AssertionError(title);
    }

    /**
     * Works on the latest dialog, so the rating dialog must be the one open.
     */
    private static void rate(int stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }
}
