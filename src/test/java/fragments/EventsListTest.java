/*
 * Exercises the events tab of a suite's wall: paging through the list, rating, commenting,
 * sharing, and opening organiser profiles and event details. It also checks how the list copes
 * with a refused page and an empty one. Each test seeds a fresh EventFixture, acts on rows found
 * by title, and waits on the main looper for server replies before checking rows, dialogs or the
 * server's store.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import events.EventFixture;
import events.VYEventDetailsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import profile.VYMiniProfileScreen;

@RunWith(RobolectricTestRunner.class)
public class EventsListTest {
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
    public void listPagesRatesCommentsSharesAndOpens() throws Exception {
        // Eleven events by Bob, one more than a page of ten, with day offsets six to sixteen.
        for (int i = 1; i <= 11; i++) fx.event(fx.bob, "Meetup " + i, 5 + i);
        Activity wall = fx.openEventsTab();
        VYEventsFragment tab = EventFixture.eventsTab(wall);
        // Page 1 holds the ten newest; scrolling to the bottom loads page 2.
        assertEquals(10, tab.eventItems.size());
        NestedScrollView scroll = tab.getView().findViewById(R.id.nested_scrollview);
        // Scrolling far past the end reaches the bottom whatever the content height.
        scroll.scrollTo(0, 100000);
        TestApp.waitFor("page 2", () -> tab.eventItems.size() == 11);
        // Index 10 is Meetup 1, so the list runs from Meetup 11 at index 0 downwards.
        assertEquals("Meetup 1", tab.eventItems.get(10).getTitle());
        scroll.scrollTo(0, 0);

        // Rate, then change the rating.
        View row = EventFixture.row(wall, "Meetup 11");
        row.findViewById(R.id.linear_rate).performClick();
        EventFixture.rate(4);
        TestApp.waitFor("the rating", () -> EventFixture.text(EventFixture.findRow(wall, "Meetup 11"), R.id.txtAvgRating).equals("4"));
        EventFixture.row(wall, "Meetup 11").findViewById(R.id.linear_rate).performClick();
        assertEquals("4", EventFixture.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtRating));
        EventFixture.rate(2);
        TestApp.waitFor("the changed rating", () -> EventFixture.text(EventFixture.findRow(wall, "Meetup 11"), R.id.txtAvgRating).equals("2"));
        // Index 0 is Meetup 11; a single stored rating after two submissions shows that the change
        // replaced the first.
        assertEquals(1, fx.store.ratingsOf("event", tab.eventItems.get(0).getId()).size());

        // Comment: an empty one is refused, then one is posted.
        EventFixture.row(wall, "Meetup 11").findViewById(R.id.linear_post_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPost).performClick();
        // The empty comment is refused on the client with a toast, checked without waiting.
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etComment)).setText("See you there");
        dialog.findViewById(R.id.btnPost).performClick();
        // The trailing newline from texts keeps a line such as 1 Comments from matching.
        TestApp.waitFor("the comment count", () -> TestApp.texts(EventFixture.findRow(wall, "Meetup 11")).contains("1 Comment\n"));

        // Share.
        EventFixture.row(wall, "Meetup 11").findViewById(R.id.linear_share).performClick();
        Intent share = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Meetup 11\n\nAbout Meetup 11"));

        // The organiser's name opens the mini profile.
        EventFixture.row(wall, "Meetup 11").findViewById(R.id.linear_name).performClick();
        Intent profile = shadowOf(wall).getNextStartedActivity();
        assertEquals(VYMiniProfileScreen.class.getName(), profile.getComponent().getClassName());
        assertEquals(fx.bob.get("public_id").getAsString(), profile.getStringExtra("publicID"));

        // Open the event, comment there; Back hands the event back and the row shows it.
        EventFixture.row(wall, "Meetup 11").findViewById(R.id.linear_cardview_top).performClick();
        // Peeked, not consumed, so TestApp.next can still build the screen and the intent stays at
        // hand for deliver.
        Intent started = shadowOf(wall).peekNextStartedActivity();
        VYEventDetailsActivity details = EventFixture.loaded((VYEventDetailsActivity) TestApp.next(wall));
        assertEquals(tab.eventItems.get(0).getId(), started.getIntExtra("ID", 0));
        EventFixture.info(details).getView().findViewById(R.id.btnPost).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Count me in");
        dialog.findViewById(R.id.btnPost).performClick();
        // Two comments now: the one posted from the list and this one.
        TestApp.waitFor("the reload", () -> VYEventDetailsActivity.eventDetails.getCommentsCount() == 2);
        details.findViewById(R.id.btnBack).performClick();
        // Hands the closed details screen's result back to the wall for the intent that started
        // it, as Back would.
        EventFixture.deliver(wall, started, details);
        TestApp.waitFor("the row's new count", () -> TestApp.texts(EventFixture.findRow(wall, "Meetup 11")).contains("2 Comments\n"));
    }

    @Test
    public void listAsksForEachPageOnceAgainAfterARefusalAndKeepsItsRowsOnAnEmptyPage() throws Exception {
        // Twenty-one events: two full pages of ten and a third page holding one.
        for (int i = 1; i <= 21; i++) fx.event(fx.bob, "Meetup " + i, 5 + i);
        Activity wall = fx.openEventsTab();
        VYEventsFragment tab = EventFixture.eventsTab(wall);
        NestedScrollView scroll = tab.getView().findViewById(R.id.nested_scrollview);

        // Page 2 is asked for again after its refusal, not page 3, and once while its answer is on its way.
        PostFragmentTest.refuseOnceThenScrollTwice(fx.store, fx.me, wall, scroll);
        // Waiting for at least 20 and then settling lets a duplicate append of page 2 land before
        // the exact count below, which would then fail.
        TestApp.waitFor("page 2", () -> tab.eventItems.size() >= 20);
        TestApp.settle();
        assertEquals(20, tab.eventItems.size());
        // Index 19 is Meetup 2: the first two pages run from Meetup 21 down to Meetup 2.
        assertEquals("Meetup 2", tab.eventItems.get(19).getTitle());

        // The last event went away meanwhile: page 3 is empty and the rows stay.
        fx.store.events.remove(0);
        PostFragmentTest.toBottom(scroll);
        TestApp.settle();
        assertEquals(View.VISIBLE, EventFixture.list(wall).getVisibility());
        assertEquals(View.GONE, EventFixture.noEvents(wall).getVisibility());
        // The adapter still holds twenty rows after the empty page.
        assertEquals(20, EventFixture.list(wall).getAdapter().getItemCount());
    }

    @Test
    public void aSuiteWithoutVisibleEventsSaysSo() throws Exception {
        // A private event shared with nobody but Bob is not Ann's to see.
        fx.event(fx.bob, "Crew only", 3).addProperty("is_public_event", "0");
        Activity wall = fx.openEventsTab();
        assertEquals(View.VISIBLE, EventFixture.noEvents(wall).getVisibility());
        // No rows are laid out at all.
        assertEquals(0, EventFixture.list(wall).getChildCount());
    }
}
