/*
 * Gives fragments the host activity's helpers: every method but getDayOfMonthSuffix forwards to
 * the ProfileImageActivity returned by host(), so the behaviour lives in that activity.
 */
package utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

/**
 * Base of the fragments hosted by ProfileImageActivity screens. The helpers delegate to the host
 * activity, so getActivity() must be a ProfileImageActivity when they are called.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Does nothing; subclasses that register themselves as a click listener override it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Throws ClassCastException if the activity is of another type, and getActivity() is null
     * while the fragment is detached, so these helpers must only run while attached.
     */
    private ProfileImageActivity host() {
        return (ProfileImageActivity) getActivity();
    }

    public boolean isNetworkAvailable() {
        return host().isNetworkAvailable();
    }

    public void showSnackbar(String message) {
        host().showSnackbar(message);
    }

    public void showToast(String message) {
        host().showToast(message);
    }

    public void showProgress() {
        host().showProgress();
    }

    public void hideProgress() {
        host().hideProgress();
    }

    public void hideKeyboard() {
        host().hideKeyboard();
    }

    /**
     * The fragment side of showErrorForCode: 401 gets its own message, every other code the
     * generic one.
     */
    public void showErrorMessage(int code) {
        host().showErrorForCode(code);
    }

    public void loadImage(Context context, ImageView imageView, String imageUrl) {
        host().loadImage(context, imageView, imageUrl);
    }

    public void showRatingDialog(Context context, TextCallback callback) {
        host().showRatingDialog(context, callback);
    }

    public void showEditRatingDialog(Context context, TextCallback callback, int ratings) {
        host().showEditRatingDialog(context, callback, ratings);
    }

    public void showDescriptionDialog(Context context, String description) {
        host().showDescriptionDialog(context, description);
    }

    /**
     * English ordinal suffix for a day of the month: 1 "st", 2 "nd", 3 "rd", 11 to 13 "th",
     * 21 "st" and so on.
     */
    public String getDayOfMonthSuffix(int day) {
        // Checked before the remainder, since 11, 12 and 13 would otherwise get "st", "nd" and
        // "rd" from day % 10.
        if (day >= 11 && day <= 13) {
            return "th";
        }
        // E.g. 22 % 10 is 2, giving "nd"; 30 gives 0 and falls to "th".
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
