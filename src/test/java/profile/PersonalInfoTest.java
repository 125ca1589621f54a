/*
 * Tests the personal info screen opened from the profile card. The first test checks that the form
 * is prefilled from the values Fixtures.signIn set. It then changes the name, the country code
 * from a dialog list and the birth date from a date picker, and picks a picture from the gallery
 * through the cropper. Saving is checked in the store, the session and the profile header. The
 * second test takes a picture with the camera, feeding bytes in through the content resolver, and
 * then removes it. The third test steps through the validation rules in order and ends with a
 * refusal from the server.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private ApiServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        user = Fixtures.signIn(server);
        // Camera and storage permissions are granted up front for the picture tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    private VYPersonalInfoScreen open() throws Exception {
        VYProfileScreen profile = Fixtures.openProfile();
        // The profile screen's card opens the personal info screen.
        profile.findViewById(R.id.card_view).performClick();
        return (VYPersonalInfoScreen) TestApp.next(profile);
    }

    /** Saves, lets the profile fetch and the 2 s delay pass, and returns the profile screen it reopens. */
    private static VYProfileScreen save(VYPersonalInfoScreen info) throws Exception {
        Fixtures.click(info, R.id.txtSave);
        // settle returns only once the screen's progress dialog has closed.
        Fixtures.settle(info);
        // The screen that Save starts is taken as the profile screen, and the cast fails if
        // another screen starts.
        return (VYProfileScreen) TestApp.next(info);
    }

    @Test
    public void editWithGalleryPictureCountryCodeAndBirthDate() throws Exception {
        VYPersonalInfoScreen info = open();
        assertEquals("Ms", ((Spinner) info.findViewById(R.id.sp_title)).getSelectedItem());
        assertEquals("Ann", Fixtures.text(info, R.id.etFname));
        assertEquals("ann@example.com", Fixtures.text(info, R.id.etEmail));
        assertEquals("ann@work.example", Fixtures.text(info, R.id.etOfficialEmail));
        // The stored code "44" shows with a leading "+".
        assertEquals("+44", Fixtures.text(info, R.id.signup_txtCode));
        assertEquals("7700900123", Fixtures.text(info, R.id.signup_etMobile));
        assertTrue(((RadioButton) info.findViewById(R.id.radio_female)).isChecked());

        ((EditText) info.findViewById(R.id.etFname)).setText("Anna");
        Fixtures.click(info, R.id.signup_txtCode);
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        String[] codes = info.getResources().getStringArray(R.array.CountryCodes);
        // Each entry in the CountryCodes array is "code,country", and the row is clicked by its
        // index. If the entry were missing, indexOf would give -1 and no valid row would be
        // clicked.
        countries.performItemClick(null, Arrays.asList(codes).indexOf("353,Ireland"), 0);
        assertEquals("+353", Fixtures.text(info, R.id.signup_txtCode));
        Fixtures.click(info, R.id.txtDOB);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed is zero-based, so 4 shows as 5 in "17-5-1990": day, one-based month and
        // year, without padding.
        dob.updateDate(1990, 4, 17);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run briefly before the field is read.
        TestApp.idle(50);
        assertEquals("17-5-1990", Fixtures.text(info, R.id.txtDOB));

        // Gallery → the picked image → the cropper stand-in → the screen's picture.
        Fixtures.click(info, R.id.imgEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        // The gallery is reached through a chooser. The result handed back carries the file Uri of
        // the PNG written by image().
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        crop(info);

        VYProfileScreen profile = save(info);
        assertEquals("Anna", user.get("first_name").getAsString());
        assertEquals("353", user.get("country_code").getAsString());
        assertEquals("17-5-1990", user.get("dob").getAsString());
        String picture = user.get("picture").getAsString();
        // The last path segment of the stored picture URL is the key into the store's files, which
        // shows the upload reached the server.
        assertNotNull(server.store.files.get(picture.substring(picture.lastIndexOf('/') + 1)));
        assertEquals(picture, SessionManager.getInstance().getProfileImage());
        // The header joins the first and last names, so the new first name appears in it.
        assertEquals("Anna Tester", Fixtures.text(profile, R.id.txtName));
        assertEquals("+353 7700900123", Fixtures.text(profile, R.id.txtMobile));
    }

    @Test
    public void cameraPictureThenRemovePicture() throws Exception {
        VYPersonalInfoScreen info = open();
        Fixtures.click(info, R.id.imgProfile);
        // Before any picture is set, the dialog hides its remove option.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.linRemove).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.linCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen tells the camera where to write through EXTRA_OUTPUT, and reads the photo
        // back from that Uri.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app's photo, as the app's FileProvider would serve it under that Uri.
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, photo);
        // PNG bytes are registered under that Uri, so the screen's read of the output Uri yields a
        // real image.
        shadowOf(info.getContentResolver()).registerInputStream(output, new java.io.ByteArrayInputStream(photo.toByteArray()));
        // The camera's result carries no data intent, so the picture can come only from the
        // EXTRA_OUTPUT Uri.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(info);
        save(info);
        assertTrue(user.has("picture"));

        // The saved picture can be removed: the plain request carries the flag.
        info = open();
        Fixtures.click(info, R.id.imgProfile);
        // Removing sets no new picture, and after saving both the record and the session lose it.
        ShadowDialog.getLatestDialog().findViewById(R.id.linRemove).performClick();
        save(info);
        assertFalse(user.has("picture"));
        assertEquals("", SessionManager.getInstance().getProfileImage());
    }

    @Test
    public void fieldsAreCheckedInOrderAndTheServerCanRefuse() throws Exception {
        VYPersonalInfoScreen info = open();
        // Each row holds the field to set, its value, the field expected to carry the error and
        // the error text. The rows build on each other: each one fixes the previous error and
        // exposes the next rule, in the order last name, first name, mobile, email, official
        // email. For the mobile number, 5 digits and 16 digits are refused and 6 digits pass.
        Object[][] cases = {
                {R.id.etLname, "", R.id.etLname, info.getString(R.string.enter_last_name)},
                {R.id.etLname, "Tester", R.id.etFname, info.getString(R.string.enter_first_name)},
                {R.id.etFname, "Ann", R.id.signup_etMobile, info.getString(R.string.enter_mobile_number)},
                {R.id.signup_etMobile, "12345", R.id.signup_etMobile, "Enter valid mobile number"},
                {R.id.signup_etMobile, "1234567890123456", R.id.signup_etMobile, "Enter valid mobile number"},
                {R.id.signup_etMobile, "123456", R.id.etEmail, "Enter email"},
                {R.id.etEmail, "ann@", R.id.etEmail, "Invalid email address"},
                {R.id.etEmail, "ann@example.com", R.id.etOfficialEmail, "Enter official email-id"},
                {R.id.etOfficialEmail, "ann.work", R.id.etOfficialEmail, "Invalid email address"}};
        ((EditText) info.findViewById(R.id.etFname)).setText("");
        ((EditText) info.findViewById(R.id.signup_etMobile)).setText("");
        ((EditText) info.findViewById(R.id.etEmail)).setText("");
        ((EditText) info.findViewById(R.id.etOfficialEmail)).setText("");
        // Before the loop, the required fields are cleared, so the checks run in the rule order
        // given above.
        for (Object[] c : cases) {
            ((EditText) info.findViewById((Integer) c[0])).setText((String) c[1]);
            Fixtures.click(info, R.id.txtSave);
            // String.valueOf turns a missing error into "null", which fails the comparison instead
            // of throwing.
            assertEquals(c[3], String.valueOf(((EditText) info.findViewById((Integer) c[2])).getError()));
        }
        ((EditText) info.findViewById(R.id.etOfficialEmail)).setText("ann@work.example");
        ((android.widget.RadioGroup) info.findViewById(R.id.radioGenderGroup)).clearCheck();
        Fixtures.click(info, R.id.txtSave);
        // With every text field valid, the missing gender is reported by a toast rather than a
        // field error.
        assertEquals("Gender is required", ShadowToast.getTextOfLatestToast());
        ((RadioButton) info.findViewById(R.id.radio_male)).setChecked(true);
        ((Spinner) info.findViewById(R.id.sp_title)).setSelection(0);
        Fixtures.click(info, R.id.txtSave);
        assertEquals("Please select title", ShadowToast.getTextOfLatestToast());
        // No progress dialog shows, so none of the failed checks sent a request.
        assertFalse("nothing sent", Fixtures.busy(info));

        // Another account's email: the server refuses with its message.
        com.dalnevel.stub.AuthRoutes.addUser(server.store, "Bob", "Tester", "bob@example.com", "x");
        ((Spinner) info.findViewById(R.id.sp_title)).setSelection(1);
        ((EditText) info.findViewById(R.id.etEmail)).setText("bob@example.com");
        // The form is now valid except that its email belongs to another account.
        Fixtures.click(info, R.id.txtSave);
        Fixtures.settle(info);
        assertEquals("The email has already been taken.", Fixtures.snackbar(info));
        // After the refusal the record keeps its old email.
        assertEquals("ann@example.com", user.get("email").getAsString());
    }

    /** Runs the cropper stand-in the screen started and hands its result back, as the system does. */
    private static void crop(Activity screen) throws Exception {
        // Takes the intent the screen started for the crop and builds that activity from it.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, started.intent)
                .setup().get();
        // The result goes back under the started intent, so the screen matches it to its own
        // request.
        shadowOf(screen).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static Bitmap bitmap() {
        // A 300×200 bitmap filled with a single colour is enough to compress to PNG and pass
        // through the picture steps.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        return b;
    }

    private static File image() throws Exception {
        // The file in the cache directory becomes the gallery's result, as a file Uri.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // try-with-resources closes the stream, so the file is complete before the screen reads
        // it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
