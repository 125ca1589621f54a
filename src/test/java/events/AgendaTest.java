package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowPopupMenu;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends EventTestBase {

    @Test
    public void agendaTabShowsEachDaysItemsInLocalTimeAndOpensDetails() throws Exception {
        addAgenda("Keynote", "2030-03-10 12:15:00", 0);
        addAgenda("Late panel", "2030-03-11 20:00:00", 0);
        VYEventDetailsActivity a = openEvent();

        View first = row(agendaPage(a, "2030-Mar-10").magendaRecyclerview, 0);
        assertEquals("Keynote", text(first, R.id.txtTitle));
        assertEquals("17:45", text(first, R.id.txtTime));
        assertNull(agendaPage(a, "2030-Mar-11"));
        View late = row(agendaPage(a, "2030-Mar-12").magendaRecyclerview, 0);
        assertEquals("Late panel", text(late, R.id.txtTitle));
        assertEquals("01:30", text(late, R.id.txtTime));

        first.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VYAgendaDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id(store.agenda.get(0)), open.getIntExtra("ID", 0));
    }

    @Test
    public void addAgendaWithSpeakerAtAnAfternoonTimeThenEditAndRemoveTheSpeaker() throws Exception {
        VYEventDetailsActivity a = openEvent();
        a.findViewById(R.id.btn_add_post_event).performClick();
        clickInDialog(R.id.rel_new_agenda);
        VYAddAgenda add = (VYAddAgenda) TestApp.next(a);
        add.mEditTextTitle.setText("Workshop");
        add.mEditTextRoom.setText("Room 4");
        add.mEditTextDescription.setText("Hands-on");
        add.mSelectSchedule.performClick();
        RecyclerView days = dialog().findViewById(R.id.date_recycler_view);
        row(days, 1).findViewById(R.id.card_view).performClick();
        ((NumberPicker) dialog().findViewById(R.id.date_number_picker)).setValue(5);
        ((NumberPicker) dialog().findViewById(R.id.time_number_picker)).setValue(2);
        ((NumberPicker) dialog().findViewById(R.id.am_pm_picker)).setValue(2);
        clickInDialog(R.id.btn_done);
        assertEquals("05:30 PM", add.tv_time.getText().toString());
        assertEquals("Day 2", add.tv_days.getText().toString());

        add.mimgAddSpeaker.performClick();
        Intent pick = shadowOf(add).peekNextStartedActivity();
        VYAgendaSelectSpeaker picker = (VYAgendaSelectSpeaker) TestApp.next(add);
        picker.metSearch.setText("bo");
        TestApp.waitFor("subscribers", () -> picker.musersRecyclerview.getAdapter() != null);
        row(picker.musersRecyclerview, 0).findViewById(R.id.rel_layout).performClick();
        picker.mrelDone.performClick();
        returnResult(add, pick, picker);
        assertEquals("Bob Speaker", add.mtxtSpeaker.getText().toString());

        add.mPublishTextView.performClick();
        TestApp.waitFor("agenda saved", () -> !store.agenda.isEmpty());
        JsonObject saved = store.agenda.get(0);
        assertEquals("2030-03-11 12:00:00", saved.get("start_time").getAsString());
        assertEquals(id(speaker), saved.get("speaker").getAsInt());
        VYEventDetailsActivity reloaded = awaitEvent(TestApp.next(add));
        View item = row(agendaPage(reloaded, "2030-Mar-11").magendaRecyclerview, 0);
        assertEquals("Workshop", text(item, R.id.txtTitle));
        assertEquals("17:30", text(item, R.id.txtTime));

        // Edit from the agenda details: the speaker is removed and the time stays in the afternoon.
        item.findViewById(R.id.card_view).performClick();
        VYAgendaDetailsActivity details = (VYAgendaDetailsActivity) TestApp.next(reloaded);
        TestApp.waitFor("details", () -> details.mtxtTitle_InPost.getText().toString().equals("Workshop"));
        details.mRelOptions.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_post));
        VYAddAgenda edit = (VYAddAgenda) TestApp.next(details);
        assertEquals("Bob Speaker", edit.mtxtSpeaker.getText().toString());
        edit.mlinearSpeaker.performClick();
        Intent pickAgain = shadowOf(edit).peekNextStartedActivity();
        VYAgendaSelectSpeaker picker2 = (VYAgendaSelectSpeaker) TestApp.next(edit);
        row(picker2.selected_users_recyclerview, 0).findViewById(R.id.rel_layout).performClick();
        picker2.mrelDone.performClick();
        returnResult(edit, pickAgain, picker2);
        edit.mEditTextTitle.setText("Workshop II");
        edit.mPublishTextView.performClick();
        TestApp.waitFor("agenda updated", () -> saved.get("title").getAsString().equals("Workshop II"));
        assertEquals(0, saved.get("speaker").getAsInt());
        assertEquals("2030-03-11 12:00:00", saved.get("start_time").getAsString());
        VYAgendaDetailsActivity after = (VYAgendaDetailsActivity) TestApp.next(edit);
        TestApp.waitFor("details again", () -> after.mtxtTitle_InPost.getText().toString().equals("Workshop II"));
        assertEquals(View.GONE, after.mtxtName.getVisibility());
        assertEquals("2030-Mar-11 17:30", after.mtxtDate.getText().toString());
    }
}
