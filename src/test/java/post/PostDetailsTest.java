/*
 * Exercises the post details screen: description and Read more, date, link, comments, rating,
 * sharing, the full picture, profile links, deleting, the notice for a vanished post, and opening
 * from a notification. setUp seeds one post by the current user with a link, a stored PNG and a
 * fixed creation time, and subscribes a second user. Tests usually reach the details by tapping
 * that post's row on the wall and hand results back to the wall with receiveResult. The default
 * time zone is JVM-wide, so tearDown restores it after the test that changes it.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.dalnevel.stub.PostRoutes;
import com.google.gson.JsonObject;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {
    private ApiServer server;
    private Suite suite;
    private JsonObject bob;
    private JsonObject post;
    /**
     * Read when the test instance is built, before any test changes the default, so tearDown can
     * put back the original zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        suite = new Suite(server, true);
        bob = AuthRoutes.addUser(server.store, "Bob", "Baker", "bob@example.com", "x");
        server.store.subscribe(Suite.id(bob), Suite.id(suite.oem));
        post = PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(suite.me), "Launch day", "We launch on Friday");
        post.addProperty("web_link", "https://acme.example/launch");
        post.addProperty("image", server.store.keepFile(png()));
        // A fixed creation time makes the shown date predictable once the zone is fixed.
        post.addProperty("created_at", "2026-03-05 12:30:00");
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        TestApp.stop(server);
    }

    /** The wall, then a tap on the post's card. */
    private VYPostDetailsActivity openDetails(VYPostActivity wall) throws Exception {
        Suite.row(wall, "Launch day").findViewById(R.id.linear_cardview_top).performClick();
        VYPostDetailsActivity details = (VYPostDetailsActivity) TestApp.next(wall);
        TestApp.waitFor("the post", () -> text(details, R.id.txtTitle).equals("Launch day"));
        return details;
    }

    @Test
    public void detailsShowCountsCommentsAndRatingAndTakeNewOnes() throws Exception {
        // With New York as the default zone, the stored 12:30 is shown as 07:30, five hours
        // earlier. Another zone would change the expected date text.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Bob has commented and rated it 2 already.
        server.store.addComment("post", Suite.id(post), Suite.id(bob), "Great news", "2026-03-05 13:00:00");
        // Five lines are enough for the Read more bar to appear, while the view must still hold
        // the full text.
        String longText = "We launch on Friday\nat the harbour\nat ten\nwith music\nand food";
        post.addProperty("description", longText);
        VYPostActivity wall = suite.openWall();
        VYPostDetailsActivity details = openDetails(wall);
        assertEquals(longText, text(details, R.id.txtDescription));
        // Idled first so pending layout work has run before Read more is checked.
        TestApp.idle(100);
        assertEquals(View.VISIBLE, details.findViewById(R.id.relReadMore).getVisibility());
        details.findViewById(R.id.txtReadMore).performClick();
        // The dialog's root is reached through one of its own children, then searched for the same
        // id, so the text is read from the dialog and not from the screen behind it.
        assertEquals(longText, text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription).getRootView(), R.id.txtDescription));
        assertEquals("05 Mar at 07:30", text(details, R.id.txtDate));
        assertEquals("https://acme.example/launch", text(details, R.id.txtlink));
        // One comment uses the singular form; after a second comment the text becomes 2 Comments.
        assertEquals("1 Comment", text(details, R.id.txtComments));
        RecyclerView comments = details.findViewById(R.id.comments_recyclerview);
        TestApp.idle(100);
        assertEquals("Bob\n", text(comments.getChildAt(0), R.id.txtUserName) + "\n");
        assertEquals("Great news", text(comments.getChildAt(0), R.id.txtComments));
        TestApp.waitFor("the picture", () -> ((ImageView) details.findViewById(R.id.imgpost)).getDrawable() != null);

        // Rate 4, then change it to 5: count and average come back, and the star shows it is the user's.
        details.findViewById(R.id.linear_rate).performClick();
        rate(4);
        // Rating 4 comes back as an average of 4.0, and the rate label turns colorPrimary, marking
        // the rating as this user's own.
        TestApp.waitFor("the rating", () -> text(details, R.id.txtAvgRating).equals("4.0"));
        assertEquals(details.getResources().getColor(R.color.colorPrimary), ((TextView) details.findViewById(R.id.txt_rate_linear)).getCurrentTextColor());
        details.findViewById(R.id.linear_rate).performClick();
        // Reopening the dialog shows this user's previous rating of 4.
        assertEquals("4", text(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar).getRootView(), R.id.txtRating));
        rate(5);
        TestApp.waitFor("the changed rating", () -> text(details, R.id.txtAvgRating).equals("5.0"));
        // Changing the rating from 4 to 5 replaces it: the count stays 1 and the average is 5.0,
        // not (4 + 5) / 2 = 4.5.
        assertEquals("1", text(details, R.id.txtRating));

        details.findViewById(R.id.etComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("See you there");
        dialog.findViewById(R.id.btnPost).performClick();
        // The comment goes to the server first, so the test waits until the count reads 2
        // Comments.
        TestApp.waitFor("the new comment", () -> text(details, R.id.txtComments).equals("2 Comments"));

        details.findViewById(R.id.linear_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        // The shared text contains the title, a blank line and the full five-line description.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Launch day\n\n" + longText));

        details.findViewById(R.id.imgpost).performClick();
        VYPostDetailsImage image = (VYPostDetailsImage) TestApp.next(details);
        TestApp.waitFor("the full picture", () -> ((ImageView) image.findViewById(R.id.imageView)).getDrawable() != null);

        RecyclerView list = details.findViewById(R.id.comments_recyclerview);
        TestApp.idle(100);
        // After the new comment the list holds two rows. The older comment is now in row 1, and
        // tapping its avatar must start a profile screen with that commenter's public_id as
        // publicID.
        list.getChildAt(1).findViewById(R.id.img_user_profile).performClick();
        assertEquals(bob.get("public_id").getAsString(), shadowOf(details).getNextStartedActivity().getStringExtra("publicID"));

        // Back hands the post to the wall, which redraws its row.
        details.findViewById(R.id.btnBack).performClick();
        // The details result is handed to the wall, which then has to show the new comment count
        // in the post's row.
        shadowOf(wall).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), Suite.parceled(shadowOf(details).getResultIntent()));
        // rowText can be null, and String.valueOf turns that into "null", so the wait keeps
        // polling instead of throwing.
        TestApp.waitFor("the wall's row", () -> String.valueOf(Suite.rowText(wall, "Launch day")).contains("2 Comments\n"));
    }

    @Test
    public void ownerDeletesAfterConfirmingAndTheWallLosesThePost() throws Exception {
        // A second post by the other user leaves the wall something to show after the delete.
        PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(bob), "Other news", "Still here");
        VYPostActivity wall = suite.openWall();
        VYPostDetailsActivity details = openDetails(wall);
        details.findViewById(R.id.rel_options).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete_post, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.delete_post_alert), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the delete; without it nothing is sent.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the delete", details::isFinishing);
        // A successful delete finishes both the details screen and the old wall, and the details
        // screen starts a fresh wall.
        assertTrue(wall.isFinishing());
        VYPostActivity fresh = (VYPostActivity) TestApp.next(details);
        Suite.row(fresh, "Other news");
        assertEquals("Acme", text(fresh, R.id.txthomeTitle));
        // rowText gives null when no row has that title, so this proves the deleted post is gone
        // from the fresh wall.
        assertEquals(null, Suite.rowText(fresh, "Launch day"));
        // Only the other user's post remains in the server's store.
        assertEquals(1, server.store.posts.size());
    }

    @Test
    public void othersGetNoOptionsEmptyCommentsAreRefusedAndADeletedPostSaysSo() throws Exception {
        JsonObject bobs = PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(bob), "Bob's news", "Hello");
        VYPostActivity wall = suite.openWall();
        Suite.row(wall, "Bob's news").findViewById(R.id.txtDescription).performClick();
        VYPostDetailsActivity details = (VYPostDetailsActivity) TestApp.next(wall);
        TestApp.waitFor("the post", () -> text(details, R.id.txtTitle).equals("Bob's news"));
        // Even the suite's owner gets no options on a post that another user wrote.
        assertEquals(View.GONE, details.findViewById(R.id.rel_options).getVisibility());
        details.findViewById(R.id.btnPost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPost).performClick();
        // An empty comment is refused with a toast.
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());

        // The post is removed from the store while its row is still on the wall, so the next open
        // finds it gone.
        server.store.posts.remove(bobs);
        Suite.row(wall, "Bob's news").findViewById(R.id.imgpost).performClick();
        VYPostDetailsActivity gone = (VYPostDetailsActivity) TestApp.next(wall);
        // The notice only appears after the failed load, so the test waits for its OK button.
        TestApp.waitFor("the deleted notice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Post deleted", text(notice.findViewById(R.id.btnOK).getRootView(), R.id.txtTitle));
        notice.findViewById(R.id.btnOK).performClick();
        // Confirming the notice closes the details screen.
        assertTrue(gone.isFinishing());
    }

    @Test
    public void theSuiteLogoOpensItsWall() throws Exception {
        // Opened as the notification list opens a post: the suite's logo shows and leads to its wall.
        TestApp.launch(null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VYPostDetailsActivity.class);
        intent.putExtra("ID", Suite.id(post));
        intent.putExtra("Title", "Acme");
        intent.putExtra("From", "Notification");
        // OEM_ID is put as a String here, while PostWallTest reads the search intent's OEM_ID as
        // an int.
        intent.putExtra("OEM_ID", String.valueOf(Suite.id(suite.oem)));
        intent.putExtra("OEM_Logo", suite.oem.get("logo").getAsString());
        intent.putExtra("OEM_Logo_Cover", suite.oem.get("cover_image").getAsString());
        VYPostDetailsActivity details = (VYPostDetailsActivity) TestApp.start(intent);
        TestApp.waitFor("the post", () -> text(details, R.id.txtTitle).equals("Launch day"));
        details.findViewById(R.id.img_oem_logo).performClick();
        // Tapping the logo opens the suite's wall, which must show its title and the seeded post.
        VYPostActivity wall = (VYPostActivity) TestApp.next(details);
        assertEquals("Acme", text(wall, R.id.txthomeTitle));
        Suite.row(wall, "Launch day");
    }

    static String text(View root, int id) {
        // Casts to TextView, so the id must name a TextView in that view tree; otherwise this
        // throws a ClassCastException or a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the activity's whole window through its decor view, not a dialog's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void rate(int stars) {
        // Works on the newest dialog, so it must be called right after the rate dialog has been
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The same 40 by 30 PNG as AddNewPostTest's file, but kept in memory as bytes so it can go
        // straight into the server's file store.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
