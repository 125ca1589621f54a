/*
 * Builds the starting state for tests of a suite's wall. The constructor signs a user in, adds a
 * suite to the server's store (with that user as owner or not) and subscribes the user to it. It
 * has to run before openWall, which drives the app from launch to that suite's wall and waits for
 * the first load. row, rowText and findRow then find a post's row among the list's laid-out
 * children by its title. parceled stands apart: it copies an intent through a Parcel.
 */
package post;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonObject;

/** Test start for a suite's wall: Ann signed in, a member (or the owner) of the suite "Acme". */
public final class Suite {
    public final ApiServer server;
    public final JsonObject me;
    public final JsonObject oem;

    public Suite(ApiServer server, boolean owner) {
        this.server = server;
        me = TestApp.signIn(server, "Ann", "ann@example.com");
        // The user's own id goes in as the suite's owner id only when owner is true; otherwise 0
        // goes in.
        oem = server.store.addOem("Acme", "ACME", owner ? id(me) : 0);
        // The new suite appears among the user's suites only through this subscription, and
        // openWall reaches the wall from the home screen's first suite.
        server.store.subscribe(id(me), id(oem));
    }

    /**
     * Gson's get returns null for a missing key, so a record without "id" fails here with a
     * NullPointerException.
     */
    public static int id(JsonObject record) {
        return record.get("id").getAsInt();
    }

    /** Launcher → home → the suite's tile → the wall with its first page of posts. */
    public VYPostActivity openWall() throws Exception {
        VYPostActivity wall = (VYPostActivity) TestApp.openFirstSuite();
        RecyclerView list = wall.findViewById(com.dalnevel.R.id.post_recyclerview);
        View none = wall.findViewById(com.dalnevel.R.id.txt_no_events);
        // Either outcome ends the wait: an adapter on the list, or the visible "no events" text. A
        // wall with no posts therefore does not hang the test.
        TestApp.waitFor("the wall's posts", () -> list.getAdapter() != null || none.getVisibility() == View.VISIBLE);
        return wall;
    }

    /** A copy of an intent as another activity receives it on a device: its extras go through a Parcel. */
    public static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was just written,
        // not from its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete before the parcel goes back to the pool, so recycling here cannot
        // affect it.
        parcel.recycle();
        return copy;
    }

    /** Waits until the wall shows a row with this title and returns the row. */
    public static View row(VYPostActivity wall, String title) throws Exception {
        // The wait condition only tells whether the row exists, so the row is looked up again once
        // it shows.
        TestApp.waitFor("the post " + title, () -> rowText(wall, title) != null);
        return findRow(wall, title);
    }

    /** The texts of the wall's row with this title, or null when none shows it. */
    public static String rowText(VYPostActivity wall, String title) {
        View row = findRow(wall, title);
        return row == null ? null : TestApp.texts(row);
    }

    private static View findRow(VYPostActivity wall, String title) {
        RecyclerView list = wall.findViewById(com.dalnevel.R.id.post_recyclerview);
        // Only rows the RecyclerView has laid out are children, so a post scrolled out of view is
        // not found and the result is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Appending "\n" requires a line break right after the title in the row's joined
            // texts. For example, "Post" matches a row with a line "Post" but not one reading
            // "Post 2".
            if (TestApp.texts(list.getChildAt(i)).contains(title + "\n")) return list.getChildAt(i);
        }
        return null;
    }
}
