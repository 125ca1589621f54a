/*
 * Covers the event feed: the feed tab's rating, comments, share, open and retry; a new post with a
 * picture; the feed details screen; and refusals. Each test seeds posts with addFeed from
 * EventTestBase, opens the event screen and works through the feed page or the screens it starts.
 * Network replies are awaited with TestApp.waitFor, and results between activities are handed back
 * with returnResult using intents kept by peekNextStartedActivity. The helpers rate, menu,
 * openAddFeed and picture wrap the dialog, popup and gallery steps shared between tests.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import com.dalnevel.R;
import com.dalnevel.TestApp;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventFeedTest extends EventTestBase {

    /**
     * Rates, re-rates, comments, shares and opens a post from the feed tab, then retries loading
     * while offline and online.
     */
    @Test
    public void feedTabRateChangeRatingCommentShareOpenAndRetry() throws Exception {
        JsonObject post = addFeed(speaker, "Hello all", false, "2020-01-01 12:00:00");
        VYEventDetailsActivity a = openEvent();
        VYEventFeedFragment feed = feedPage(a);
        assertEquals("Hello all", text(row(feed.mfeedsRecyclerview, 0), R.id.txtDescription));

        // A first rating: the dialog has no earlier value.
        rate(row(feed.mfeedsRecyclerview, 0).findViewById(R.id.linear_rate), null, 3);
        TestApp.waitFor("rated", () -> store.myRating("eventfeed", id(post), id(me)) != null);
        // The list reloads after rating, and averages show with one decimal.
        TestApp.waitFor("reloaded", () -> text(row(feed.mfeedsRecyclerview, 0), R.id.txtAvgRating).equals("3.0"));
        rate(row(feed.mfeedsRecyclerview, 0).findViewById(R.id.linear_rate), "3", 5);
        TestApp.waitFor("rating changed", () -> text(row(feed.mfeedsRecyclerview, 0), R.id.txtAvgRating).equals("5.0"));
        // Re-rating replaces the earlier rating instead of adding one.
        assertEquals(1, store.ratingsOf("eventfeed", id(post)).size());

        row(feed.mfeedsRecyclerview, 0).findViewById(R.id.linear_post_comment).performClick();
        ((EditText) dialog().findViewById(R.id.etComment)).setText("Welcome");
        clickInDialog(R.id.btnPost);
        // One comment uses the singular label.
        TestApp.waitFor("commented", () -> text(row(feed.mfeedsRecyclerview, 0), R.id.txtComments).equals("1 Comment"));

        row(feed.mfeedsRecyclerview, 0).findViewById(R.id.linear_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends a plain ACTION_SEND whose text carries the post.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Hello all"));
        row(feed.mfeedsRecyclerview, 0).findViewById(R.id.linear_cardview_top).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VYFeedDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id(post), open.getIntExtra("ID", 0));

        View retry = feed.getView().findViewById(R.id.btnRetry);
        // Offline, a retry only shows the no-connection panel and loads nothing.
        setOnline(false);
        retry.performClick();
        assertEquals(View.VISIBLE, feed.mlinerNoConnection.getVisibility());
        // This post is added while offline, so a count of 2 later proves the online retry reloaded
        // the list.
        addFeed(me, "Second", false, "2020-01-02 12:00:00");
        setOnline(true);
        retry.performClick();
        TestApp.waitFor("retried", () -> feed.mfeedsRecyclerview.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, feed.mlinerNoConnection.getVisibility());
    }

    @Test
    public void newFeedWithPictureShowsInTheFeed() throws Exception {
        VYEventDetailsActivity a = openEvent();
        VYAddNewFeed add = openAddFeed(a);
        add.metFeedDescription.setText("Photo of the stage");
        add.mimgGallery.performClick();
        // The permission is granted after the image button opens the chooser but before the
        // gallery row is tapped, which is when it is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickInDialog(R.id.linGallery);
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // The gallery's result carries a file uri, as a real gallery would.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        // A crop screen starts next; peeking keeps its intent for returnResult after TestApp.next
        // launches it.
        Intent crop = shadowOf(add).peekNextStartedActivity();
        returnResult(add, crop, TestApp.next(add));
        // The clear button appears only once a picture is attached.
        assertEquals(View.VISIBLE, add.mlinearImageClearLayout.getVisibility());

        add.mtxtPost.performClick();
        TestApp.waitFor("posted", () -> !store.eventFeeds.isEmpty());
        JsonObject saved = store.eventFeeds.get(0);
        assertEquals("Photo of the stage", saved.get("description").getAsString());
        String url = saved.get("image").getAsString();
        // The stored file is named by the last path segment of the image url, and a non-empty file
        // proves the upload happened.
        assertTrue(store.files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        VYEventDetailsActivity reloaded = awaitEvent(TestApp.next(add));
        // The reloaded event screen opens on the feed tab, index 1.
        assertEquals(1, reloaded.mviewPager.getCurrentItem());
        assertEquals("Photo of the stage", text(row(feedPage(reloaded).mfeedsRecyclerview, 0), R.id.txtDescription));
    }

    @Test
    public void feedDetailsRateCommentReadMorePictureShareEditAndDelete() throws Exception {
        // Ten lines are enough to be cut, so read more shows.
        String longText = "Stage is ready\nLights\nSound\nChairs\nBanners\nWater\nBadges\nMics\nScreens\nDoors";
        JsonObject post = addFeed(me, longText, true, "2030-03-10 12:15:00");
        JsonObject other = store.addComment("eventfeed", id(post), id(speaker), "Nice", "2020-01-01 12:00:00");
        // The other user's comment is copied and given a rating of 4, so the post starts with one
        // comment and one rating from someone else.
        JsonObject rating = other.deepCopy();
        rating.addProperty("rating", 4);
        store.ratings.add(rating);
        VYEventDetailsActivity a = openEvent();
        row(feedPage(a).mfeedsRecyclerview, 0).findViewById(R.id.linear_cardview_top).performClick();
        VYFeedDetailsActivity d = (VYFeedDetailsActivity) TestApp.next(a);
        TestApp.waitFor("details", () -> d.mtxtDescription.getText().toString().equals(longText));
        assertEquals(View.VISIBLE, d.mrelReadMore.getVisibility());
        // Stored 12:15 shows as 17:45.
        assertEquals("10 Mar at 17:45", d.mTxtDate.getText().toString());
        assertEquals("1 Comment", d.mtxtComments.getText().toString());
        // This field shows how many ratings the post has.
        assertEquals("1", d.mtxtRating.getText().toString());
        assertEquals("Nice", text(row(d.mrecyclerviewComments, 0), R.id.txtComments));
        assertEquals("Bob", text(row(d.mrecyclerviewComments, 0), R.id.txtUserName));

        rate(d.mlinearRate, null, 2);
        // Adding 2 to the other user's 4 gives an average of 3.0.
        TestApp.waitFor("rated", () -> d.mtxtAvgRating.getText().toString().equals("3.0"));
        rate(d.mlinearRate, "2", 4);
        // Changing the user's rating to 4 gives (4 + 4) / 2 = 4.0.
        TestApp.waitFor("rating changed", () -> d.mtxtAvgRating.getText().toString().equals("4.0"));
        // One rating per user: the other user's and this user's.
        assertEquals(2, store.ratingsOf("eventfeed", id(post)).size());
        d.mbtnPost.performClick();
        ((EditText) dialog().findViewById(R.id.etComment)).setText("Thanks");
        clickInDialog(R.id.btnPost);
        // The seeded comment plus this one make 2.
        TestApp.waitFor("commented", () -> d.mtxtComments.getText().toString().equals("2 Comments"));

        d.mtxtReadMore.performClick();
        assertEquals(longText, text(dialog().getWindow().getDecorView(), R.id.txtDescription));
        d.mimgPost.performClick();
        // Tapping the picture opens a viewer with the image url.
        assertEquals(post.get("image").getAsString(), shadowOf(d).getNextStartedActivity().getStringExtra("ImageURL"));
        d.mlinearShare.performClick();
        assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Stage is ready"));

        // Edit: the picture is cleared and the text changed.
        menu(d, R.id.edit_post);
        // Kept so the edit screen's result can be handed back to the details screen.
        Intent editIntent = shadowOf(d).peekNextStartedActivity();
        VYAddNewFeed edit = (VYAddNewFeed) TestApp.next(d);
        assertEquals(longText, edit.metFeedDescription.getText().toString());
        edit.mbtnImageClear.performClick();
        edit.metFeedDescription.setText("Stage moved");
        edit.mtxtPost.performClick();
        TestApp.waitFor("updated", () -> edit.isFinishing());
        // Clearing the picture stores a JSON null image.
        assertTrue(post.get("image").isJsonNull());
        // The details screen reloads only once it gets the edit screen's result.
        returnResult(d, editIntent, edit);
        TestApp.waitFor("reloaded", () -> d.mtxtDescription.getText().toString().equals("Stage moved"));
        // The short new text needs no read more, and with no picture the image view is hidden.
        assertEquals(View.GONE, d.mrelReadMore.getVisibility());
        assertEquals(View.GONE, d.mimgPost.getVisibility());

        menu(d, R.id.delete_post);
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals(d.getString(R.string.delete_feed_alert), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Wait for the store to drop the post before a fresh event screen is expected.
        TestApp.waitFor("deleted", () -> store.eventFeeds.isEmpty());
        VYEventDetailsActivity after = awaitEvent(TestApp.next(d));
        TestApp.waitFor("empty feed", () -> feedPage(after).mtxtNoFeeds.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyOrRejectedFeedPostsAndGoneFeedDetails() throws Exception {
        JsonObject post = addFeed(me, "Soon gone", false, "2020-01-01 12:00:00");
        VYEventDetailsActivity a = openEvent();
        VYAddNewFeed add = openAddFeed(a);
        add.mtxtPost.performClick();
        // Empty text is caught before any request, with a toast.
        assertEquals("Add description", ShadowToast.getTextOfLatestToast());
        add.metFeedDescription.setText("   ");
        add.mtxtPost.performClick();
        // Spaces get past the app's check, and the server's rejection shows as a snackbar.
        TestApp.waitFor("rejected", () -> "The description field is required.".equals(snackbar(add)));
        // No progress dialog may stay showing after the rejection.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof ProgressDialog) || !shown.isShowing());
        }
        // Neither attempt added a post.
        assertEquals(1, store.eventFeeds.size());

        // The post is deleted on the server before its details open.
        View row = row(feedPage(a).mfeedsRecyclerview, 0);
        // Removing the post after the row has drawn leaves an id the server no longer knows.
        store.eventFeeds.remove(post);
        row.findViewById(R.id.linear_cardview_top).performClick();
        VYFeedDetailsActivity d = (VYFeedDetailsActivity) TestApp.next(a);
        // The dialog appears only after the failed load, hence the wait.
        TestApp.waitFor("deleted dialog", () -> dialog().findViewById(R.id.txtTitle) != null);
        assertEquals("Feed deleted", text(dialog().getWindow().getDecorView(), R.id.txtTitle));
        clickInDialog(R.id.btnOK);
        assertTrue(d.isFinishing());
    }

    /**
     * Opens the add menu and taps its feed row, returning the new feed form.
     */
    private static VYAddNewFeed openAddFeed(VYEventDetailsActivity a) throws Exception {
        a.findViewById(R.id.btn_add_post_event).performClick();
        clickInDialog(R.id.rel_new_feed);
        return (VYAddNewFeed) TestApp.next(a);
    }

    /** Taps a rate control, checks the dialog's pre-set value (null for a first rating) and submits stars. */
    private static void rate(View control, String previous, int stars) {
        control.performClick();
        View sheet = dialog().getWindow().getDecorView();
        // The edit label shows only when the user is changing an earlier rating.
        assertEquals(previous == null ? View.GONE : View.VISIBLE, sheet.findViewById(R.id.tv_rating_edit).getVisibility());
        if (previous != null) assertEquals(previous, text(sheet, R.id.txtRating));
        ((RatingBar) sheet.findViewById(R.id.rating_bar)).setRating(stars);
        clickInDialog(R.id.btnSubmit);
    }

    /**
     * Opens the feed details options and calls the popup listener directly with the given item,
     * since the popup is not drawn.
     */
    private static void menu(Activity details, int item) {
        ((VYFeedDetailsActivity) details).mRelOptions.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** A picture in the device's files, as the gallery hands it over. */
    private static Uri picture() throws Exception {
        // Writes a 40 by 30 PNG into the app's cache directory and returns its file uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stage.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
