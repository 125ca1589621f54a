/*
 * Drives the event details screen end to end through the app's launcher path against the test API
 * server. It covers the details, rating, comments, registration with a one-time code and leaving,
 * plus the rules on when registration is offered at all. Each test gets a fresh EventFixture in
 * setUp, which seeds users and events in the server's store and opens the suite's events tab;
 * tearDown stops that server. Changes driven by the server are awaited with TestApp.waitFor or
 * reloaded, which run the main looper until the screen shows the expected value.
 */
package events;

import static events.EventFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import profile.VYMiniProfileScreen;

@RunWith(RobolectricTestRunner.class)
public class EventInfoTest {
    private EventFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new EventFixture();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping also settles the replies still under way, so a reply from this test cannot land
        // in the next test's sandbox.
        TestApp.stop(fx.server);
    }

    @Test
    public void detailsRatingCommentsAndRegistration() throws Exception {
        JsonObject e = fx.event(fx.bob, "Hack night", 7);
        e.addProperty("web_link", "https://acme.example/hack");
        // Ten lines of description, enough that the Info tab shows the read-more row asserted
        // below and the whole text only in its dialog.
        String longText = "Doors at six\nPizza\nTeams\nTalks\nDemos\nPrizes\nMusic\nGames\nCleanup\nHome";
        e.addProperty("description", longText);
        // A one-byte file kept by the store gives the event a picture address, which the picture
        // tap passes on as the ImageURL extra.
        e.addProperty("picture", fx.store.keepFile(new byte[] {1}));
        Activity wall = fx.openEventsTab();
        VYEventDetailsActivity details = EventFixture.open(wall, "Hack night");
        View info = EventFixture.info(details).getView();
        assertEquals("Hack night", EventFixture.text(info, R.id.txtTitle));
        assertEquals("https://acme.example/hack", EventFixture.text(info, R.id.txtlink));
        // Takes characters 8 and 9 of the fixture's date string for the event seven days ahead;
        // the shown date must begin with them.
        String start = EventFixture.day(7).substring(8, 10);
        assertTrue(EventFixture.text(info, R.id.txtDate).startsWith(start));
        assertEquals(View.VISIBLE, info.findViewById(R.id.relReadMore).getVisibility());
        info.findViewById(R.id.txtReadMore).performClick();
        assertEquals(longText, EventFixture.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtDescription));
        info.findViewById(R.id.imgpost).performClick();
        // getNextStartedActivity consumes the started intent, so each later tap's check sees only
        // the start that tap caused.
        assertEquals(e.get("picture").getAsString(), shadowOf(details).getNextStartedActivity().getStringExtra("ImageURL"));
        info.findViewById(R.id.linear_share).performClick();
        assertTrue(shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("Event in Eventory \nHack night"));

        // Rate, then change the rating (the dialog starts from the old one).
        info.findViewById(R.id.linear_rate).performClick();
        EventFixture.rate(3);
        // Runs the looper until the Info tab, rebuilt after the server's reply, shows an average
        // of 3; info is then reassigned to the tab's current view.
        info = reloaded(details, () -> EventFixture.text(EventFixture.info(details).getView(), R.id.txtAvgRating).equals("3"));
        info.findViewById(R.id.linear_rate).performClick();
        // The reopened dialog starts from 3, the rating given before, not from an empty bar.
        assertEquals("3", EventFixture.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtRating));
        EventFixture.rate(5);
        info = reloaded(details, () -> EventFixture.text(EventFixture.info(details).getView(), R.id.txtAvgRating).equals("5"));
        // One rating counted after two submissions: changing the rating replaced Ann's earlier one
        // rather than adding a second.
        assertEquals("1", EventFixture.text(info, R.id.txtRating));

        // Comment; the commenter's picture opens the mini profile.
        info.findViewById(R.id.btnPost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Count me in");
        dialog.findViewById(R.id.btnPost).performClick();
        info = reloaded(details, () -> EventFixture.text(EventFixture.info(details).getView(), R.id.txtComments).equals("1 Comment"));
        RecyclerView comments = info.findViewById(R.id.comments_recyclerview);
        // The comment rows fill in after the reload, so the row is awaited apart from the comment
        // count.
        TestApp.waitFor("the comment row", () -> comments.getChildCount() == 1);
        assertTrue(TestApp.texts(comments.getChildAt(0)).contains("Count me in"));
        comments.getChildAt(0).findViewById(R.id.img_user_profile).performClick();
        Intent profile = shadowOf(details).getNextStartedActivity();
        assertEquals(VYMiniProfileScreen.class.getName(), profile.getComponent().getClassName());
        // The comment was posted by the signed-in user, so the mini profile opens with that user's
        // public id.
        assertEquals(fx.me.get("public_id").getAsString(), profile.getStringExtra("publicID"));

        // Register: an OTP goes to the outbox; a wrong one is refused on the field.
        assertEquals("Register", EventFixture.text(info, R.id.btnRegister));
        info.findViewById(R.id.btnRegister).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestApp.waitFor("the OTP dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.etOTP) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        EditText etOtp = otp.findViewById(R.id.etOTP);
        // Continue with an empty field gets a field error at once, checked without waiting for the
        // server.
        otp.findViewById(R.id.btnContinue).performClick();
        assertEquals("Enter otp", etOtp.getError().toString());
        // A code other than the issued one; the refusal comes from the server's answer, so it is
        // awaited.
        etOtp.setText("000000");
        otp.findViewById(R.id.btnContinue).performClick();
        TestApp.waitFor("the refusal", () -> etOtp.getError() != null && etOtp.getError().toString().equals("Invalid OTP."));
        // The code the store recorded for Ann's address is the one that passes.
        etOtp.setText(fx.store.lastOtp("ann@example.com"));
        otp.findViewById(R.id.btnContinue).performClick();
        TestApp.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        assertEquals("Exit", EventFixture.text(info, R.id.btnRegister));
        // Read from e itself, so this check relies on e being the record the server updates.
        assertTrue(e.get("attendee_ids").toString().equals("[" + id(fx.me) + "]"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        info = reloaded(details, () -> EventFixture.text(EventFixture.info(details).getView(), R.id.txtAttendees).equals("1 Attendee"));

        // Exit the event.
        info.findViewById(R.id.btnRegister).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // While Ann is registered, the same button asks her to confirm leaving.
        assertEquals("Would you like to Exit from the event?", EventFixture.text(exit.getWindow().getDecorView(), R.id.txtMessage));
        exit.findViewById(R.id.btnYes).performClick();
        TestApp.waitFor("the exit", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        assertEquals("Unregistered from the event successfully",
                EventFixture.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMessage));
        assertEquals("[]", e.get("attendee_ids").toString());
    }

    @Test
    public void registrationOnlyWhileOpenAndNotFull() throws Exception {
        JsonObject carl = AuthRoutes.addUser(fx.store, "Carl", "Other", "carl@example.com", "X");
        fx.store.subscribe(id(carl), id(fx.oem));
        // Day offset 0 puts the event on today, and such an event shows registration closed.
        fx.event(fx.bob, "Today", 0);
        fx.event(fx.bob, "Full", 5).addProperty("max_attendees", 1);
        // The second event added, Full, gets Carl in its only seat.
        fx.store.events.get(1).getAsJsonArray("attendee_ids").add(id(carl));
        fx.event(fx.bob, "Last seat", 6).addProperty("max_attendees", 1);
        fx.event(fx.me, "Mine", 6);
        Activity wall = fx.openEventsTab();

        assertEquals("Registration closed", registerText(EventFixture.open(wall, "Today")));
        assertEquals("Registration closed", registerText(EventFixture.open(wall, "Full")));
        VYEventDetailsActivity details = EventFixture.open(wall, "Mine");
        // The organiser's own event offers no Register button.
        assertEquals(View.GONE, EventFixture.info(details).getView().findViewById(R.id.btnRegister).getVisibility());

        // The last seat goes to someone else before Ann asks for her OTP: the server refuses.
        details = EventFixture.open(wall, "Last seat");
        // Fills the only seat of Last seat in the store after its screen has loaded, so the screen
        // still offers Register.
        fx.store.events.get(2).getAsJsonArray("attendee_ids").add(id(carl));
        EventFixture.info(details).getView().findViewById(R.id.btnRegister).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        VYEventDetailsActivity shown = details;
        TestApp.waitFor("the refusal", () -> "something went wrong".equals(EventFixture.snackbar(shown)));
        // No code was issued, because the server refused before sending one.
        assertEquals(null, fx.store.lastOtp("ann@example.com"));
    }

    @Test
    public void leavingBeforeACommentIsAnsweredShowsNothingOnTheClosedScreen() throws Exception {
        fx.event(fx.bob, "Hack night", 7);
        Activity wall = fx.openEventsTab();
        // The comment is answered, then (with the server gone) it fails, each time after the user left.
        for (boolean serverUp : new boolean[] {true, false}) {
            // Each round opens a fresh details screen from the list row.
            EventFixture.row(wall, "Hack night").findViewById(R.id.linear_cardview_top).performClick();
            ActivityController<VYEventDetailsActivity> screen =
                    Robolectric.buildActivity(VYEventDetailsActivity.class, shadowOf(wall).getNextStartedActivity()).setup();
            EventFixture.info(EventFixture.loaded(screen.get())).getView().findViewById(R.id.btnPost).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etComment)).setText("Count me in");
            // In the second round the server stops before the comment is sent, so the call fails.
            if (!serverUp) fx.server.stop();
            dialog.findViewById(R.id.btnPost).performClick();
            // The screen is torn down right after posting, so the answer or failure arrives for a
            // destroyed screen; the test passes if handling it throws nothing.
            screen.pause().stop().destroy();
            TestApp.settle();
        }
    }

    /**
     * Reads the Register button's text, then finishes that details screen.
     */
    private static String registerText(VYEventDetailsActivity details) {
        String text = ((TextView) EventFixture.info(details).getView().findViewById(R.id.btnRegister)).getText().toString();
        details.finish();
        return text;
    }

    /** Waits for the details screen's reload to show something on its Info tab and returns the tab's view. */
    private static View reloaded(VYEventDetailsActivity details, java.util.function.BooleanSupplier shows) throws Exception {
        // The null check covers the moments when the Info tab is not there yet during the reload.
        TestApp.waitFor("the reloaded event", () -> EventFixture.info(details) != null && shows.getAsBoolean());
        return EventFixture.info(details).getView();
    }
}
