/*
 * Tests editing and deleting a record in each of the five sections, once from the list screens of
 * the step-by-step flow and once from the profile screen. seed puts a record with a fresh store id
 * straight into the server for the signed-in user. editThenDelete returns the screen after the one
 * it worked on, so its five calls chain from education to the main activity. fromProfile adds with
 * "+", edits from a row and deletes from the edit form, returning the profile that each form went
 * back to. After every save and every delete, both the texts on screen and the server's record
 * count are checked.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static profile.Sections.*;

import android.app.Activity;
import android.content.Intent;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: edit and delete from the list screens; add, edit and delete from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class SectionEditTest {
    private ApiServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        user = TestApp.signIn(server, "Ann", "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    private void seed(String section, String json) {
        // The JSON has unquoted keys and single quotes, which JsonParser's lenient parsing
        // accepts.
        JsonObject record = new JsonParser().parse(json).getAsJsonObject();
        // nextId gives each seeded record an id the store has not handed out, so records never
        // share one.
        record.addProperty("id", server.store.nextId());
        records(server, user, section).add(record);
    }

    /** Opens the one row of a list screen, checks the prefill, edits and saves; then deletes the row. */
    private Activity editThenDelete(Activity screen, String section, int field, String before, String after,
            Consumer<Activity> prefilled) throws Exception {
        // Waits for exactly one laid-out row first, so open does not tap a list that is still
        // loading.
        list(screen, R.id.recyclerview_list, 1);
        Activity form = open(screen, R.id.recyclerview_list, 0);
        assertEquals(before, field(form, field));
        prefilled.accept(form);
        type(form, field, after);
        Activity list = save(form);
        // The form must go back to the same list class it came from.
        assertEquals(screen.getClass(), list.getClass());
        list(list, R.id.recyclerview_list, 1);
        // The whole screen text is the failure message, so a missing value shows what was there
        // instead.
        assertTrue(shown(list), shown(list).contains(after));
        // One record after the save shows that the edit updated the seeded record rather than
        // adding a second one.
        assertEquals(1, records(server, user, section).size());

        form = open(list, R.id.recyclerview_list, 0);
        delete(form);
        list = back(form);
        // back only waits for the form to close; loaded then waits for the reload's progress
        // dialog to go before the texts are read.
        loaded();
        assertFalse(shown(list).contains(after));
        assertEquals(0, records(server, user, section).size());
        // Next moves on to the following section's screen, which the caller passes into the next
        // call.
        click(list, R.id.btnNext);
        return TestApp.next(list);
    }

    @Test
    public void listScreensEditAndDelete() throws Exception {
        seed("education", "{education:{name:'BSc'},field_of_study:'Physics',institution:{name:'Town College'},to_year:'2015-06-01'}");
        seed("work", "{company:'Acme',title:'Engineer',start:'2019-03-01',end:'2021-07-01',current_working:0}");
        seed("projects", "{title:'Bridge',year:'2020-01-01',link:'bridge.example.com',picture:null}");
        seed("skills", "{skills_id:900,skill_name:'Welding'}");
        seed("achievements", "{company:'Acme',title:'Best bridge',link:'',description:'First prize'}");
        Activity home = TestApp.launch(null);
        Activity screen = TestApp.start(new Intent(home, VYEducationScreen.class).putExtra("From", "Personal-Info-Screen"));

        screen = editThenDelete(screen, "education", R.id.etDegree, "BSc", "MSc", f -> {
            assertEquals("Town College", field(f, R.id.etCollegeUniversity));
            // to_year "2015-06-01" prefills as "2015".
            assertEquals("2015", field(f, R.id.txtYearOfPassing));
        });
        screen = editThenDelete(screen, "work", R.id.etTitle, "Engineer", "Lead", f -> {
            // start "2019-03-01" shows as "Mar 2019" and end "2021-07-01" as "Jul 2021": short
            // month name and year.
            assertEquals("Mar 2019", field(f, R.id.txtStartDate));
            assertEquals("Jul 2021", field(f, R.id.txtEndDate));
        });
        screen = editThenDelete(screen, "projects", R.id.etTitle, "Bridge", "Tunnel", f -> {
            // year "2020-01-01" prefills as "2020".
            assertEquals("2020", field(f, R.id.txtYear));
            assertEquals("bridge.example.com", field(f, R.id.etlink));
        });
        screen = editThenDelete(screen, "skills", R.id.etSkills, "Welding", "Riveting", f -> { });
        screen = editThenDelete(screen, "achievements", R.id.etTitle, "Best bridge", "Top bridge", f -> {
            assertEquals("Acme", field(f, R.id.etCompany));
        });
        // Next on the achievements screen leads to MainActivity, which ends the chain.
        assertEquals(com.dalnevel.MainActivity.class, screen.getClass());
    }

    /** From the profile: "+" adds through the form, a row edits it, the edit form deletes it; the profile shows each. */
    private Activity fromProfile(Activity profile, int plus, int listId, String section, Consumer<Activity> fill,
            int field, String before, String after) throws Exception {
        click(profile, plus);
        Activity form = TestApp.next(profile);
        fill.accept(form);
        profile = save(form);
        assertEquals(VYProfileScreen.class, profile.getClass());
        // The new record must be the profile's only row in that list before it is opened.
        list(profile, listId, 1);
        assertTrue(shown(profile), shown(profile).contains(before));

        form = open(profile, listId, 0);
        assertEquals(before, field(form, field));
        type(form, field, after);
        profile = save(form);
        list(profile, listId, 1);
        assertTrue(shown(profile), shown(profile).contains(after));
        // Still one record after the edit, so the form updated the record it added rather than
        // creating another.
        assertEquals(1, records(server, user, section).size());

        form = open(profile, listId, 0);
        delete(form);
        profile = back(form);
        loaded();
        assertFalse(shown(profile).contains(after));
        assertEquals(0, records(server, user, section).size());
        return profile;
    }

    @Test
    public void profileAddsEditsAndDeletes() throws Exception {
        Activity profile = profile();

        profile = fromProfile(profile, R.id.txtEducation_plus, R.id.recyclerview_list, "education",
                f -> type(f, R.id.etDegree, "BSc"), R.id.etDegree, "BSc", "MSc");
        profile = fromProfile(profile, R.id.txtExperience_plus, R.id.recyclerview_experience, "work", f -> {
            type(f, R.id.etTitle, "Engineer");
            click(f, R.id.txtStartDate);
            // Months are zero-based, so 2 is March and 6 below is July.
            pick(2, 2019);
            click(f, R.id.txtEndDate);
            pick(6, 2021);
        }, R.id.etTitle, "Engineer", "Lead");
        profile = fromProfile(profile, R.id.txtProjects_plus, R.id.recyclerview_projects, "projects", f -> {
            type(f, R.id.etTitle, "Bridge");
            click(f, R.id.txtYear);
            // Projects take only a year, so the month stays null.
            pick(null, 2020);
        }, R.id.etTitle, "Bridge", "Tunnel");
        profile = fromProfile(profile, R.id.txtSkills_plus, R.id.recyclerview_skills, "skills",
                f -> type(f, R.id.etSkills, "Welding"), R.id.etSkills, "Welding", "Riveting");
        fromProfile(profile, R.id.txtAchivements_plus, R.id.recyclerview_achivements, "achievements", f -> {
            type(f, R.id.etCompany, "Acme");
            type(f, R.id.etTitle, "Best bridge");
            type(f, R.id.etDescription, "First prize");
        }, R.id.etTitle, "Best bridge", "Top bridge");
    }
}
