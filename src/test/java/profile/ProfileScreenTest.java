/*
 * Drives the profile screen under Robolectric against a stub API server that setUp starts and
 * tearDown stops, so each test begins with a fresh store. The first test writes one or two records
 * per section straight into the server's store for the signed-in user and opens the profile. It
 * then checks the header texts and the rows drawn, and which screen each row, "+" view, the
 * settings icon and the personal-info card starts. The second test checks that a user with no
 * records gets the header, empty lists and no snackbar. The started helper takes the next started
 * intent and asserts its target class.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static profile.Fixtures.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real room, as on a device
    public void headerSectionsAndTheFormsTheyOpen() throws Exception {
        // The id from the sign-in answer keys every section in the store, so the seeded records
        // belong to the user whose profile is loaded below.
        int id = Fixtures.signIn(server).get("id").getAsInt();
        // Two education records give the first list two rows, which the child count further down
        // relies on.
        server.store.section(id, "education").add(record("id", 11, "to_year", "2015-06-01", "field_of_study", "Physics",
                "institution", record("name", "Leeds"), "education", record("name", "BSc")));
        server.store.section(id, "education").add(record("id", 16, "to_year", "2017-06-01", "field_of_study", "Optics",
                "institution", record("name", "York"), "education", record("name", "MSc")));
        server.store.section(id, "work").add(record("id", 12, "company", "Acme", "title", "Engineer", "location", "York",
                "description", "Builds radars", "start", "2016-01-01", "end", "2018-01-01", "current_working", 0));
        server.store.section(id, "projects").add(record("id", 13, "company", "Acme", "title", "Radar", "location", "York",
                "link", "http://radar.example", "year", "2017", "description", "A radar", "picture", ""));
        server.store.section(id, "skills").add(record("id", 14, "skills_id", 3, "skill_name", "Java"));
        server.store.section(id, "achievements").add(record("id", 15, "company", "Acme", "title", "Award", "link", "",
                "description", "Best radar"));

        VYProfileScreen profile = Fixtures.openProfile();
        assertEquals("Ann Tester", Fixtures.text(profile, R.id.txtName));
        assertEquals("ann@example.com", Fixtures.text(profile, R.id.txtMail));
        assertEquals("+44 7700900123", Fixtures.text(profile, R.id.txtMobile));
        // The expected row text pairs the institution name with the year of to_year, so
        // "2015-06-01" shows as "2015".
        assertTrue(TestApp.texts(profile.findViewById(R.id.recyclerview_list)).contains("Leeds - 2015"));
        // Every row of a list inside the scrolling screen is drawn, also where the list runs past the screen's end.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recyclerview_list)).getChildCount());

        // A row opens the edit form of its own section with the record; "+" opens the empty form.
        Object[][] sections = {
                {R.id.recyclerview_list, VYEducationAddEdit.class, "Education_Details", R.id.txtEducation_plus},
                {R.id.recyclerview_experience, VYExperienceAddEdit.class, "Experience_Details", R.id.txtExperience_plus},
                {R.id.recyclerview_projects, VYProjectsAddEdit.class, "Project_Details", R.id.txtProjects_plus},
                {R.id.recyclerview_skills, VYSkillsAddEdit.class, "Skills_Details", R.id.txtSkills_plus},
                {R.id.recyclerview_achivements, VYAchivementsAddEdit.class, "Achievements_Details", R.id.txtAchivements_plus}};
        // Each entry holds the list id, the form class, the extra key that carries the record and
        // the "+" view id. The loop taps the first row and expects that form with the record and
        // "From" naming the profile. It then taps "+" and expects the same form without the record
        // extra.
        for (Object[] s : sections) {
            RecyclerView list = profile.findViewById((Integer) s[0]);
            list.getChildAt(0).findViewById(R.id.card_view).performClick();
            // started consumes the intent from the shadow's queue, so the "+" check below sees
            // only the intent that its own tap started.
            Intent edit = started(profile, (Class<?>) s[1]);
            assertEquals("VYProfileScreen", edit.getStringExtra("From"));
            assertNotNull(s[2] + " sent", edit.getSerializableExtra((String) s[2]));
            Fixtures.click(profile, (Integer) s[3]);
            assertFalse(started(profile, (Class<?>) s[1]).hasExtra((String) s[2]));
        }

        // Only the settings intent is checked and no activity is built from it, so the profile
        // stays the activity that the card click below goes to.
        Fixtures.click(profile, R.id.img_settings);
        started(profile, VYSettingsScreen.class);
        // The first card_view found in the profile's view tree is the one that starts the
        // personal-info screen, as the asserted intent shows.
        profile.findViewById(R.id.card_view).performClick();
        assertEquals("Profile-Screen", started(profile, VYPersonalInfoScreen.class).getStringExtra("From"));
    }

    @Test
    public void emptySectionsShowTheHeaderOnly() throws Exception {
        Fixtures.signIn(server);
        VYProfileScreen profile = Fixtures.openProfile();
        assertEquals("Ann Tester", Fixtures.text(profile, R.id.txtName));
        // With nothing seeded, the education list lays out no rows, and a null snackbar shows that
        // loading the empty sections raised no error message.
        assertEquals(0, ((RecyclerView) profile.findViewById(R.id.recyclerview_list)).getChildCount());
        assertEquals(null, Fixtures.snackbar(profile));
    }

    /**
     * When nothing was started, the assertion names the expected screen. Otherwise the fully
     * qualified class names of the component and the expected screen must match.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
