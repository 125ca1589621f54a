// Stand-in for Android-Image-Cropper's CropImageActivity (a library no registry here serves): it
// shows no cropping UI and at once returns the image it was started with, as picked
// (RESULT_OK with the Uri as data and as the extra CropImage.getActivityResult reads), then finishes.
// Started without an image it returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        // The library's activity opens its own image picker when it has no source; this stub
        // cancels instead.
        if (source == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.setData(source);
            result.putExtra(CropImage.EXTRA_RESULT, source);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
