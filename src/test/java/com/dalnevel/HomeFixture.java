package com.dalnevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helpers for home, subscription, search and notifications. */
public final class HomeFixture {
    private HomeFixture() {
    }

    /**
     * Online installs a connected Wi-Fi NetworkInfo as the active network. Offline sets it to
     * null, which the connectivity shadow reports as no network. Tests that go offline switch back
     * in their tearDown.
     */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A post or event record of a suite as the posts and events parts keep it, created some days ago. */
    public static JsonObject add(ApiServer server, List<JsonObject> list, JsonObject oem, JsonObject user, String title, int daysAgo) {
        JsonObject r = new JsonObject();
        r.addProperty("id", server.store.nextId());
        r.add("oem_id", oem.get("id"));
        r.add("user_id", user.get("id"));
        r.addProperty("title", title);
        r.addProperty("description", "All about " + title);
        // created_at is always written in UTC, whatever the default time zone is.
        r.addProperty("created_at", time(daysAgo, TimeZone.getTimeZone("UTC")));
        synchronized (server.store) {
            list.add(r);
        }
        return r;
    }

    public static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    /** "yyyy-MM-dd HH:mm:ss" of some days ago in a time zone. */
    public static String time(int daysAgo, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(zone);
        // Multiplying by a long constant widens daysAgo first, so large day counts cannot overflow
        // int. Example: 1 gives now minus 86,400,000 ms, which is the same clock time yesterday.
        return f.format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }

    /** Lets both home requests (onCreate and onResume) come back. */
    public static void settle() throws InterruptedException {
        // Each of the ten rounds sleeps 30 ms of real time, so network threads can deliver, then
        // runs 50 ms of looper time so their callbacks run on the main thread. That is about 300
        // ms of wall time in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            TestApp.idle(50);
        }
    }

    public static String snackbar(Activity a) {
        // Searches the whole window for the design library's snackbar text view, and returns null
        // when no snackbar is showing.
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** The row view at a position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        // A list that has not been laid out, such as one inside a popup, has zero width. It is
        // measured and laid out by hand at 480 wide and up to 2000 tall so that rows can be bound.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, 2000);
        }
        list.scrollToPosition(position);
        TestApp.idle(50);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so an
        // out-of-range position ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
