/*
 * Builds a stubbed world for the events screens and the helpers that drive them. The constructor
 * starts the stub server, signs Ann in, adds Bob, creates the suite Acme with Ann's id as its
 * owner, and subscribes both users to it. Tests first add events with event(), then call
 * openEventsTab, then use row or open to reach an event's details screen, and read its Info tab
 * through info. The remaining static helpers only look up views, dialogs, snackbars and activity
 * results on screens the test has already opened.
 */
package events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.dalnevel.stub.EventRoutes;
import com.dalnevel.stub.Store;
import com.google.gson.JsonObject;
import fragments.VYEventsFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.robolectric.shadows.ShadowDialog;
import post.VYPostActivity;

/** Test start for the events part: Ann signed in, owner of the suite "Acme"; Bob a subscriber. */
public final class EventFixture {
    public final ApiServer server;
    public final Store store;
    /**
     * Ann's record as signIn returns it; its "id" is used as the suite's owner and as the
     * organiser in event().
     */
    public final JsonObject me;
    public final JsonObject bob;
    public final JsonObject oem;

    public EventFixture() throws Exception {
        server = TestApp.startServer();
        store = server.store;
        me = TestApp.signIn(server, "Ann", "ann@example.com");
        bob = AuthRoutes.addUser(store, "Bob", "Crew", "bob@example.com", "X");
        oem = store.addOem("Acme", "ACME", id(me));
        // Both users are subscribed, so events of Acme reach either of them.
        store.subscribe(id(me), id(oem));
        store.subscribe(id(bob), id(oem));
    }

    public static int id(JsonObject record) {
        // Gson's get returns null for a missing key, so a record without "id" throws
        // NullPointerException here rather than returning a default.
        return record.get("id").getAsInt();
    }

    /** "yyyy-MM-dd HH:mm:ss" some days from today at 10:00 (the form's date pickers send this). */
    public static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, and a negative count goes back in time.
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // The clock is fixed at 10:00:00, so two calls with the same count on the same day give
        // the same string, and no milliseconds reach the pattern.
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Locale.US keeps the digits and separators the same whatever the JVM's default locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
    }

    /** An event of Acme organised by this user, starting in some days and lasting two. */
    public JsonObject event(JsonObject organiser, String title, int inDays) {
        // The end is two days after the start, so inDays 7 gives day(7) to day(9); the returned
        // record is the store's own, so later edits to it change what the server serves.
        return EventRoutes.addEvent(store, id(oem), id(organiser), title, day(inDays), day(inDays + 2));
    }

    /** Launcher → home → the suite's tile → the wall's Events tab with its first page. */
    public VYPostActivity openEventsTab() throws Exception {
        // The cast holds only if the first suite opens on VYPostActivity.
        VYPostActivity wall = (VYPostActivity) TestApp.openFirstSuite();
        ((android.support.design.widget.TabLayout) wall.findViewById(R.id.tabs)).getTabAt(1).select();
        // The wait ends either when the list has an adapter or when the no-events text shows, so
        // an empty tab also finishes the wait.
        TestApp.waitFor("the events", () -> list(wall).getAdapter() != null || noEvents(wall).getVisibility() == View.VISIBLE);
        TestApp.idle(100);
        return wall;
    }

    public static VYEventsFragment eventsTab(Activity wall) {
        for (Fragment f : ((VYPostActivity) wall).getSupportFragmentManager().getFragments()) {
            // The first VYEventsFragment found is returned; a missing tab fails the test with
            // AssertionError rather than returning null.
            if (f instanceof VYEventsFragment) return (VYEventsFragment) f;
        }
        throw new AssertionError("no Events tab");
    }

    public static RecyclerView list(Activity wall) {
        // getView is null until the fragment has created its view, so callers must wait for the
        // tab first, as openEventsTab does.
        return eventsTab(wall).getView().findViewById(R.id.events_recyclerview);
    }

    public static View noEvents(Activity wall) {
        return eventsTab(wall).getView().findViewById(R.id.txt_no_events);
    }

    /** Waits until the Events tab shows a row whose texts contain this and returns the row. */
    public static View row(Activity wall, String text) throws Exception {
        TestApp.waitFor("an event row with " + text, () -> findRow(wall, text) != null);
        // The row is looked up again once the wait ends, so the view returned is the one showing
        // at that moment.
        return findRow(wall, text);
    }

    /** The row whose texts contain this, or null when none shows it (yet). */
    public static View findRow(Activity wall, String text) {
        RecyclerView list = list(wall);
        // Only children the list has attached are searched, so a row scrolled out of the list
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens an event from its row and waits for its details. */
    public static VYEventDetailsActivity open(Activity wall, String title) throws Exception {
        row(wall, title).findViewById(R.id.linear_cardview_top).performClick();
        // The activity the wall starts is cast to the details screen and then waited on until its
        // Info tab is ready.
        return loaded((VYEventDetailsActivity) TestApp.next(wall));
    }

    /** Waits for the details screen's data and tabs; the Info tab is its first page. */
    public static VYEventDetailsActivity loaded(VYEventDetailsActivity details) throws Exception {
        // Both the pager adapter and an Info fragment with a view must exist before the tab's
        // fields can be read.
        TestApp.waitFor("the event's tabs", () -> details.pagerAdapter != null && info(details) != null);
        TestApp.idle(600);
        return details;
    }

    public static VYEventsInfoFragment info(VYEventDetailsActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and the method returns null rather than
            // throwing, so waitFor can keep polling it.
            if (f instanceof VYEventsInfoFragment && f.getView() != null) return (VYEventsInfoFragment) f;
        }
        return null;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void deliver(Activity parent, Intent started, Activity child) {
        // The child's result code and intent are handed over as they are, with no parcelling.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a number of stars in the open rating dialog and submits it. */
    public static void rate(int stars) {
        // The latest dialog must be the rating dialog, or findViewById returns null and the cast
        // fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    /** The text of the snackbar showing on an activity, or null. */
    public static String snackbar(Activity activity) {
        View v = activity.findViewById(android.support.design.R.id.snackbar_text);
        // The snackbar text view exists only while a snackbar is shown, so null means no snackbar.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    public static String text(View root, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
