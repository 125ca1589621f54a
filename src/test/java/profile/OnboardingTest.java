/*
 * Walks the onboarding chain that follows personal info. The chain starts from the personal info
 * screen opened as the code-entry screen opens it, with "From" set to "OTP-Screen". Saving goes on
 * to education, then experience, projects, skills and achievements. Each screen opens its form
 * from relAdd, and a saved form returns to its list, where the new row's text is checked before
 * Next goes on. The last Next lands on home. The test ends by reading the stored records, so the
 * values each form sent can be checked.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static profile.Sections.*;

import android.app.Activity;
import android.content.Intent;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the onboarding chain after personal info, each list adding through its form, then home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private ApiServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        user = Fixtures.signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    @Test
    public void eachSectionAddsAndShowsThenHome() throws Exception {
        // Home is launched first and also serves as the Context for the personal info intent.
        Activity home = TestApp.launch(null);
        // Personal info as the OTP screen opens it; Save goes on to the first section once the server took it.
        VYPersonalInfoScreen info = (VYPersonalInfoScreen) TestApp.start(new Intent(home, VYPersonalInfoScreen.class).putExtra("From", "OTP-Screen"));
        click(info, R.id.txtSave);
        // peekNextStartedActivity only looks without removing, so TestApp.next can still take the
        // started screen.
        TestApp.waitFor("saved", () -> org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity() != null);
        Activity screen = TestApp.next(info);
        assertEquals(VYEducationScreen.class, screen.getClass());
        // An empty education list shows the "Add Education" prompt.
        assertTrue(shown(screen).contains("Add Education"));

        click(screen, R.id.relAdd);
        Activity form = TestApp.next(screen);
        type(form, R.id.etDegree, "BSc");
        type(form, R.id.etFieldOfStudy, "Physics");
        type(form, R.id.etCollegeUniversity, "Town College");
        click(form, R.id.txtYearOfPassing);
        // Passing null for the month picks a year only.
        pick(null, 2015);
        screen = save(form);
        assertEquals(VYEducationScreen.class, screen.getClass());
        list(screen, R.id.recyclerview_list, 1);
        // The row's lines are the degree, then the field of study, then the college and year
        // joined by " - ".
        assertTrue(shown(screen), shown(screen).contains("BSc\nPhysics\nTown College - 2015\n"));

        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        assertEquals(VYExperienceScreen.class, screen.getClass());
        click(screen, R.id.relAdd);
        form = TestApp.next(screen);
        type(form, R.id.etCompany, "Acme");
        type(form, R.id.etTitle, "Engineer");
        type(form, R.id.etlocation, "Oslo");
        type(form, R.id.etDescription, "Built things");
        click(form, R.id.txtStartDate);
        // Month indexes are zero-based: 2 and 6 show as "Mar" and "Jul" in the row.
        pick(2, 2019);
        click(form, R.id.txtEndDate);
        pick(6, 2021);
        screen = save(form);
        list(screen, R.id.recyclerview_list, 1);
        assertTrue(shown(screen), shown(screen).contains("Engineer Mar 2019 - Jul 2021\nAcme\nBuilt things\n"));

        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        assertEquals(VYProjectsScreen.class, screen.getClass());
        click(screen, R.id.relAdd);
        form = TestApp.next(screen);
        type(form, R.id.etTitle, "Bridge");
        type(form, R.id.etlink, "bridge.example.com");
        type(form, R.id.etDescription, "A long bridge");
        click(form, R.id.txtYear);
        pick(null, 2020);
        screen = save(form);
        list(screen, R.id.recyclerview_list, 1);
        // The link is shown as typed, without a scheme.
        assertTrue(shown(screen), shown(screen).contains("Bridge\nbridge.example.com\nA long bridge\n"));

        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        assertEquals(VYSkillsScreen.class, screen.getClass());
        click(screen, R.id.relAdd);
        form = TestApp.next(screen);
        type(form, R.id.etSkills, "Welding");
        screen = save(form);
        list(screen, R.id.recyclerview_list, 1);
        assertTrue(shown(screen), shown(screen).contains("Welding\n"));

        click(screen, R.id.btnNext);
        screen = TestApp.next(screen);
        assertEquals(VYAchivementsScreen.class, screen.getClass());
        click(screen, R.id.relAdd);
        form = TestApp.next(screen);
        type(form, R.id.etCompany, "Acme");
        type(form, R.id.etTitle, "Best bridge");
        type(form, R.id.etlink, "prize.example.com");
        type(form, R.id.etDescription, "First prize");
        screen = save(form);
        list(screen, R.id.recyclerview_list, 1);
        assertTrue(shown(screen), shown(screen).contains("Best bridge\nprize.example.com\nFirst prize\n"));

        click(screen, R.id.btnNext);
        // Next on the last section leads to home rather than another section.
        assertEquals(MainActivity.class, TestApp.next(screen).getClass());

        // What the server keeps is what the forms sent.
        assertEquals("Town College", only(server, user, "education").getAsJsonObject("institution").get("name").getAsString());
        assertTrue(only(server, user, "education").get("to_year").getAsString().startsWith("2015-"));
        // The stored start month is one-based and not zero-padded: picker month 2 is sent as
        // "2019-3-".
        assertTrue(only(server, user, "work").get("start").getAsString().startsWith("2019-3-"));
        assertTrue(only(server, user, "projects").get("year").getAsString().startsWith("2020-"));
        assertEquals("Welding", only(server, user, "skills").get("skill_name").getAsString());
        assertEquals("Acme", only(server, user, "achievements").get("company").getAsString());
    }
}
