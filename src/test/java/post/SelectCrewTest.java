/*
 * Tests VYSelectCrew, the crew picker of the event form: searching, choosing from results,
 * unchoosing from the chosen list, and returning with Done. The picker is reached through the
 * events tab, the add dialog and VYAddNewEvent. The intent the form started is kept before
 * TestApp.next takes it, so EventFixture.deliver can hand the picker's result back to the form. A
 * second round reopens the picker with the one chosen member already listed and removes them,
 * checking that the form falls back to its placeholder.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.model.UserListResponse;
import com.dalnevel.stub.AuthRoutes;
import events.EventFixture;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCrewTest {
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
    public void searchSelectUnselectAndDone() throws Exception {
        // A subscriber whose last name matches the later search is added, so the search for "crew"
        // finds this user plus one match the store already holds.
        fx.store.subscribe(EventFixture.id(AuthRoutes.addUser(fx.store, "Bea", "Crew", "bea@example.com", "X")), EventFixture.id(fx.oem));
        Activity wall = fx.openEventsTab();
        wall.findViewById(R.id.btn_add_post_event).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_new_event).performClick();
        VYAddNewEvent form = (VYAddNewEvent) TestApp.next(wall);
        form.findViewById(R.id.linear_crew).performClick();
        // peekNextStartedActivity leaves the intent in place for TestApp.next while keeping a
        // reference for deliver.
        Intent started = shadowOf(form).peekNextStartedActivity();
        VYSelectCrew crew = (VYSelectCrew) TestApp.next(form);
        EditText search = crew.findViewById(R.id.et_search);
        RecyclerView found = crew.findViewById(R.id.users_recyclerview);
        RecyclerView selected = crew.findViewById(R.id.selected_user_recyclerview);

        search.setText("zz");
        // A search with no match shows a toast, and the test waits for it because the search is
        // answered by the server.
        TestApp.waitFor("no results", () -> "No results".equals(ShadowToast.getTextOfLatestToast()));
        search.setText("crew");
        TestApp.waitFor("Bea and Bob", () -> found.getChildCount() == 2);
        assertEquals("Bea", EventFixture.text(found.getChildAt(0), R.id.txt_title));
        found.getChildAt(0).findViewById(R.id.radio_button).performClick();
        // Selecting works both by the radio button and by tapping the whole row, so both result
        // rows end up chosen.
        found.getChildAt(1).findViewById(R.id.rel_layout).performClick();
        TestApp.waitFor("two chosen", () -> selected.getChildCount() == 2);
        // Unselect Bea from the chosen list.
        selected.getChildAt(0).findViewById(R.id.radio_button).performClick();
        TestApp.waitFor("one chosen", () -> selected.getChildCount() == 1);
        // Clearing the search hides the results list, while the chosen list keeps its one member.
        search.setText("");
        assertEquals(View.GONE, found.getVisibility());
        TestApp.waitFor("the chosen list", () -> selected.getChildCount() == 1);
        assertEquals("Bob", EventFixture.text(selected.getChildAt(0), R.id.txt_title));

        crew.findViewById(R.id.txtSave).performClick();
        // Done with one member chosen gives result code 9 and puts an ArrayList of UserSelection
        // under Obj.
        assertEquals(9, shadowOf(crew).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(crew).getResultIntent().getSerializableExtra("Obj");
        assertEquals(1, chosen.size());
        assertEquals("Bob", ((UserListResponse.UserSelection) chosen.get(0)).getFirstName());
        EventFixture.deliver(form, started, crew);
        // After delivery the form counts the returned members in its crew label.
        assertEquals("1 crew members", EventFixture.text(form.getWindow().getDecorView(), R.id.txtcrew_members));

        // Done with nobody chosen: result 8, no crew.
        form.findViewById(R.id.linear_crew).performClick();
        started = shadowOf(form).peekNextStartedActivity();
        crew = (VYSelectCrew) TestApp.next(form);
        RecyclerView chosenList = crew.findViewById(R.id.selected_user_recyclerview);
        // Reopening the picker preloads the form's current crew, so the chosen list starts with
        // one row.
        TestApp.waitFor("Bob chosen", () -> chosenList.getChildCount() == 1);
        chosenList.getChildAt(0).findViewById(R.id.radio_button).performClick();
        // rel_save also finishes the picker; with nobody chosen the code is 8 and the form shows
        // its placeholder text again.
        crew.findViewById(R.id.rel_save).performClick();
        assertEquals(8, shadowOf(crew).getResultCode());
        EventFixture.deliver(form, started, crew);
        assertEquals("Add crew members", EventFixture.text(form.getWindow().getDecorView(), R.id.txtcrew_members));
    }
}
