/*
 * Checks an event's attendees list and its announcement form, using an EventFixture built for each
 * test and a server stopped after each. A test seeds events in fx.store, opens the events tab,
 * opens an event by title and follows each screen the UI starts through TestApp.next. The alert
 * helper reads and dismisses the latest dialog, so each refusal is read from a fresh alert.
 */
package events;

import static events.EventFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttendeesAndAnnouncementsTest {
    /**
     * Rebuilt in setUp for every test, so seeded users and events never carry over.
     */
    private EventFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new EventFixture();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the fixture's server; leaving it running would carry it into the next test.
        TestApp.stop(fx.server);
    }

    @Test
    public void attendeesListShowsOrganiserCrewAndPeople() throws Exception {
        // A third user is added and subscribed to fx.oem so they can be an attendee.
        JsonObject carl = AuthRoutes.addUser(fx.store, "Carl", "Guest", "carl@example.com", "X");
        fx.store.subscribe(id(carl), id(fx.oem));
        // fx.bob organises this event, the signed-in fx.me is crew and the new user attends,
        // giving one row in each section.
        JsonObject e = fx.event(fx.bob, "Hack night", 7);
        e.getAsJsonArray("crew_ids").add(id(fx.me));
        e.getAsJsonArray("attendee_ids").add(id(carl));
        // A second event with no crew and no attendees covers the empty case.
        fx.event(fx.bob, "Quiet night", 8);
        Activity wall = fx.openEventsTab();
        VYEventDetailsActivity details = EventFixture.open(wall, "Hack night");
        EventFixture.info(details).getView().findViewById(R.id.linear_attendees).performClick();
        VYAttendessListActivity list = (VYAttendessListActivity) TestApp.next(details);
        View root = list.getWindow().getDecorView();
        assertEquals("Hack night", EventFixture.text(root, R.id.txthomeTitle));
        assertEquals("Bob Crew", EventFixture.text(root, R.id.txt_organiser_name));
        RecyclerView crew = list.findViewById(R.id.crew_recyclerview);
        RecyclerView people = list.findViewById(R.id.attendees_recyclerview);
        // Both lists fill only after a network reply.
        TestApp.waitFor("the attendees", () -> people.getChildCount() == 1 && crew.getChildCount() == 1);
        assertEquals("Ann Tester", EventFixture.text(crew.getChildAt(0), R.id.txtUserName));
        assertEquals("Carl Guest", EventFixture.text(people.getChildAt(0), R.id.txtUserName));
        // Taps the organiser, then the crew card, then the attendee card.
        for (View v : new View[] {list.findViewById(R.id.txt_organiser_name), crew.getChildAt(0).findViewById(R.id.card_view),
                people.getChildAt(0).findViewById(R.id.card_view)}) {
            v.performClick();
        }
        // getNextStartedActivity hands back the newest recorded intent first, so the expected
        // public ids run in reverse tap order.
        for (JsonObject who : new JsonObject[] {carl, fx.me, fx.bob}) {
            assertEquals(who.get("public_id").getAsString(), shadowOf(list).getNextStartedActivity().getStringExtra("publicID"));
        }

        // Finishing both screens returns to the wall before the second event opens.
        list.finish();
        details.finish();
        details = EventFixture.open(wall, "Quiet night");
        EventFixture.info(details).getView().findViewById(R.id.linear_attendees).performClick();
        VYAttendessListActivity empty = (VYAttendessListActivity) TestApp.next(details);
        // With nobody attending, the no-users panel shows and the crew section stays hidden.
        TestApp.waitFor("no attendees", () -> empty.findViewById(R.id.nested_scrollview_linear_no_users).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.nested_scrollview_crew_members).getVisibility());
    }

    /**
     * Publishing an announcement is refused for a missing message, then for a missing duration,
     * then by the server for a missing audience, and succeeds once all three are set.
     */
    @Test
    public void announcementWithMessageAudienceAndDuration() throws Exception {
        // The signed-in user organises this event, so the add menu offers announcements.
        JsonObject e = fx.event(fx.me, "Hack night", 7);
        Activity wall = fx.openEventsTab();
        VYEventDetailsActivity details = EventFixture.open(wall, "Hack night");
        details.findViewById(R.id.btn_add_post_event).performClick();
        // The latest dialog is the add menu opened by the tap above.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_make_announcement).performClick();
        VYMakeAnnouncements form = (VYMakeAnnouncements) TestApp.next(details);

        // Refused without a message, then without a duration; the server wants an audience.
        form.findViewById(R.id.tv_publish).performClick();
        assertEquals("Please enter Message", alert());
        ((EditText) form.findViewById(R.id.et_message)).setText("Doors open at six");
        form.findViewById(R.id.tv_publish).performClick();
        // Each refusal is an alert, and alert dismisses it so the next one is read fresh.
        assertEquals("Please enter duration", alert());
        form.findViewById(R.id.duration_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.euro_picker)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.cent_picker)).setValue(6);
        picker.findViewById(R.id.btn_done).performClick();
        // The form shows the picked duration as text.
        assertEquals("1 hrs 30 min", EventFixture.text(form.getWindow().getDecorView(), R.id.txt_time));
        form.findViewById(R.id.tv_publish).performClick();
        // Without an audience the server refuses, the error shows as a snackbar and nothing is
        // saved on the event.
        TestApp.waitFor("the refusal", () -> "something went wrong".equals(EventFixture.snackbar(form)));
        assertTrue(!e.has("announcement"));

        form.findViewById(R.id.radio_all_users).performClick();
        form.findViewById(R.id.tv_publish).performClick();
        // On success the form finishes, the details screen under it finishes too, and a fresh
        // details screen is started.
        TestApp.waitFor("the announcement", form::isFinishing);
        assertTrue(details.isFinishing());
        JsonObject a = e.getAsJsonObject("announcement");
        assertEquals("Doors open at six", a.get("decripition").getAsString());
        // Choosing all users gives announcement type "0".
        assertEquals("0", a.get("announcement_type").getAsString());
        // The expiry string is compared with the store's current time and must sort after it.
        assertTrue(a.get("expires_at").getAsString().compareTo(com.dalnevel.stub.Store.now()) > 0);
        VYEventDetailsActivity reopened = EventFixture.loaded((VYEventDetailsActivity) TestApp.next(form));
        // The reopened screen shows the announcement on its info tab.
        assertEquals("Doors open at six", EventFixture.text(EventFixture.info(reopened).getView(), R.id.txt_announcement));
    }

    /**
     * Returns the latest dialog's message and dismisses it, so a later refusal is not confused
     * with this one.
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }
}
