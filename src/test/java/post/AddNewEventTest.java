/*
 * Robolectric tests for the VYAddNewEvent form, run against the EventFixture server. One test
 * creates an event from the wall's add button with a category, picture, crew, audience and rights.
 * Another edits an existing event from its details screen and checks that the screen reloads, and
 * a third checks that the form's checks come before any upload. openForm and pickDate drive the
 * dialogs the tests share, and png writes a real image file for the picture step. Results are
 * checked on screen and in the event JSON held by the fixture's store.
 */
package post;

import static events.EventFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import events.EventFixture;
import events.VYEventDetailsActivity;
import java.io.File;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewEventTest {
    private EventFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new EventFixture();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(fx.server);
    }

    @Test
    public void createFromTheWallWithPictureCrewAudienceAndRights() throws Exception {
        Activity wall = fx.openEventsTab();
        VYAddNewEvent form = openForm(wall);
        ((EditText) form.findViewById(R.id.et_event_title)).setText("Robot fair");
        ((EditText) form.findViewById(R.id.et_event_description)).setText("Robots of all kinds");
        ((EditText) form.findViewById(R.id.et_link)).setText("https://acme.example/fair");
        ((EditText) form.findViewById(R.id.et_max_attendees)).setText("50");
        // The start is 20 days ahead at 09:00 and the end is 21 days ahead at 17:00.
        pickDate(form, R.id.linear_start_date, 20, 9);
        pickDate(form, R.id.linear_end_date, 21, 17);

        // Category from the dialog.
        TestApp.waitFor("the categories", () -> form.categories.size() > 0);
        form.findViewById(R.id.img_category).performClick();
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_categories);
        // Idling lets the RecyclerView lay out its rows so getChildAt finds them.
        TestApp.idle(100);
        // The second row is "News", which is stored as category_id 2, as the check on the stored
        // event shows.
        categories.getChildAt(1).findViewById(R.id.rel_layout).performClick();
        assertEquals("News", EventFixture.text(form.getWindow().getDecorView(), R.id.txt_category_value));

        // The picture: the picker's gallery row, the picked image, then the cropper stand-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.img_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        // The gallery result is a file URI to a real PNG, and the form answers it by starting the
        // crop.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Intent crop = shadowOf(form).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper activity is built for real, and its result code and intent are fed back to
        // the form.
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The clear button is only visible while a picture is set.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_image_clear).getVisibility());

        // The crew: Bob, found by search (result code 9).
        form.findViewById(R.id.linear_crew).performClick();
        // peek keeps the intent for TestApp.next and for deliver, which returns the crew result to
        // the form.
        Intent pickCrew = shadowOf(form).peekNextStartedActivity();
        VYSelectCrew crew = (VYSelectCrew) TestApp.next(form);
        ((EditText) crew.findViewById(R.id.et_search)).setText("bo");
        RecyclerView found = crew.findViewById(R.id.users_recyclerview);
        // The search "bo" matches only Bob.
        TestApp.waitFor("Bob found", () -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.radio_button).performClick();
        crew.findViewById(R.id.rel_save).performClick();
        EventFixture.deliver(form, pickCrew, crew);
        assertEquals("1 crew members", EventFixture.text(form.getWindow().getDecorView(), R.id.txtcrew_members));

        // The audience: private, shared with Bob.
        form.findViewById(R.id.img_users).performClick();
        Intent pickAudience = shadowOf(form).peekNextStartedActivity();
        VYSharedPublicPrivate audience = (VYSharedPublicPrivate) TestApp.next(form);
        audience.findViewById(R.id.txt_make_it_private).performClick();
        // Making the event private asks for a confirmation, and btn_yes gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ((EditText) audience.findViewById(R.id.et_search)).setText("bo");
        RecyclerView users = audience.findViewById(R.id.users_recyclerview);
        TestApp.waitFor("Bob found", () -> users.getChildCount() == 1);
        users.getChildAt(0).findViewById(R.id.radio_button).performClick();
        audience.findViewById(R.id.txtSave).performClick();
        EventFixture.deliver(form, pickAudience, audience);
        assertEquals("Shared to 1 users", EventFixture.text(form.getWindow().getDecorView(), R.id.txtshared_users));

        // These two toggles are the only rights set to 1 in event_permission below; all the others
        // stay 0.
        form.findViewById(R.id.crew_add_feed).performClick();
        form.findViewById(R.id.crew_make_announcement).performClick();
        form.findViewById(R.id.txtPost).performClick();
        // A finished upload starts the next screen: the old wall is finishing and a new wall takes
        // its place.
        TestApp.waitFor("the upload", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(wall.isFinishing());
        Activity newWall = TestApp.next(form);
        ((android.support.design.widget.TabLayout) newWall.findViewById(R.id.tabs)).getTabAt(1).select();
        EventFixture.row(newWall, "Robot fair");

        // The only event in the store is the one just created.
        JsonObject e = fx.store.events.get(0);
        assertEquals("https://acme.example/fair", e.get("web_link").getAsString());
        assertEquals(50, e.get("max_attendees").getAsInt());
        assertEquals(2, e.get("category_id").getAsInt());
        assertEquals("0", e.get("is_public_event").getAsString());
        assertEquals("[" + id(fx.bob) + "]", e.get("shared_user_ids").toString());
        assertEquals("[" + id(fx.bob) + "]", e.get("crew_ids").toString());
        assertEquals("{\"crew_event_feed\":1,\"crew_add_agenda\":0,\"crew_make_announcement\":1,\"attendees_event_feed\":0,"
                + "\"attendees_add_agenda\":0,\"attendees_make_announcement\":0}", e.get("event_permission").toString());
        // The stored start keeps the date part (the first 10 characters) of the picked day, with
        // 09:00:00 as the time.
        assertEquals(EventFixture.day(20).substring(0, 10) + " 09:00:00", e.get("start_date").getAsString());
        // The greedy pattern strips everything up to the last "/", leaving the key of the uploaded
        // file in the store.
        assertTrue(fx.store.files.containsKey(e.get("picture").getAsString().replaceFirst(".*/", "")));
    }

    @Test
    public void editFromDetailsIsPrefilledAndReloadsTheEvent() throws Exception {
        JsonObject e = fx.event(fx.me, "Hack night", 7);
        e.getAsJsonArray("crew_ids").add(id(fx.bob));
        e.addProperty("category_id", 3);
        // keepFile stores the bytes and returns the value used as the event's picture.
        e.addProperty("picture", fx.store.keepFile(new byte[] {1}));
        Activity wall = fx.openEventsTab();
        VYEventDetailsActivity details = EventFixture.open(wall, "Hack night");
        details.findViewById(R.id.rel_options).performClick();
        // The popup's listener is called directly with the edit_post item, which is how a menu
        // choice is made here.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.edit_post));
        // started is kept so the form's result can be delivered back to details later.
        Intent started = shadowOf(details).peekNextStartedActivity();
        VYAddNewEvent form = (VYAddNewEvent) TestApp.next(details);
        View root = form.getWindow().getDecorView();
        assertEquals("Hack night", EventFixture.text(root, R.id.et_event_title));
        // category_id 3 shows as "Jobs".
        assertEquals("Jobs", EventFixture.text(root, R.id.txt_category_value));
        assertEquals("1 crew members", EventFixture.text(root, R.id.txtcrew_members));

        // The crew picker starts from the crew already chosen; Done keeps it.
        form.findViewById(R.id.linear_crew).performClick();
        Intent pickCrew = shadowOf(form).peekNextStartedActivity();
        VYSelectCrew crew = (VYSelectCrew) TestApp.next(form);
        // Pressing Done without changes returns the crew the picker started with.
        crew.findViewById(R.id.txtSave).performClick();
        EventFixture.deliver(form, pickCrew, crew);
        assertEquals("1 crew members", EventFixture.text(root, R.id.txtcrew_members));

        ((EditText) form.findViewById(R.id.et_event_title)).setText("Hack day");
        pickDate(form, R.id.linear_start_date, 9, 9);
        pickDate(form, R.id.linear_end_date, 10, 17);
        // Clearing the picture makes the update store a null picture.
        form.findViewById(R.id.btn_image_clear).performClick();
        form.findViewById(R.id.txtPost).performClick();
        TestApp.waitFor("the update", form::isFinishing);
        // Returning the form's result makes details fetch the event again.
        EventFixture.deliver(details, started, form);
        TestApp.waitFor("the reload", () -> "Hack day".equals(VYEventDetailsActivity.eventDetails.getTitle()));
        // Extra idle time lets the day tabs rebuild after the reload.
        TestApp.idle(600);
        android.support.design.widget.TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // The third tab's day label is characters 8 to 9 of day(9), the day of month of the new
        // start.
        assertEquals(EventFixture.day(9).substring(8, 10), EventFixture.text(tabs.getTabAt(2).getCustomView(), R.id.txtday));
        // e is the stored object, so the server's update shows up on it directly.
        assertTrue(e.get("picture").isJsonNull());
        assertEquals("[" + id(fx.bob) + "]", e.get("crew_ids").toString());
    }

    @Test
    public void formChecksComeBeforeTheUpload() throws Exception {
        // Each Post press reports the first missing field in a toast and sends nothing.
        VYAddNewEvent form = openForm(fx.openEventsTab());
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Add title", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_event_title)).setText("Robot fair");
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Add description", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_event_description)).setText("Robots");
        ((EditText) form.findViewById(R.id.et_link)).setText("not a link");
        form.findViewById(R.id.txtPost).performClick();
        // An invalid link is flagged as an error on the field itself, not in a toast.
        assertEquals(form.getString(R.string.projects_enter_valid_link), ((TextView) form.findViewById(R.id.et_link)).getError().toString());
        ((EditText) form.findViewById(R.id.et_link)).setText("");
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Select start date", ShadowToast.getTextOfLatestToast());
        pickDate(form, R.id.linear_start_date, 20, 9);
        form.findViewById(R.id.txtPost).performClick();
        assertEquals("Select end date", ShadowToast.getTextOfLatestToast());
        // None of the refused posts reached the server.
        assertEquals(0, fx.store.events.size());
    }

    /** The wall's add button → "New event". */
    private static VYAddNewEvent openForm(Activity wall) throws Exception {
        wall.findViewById(R.id.btn_add_post_event).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_new_event).performClick();
        return (VYAddNewEvent) TestApp.next(wall);
    }

    /** Picks a day some days from today and an hour in the date and time pickers that a date row opens. */
    private static void pickDate(Activity form, int row, int inDays, int hour) throws Exception {
        // Calendar.add carries over into the next month or year when needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, inDays);
        form.findViewById(row).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens the time picker; the idles let each dialog appear before it is
        // read.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(50);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minutes are always 0.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(50);
    }

    private static File png() throws Exception {
        // ImageIO writes a 40 by 30 RGB image, so the picked file holds real PNG data.
        File file = File.createTempFile("picked", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
