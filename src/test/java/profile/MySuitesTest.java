/*
 * Tests leaving a suite from the My Suites list. setUp subscribes the signed-in user to two new
 * suites. confirmFirstSuite walks profile, settings, My Suites and the first suite's page, then
 * opens the confirm dialog. One test confirms and follows the result through the store, the
 * refreshed list, each back step and the home grid. The other takes the subscription away in the
 * store before confirming, so the server refuses and the page stays open with the server's
 * message.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MySuitesTest {
    private ApiServer server;
    private int userId;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        userId = Fixtures.signIn(server).get("id").getAsInt();
        // The two suites are subscribed in this order, and the list's first row is expected to be
        // the first one added, as the name check in confirmFirstSuite asserts.
        server.store.subscribe(userId, server.store.addOem("Acme", "ACME", 0).get("id").getAsInt());
        server.store.subscribe(userId, server.store.addOem("Globex", "GLOBEX", 0).get("id").getAsInt());
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Home → profile → settings → My Suites → the first suite's page, with the confirm dialog open. */
    private VYUnsubscribe confirmFirstSuite() throws Exception {
        VYProfileScreen profile = Fixtures.openProfile();
        Fixtures.click(profile, R.id.img_settings);
        VYSettingsScreen settings = (VYSettingsScreen) TestApp.next(profile);
        Fixtures.click(settings, R.id.txtMySuites);
        VYMySuites suites = (VYMySuites) TestApp.next(settings);
        RecyclerView list = suites.findViewById(R.id.subscribed_oems_recyclerView);
        // Waits until both subscribed suites are laid out as rows before clicking the first.
        TestApp.waitFor("suites", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.root_layout).performClick();
        VYUnsubscribe page = (VYUnsubscribe) TestApp.next(suites);
        assertEquals("Acme", Fixtures.text(page, R.id.tv_oem));
        Fixtures.click(page, R.id.btn_un_subscribe);
        // The confirm dialog names the suite by its short code, the second argument given to
        // addOem.
        assertEquals("ACME", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage2)).getText().toString());
        return page;
    }

    @Test
    public void unsubscribeLeavesMySuitesAndHome() throws Exception {
        VYUnsubscribe page = confirmFirstSuite();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes_Delete).performClick();
        Fixtures.settle(page);
        // oems.get(0) is the first suite added in setUp, the one just confirmed.
        assertFalse(server.store.isSubscribed(userId, server.store.oems.get(0).get("id").getAsInt()));

        VYMySuites suites = (VYMySuites) TestApp.next(page);
        // The reloaded list's first row must now be the remaining suite.
        TestApp.waitFor("suites", () -> "Globex".equals(Fixtures.text(suites, R.id.tv_oem_id)));
        assertEquals(1, ((RecyclerView) suites.findViewById(R.id.subscribed_oems_recyclerView)).getChildCount());

        // Back goes through fresh settings and profile screens to a fresh home.
        Fixtures.click(suites, R.id.btnBack);
        VYSettingsScreen settings = (VYSettingsScreen) TestApp.next(suites);
        Fixtures.click(settings, R.id.btnBack);
        VYProfileScreen profile = (VYProfileScreen) TestApp.next(settings);
        Fixtures.click(profile, R.id.btnBack);
        MainActivity home = (MainActivity) TestApp.next(profile);
        // The home grid reloads, so it lists the remaining suite and no longer the one left.
        TestApp.waitFor("home grid", () -> TestApp.texts(home.findViewById(R.id.gridview_products)).contains("Globex"));
        assertFalse(TestApp.texts(home.findViewById(R.id.gridview_products)).contains("Acme"));
        assertTrue(suites.isFinishing() && settings.isFinishing() && profile.isFinishing());
    }

    @Test
    public void refusedUnsubscribeShowsTheServersMessage() throws Exception {
        VYUnsubscribe page = confirmFirstSuite();
        // Removes the user's first subscription from the store while the page still shows it as
        // subscribed, so the unsubscribe request reaches a server that has no subscription to
        // remove.
        server.store.subscriptions.get(userId).remove(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes_Delete).performClick();
        Fixtures.settle(page);
        assertEquals("You are not subscribed to this suite.", Fixtures.snackbar(page));
        // A refused request leaves the page open so the message can be read.
        assertFalse(page.isFinishing());
    }
}
