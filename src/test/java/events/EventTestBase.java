/*
 * Sets up the agenda and feed tests: the device zone, a stub server with Ann signed in, Bob as
 * speaker, the suite Acme, and one event added straight to the store. Subclasses add agenda items
 * and feed posts as records before opening the screen with openEvent, which starts the details
 * screen the way the suite's Events tab does. The static helpers find agenda and feed pages, lay
 * out list rows so they can be read, click in dialogs, switch the network on and off, and pass
 * activity results back through a parcel. tearDown stops the server and restores the JVM's default
 * zone.
 */
package events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.dalnevel.stub.AuthRoutes;
import com.dalnevel.stub.Store;
import com.google.gson.JsonObject;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared start for the agenda and feed tests: a signed-in organiser, a suite and an event of three days. */
public abstract class EventTestBase {
    /** The device's zone: +05:30, so 17:30 there is 12:00 UTC, the hour a 12-hour pattern misreads. */
    static final String ZONE = "Asia/Kolkata";
    ApiServer server;
    Store store;
    JsonObject me;
    JsonObject speaker;
    JsonObject event;
    int oemId;
    /**
     * The JVM's default zone before setUp changed it; tearDown puts it back.
     */
    private TimeZone savedZone;
    /**
     * The active network at setUp, kept so setOnline(true) can restore it after going offline.
     */
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        // TimeZone.setDefault applies to the whole JVM, so it is set before anything else starts
        // and restored in tearDown to keep other tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
        server = TestApp.startServer();
        store = server.store;
        me = TestApp.signIn(server, "Ann", "ann@example.com");
        speaker = AuthRoutes.addUser(store, "Bob", "Speaker", "bob@example.com", "X");
        // addOem returns the suite's record, whose "id" is kept as oemId.
        oemId = store.addOem("Acme", "ACME", id(me)).get("id").getAsInt();
        store.subscribe(id(me), oemId);
        store.subscribe(id(speaker), oemId);
        // The event is built by hand with the keys the server keeps, including "has_registerd"
        // spelled as stored, and is added to the store before any screen opens.
        event = new JsonObject();
        event.addProperty("id", store.nextId());
        event.addProperty("oem_id", oemId);
        event.addProperty("user_id", id(me));
        event.addProperty("title", "Summit");
        event.addProperty("description", "Yearly summit");
        // Start and end dates are three days inclusive, which the agenda tests see as three day
        // pages.
        event.addProperty("start_date", "2030-03-10");
        event.addProperty("end_date", "2030-03-12");
        event.addProperty("local_timezone", ZONE);
        event.addProperty("max_attendees", 50);
        event.addProperty("has_registerd", false);
        store.events.add(event);
        // Read here, before any test can turn the network off.
        online = connectivity().getActiveNetworkInfo();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
        TimeZone.setDefault(savedZone);
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    /** An agenda item as agenda-upload keeps it (start in UTC, in the event's zone). */
    JsonObject addAgenda(String title, String startUtc, int speakerId) {
        JsonObject a = new JsonObject();
        // Ids come from the store's own counter, so they never clash with other stored records.
        a.addProperty("id", store.nextId());
        a.addProperty("event_id", id(event));
        a.addProperty("user_id", id(me));
        a.addProperty("title", title);
        a.addProperty("description", title + " talk");
        a.addProperty("purpose", "");
        a.addProperty("location", "Hall A");
        // The item's zone is copied from the event, and the start is stored as given, in UTC.
        a.addProperty("local_timezone", event.get("local_timezone").getAsString());
        a.addProperty("start_time", startUtc);
        a.addProperty("speaker", speakerId);
        store.agenda.add(a);
        return a;
    }

    /** A feed post as eventfeedupload keeps it. */
    JsonObject addFeed(JsonObject author, String description, boolean withPicture, String createdUtc) {
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.addProperty("event_id", id(event));
        f.addProperty("oem_id", oemId);
        f.addProperty("user_id", id(author));
        f.addProperty("description", description);
        // Without a picture the image is stored as JSON null; with one, the value keepFile
        // returns.
        f.addProperty("image", withPicture ? store.keepFile(new byte[] {1, 2, 3}) : null);
        f.addProperty("created_at", createdUtc);
        store.eventFeeds.add(f);
        return f;
    }

    /** Signed-in start to home, then the event as the suite's Events tab opens it; waits for its tabs. */
    VYEventDetailsActivity openEvent() throws Exception {
        // Launching signed in lands on home, from which the details screen is started directly.
        Activity home = TestApp.launch(null);
        Intent intent = new Intent(home, VYEventDetailsActivity.class);
        intent.putExtra("Title", "Summit");
        // These extras are the ones the Events tab passes; "ID" picks the event record to load.
        intent.putExtra("OEM_ID", oemId);
        intent.putExtra("ID", id(event));
        intent.putExtra("organiser_name", "Ann Tester");
        home.startActivity(intent);
        return awaitEvent(TestApp.next(home));
    }

    static VYEventDetailsActivity awaitEvent(Activity activity) throws Exception {
        VYEventDetailsActivity a = (VYEventDetailsActivity) activity;
        // The pager's adapter is set only once the event has loaded, so its presence marks the
        // tabs as ready.
        TestApp.waitFor("event tabs", () -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        TestApp.idle(700);
        return a;
    }

    /** The agenda page of a day ("yyyy-MMM-dd"), or null. */
    static VYAgendaFragment agendaPage(VYEventDetailsActivity a, String day) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A page matches when its "someTitle" argument equals the day label, written with a
            // three-letter month.
            if (f instanceof VYAgendaFragment && day.equals(f.getArguments().getString("someTitle"))) return (VYAgendaFragment) f;
        }
        return null;
    }

    static VYEventFeedFragment feedPage(VYEventDetailsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VYEventFeedFragment) return (VYEventFeedFragment) f;
        }
        throw new AssertionError("no feed tab");
    }

    /** The view of row {@code pos} of a list, after letting it lay out. */
    static View row(RecyclerView list, int pos) {
        TestApp.idle(100);
        // The list is measured at 1080 pixels wide exactly and up to 5000 tall, then laid out at
        // its measured height, so holders exist for the rows that fit; a row beyond that throws
        // AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) throw new AssertionError("no row " + pos);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog. */
    static void clickInDialog(int id) {
        // Clicks on the latest dialog only; an earlier dialog still open is not searched.
        dialog().findViewById(id).performClick();
    }

    static String snackbar(Activity a) {
        // Null when no snackbar is showing.
        TextView t = a.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    void setOnline(boolean on) {
        // A null active network makes the device look offline; true restores the network kept at
        // setUp.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? online : null);
    }

    /** Hands the result a finished screen set back to the screen that started it, parcelled as a device does. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        Intent result = shadowOf(finished).getResultIntent();
        // A null result is passed on as it is, with only the result code.
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            // Writing the intent to a parcel and reading it back gives new extras objects, so an
            // extra that cannot be parcelled fails here as it would on a device.
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            // The class loader is set so the app's Parcelable extras can be read back from the
            // copy.
            result.setExtrasClassLoader(EventTestBase.class.getClassLoader());
            // The parcel is recycled once the copy has been read from it.
            parcel.recycle();
        }
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), result);
    }
}
