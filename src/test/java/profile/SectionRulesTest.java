/*
 * Checks the client-side validation of the five add forms and how a form behaves when saving or
 * deleting fails. refused taps Save, reads the error on one field and asserts the form stays open.
 * Each form is filled one field at a time, so the next check in the sequence is the one that
 * fires. The second test seeds a skill and then drives a value of spaces only, a record removed
 * from the store, cleared tokens, a stopped server and a null active network, reading the snackbar
 * or toast each one gives.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static profile.Sections.*;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forms' checks in the code's order with its messages, and the error paths of saving and deleting. */
@RunWith(RobolectricTestRunner.class)
public class SectionRulesTest {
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

    private static Activity form(Activity profile, int plus) throws Exception {
        // Opens the empty add form behind a "+" view.
        click(profile, plus);
        return TestApp.next(profile);
    }

    /** Taps Save and checks the error the field shows; no request goes out. */
    private static void refused(Activity form, int id, String message) {
        click(form, R.id.txtSave);
        // String.valueOf turns a missing error into "null", so a field without an error fails with
        // a readable value.
        assertEquals(message, String.valueOf(error(form, id)));
        assertFalse(form.isFinishing());
    }

    private static String snackbar(Activity a) throws InterruptedException {
        // The snackbar's text view appears asynchronously, so it is polled for before its text is
        // read.
        TestApp.waitFor("a snackbar", () -> a.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) a.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void formsCheckTheirFieldsInOrder() throws Exception {
        Activity profile = profile();
        Activity f = form(profile, R.id.txtEducation_plus);
        refused(f, R.id.etDegree, "Enter degree / diploma / master / PhD");

        f = form(profile, R.id.txtExperience_plus);
        refused(f, R.id.etTitle, "Enter title");
        type(f, R.id.etTitle, "Engineer");
        // Date fields get both a field error and a toast, and their texts differ: "Enter start
        // date" on the field, "Select start date" in the toast.
        refused(f, R.id.txtStartDate, "Enter start date");
        assertEquals("Select start date", ShadowToast.getTextOfLatestToast());
        click(f, R.id.txtStartDate);
        // Month 2 is March; once the start is set, the end date is the next check to fail.
        pick(2, 2019);
        refused(f, R.id.txtEndDate, "Enter end date");
        assertEquals("Select end date", ShadowToast.getTextOfLatestToast());

        f = form(profile, R.id.txtProjects_plus);
        refused(f, R.id.etTitle, "Enter title");
        type(f, R.id.etTitle, "Bridge");
        refused(f, R.id.txtYear, "Select year");
        assertEquals("Select year", ShadowToast.getTextOfLatestToast());
        click(f, R.id.txtYear);
        pick(null, 2020);
        // With title and year set, "not a link" makes the link the failing field.
        type(f, R.id.etlink, "not a link");
        refused(f, R.id.etlink, "Enter a valid link");

        f = form(profile, R.id.txtSkills_plus);
        refused(f, R.id.etSkills, "Enter skill");

        f = form(profile, R.id.txtAchivements_plus);
        refused(f, R.id.etCompany, "Enter company");
        type(f, R.id.etCompany, "Acme");
        refused(f, R.id.etTitle, "Enter title");
        type(f, R.id.etTitle, "Best bridge");
        type(f, R.id.etlink, "not a link");
        refused(f, R.id.etlink, "Enter a valid link");
        // A host name without a scheme passes the link check, which leaves the description as the
        // next failing field.
        type(f, R.id.etlink, "prize.example.com");
        refused(f, R.id.etDescription, "Enter description");

        // The pause lets any request that a refused Save might have sent reach the server before
        // every section is checked to be empty.
        TestApp.idle(500);
        for (String section : new String[] {"education", "work", "projects", "skills", "achievements"}) {
            assertEquals(0, records(server, user, section).size());
        }
    }

    @Test
    public void serverRefusalsAndNoNetworkKeepTheFormOpen() throws Exception {
        JsonObject skill = new JsonParser().parse("{id:500,skills_id:900,skill_name:'Welding'}").getAsJsonObject();
        records(server, user, "skills").add(skill);
        Activity profile = profile();

        // Only spaces pass the form's check; the server refuses them (422).
        Activity f = form(profile, R.id.txtSkills_plus);
        type(f, R.id.etSkills, "  ");
        click(f, R.id.txtSave);
        // A server refusal of the save shows a generic snackbar, and the form stays open.
        assertEquals("something went wrong", snackbar(f));
        assertFalse(f.isFinishing());

        // The record went away meanwhile (404).
        f = open(profile, R.id.recyclerview_skills, 0);
        // The record is removed after its form is open, so the form still holds it while the
        // server no longer does.
        records(server, user, "skills").remove(0);
        type(f, R.id.etSkills, "Riveting");
        click(f, R.id.txtSave);
        assertEquals("something went wrong", snackbar(f));

        // The session's token is no longer valid (401).
        records(server, user, "skills").add(skill);
        f = open(profile, R.id.recyclerview_skills, 0);
        server.store.tokens.clear();
        delete(f);
        assertEquals("Invalid credenials", snackbar(f));
        assertFalse(f.isFinishing());
        // The record count stays at one, so the refused delete changed nothing on the server.
        assertEquals(1, records(server, user, "skills").size());

        // The server cannot be reached.
        f = form(profile, R.id.txtAchivements_plus);
        type(f, R.id.etCompany, "Acme");
        type(f, R.id.etTitle, "Best bridge");
        type(f, R.id.etDescription, "First prize");
        // The form is filled before the server stops, so the failure comes from the request and
        // not from the field checks. The toast arrives asynchronously, so it is polled for.
        TestApp.stop(server);
        click(f, R.id.txtSave);
        TestApp.waitFor("a toast", () -> "Network error, please enable internet".equals(ShadowToast.getTextOfLatestToast()));

        // No network at all.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Save on an add form and Delete on an edit form both end in the
        // same snackbar.
        shadowOf(cm).setActiveNetworkInfo(null);
        f = form(profile, R.id.txtSkills_plus);
        type(f, R.id.etSkills, "Riveting");
        click(f, R.id.txtSave);
        assertEquals("No internet connection", snackbar(f));
        // Row 0 is the skill re-added above, which the profile still lists.
        f = open(profile, R.id.recyclerview_skills, 0);
        click(f, R.id.txtDelete);
        assertEquals("No internet connection", snackbar(f));
    }
}
