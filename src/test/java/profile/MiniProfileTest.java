/*
 * Tests the mini profile screen that shows another user, opened by public id the way other screens
 * open it. setUp signs in the usual test user, then adds a second user to the store with a phone
 * number, a profile picture URL and a cover URL. The first test fills every section for that user
 * and checks the header, the section texts, and that each picture click starts the image viewer
 * with the right URL. The second test checks that empty sections hide and that an unknown id shows
 * an error.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static profile.Fixtures.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import post.VYPostDetailsImage;

@RunWith(RobolectricTestRunner.class)
public class MiniProfileTest {
    private ApiServer server;
    private JsonObject bob;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        Fixtures.signIn(server);
        // The second user is written straight into the store, and the extra fields go onto the
        // returned record after it is added.
        bob = AuthRoutes.addUser(server.store, "Bob", "Stone", "bob@example.com", "x");
        bob.addProperty("country_code", "1");
        bob.addProperty("mobile_number", "5550100");
        // These URLs are only compared as the extras handed to the image viewer.
        bob.addProperty("picture", "http://127.0.0.1:1/files/bob.png");
        bob.addProperty("cover_image", "http://127.0.0.1:1/files/bob-cover.png");
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Opens the mini profile as a commenter's, attendee's, organiser's or author's name does: by public id. */
    private VYMiniProfileScreen open(String publicId) throws Exception {
        // The screen takes the user to show from the "publicID" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VYMiniProfileScreen.class).putExtra("publicID", publicId);
        VYMiniProfileScreen mini = (VYMiniProfileScreen) TestApp.start(intent);
        // Waits for the profile fetch to be answered before anything is asserted.
        Fixtures.settle(mini);
        return mini;
    }

    @Test
    public void showsTheUserWithSectionsAndOpensPictures() throws Exception {
        int id = bob.get("id").getAsInt();
        // The records follow the server's shapes. The institution and the degree are nested
        // objects with a "name", and to_year is a full date.
        server.store.section(id, "education").add(record("id", 21, "to_year", "2012-06-01", "field_of_study", "Maths",
                "institution", record("name", "Bath"), "education", record("name", "MSc")));
        server.store.section(id, "work").add(record("id", 22, "company", "Initech", "title", "Analyst", "location", "Leeds",
                "description", "Reports", "start", "2013-01-01", "end", "2015-01-01", "current_working", 0));
        server.store.section(id, "projects").add(record("id", 23, "company", "Initech", "title", "Ledger", "location", "Leeds",
                "link", "http://ledger.example", "year", "2014", "description", "Books", "picture", ""));
        server.store.section(id, "skills").add(record("id", 24, "skills_id", 5, "skill_name", "Kotlin"));
        server.store.section(id, "achievements").add(record("id", 25, "company", "Initech", "title", "Medal", "link", "",
                "description", "Top analyst"));

        VYMiniProfileScreen mini = open(bob.get("public_id").getAsString());
        assertEquals("Bob Stone", Fixtures.text(mini, R.id.txtName));
        assertEquals("bob@example.com", Fixtures.text(mini, R.id.txtMail));
        // The mobile line joins "+", the country code, a space and the number: "1" and "5550100"
        // give "+1 5550100".
        assertEquals("+1 5550100", Fixtures.text(mini, R.id.txtMobile));
        String shown = TestApp.texts(mini.findViewById(R.id.linConnection));
        // "Bath - 2012" shows that the institution name is followed by only the year part of
        // to_year "2012-06-01".
        for (String t : new String[] {"MSc", "Bath - 2012", "Initech", "Ledger", "Kotlin", "Medal"}) {
            assertTrue(t + " shown", shown.contains(t));
        }

        Fixtures.click(mini, R.id.imgProfile);
        // opened removes the next started intent. Each click is therefore paired with its own
        // check, in click order.
        assertEquals(bob.get("picture").getAsString(), opened(mini).getStringExtra("ImageURL"));
        Fixtures.click(mini, R.id.img_header_cover);
        assertEquals(bob.get("cover_image").getAsString(), opened(mini).getStringExtra("ImageURL"));
    }

    @Test
    public void emptySectionsAreHiddenAndAnUnknownUserIsAnError() throws Exception {
        VYMiniProfileScreen mini = open(bob.get("public_id").getAsString());
        // No section records are added in this test, so every section layout, education's lin_list
        // included, is expected to be GONE.
        for (int section : new int[] {R.id.lin_list, R.id.linExperience, R.id.linProjects, R.id.linSkills, R.id.linAchivements}) {
            assertEquals(View.GONE, mini.findViewById(section).getVisibility());
        }
        mini = open("nobody");
        assertEquals("something went wrong", Fixtures.snackbar(mini));
        // After the failed lookup, the name field stays empty rather than keeping a previous
        // user's name.
        assertEquals("", Fixtures.text(mini, R.id.txtName));
    }

    private static Intent opened(Activity from) {
        // Returns null when nothing was started, in which case the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VYPostDetailsImage.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
