/*
 * Checks the suite wall as owner and as a plain member. The first test seeds a post and the logo
 * and cover files, then checks the header, the two tabs with events second, the search intent and
 * both choices of the add dialog; the intents started from the wall are only inspected, never run.
 * The second test shows that the add button follows the suite's admin_ids. It also shows that a
 * wall opened from the subscription flow sends Back to MainActivity.
 */
package post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalnevel.MainActivity;
import org.robolectric.RuntimeEnvironment;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.PostRoutes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostWallTest {
    /**
     * Created per test and stopped in tearDown, so each test builds its own suite on an empty
     * store.
     */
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
    public void ownerSeesHeaderTabsAndAddsPostOrEvent() throws Exception {
        Suite suite = new Suite(server, true);
        PostRoutes.addPost(server.store, Suite.id(suite.oem), Suite.id(suite.me), "Welcome", "First news");
        // The two PNGs are stored under these names so the header images have data to load. The
        // test then waits until both image views have drawables.
        server.store.files.put("logo.png", PostDetailsTest.png());
        server.store.files.put("cover.png", PostDetailsTest.png());
        VYPostActivity wall = suite.openWall();
        Suite.row(wall, "Welcome");
        assertEquals("Acme", ((TextView) wall.findViewById(R.id.txthomeTitle)).getText().toString());
        TestApp.waitFor("logo and cover", () -> ((ImageView) wall.findViewById(R.id.img_logo)).getDrawable() != null
                && ((ImageView) wall.findViewById(R.id.img_header_cover)).getDrawable() != null);
        ViewPager pager = wall.findViewById(R.id.viewpager);
        assertEquals(2, ((TabLayout) wall.findViewById(R.id.tabs)).getTabCount());
        assertEquals(2, pager.getAdapter().getCount());
        // The second tab's page is the events fragment, while the wall's post list comes first.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof fragments.VYEventsFragment);

        wall.findViewById(R.id.txtSearch).performClick();
        Intent search = shadowOf(wall).getNextStartedActivity();
        // OEM_ID is read as an int with 0 as the default, so a missing extra would fail the
        // comparison.
        assertEquals(Suite.id(suite.oem), search.getIntExtra("OEM_ID", 0));

        View add = wall.findViewById(R.id.btn_add_post_event);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_new_post).performClick();
        Intent newPost = shadowOf(wall).getNextStartedActivity();
        assertEquals(VYAddNewPost.class.getName(), newPost.getComponent().getClassName());
        // The new-post intent carries the suite id as a String under the lower-case key oem_id.
        assertEquals(String.valueOf(Suite.id(suite.oem)), newPost.getStringExtra("oem_id"));
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_new_event).performClick();
        // The same add button opens a new-event form when the dialog's event row is chosen.
        assertEquals(VYAddNewEvent.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());

        // From a wall opened normally, Back just finishes it.
        wall.findViewById(R.id.btnBack).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void addButtonFollowsRightsAndBackAfterSubscribingGoesHome() throws Exception {
        Suite suite = new Suite(server, false);
        // A suite built with false hides the add button. Adding the user to admin_ids on the same
        // JsonObject makes a newly opened wall show it, without building a new suite.
        assertEquals(View.GONE, suite.openWall().findViewById(R.id.btn_add_post_event).getVisibility());
        suite.oem.getAsJsonArray("admin_ids").add(Suite.id(suite.me));
        assertEquals(View.VISIBLE, suite.openWall().findViewById(R.id.btn_add_post_event).getVisibility());

        // Opened as the subscription screen opens a suite just joined: Back leads home.
        Intent joined = new Intent(RuntimeEnvironment.getApplication(), VYPostActivity.class);
        joined.putExtra("From", "Subscription");
        joined.putExtra("title", "Acme");
        joined.putExtra("ID", Suite.id(suite.oem));
        VYPostActivity wall = (VYPostActivity) TestApp.start(joined);
        // When the wall was opened with From set to Subscription, Back starts MainActivity instead
        // of just finishing.
        wall.findViewById(R.id.relBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
    }
}
