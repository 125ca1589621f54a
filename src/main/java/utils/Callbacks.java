/*
 * Holds callback interfaces; UriCallback returns an image Uri, possibly null, to the caller.
 */
package utils;

import android.net.Uri;

public interface Callbacks {

    /**
     * Receives the cropped image from ProfileImageActivity.showImagePicker, or null when the user
     * chose to remove the image.
     */
    interface UriCallback {
        void onUriSelected(Uri uri);
    }
}
