/*
 * Collects the steps the section tests share, all as static methods over a live activity. click
 * and pick idle the main looper after acting, so posted work and dialogs settle before the caller
 * asserts. profile, save, back and open rely on TestApp.next to hand over the activity a tap
 * started, and loaded and list poll with TestApp.waitFor until asynchronous loading is done.
 * records and only read the stub server's store directly, keyed by the user's id and the section
 * name.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.dalnevel.stub.ApiServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Steps the section tests share: typing, the pickers, the delete dialog, the lists and the server's records. */
final class Sections {
    private Sections() {
    }

    /** Launcher (signed in) → home → profile, its five lists loaded. */
    static Activity profile() throws Exception {
        Activity home = TestApp.launch(null);
        click(home, R.id.btnProfile);
        Activity profile = TestApp.next(home);
        loaded();
        return profile;
    }

    /** Waits until no progress dialog shows (the lists have loaded). */
    static void loaded() throws InterruptedException {
        // Polls rather than idling once because the lists load from the server asynchronously; a
        // progress dialog that has already been dismissed counts as done.
        TestApp.waitFor("the lists", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    static String shown(Activity a) {
        // Idling first runs pending main-thread work, so the texts include rows bound by the last
        // load.
        shadowOf(Looper.getMainLooper()).idle();
        return TestApp.texts(a.getWindow().getDecorView());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String field(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getError();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the MonthPickerDialog that a click opened: the month (0-11, when shown) and the year, then OK. */
    static void pick(Integer month, int year) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // The dialog holds both pickers even where the month is not shown, so the year is always
        // index 1; a null month leaves index 0 untouched.
        if (month != null) pickers.get(0).setValue(month);
        pickers.get(1).setValue(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first walk in child order keeps the month picker ahead of the year picker in the
     * list.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps Delete on a form and Yes in its confirm dialog. */
    static void delete(Activity form) {
        click(form, R.id.txtDelete);
        // click has already idled the looper, so the confirm dialog is the latest one shown when
        // it is fetched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No idling follows the Yes tap; callers go on to back, which polls until the form
        // finishes.
        dialog.findViewById(R.id.btnYes_Delete).performClick();
    }

    /** Taps Save and returns the screen the form goes back to once the server answered. */
    static Activity save(Activity form) throws Exception {
        click(form, R.id.txtSave);
        return back(form);
    }

    static Activity back(Activity form) throws Exception {
        // Polls because the form finishes only after the server has answered.
        TestApp.waitFor("the form to close", form::isFinishing);
        return TestApp.next(form);
    }

    /** Waits until the list has this many rows laid out. */
    static RecyclerView list(Activity a, int id, int rows) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        // Both the adapter's count and the laid-out children must equal rows, so a list whose data
        // has arrived but is not yet laid out keeps waiting.
        TestApp.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    /** Taps a row of a list: the form it opens. */
    static Activity open(Activity a, int listId, int row) throws Exception {
        RecyclerView list = a.findViewById(listId);
        // row indexes laid-out children, so the row must already be laid out; callers wait with
        // list first.
        list.getChildAt(row).findViewById(R.id.card_view).performClick();
        return TestApp.next(a);
    }

    /** The server's records of a user's section. */
    static JsonArray records(ApiServer server, JsonObject user, String section) {
        return server.store.section(user.get("id").getAsInt(), section);
    }

    static JsonObject only(ApiServer server, JsonObject user, String section) {
        JsonArray list = records(server, user, section);
        // Fails unless the section holds exactly one record.
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }
}
