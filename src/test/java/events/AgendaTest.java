/*
 * Exercises the event agenda inside the Robolectric runtime, against the in-memory store inherited
 * from EventTestBase. Each test seeds agenda items and opens the event screen. It then follows one
 * user journey through the agenda tab, the add/edit form, the speaker picker and the details
 * screen. Every step is a UI action, then TestApp.next to take the activity that action started,
 * then TestApp.waitFor to poll until a network reply has landed, then assertions on views and on
 * store.agenda. Times are stored as UTC strings and shown in the event's zone, so stored and
 * displayed values are checked side by side.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends EventTestBase {

    /**
     * Two items that fall on one local day must share one page, and tapping one must open its
     * details with that item's id.
     */
    @Test
    public void agendaTabShowsEachDaysItemsInLocalTimeAndOpensDetails() throws Exception {
        // At -03:00 a start at 12:15 UTC is 09:15 the same day; read as 00:15 it would fall on the day before.
        event.addProperty("local_timezone", "America/Sao_Paulo");
        // At -03:00, 12:15 UTC is 09:15 local on 11 March.
        addAgenda("Keynote", "2030-03-11 12:15:00", 0);
        // 02:00 UTC on the 12th is 23:00 on the 11th at -03:00, so this item moves back a day onto
        // the keynote's page.
        addAgenda("Late panel", "2030-03-12 02:00:00", 0);
        VYEventDetailsActivity a = openEvent();

        // agendaPage gives null for a day with no page; neither neighbouring day gets one here.
        assertNull(agendaPage(a, "2030-Mar-10"));
        assertNull(agendaPage(a, "2030-Mar-12"));
        RecyclerView day = agendaPage(a, "2030-Mar-11").magendaRecyclerview;
        // A count of 2 proves the late panel joined the 11th instead of getting a page of its own
        // on the 12th.
        assertEquals(2, day.getAdapter().getItemCount());
        View first = row(day, 0);
        assertEquals("Keynote", text(first, R.id.txtTitle));
        assertEquals("09:15", text(first, R.id.txtTime));
        assertEquals("Late panel", text(row(day, 1), R.id.txtTitle));
        assertEquals("23:00", text(row(day, 1), R.id.txtTime));

        // The click listener sits on the card inside the row, not on the row view.
        first.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VYAgendaDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The default 0 would mean the "ID" extra was missing; it must equal the stored item's id.
        assertEquals(id(store.agenda.get(0)), open.getIntExtra("ID", 0));
    }

    /**
     * Adds an item through the form with a time and a speaker, publishes it, then edits it to drop
     * the speaker, checking that the stored UTC time never shifts.
     */
    @Test
    public void addAgendaWithSpeakerAtAnAfternoonTimeThenEditAndRemoveTheSpeaker() throws Exception {
        VYEventDetailsActivity a = openEvent();
        // The add button opens a menu dialog whose agenda row starts VYAddAgenda.
        a.findViewById(R.id.btn_add_post_event).performClick();
        clickInDialog(R.id.rel_new_agenda);
        VYAddAgenda add = (VYAddAgenda) TestApp.next(a);
        add.mEditTextTitle.setText("Workshop");
        add.mEditTextRoom.setText("Room 4");
        add.mEditTextDescription.setText("Hands-on");
        // Done at once keeps the prefilled current time.
        add.mSelectSchedule.performClick();
        // Before any picker moves, the schedule dialog shows the current time; pressing Done alone
        // must copy exactly that text into the form.
        String shown = ((TextView) dialog().findViewById(R.id.tv_time)).getText().toString();
        clickInDialog(R.id.btn_done);
        assertEquals(shown, add.tv_time.getText().toString());
        add.mSelectSchedule.performClick();
        // The second row of the day list selects the event's second day.
        RecyclerView days = dialog().findViewById(R.id.date_recycler_view);
        row(days, 1).findViewById(R.id.card_view).performClick();
        ((NumberPicker) dialog().findViewById(R.id.date_number_picker)).setValue(5);
        ((NumberPicker) dialog().findViewById(R.id.time_number_picker)).setValue(2);
        ((NumberPicker) dialog().findViewById(R.id.am_pm_picker)).setValue(2);
        // The texts asserted next are what these picker values produce.
        clickInDialog(R.id.btn_done);
        assertEquals("05:30 PM", add.tv_time.getText().toString());
        assertEquals("Day 2", add.tv_days.getText().toString());

        add.mimgAddSpeaker.performClick();
        // peekNextStartedActivity leaves the intent queued so TestApp.next can still start the
        // picker, and the same intent is needed later to hand the picker's result back.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        VYAgendaSelectSpeaker picker = (VYAgendaSelectSpeaker) TestApp.next(add);
        picker.metSearch.setText("bo");
        // The search is answered by the server, and the list has no adapter until the reply
        // arrives, so rows can't be tapped before this wait.
        TestApp.waitFor("subscribers", () -> picker.musersRecyclerview.getAdapter() != null);
        row(picker.musersRecyclerview, 0).findViewById(R.id.rel_layout).performClick();
        picker.mrelDone.performClick();
        // Robolectric doesn't deliver results between activities by itself; returnResult passes
        // the picker's result to the form for the pick intent.
        returnResult(add, pick, picker);
        assertEquals("Bob Speaker", add.mtxtSpeaker.getText().toString());

        add.mPublishTextView.performClick();
        // Publishing is asynchronous, so wait until the store holds the new item.
        TestApp.waitFor("agenda saved", () -> !store.agenda.isEmpty());
        JsonObject saved = store.agenda.get(0);
        // Day 2 at 05:30 PM is stored as 12:00 on 11 March: this event shows times 5h30 ahead of
        // the stored value, as the 17:30 in the list below confirms.
        assertEquals("2030-03-11 12:00:00", saved.get("start_time").getAsString());
        assertEquals(id(speaker), saved.get("speaker").getAsInt());
        // After publishing, the form starts a fresh event screen; awaitEvent waits for it to load.
        VYEventDetailsActivity reloaded = awaitEvent(TestApp.next(add));
        View item = row(agendaPage(reloaded, "2030-Mar-11").magendaRecyclerview, 0);
        assertEquals("Workshop", text(item, R.id.txtTitle));
        assertEquals("17:30", text(item, R.id.txtTime));

        // Edit from the agenda details: the speaker is removed and the time stays in the afternoon.
        item.findViewById(R.id.card_view).performClick();
        VYAgendaDetailsActivity details = (VYAgendaDetailsActivity) TestApp.next(reloaded);
        // The details load from the server, so wait for the title before reading other fields.
        TestApp.waitFor("details", () -> details.mtxtTitle_InPost.getText().toString().equals("Workshop"));
        details.mRelOptions.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not drawn, so its listener is called directly with the menu's edit item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_post));
        VYAddAgenda edit = (VYAddAgenda) TestApp.next(details);
        // The edit form is prefilled from the saved item, speaker included.
        assertEquals("Bob Speaker", edit.mtxtSpeaker.getText().toString());
        edit.mlinearSpeaker.performClick();
        Intent pickAgain = shadowOf(edit).peekNextStartedActivity();
        VYAgendaSelectSpeaker picker2 = (VYAgendaSelectSpeaker) TestApp.next(edit);
        // Tapping the already selected speaker deselects it, leaving no speaker.
        row(picker2.selected_users_recyclerview, 0).findViewById(R.id.rel_layout).performClick();
        picker2.mrelDone.performClick();
        returnResult(edit, pickAgain, picker2);
        edit.mEditTextTitle.setText("Workshop II");
        edit.mPublishTextView.performClick();
        // saved is the store's live object, so the server's update shows up in it and this wait
        // ends once the title changes.
        TestApp.waitFor("agenda updated", () -> saved.get("title").getAsString().equals("Workshop II"));
        // With the speaker removed, the item stores 0.
        assertEquals(0, saved.get("speaker").getAsInt());
        // Re-saving must turn the shown 17:30 back into the same UTC value; adding the offset
        // again would move the item.
        assertEquals("2030-03-11 12:00:00", saved.get("start_time").getAsString());
        VYAgendaDetailsActivity after = (VYAgendaDetailsActivity) TestApp.next(edit);
        TestApp.waitFor("details again", () -> after.mtxtTitle_InPost.getText().toString().equals("Workshop II"));
        // Without a speaker the "By:" line is hidden.
        assertEquals(View.GONE, after.mtxtName.getVisibility());
        // The details date joins the local day and time, using the same 5h30 offset as the list.
        assertEquals("2030-Mar-11 17:30", after.mtxtDate.getText().toString());
    }

    /**
     * Runs at a fixed screen size with native graphics so text wraps and measures as on a device;
     * the read-more and list-height checks depend on real sizes.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real room, as on a device
    public void agendaDetailsRateCommentReadMoreProfileAndDelete() throws Exception {
        // This item has a speaker, so the details show a "By:" line with the speaker's full name.
        JsonObject item = addAgenda("Keynote", "2030-03-10 12:15:00", id(speaker));
        for (String said : new String[] {"First", "Second", "Third"}) {
            // Three seeded comments give the list three rows before the user adds one.
            store.addComment("agenda", id(item), id(speaker), said, "2030-03-01 10:00:00");
        }
        // Ten lines are enough to be cut on the details screen, so its read-more row appears.
        String longPurpose = "Plan\nBuild\nTest\nShip\nLearn\nShare\nRest\nRepeat\nGrow\nThank";
        item.addProperty("purpose", longPurpose);
        VYEventDetailsActivity a = openEvent();
        row(agendaPage(a, "2030-Mar-10").magendaRecyclerview, 0).findViewById(R.id.card_view).performClick();
        VYAgendaDetailsActivity d = (VYAgendaDetailsActivity) TestApp.next(a);
        TestApp.waitFor("details", () -> d.mtxtTitle_InPost.getText().toString().equals("Keynote"));
        assertEquals("By: Bob Speaker", d.mtxtName.getText().toString());
        // Stored 12:15 shows as 17:45, the same offset as in the add test.
        assertEquals("2030-Mar-10 17:45", d.mtxtDate.getText().toString());
        assertEquals("Hall A", d.mtxtAddress.getText().toString());
        assertEquals("Keynote talk", d.mtxtDescription.getText().toString());
        // Every comment shows whole: the list is as high as its rows.
        TestApp.idle(100);
        RecyclerView comments = d.mrecyclerviewComments;
        assertEquals(3, comments.getChildCount());
        // The list's height equals the sum of its three rows, so it is sized to its content and no
        // comment is clipped or left to scroll.
        assertEquals(comments.getChildAt(0).getHeight() + comments.getChildAt(1).getHeight()
                + comments.getChildAt(2).getHeight(), comments.getHeight());

        d.mlinearRate.performClick();
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(4);
        // This is the user's first rating of the item.
        clickInDialog(R.id.btnSubmit);
        TestApp.waitFor("rated", () -> d.mtxtRating.getVisibility() == View.VISIBLE);
        // With a single rating, the average equals it.
        assertEquals("4", d.mtxtAvgRating.getText().toString());
        d.mlinearRate.performClick();
        // Reopening the dialog shows the user's own earlier rating.
        assertEquals("4", text(dialog().getWindow().getDecorView(), R.id.txtRating));
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(2);
        clickInDialog(R.id.btnSubmit);
        TestApp.waitFor("rating changed", () -> d.mtxtAvgRating.getText().toString().equals("2"));
        // Changing a rating replaces the user's earlier one instead of adding a second, so the
        // store keeps one rating and the average becomes 2.
        assertEquals(1, store.ratingsOf("agenda", id(item)).size());

        d.mbtnPost.performClick();
        // An empty comment is refused with a toast and the dialog stays open, so the same dialog's
        // field is filled next.
        clickInDialog(R.id.btnPost);
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.etComment)).setText("Great talk");
        clickInDialog(R.id.btnPost);
        // Three seeded comments plus the new one make 4.
        TestApp.waitFor("commented", () -> d.mtxtComments.getText().toString().equals("4 Comments"));
        // The newest comment is at the top of the list.
        View comment = row(d.mrecyclerviewComments, 0);
        assertEquals("Great talk", text(comment, R.id.txtComments));
        comment.findViewById(R.id.img_user_profile).performClick();
        Intent mini = shadowOf(d).getNextStartedActivity();
        assertEquals(profile.VYMiniProfileScreen.class.getName(), mini.getComponent().getClassName());
        // The avatar opens the mini profile of whoever wrote the comment, here the signed-in user,
        // identified by public id.
        assertEquals(me.get("public_id").getAsString(), mini.getStringExtra("publicID"));

        // A short description shows whole; the long purpose is cut and read more opens it whole.
        assertEquals(View.GONE, d.mrelReadMore.getVisibility());
        // The read-more row appears only for the long purpose, and tapping it shows the full text
        // in a dialog.
        assertEquals(View.VISIBLE, d.mrel_purpose_ReadMore.getVisibility());
        d.mtxt_purpose_ReadMore.performClick();
        assertEquals(longPurpose, text(dialog().getWindow().getDecorView(), R.id.txtDescription));

        d.mRelOptions.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_post));
        AlertDialog confirm = (AlertDialog) dialog();
        // The confirmation text must match the string resource exactly.
        assertEquals(d.getString(R.string.delete_agenda_alert), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting starts a fresh event screen and finishes the old one, so no stale screen with
        // the deleted item stays behind.
        VYEventDetailsActivity after = awaitEvent(TestApp.next(d));
        assertTrue(store.agenda.isEmpty());
        assertTrue(a.isFinishing());
        // The day's page stays, now showing its empty message.
        assertEquals(View.VISIBLE, agendaPage(after, "2030-Mar-10").mtxtNoAgendasYet.getVisibility());
    }

    /**
     * Publishing refuses missing fields one at a time, a search with no match says so, and opening
     * an item that is gone on the server shows an error.
     */
    @Test
    public void emptyAgendaFieldsAreRefusedAndErrorRepliesShown() throws Exception {
        addAgenda("Keynote", "2030-03-10 12:15:00", 0);
        VYEventDetailsActivity a = openEvent();
        a.findViewById(R.id.btn_add_post_event).performClick();
        clickInDialog(R.id.rel_new_agenda);
        VYAddAgenda add = (VYAddAgenda) TestApp.next(a);
        // Each publishError call reports only the first missing field, in the order title,
        // description, schedule.
        assertEquals("Please enter title", publishError(add));
        add.mEditTextTitle.setText("Workshop");
        assertEquals("Please enter description", publishError(add));
        add.mEditTextDescription.setText("Hands-on");
        assertEquals("Please enter Schedule", publishError(add));
        // No refused attempt reached the store, which still holds only the seeded item.
        assertEquals(1, store.agenda.size());

        add.mimgAddSpeaker.performClick();
        VYAgendaSelectSpeaker picker = (VYAgendaSelectSpeaker) TestApp.next(add);
        picker.metSearch.setText("zed");
        // The toast comes after the search reply, hence the wait.
        TestApp.waitFor("no results", () -> "No results".equals(ShadowToast.getTextOfLatestToast()));

        // The item is gone on the server by the time it is opened.
        View row = row(agendaPage(a, "2030-Mar-10").magendaRecyclerview, 0);
        // Clearing the store after the list has drawn leaves a row whose id the server no longer
        // knows.
        store.agenda.clear();
        row.findViewById(R.id.card_view).performClick();
        VYAgendaDetailsActivity d = (VYAgendaDetailsActivity) TestApp.next(a);
        // The server's error reply appears as a snackbar on the details screen.
        TestApp.waitFor("error reply", () -> "something went wrong".equals(snackbar(d)));
    }

    /**
     * Taps Publish, reads the alert's message and presses its positive button, so the next call
     * finds a new alert instead of this one.
     */
    private static String publishError(VYAddAgenda add) {
        add.mPublishTextView.performClick();
        AlertDialog alert = (AlertDialog) dialog();
        String message = text(alert.getWindow().getDecorView(), android.R.id.message);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }
}
