/*
 * Robolectric tests of subscribing to an OEM suite. The path runs from the home grid's last tile
 * to the code screen, then through an OTP dialog and a welcome dialog to the OEM's wall. The tests
 * also cover the refusals along the way and the form for asking for an own suite. Each test gets
 * its own ApiServer with Ann signed in and an OEM named Acme with code ACME, and reads the sent
 * OTP and the resulting subscription back from server.store. Dialogs are found through
 * ShadowDialog.getLatestDialog, so only the most recently shown one can be checked at any moment.
 */
package subscription;

import static com.dalnevel.HomeFixture.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.dalnevel.HomeFixture;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * This class does not extend AuthTestBase, so it starts and stops its own server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    private ApiServer server;
    private JsonObject ann;
    private JsonObject acme;

    @Before
    public void setUp() throws Exception {
        // A new server for every test means no OTP or subscription from one test is seen by the
        // next.
        server = TestApp.startServer();
        ann = TestApp.signIn(server, "Ann", "ann@example.com");
        // The tests type this code as acme and as ACME, and both reach the OTP step, so the code
        // must be matched without regard to case.
        acme = server.store.addOem("Acme", "ACME", 0);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    /** Home → the "New Suite" tile → the subscription screen. */
    private VYSubscripbeToOEM subscribeScreen() throws Exception {
        // Launching with null opens home directly, because setUp has already signed Ann in.
        Activity home = TestApp.launch(null);
        GridView grid = home.findViewById(R.id.gridview_products);
        // The adapter may not be set yet when launch returns, so the test polls until it is.
        TestApp.waitFor("home grid", () -> grid.getAdapter() != null);
        // getView builds a fresh view for the last position, and performClick fires only that
        // view's own click listener, not the GridView's OnItemClickListener. This path therefore
        // works only while the tile sets its listener itself.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        return (VYSubscripbeToOEM) TestApp.next(home);
    }

    /**
     * Polls until the newest dialog is showing and holds viewId. That view tells the dialogs
     * apart: et_oem_otp marks the OTP dialog, and imgLogo marks the welcome dialog, which has a
     * btnDone like the invalid-code dialog.
     */
    private static Dialog dialogWith(int viewId) throws InterruptedException {
        TestApp.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void codeThenOtpSubscribesAndOpensTheWall() throws Exception {
        VYSubscripbeToOEM screen = subscribeScreen();
        screen.metOEMCode.setText("acme");
        screen.mbtnSubscribe.performClick();
        Dialog otp = dialogWith(R.id.et_oem_otp);
        // The OTP dialog states where the code was sent.
        assertTrue(((TextView) otp.findViewById(R.id.txtOTPSentTO)).getText().toString().startsWith("OTP sent to"));
        ((EditText) otp.findViewById(R.id.et_oem_otp)).setText(server.store.lastOtp("ann@example.com"));
        otp.findViewById(R.id.btnVerify).performClick();

        Dialog welcome = dialogWith(R.id.imgLogo);
        // Verifying closes the OTP dialog before the welcome dialog shows.
        assertFalse(otp.isShowing());
        assertEquals("Acme", ((TextView) welcome.findViewById(R.id.txtTitle)).getText().toString());
        // The subscription is recorded on the server by user id and OEM id, both read with
        // HomeFixture.id.
        assertTrue(server.store.isSubscribed(id(ann), id(acme)));
        welcome.findViewById(R.id.btnDone).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read once and then
        // checked extra by extra.
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(post.VYPostActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("Acme", wall.getStringExtra("title"));
        // ID is an int extra; if it were missing, getIntExtra would return the default 0.
        assertEquals(id(acme), wall.getIntExtra("ID", 0));
        assertEquals(acme.get("logo").getAsString(), wall.getStringExtra("logo"));
        assertEquals(acme.get("cover_image").getAsString(), wall.getStringExtra("cover_image"));
    }

    @Test
    public void emptyOrUnknownCodeAndWrongOrEmptyOtpAreRefused() throws Exception {
        VYSubscripbeToOEM screen = subscribeScreen();
        screen.mbtnSubscribe.performClick();
        assertEquals("enter OEM code", screen.metOEMCode.getError().toString());

        // An unknown code opens a dialog with an OK button rather than setting a field error.
        screen.metOEMCode.setText("NOPE");
        screen.mbtnSubscribe.performClick();
        Dialog invalid = dialogWith(R.id.btnDone);
        assertEquals("OK", ((TextView) invalid.findViewById(R.id.btnDone)).getText().toString());
        invalid.findViewById(R.id.btnDone).performClick();
        // OK dismisses that dialog, so the next dialogWith call waits for the OTP dialog instead
        // of matching this one.
        assertFalse(invalid.isShowing());

        screen.metOEMCode.setText("ACME");
        screen.mbtnSubscribe.performClick();
        Dialog otp = dialogWith(R.id.et_oem_otp);
        EditText otpField = otp.findViewById(R.id.et_oem_otp);
        // With the OTP field empty, Verify sets an error on the field.
        otp.findViewById(R.id.btnVerify).performClick();
        assertEquals("enter otp", otpField.getError().toString());
        // The wrong code is chosen against the stored one: 000000, unless that is the real OTP, in
        // which case 111111. The refusal therefore never depends on chance.
        otpField.setText("000000".equals(server.store.lastOtp("ann@example.com")) ? "111111" : "000000");
        otp.findViewById(R.id.btnVerify).performClick();
        // The refusal arrives after the click returns, so the test polls for the Invalid OTP.
        // error.
        TestApp.waitFor("OTP refused", () -> otpField.getError() != null && "Invalid OTP.".equals(otpField.getError().toString()));
        // The dialog stays open for another try, and no subscription is made.
        assertTrue(otp.isShowing());
        assertFalse(server.store.isSubscribed(id(ann), id(acme)));
    }

    @Test
    public void createOwnSuiteSendsASupportMessage() throws Exception {
        VYSubscripbeToOEM subscribe = subscribeScreen();
        subscribe.mbtnCreateOwnSuite.performClick();
        VYCreateNewSuite screen = (VYCreateNewSuite) TestApp.next(subscribe);
        // Both fields are empty here, and the subject error is the one expected first.
        screen.mtxtSave.performClick();
        assertEquals("Enter subject", screen.metSubject.getError().toString());
        screen.metSubject.setText("A suite for our club");
        screen.mtxtSave.performClick();
        assertEquals("Enter message", screen.metMessage.getError().toString());
        // No Sent dialog has appeared while a field is still missing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        screen.metMessage.setText("We are forty members.");
        screen.mtxtSave.performClick();
        // With both fields filled, an AppCompat AlertDialog appears. Its title view is found
        // through the appcompat alertTitle id.
        TestApp.waitFor("Sent dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sent", ((TextView) sent.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button ends the screen; idling runs any work the click posted before
        // isFinishing is checked.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(50);
        assertTrue(screen.isFinishing());
    }
}
