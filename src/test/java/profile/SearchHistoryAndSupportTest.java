/*
 * Reaches the search-history and support screens as a user does: profile, then settings, then a
 * settings row, with a signed-in user and a stub server. The history test first sees the
 * empty-state view. It then writes two searches with SearchHistoryStore on the application context
 * and reopens the screen, expecting the newest first and a tapped row to start the search screen
 * with that text. The support test checks the subject, then the message, and finally the sent
 * toast and the screen finishing.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.VYSearchScreen;
import com.dalnevel.stub.ApiServer;
import database.SearchHistoryStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryAndSupportTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        Fixtures.signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Home → profile → settings → one of its rows. */
    private static android.app.Activity fromSettings(int row) throws Exception {
        VYProfileScreen profile = Fixtures.openProfile();
        Fixtures.click(profile, R.id.img_settings);
        VYSettingsScreen settings = (VYSettingsScreen) TestApp.next(profile);
        Fixtures.click(settings, row);
        // Returns the activity that the tapped settings row started.
        return TestApp.next(settings);
    }

    @Test
    public void searchHistoryListsStoredSearchesAndSearchesAgain() throws Exception {
        VYSearchHistoryScreen empty = (VYSearchHistoryScreen) fromSettings(R.id.txtSearchHistory);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_no_searchList).getVisibility());

        // The store is built on the application context, and the screen opened afterwards shows
        // what it holds; the first screen was opened before anything was written.
        SearchHistoryStore history = new SearchHistoryStore(RuntimeEnvironment.getApplication());
        history.addSearch("radar");
        history.addSearch("ledger");
        VYSearchHistoryScreen screen = (VYSearchHistoryScreen) fromSettings(R.id.txtSearchHistory);
        RecyclerView list = screen.findViewById(R.id.recyclerview_search_history);
        // The pause gives the list time to load and lay out before its texts are read.
        TestApp.idle(50);
        // "radar" was added before "ledger" but comes second, so the list runs newest first, and
        // each row's text ends with a newline.
        assertEquals("ledger\nradar\n", TestApp.texts(list));
        // Child 1 is therefore "radar", the older search, which the search intent must carry.
        list.getChildAt(1).findViewById(R.id.txtName).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(VYSearchScreen.class.getName(), search.getComponent().getClassName());
        assertEquals("radar", search.getStringExtra("Search_Text"));
    }

    @Test
    public void supportSendsSubjectAndMessage() throws Exception {
        VYSupportScreen support = (VYSupportScreen) fromSettings(R.id.txtSupport);
        EditText subject = support.findViewById(R.id.et_subject);
        EditText message = support.findViewById(R.id.et_message);
        // Two spaces count as an empty subject, so that check fails before the message is looked
        // at.
        subject.setText("  ");
        Fixtures.click(support, R.id.send_button);
        assertEquals("Enter subject", String.valueOf(subject.getError()));
        subject.setText("Login");
        Fixtures.click(support, R.id.send_button);
        assertEquals("Enter message", String.valueOf(message.getError()));
        message.setText("I cannot sign in on my tablet");
        Fixtures.click(support, R.id.send_button);
        // The send answers asynchronously, so the screen is settled before the toast and finishing
        // state are read.
        Fixtures.settle(support);
        assertEquals("Your message is sent to the admin.", ShadowToast.getTextOfLatestToast());
        assertTrue(support.isFinishing());
    }
}
