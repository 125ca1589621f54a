/*
 * Drops Picasso's in-memory copy of an image, so the next load of that Uri decodes it afresh.
 */
package utils;

import android.app.Activity;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public class ImageUtils {

    /**
     * Runs on the cropper's result before the screen receives it. The cropper may write each
     * result to the same Uri, so Picasso's memory cache is cleared for it and a later load shows
     * the new crop instead of an earlier one.
     */
    public static void invalidateCachedImage(Activity activity, Uri uri) {
        Picasso.with(activity).invalidate(uri);
    }
}
