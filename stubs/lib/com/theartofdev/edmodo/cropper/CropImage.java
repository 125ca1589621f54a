// Stand-in for Android-Image-Cropper's CropImage (a library no registry here serves), with only the
// members the app calls. It does not crop: CropImageActivity hands back the image as picked.
//   CropImage.activity(uri).start(activity)  -> starts CropImageActivity for result
//                                               CROP_IMAGE_ACTIVITY_REQUEST_CODE (203)
//   CropImage.getActivityResult(data).getUri() -> the image Uri in that result (null if none)
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity returned, or null when data is null. */
    public static ActivityResult getActivityResult(Intent data) {
        // For non-null data this stub always returns an ActivityResult, with a null Uri when the
        // extra is absent; the library reads the ActivityResult itself from that extra, so it
        // gives null then.
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Uri source;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
