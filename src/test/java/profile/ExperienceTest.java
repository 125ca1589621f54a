/*
 * Checks the "currently working here" flag on a work entry through a full round trip. It first
 * adds an entry with the flag set and checks three things: the end-date field hides, the list row
 * ends in an open range, and the server record holds 1. It then reopens the entry, clears the flag
 * and picks an end date, and checks the closed range and 0. A final reopen confirms the form
 * prefills from what was saved. Each step feeds the next, so the steps must run in this order.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static profile.Sections.*;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the "currently working here" flag goes to the server, comes back in the list and prefills the form. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {
    private ApiServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = TestApp.startServer();
        user = TestApp.signIn(server, "Ann", "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    @Test
    public void currentlyWorkingHereRoundTrips() throws Exception {
        Activity profile = profile();
        click(profile, R.id.txtExperience_plus);
        Activity form = TestApp.next(profile);
        type(form, R.id.etTitle, "Engineer");
        click(form, R.id.txtStartDate);
        // The month argument is zero-based: 2 shows as "Mar", as the row text checked below bears
        // out.
        pick(2, 2019);
        click(form, R.id.checkBox_currentluhere);
        // Ticking the box hides the end-date input at once, before anything is saved.
        assertEquals(View.GONE, form.findViewById(R.id.input_layout_end_date).getVisibility());
        profile = save(form);
        list(profile, R.id.recyclerview_experience, 1);
        // A dash followed directly by the line break is how the row shows an entry that has no end
        // date.
        assertTrue(shown(profile), shown(profile).contains("Engineer Mar 2019 - \n"));
        // only reads the user's single "work" record from the store. The ticked box is sent as
        // current_working 1.
        assertEquals(1, only(server, user, "work").get("current_working").getAsInt());

        form = open(profile, R.id.recyclerview_experience, 0);
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox_currentluhere)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.input_layout_end_date).getVisibility());
        // The box is already checked from the prefill, so this click clears it and brings the
        // end-date input back.
        click(form, R.id.checkBox_currentluhere);
        assertEquals(View.VISIBLE, form.findViewById(R.id.input_layout_end_date).getVisibility());
        click(form, R.id.txtEndDate);
        // Month 6 shows as "Jul", again counted from zero.
        pick(6, 2021);
        profile = save(form);
        list(profile, R.id.recyclerview_experience, 1);
        assertTrue(shown(profile), shown(profile).contains("Engineer Mar 2019 - Jul 2021\n"));
        // Clearing the box is sent as 0 and replaces the stored value, so there is still exactly
        // one record.
        assertEquals(0, only(server, user, "work").get("current_working").getAsInt());

        form = open(profile, R.id.recyclerview_experience, 0);
        assertEquals(false, ((CheckBox) form.findViewById(R.id.checkBox_currentluhere)).isChecked());
        assertEquals("Jul 2021", field(form, R.id.txtEndDate));
    }
}
