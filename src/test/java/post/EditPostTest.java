/*
 * Covers editing an existing post from its details screen. The post is seeded straight into the
 * server's store with every field set, opened from the wall, and edited twice through
 * VYAddNewPost. edit goes from the details screen through the options popup and its Edit item to
 * the form. save posts, waits for the form to finish, passes the form's result back to the details
 * screen and waits until the details show the new title. The test keeps the same JsonObject the
 * server holds, so each save is checked by reading fields off post.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.dalnevel.stub.PostRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class EditPostTest {
    /**
     * Created per test in setUp and stopped in tearDown, so each test sees only the posts it
     * seeds.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Details → options → Edit → the form; its Post → the details reload with the change. */
    private static VYAddNewPost edit(VYPostDetailsActivity details) throws Exception {
        details.findViewById(R.id.rel_options).performClick();
        // performIdentifierAction fires the Edit item as if tapped. It works only after the
        // options click has made this the latest popup.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit_post, 0);
        return (VYAddNewPost) TestApp.next(details);
    }

    private static void save(VYAddNewPost form, VYPostDetailsActivity details, String title) throws Exception {
        form.findViewById(R.id.txtPost).performClick();
        // The form finishes itself once the update succeeds, so isFinishing marks the end of the
        // upload.
        TestApp.waitFor("the update", form::isFinishing);
        // The form's own start intent is what receiveResult matches against the details screen's
        // pending request.
        shadowOf(details).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The details screen reloads after the result, so the test waits for the new title instead
        // of reading it at once.
        TestApp.waitFor("the changed post", () -> PostDetailsTest.text(details, R.id.txtTitle).equals(title));
    }

    @Test
    public void ownerEditsFromDetailsPrefilledThenWithANewPicture() throws Exception {
        Suite suite = new Suite(server, true);
        JsonObject bob = AuthRoutes.addUser(server.store, "Bob", "Baker", "bob@example.com", "x");
        server.store.subscribe(Suite.id(bob), Suite.id(suite.oem));
        // Seeded as a private post in category 3 with a link, a stored picture and one shared
        // user, so every field the form should prefill has a value to check.
        JsonObject post = PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(suite.me), "Launch day", "On Friday");
        post.addProperty("web_link", "https://acme.example/launch");
        post.addProperty("image", server.store.keepFile(PostDetailsTest.png()));
        post.addProperty("category_id", 3);
        post.addProperty("is_public_post", 0);
        JsonArray shared = new JsonArray();
        shared.add(Suite.id(bob));
        post.add("shared_user_ids", shared);

        VYPostActivity wall = suite.openWall();
        Suite.row(wall, "Launch day").findViewById(R.id.linear_cardview_top).performClick();
        VYPostDetailsActivity details = (VYPostDetailsActivity) TestApp.next(wall);
        TestApp.waitFor("the post", () -> PostDetailsTest.text(details, R.id.txtTitle).equals("Launch day"));

        // Prefilled; a new title and the picture dropped: the JSON update with the user ids.
        VYAddNewPost form = edit(details);
        EditText title = form.findViewById(R.id.et_post_title);
        assertEquals("Launch day", title.getText().toString());
        assertEquals("On Friday", ((EditText) form.findViewById(R.id.et_post_description)).getText().toString());
        assertEquals("https://acme.example/launch", ((EditText) form.findViewById(R.id.et_link)).getText().toString());
        // Category id 3 appears in the form as Jobs.
        assertEquals("Jobs", PostDetailsTest.text(form, R.id.txtCategory_title));
        assertEquals("Shared to 1 users", PostDetailsTest.text(form, R.id.txtshared_users));
        title.setText("Launch moved");
        // Clearing the picture and saving without a new one must null the stored image and hide it
        // on the details screen, while the category stays 3.
        form.findViewById(R.id.btn_image_clear).performClick();
        save(form, details, "Launch moved");
        assertEquals(View.GONE, details.findViewById(R.id.imgpost).getVisibility());
        assertTrue(post.get("image").isJsonNull());
        // The shared ids survive the edit even though the audience picker was never opened.
        assertEquals(shared, post.get("shared_user_ids"));
        assertEquals(3, post.get("category_id").getAsInt());

        // Again with a new picture and link: the multipart update.
        form = edit(details);
        ((EditText) form.findViewById(R.id.et_post_title)).setText("Launch with photo");
        ((EditText) form.findViewById(R.id.et_link)).setText("https://acme.example/photos");
        // Picking a new picture makes this save carry a file, so afterwards the stored image name
        // must again be a key of the server's files.
        AddNewPostTest.pickPicture(form);
        save(form, details, "Launch with photo");
        assertTrue(server.store.files.containsKey(post.get("image").getAsString().replaceFirst(".*/", "")));
        assertEquals(shared, post.get("shared_user_ids"));
        assertEquals("https://acme.example/photos", PostDetailsTest.text(details, R.id.txtlink));
    }
}
