/*
 * Tests a project's picture end to end. The form's picture tap opens a dialog, and Gallery starts
 * a chooser, which the test answers with a PNG it writes. The real cropper activity is built from
 * the intent the form starts next, and its result is handed back to the form. The single test
 * walks from the education screen to projects with Next, adds a project with a picture, replaces
 * the picture from the profile and finally removes it. After each step it checks the stored
 * picture path, the uploaded bytes and the drawable that the list shows.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static profile.Sections.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a project's picture through the picker and the cropper, sent as multipart on add and edit, removed. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPictureTest {
    private ApiServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        user = TestApp.signIn(server, "Ann", "ann@example.com");
        // The storage permission is granted on the application before any form opens, so every
        // picker run in the test starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Taps the picture, picks Gallery, answers the gallery with a PNG and lets the cropper hand it back. */
    private static void pickPicture(Activity form) throws Exception {
        click(form, R.id.imgProfile);
        ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
        // A real 200 by 100 RGB PNG on disk gives the cropper an image it can decode.
        File png = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // The gallery request is read from the shadow's queue of for-result starts, and it must be
        // a chooser.
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // Returning the file's URI as the result data is what leads the form to start the cropper
        // as its next for-result activity.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // setup takes the cropper through its lifecycle; its result code and intent are then
        // delivered to the form as if the cropper had returned.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void showsPicture(Activity a, int listId) throws InterruptedException {
        ImageView image = list(a, listId, 1).getChildAt(0).findViewById(R.id.projects_image);
        // list(..., 1) first waits for exactly one laid-out row; the picture loads later, so the
        // check polls until the row holds a BitmapDrawable.
        TestApp.waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    private String picture() {
        JsonObject p = only(server, user, "projects");
        // A JSON null reads back as Java null, so a removed picture gives null instead of failing
        // in getAsString.
        return p.get("picture").isJsonNull() ? null : p.get("picture").getAsString();
    }

    @Test
    public void pictureAddedReplacedAndRemoved() throws Exception {
        Activity home = TestApp.launch(null);
        Activity screen = TestApp.start(new Intent(home, VYEducationScreen.class));
        // Two Next taps move from education through the screen after it to projects, and the class
        // assertion guards that order.
        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        assertEquals(VYProjectsScreen.class, screen.getClass());
        click(screen, R.id.relAdd);
        Activity form = TestApp.next(screen);
        type(form, R.id.etTitle, "Bridge");
        click(form, R.id.txtYear);
        // null leaves the month alone and sets only the year.
        pick(null, 2020);
        pickPicture(form);
        assertTrue(((ImageView) form.findViewById(R.id.imgProfile)).getDrawable() instanceof BitmapDrawable);
        screen = save(form);
        String first = picture();
        assertNotNull(first);
        // The store keys uploaded files by the last path segment of the picture value, so the text
        // after the final '/' must name a non-empty upload.
        assertTrue(server.store.files.get(first.substring(first.lastIndexOf('/') + 1)).length > 0);
        showsPicture(screen, R.id.recyclerview_list);

        Activity profile = profile();
        showsPicture(profile, R.id.recyclerview_projects);
        form = open(profile, R.id.recyclerview_projects, 0);
        pickPicture(form);
        profile = save(form);
        // A replaced picture gets a new stored path that differs from the first one, and the
        // record must still have a picture.
        assertNotEquals(first, picture());
        assertNotNull(picture());
        showsPicture(profile, R.id.recyclerview_projects);

        form = open(profile, R.id.recyclerview_projects, 0);
        click(form, R.id.imgEdit);
        View remove = ShadowDialog.getLatestDialog().findViewById(R.id.linRemove);
        // Remove has to be visible on this dialog, where the record already has a picture, before
        // it is tapped.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        save(form);
        assertEquals(null, picture());
        // The title still reads "Bridge", so the save after the removal kept the same record and
        // its other fields.
        assertEquals("Bridge", only(server, user, "projects").get("title").getAsString());
    }
}
