/*
 * Covers the event details screen as seen by different users: the organiser's tabs, add menu and
 * delete, the add rows that crew rights allow, and opening from a notification. A fresh
 * EventFixture seeds the store for each test and its server is stopped afterwards. Screens are
 * opened through EventFixture helpers and the UI's started intents, with TestApp.waitFor covering
 * each network reply.
 */
package events;

import static events.EventFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import post.VYPostActivity;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
    /**
     * Rebuilt for every test in setUp.
     */
    private EventFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new EventFixture();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the fixture's server after each test.
        TestApp.stop(fx.server);
    }

    @Test
    public void organiserSeesTabsAddMenuAndDeletes() throws Exception {
        fx.event(fx.me, "Hack night", 7);
        Activity wall = fx.openEventsTab();
        VYEventDetailsActivity details = EventFixture.open(wall, "Hack night");
        // The header shows the owner's title, not the event's.
        assertEquals("Acme", EventFixture.text(details.getWindow().getDecorView(), R.id.txthomeTitle));
        TabLayout tabs = details.findViewById(R.id.tabs);
        // Two fixed tabs, Info and Feed, come first; the third is a day tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Info", EventFixture.text(tabs.getTabAt(0).getCustomView(), R.id.txtweek));
        assertEquals("Feed", EventFixture.text(tabs.getTabAt(1).getCustomView(), R.id.txtweek));
        // The day tab shows the day-of-month slice of the fixture's date.
        assertEquals(EventFixture.day(7).substring(8, 10), EventFixture.text(tabs.getTabAt(2).getCustomView(), R.id.txtday));

        // The add menu offers all three rows to the organiser; announcement opens its screen.
        details.findViewById(R.id.btn_add_post_event).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Every add row is visible to the organiser.
        for (int row : new int[] {R.id.rel_make_announcement, R.id.rel_new_agenda, R.id.rel_new_feed}) {
            assertEquals(View.VISIBLE, menu.findViewById(row).getVisibility());
        }
        menu.findViewById(R.id.rel_make_announcement).performClick();
        Intent announce = shadowOf(details).getNextStartedActivity();
        assertEquals(VYMakeAnnouncements.class.getName(), announce.getComponent().getClassName());
        // The event id travels as a String extra here, unlike the int "ID" extras used elsewhere.
        assertEquals(String.valueOf(id(fx.store.events.get(0))), announce.getStringExtra("event_id"));

        // Delete: confirm, then the wall again without the event.
        details.findViewById(R.id.rel_options).performClick();
        // The popup is not drawn, so its listener is called directly with the delete item.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete_post));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes both the details screen and the wall under it, and a new wall is
        // started.
        TestApp.waitFor("the delete", details::isFinishing);
        assertTrue(wall.isFinishing());
        assertEquals(0, fx.store.events.size());
        // The new wall must be switched to its events tab before the empty message can show.
        Activity again = TestApp.next(details);
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(1).select();
        TestApp.waitFor("no events", () -> EventFixture.noEvents(again).getVisibility() == View.VISIBLE);
    }

    @Test
    public void othersGetTheAddRowsTheirRightsAllow() throws Exception {
        JsonObject crewed = fx.event(fx.bob, "Crewed", 7);
        crewed.getAsJsonArray("crew_ids").add(id(fx.me));
        // This flag grants crew the announcement row only; the agenda and feed rows stay hidden.
        crewed.getAsJsonObject("event_permission").addProperty("crew_make_announcement", 1);
        fx.event(fx.bob, "Plain", 8);
        Activity wall = fx.openEventsTab();

        VYEventDetailsActivity details = EventFixture.open(wall, "Crewed");
        // Edit and delete options are for the organiser only.
        assertEquals(View.GONE, details.findViewById(R.id.rel_options).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_add_post_event).getVisibility());
        details.findViewById(R.id.btn_add_post_event).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rel_make_announcement).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rel_new_agenda).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rel_new_feed).getVisibility());
        // Closing the menu and going back to the wall lets the next event open from it.
        menu.dismiss();
        details.findViewById(R.id.btnBack).performClick();

        details = EventFixture.open(wall, "Plain");
        // Someone who is neither organiser nor crew gets no add button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_add_post_event).getVisibility());
    }

    /**
     * Opened with the extras a notification passes, the logo leads to the owner's wall; if the
     * event is gone, a dialog says so and closes the screen.
     */
    @Test
    public void fromANotificationTheSuiteLogoOpensItsWallAndAGoneEventSaysSo() throws Exception {
        JsonObject e = fx.event(fx.bob, "Hack night", 7);
        // Starts the app's first screen to launch the details screen from.
        Activity home = TestApp.launch(null);
        // As the notification list opens an event.
        Intent intent = new Intent(home, VYEventDetailsActivity.class);
        // These are the extras the notification list puts on the intent.
        intent.putExtra("ID", id(e));
        intent.putExtra("OEM_ID", id(fx.oem));
        intent.putExtra("Title", "Acme");
        intent.putExtra("From", "Notification");
        intent.putExtra("OEM_Logo", fx.oem.get("logo").getAsString());
        intent.putExtra("OEM_Logo_Cover", fx.oem.get("cover_image").getAsString());
        home.startActivity(intent);
        VYEventDetailsActivity details = EventFixture.loaded((VYEventDetailsActivity) TestApp.next(home));
        // The logo opens the owner's post wall with fx.oem's id.
        details.findViewById(R.id.rel_oem_logo).performClick();
        Intent wall = shadowOf(details).getNextStartedActivity();
        assertEquals(VYPostActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(id(fx.oem), wall.getIntExtra("ID", 0));

        // With the events cleared, the same intent now names an event the server no longer has.
        fx.store.events.clear();
        home.startActivity(intent);
        VYEventDetailsActivity gone = (VYEventDetailsActivity) TestApp.next(home);
        // Other dialogs may be latest while loading, so wait for the one holding an OK button.
        TestApp.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Event deleted", EventFixture.text(dialog.getWindow().getDecorView(), R.id.txtTitle));
        dialog.findViewById(R.id.btnOK).performClick();
        // OK closes the screen.
        assertTrue(gone.isFinishing());
    }
}
