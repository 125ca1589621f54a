/*
 * Drives the new-post form end to end in Robolectric against a local ApiServer. Each test opens
 * the wall through a Suite, reaches VYAddNewPost through the add dialog, fills it in, and checks
 * both the screen and the JSON the server stored. Robolectric records started activities instead
 * of running them, so the audience picker and the crop activity are started by hand from the
 * intents the form launched. Their result codes and intents are fed back with receiveResult.
 * pickPicture and snackbar are static so EditPostTest can reuse them, and every test gets a fresh
 * server from setUp that tearDown stops.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewPostTest {
    /**
     * Created anew for each test and stopped in tearDown, so stored posts and files never carry
     * over from one test to the next.
     */
    private ApiServer server;
    private Suite suite;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // The flag is true here; PostWallTest shows that a suite built with false hides the add
        // button, so true is what lets these tests reach the form at all.
        suite = new Suite(server, true);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** The wall's add button → dialog → new post. */
    private VYAddNewPost openForm(VYPostActivity wall) throws Exception {
        // The click must come first: only after the chooser dialog is shown is getLatestDialog the
        // one holding the new-post row.
        wall.findViewById(R.id.btn_add_post_event).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_new_post).performClick();
        // The activity TestApp.next yields for the wall is cast to the form, so the cast fails if
        // the dialog row started anything else.
        return (VYAddNewPost) TestApp.next(wall);
    }

    @Test
    public void privatePostWithPictureAndCategoryShowsOnTheWall() throws Exception {
        // A second subscriber to the suite gives the later audience search for "bo" exactly one
        // match to choose.
        JsonObject bob = AuthRoutes.addUser(server.store, "Bob", "Baker", "bob@example.com", "x");
        server.store.subscribe(Suite.id(bob), Suite.id(suite.oem));
        VYAddNewPost form = openForm(suite.openWall());
        ((EditText) form.findViewById(R.id.et_post_title)).setText("Launch day");
        ((EditText) form.findViewById(R.id.et_post_description)).setText("We launch on Friday");
        ((EditText) form.findViewById(R.id.et_link)).setText("https://acme.example/launch");

        form.findViewById(R.id.img_category).performClick();
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_categories);
        // The category list fills after the dialog opens, so the looper is idled before row 1 is
        // taken. That row shows News in the form and is stored as category_id 2, one more than its
        // index.
        TestApp.idle(100);
        categories.getChildAt(1).findViewById(R.id.rel_layout).performClick();
        assertEquals("News", ((TextView) form.findViewById(R.id.txtCategory_title)).getText().toString());

        pickPicture(form);
        // The clear bar becomes visible only once a cropped picture has come back, so this proves
        // pickPicture delivered one.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_image_clear).getVisibility());

        // The audience: private, shared with Bob found by search.
        form.findViewById(R.id.img_users).performClick();
        // getNextStartedActivity consumes the intent, so it is kept as pick: receiveResult later
        // must be given the same intent the form started.
        Intent pick = shadowOf(form).getNextStartedActivity();
        VYSharedPublicPrivate audience = (VYSharedPublicPrivate) TestApp.start(Suite.parceled(pick));
        // Going private asks for confirmation, and btn_yes in the newest dialog accepts it before
        // the search is used.
        audience.findViewById(R.id.txt_make_it_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ((EditText) audience.findViewById(R.id.et_search)).setText("bo");
        RecyclerView found = audience.findViewById(R.id.users_recyclerview);
        // The search is answered by the server, so the test waits for the single match instead of
        // checking at once.
        TestApp.waitFor("subscribers found", () -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.radio_button).performClick();
        audience.findViewById(R.id.txtSave).performClick();
        // Hands the picker's code and intent back to the form as if the picker had finished, after
        // which the form reports one shared user.
        shadowOf(form).receiveResult(pick, shadowOf(audience).getResultCode(), Suite.parceled(shadowOf(audience).getResultIntent()));
        assertEquals("Shared to 1 users", ((TextView) form.findViewById(R.id.txtshared_users)).getText().toString());

        form.findViewById(R.id.txtPost).performClick();
        // The upload ends asynchronously, and the form then starts the wall again, so a pending
        // started activity marks completion.
        TestApp.waitFor("the upload", () -> shadowOf(form).peekNextStartedActivity() != null);
        VYPostActivity wall = (VYPostActivity) TestApp.next(form);
        Suite.row(wall, "Launch day");
        assertEquals("Acme", ((TextView) wall.findViewById(R.id.txthomeTitle)).getText().toString());
        // Index 0 is the only post here, because each test runs against a new server and this test
        // adds just one post.
        JsonObject post = server.store.posts.get(0);
        assertEquals(2, post.get("category_id").getAsInt());
        assertEquals("https://acme.example/launch", post.get("web_link").getAsString());
        assertEquals(0, post.get("is_public_post").getAsInt());
        // The ids are compared as JSON text, so the stored value must be an array holding exactly
        // the one chosen id.
        assertEquals("[" + Suite.id(bob) + "]", post.get("shared_user_ids").toString());
        // The stored image value ends in the file name: the greedy pattern strips everything up to
        // the last slash, so a value ending in /pic.png leaves pic.png, which must be a key of the
        // server's files.
        assertEquals(true, server.store.files.containsKey(post.get("image").getAsString().replaceFirst(".*/", "")));
    }

    @Test
    public void emptyFieldsBadLinkAndRefusalsThenAPublicPost() throws Exception {
        VYAddNewPost form = openForm(suite.openWall());
        EditText title = form.findViewById(R.id.et_post_title);
        EditText link = form.findViewById(R.id.et_link);
        // With everything empty the first click stops at the title. Each later click fixes one
        // field and meets the next check in turn: description, then link.
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Add title", ShadowToast.getTextOfLatestToast());
        title.setText("Hello");
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Add description", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_post_description)).setText("World");
        link.setText("not a link");
        form.findViewById(R.id.txtPost).performClick();
        // A malformed link is reported as an error on the field, not as a toast. The link is then
        // cleared so the later posts pass this check.
        assertEquals(form.getString(R.string.projects_enter_valid_link), String.valueOf(link.getError()));
        link.setText("");

        // A new post's audience opens public and Done returns it. Private with nobody chosen is refused, a search
        // may find nobody; public again returns no users.
        form.findViewById(R.id.txtshared_users).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        VYSharedPublicPrivate opened = (VYSharedPublicPrivate) TestApp.start(Suite.parceled(pick));
        // A new post's audience starts public, so the search box is not shown.
        assertFalse(opened.findViewById(R.id.et_search).isShown());
        opened.findViewById(R.id.txtSave).performClick();
        // Done on an unchanged public audience finishes with RESULT_CANCELED, so the test starts a
        // second picker from the same intent.
        assertTrue(opened.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(opened).getResultCode());
        VYSharedPublicPrivate audience = (VYSharedPublicPrivate) TestApp.start(Suite.parceled(pick));
        audience.findViewById(R.id.txt_make_it_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(audience.findViewById(R.id.txt_make_it_private).isShown());
        assertTrue(audience.findViewById(R.id.txt_make_it_public).isShown());
        audience.findViewById(R.id.txtSave).performClick();
        // Private with nobody chosen is refused with a toast and the picker stays open.
        assertEquals("Select users", ShadowToast.getTextOfLatestToast());
        ((EditText) audience.findViewById(R.id.et_search)).setText("zz");
        TestApp.waitFor("no subscriber found", () -> "No results".equals(ShadowToast.getTextOfLatestToast()));
        // Switching back to public and saving returns no users, so the post that finally goes
        // through is public, with is_public_post 1.
        audience.findViewById(R.id.txt_make_it_public).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        audience.findViewById(R.id.txtSave).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(audience).getResultCode(), shadowOf(audience).getResultIntent());

        // The owner's rights are gone meanwhile: the server refuses the post.
        suite.oem.addProperty("owner_id", 0);
        form.findViewById(R.id.txtPost).performClick();
        // A refusal leaves the form open and shows the snackbar text, which is why the store must
        // still be empty.
        TestApp.waitFor("the refusal", () -> "something went wrong".equals(snackbar(form)));
        assertEquals(0, server.store.posts.size());

        // Owner rights are restored so the same filled form can be posted again successfully.
        suite.oem.addProperty("owner_id", Suite.id(suite.me));
        form.findViewById(R.id.txtPost).performClick();
        TestApp.waitFor("the upload", () -> shadowOf(form).peekNextStartedActivity() != null);
        Suite.row((VYPostActivity) TestApp.next(form), "Hello");
        JsonObject post = server.store.posts.get(0);
        assertEquals(1, post.get("is_public_post").getAsInt());
        // No picture was picked in this test, so the stored image is JSON null.
        assertEquals(true, post.get("image").isJsonNull());
    }

    /** The picture: the picker's gallery row, the picked image, then the cropper stand-in. */
    static void pickPicture(VYAddNewPost form) throws Exception {
        // Granted before the camera click so the picture chooser runs with the storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.img_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        // The gallery's answer is supplied directly: RESULT_OK with a temporary PNG as the data
        // URI, and the form answers it by starting the crop activity.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The real CropImageActivity is built from the form's crop intent and set up. Its own
        // result code and intent go back to the form, so the form receives whatever the cropper
        // produced.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static String snackbar(Activity activity) {
        // The lookup covers the whole window. Null means no snackbar is showing, which lets
        // waitFor poll this without throwing.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static File png() throws Exception {
        // A real 40 by 30 RGB PNG on disk, so the gallery URI points at image data that can be
        // decoded. The temp file is left behind after the test.
        File file = File.createTempFile("picked", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
