/*
 * Shows a single image, fetched from the URL passed in the ImageURL intent extra, in a zoomable
 * view, with a separate panel for when the network is down. onCreate binds the views and starts
 * the first load through downloadImage. That method either shows the connected panel with a
 * progress indicator and starts a LoadImageTask, or shows the offline panel. The task decodes the
 * stream off the main thread, then hides the progress and sets the bitmap when decoding produced
 * one. Both back controls finish the activity.
 */
package post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;

import java.net.URL;

import utils.ZoomImageView;
import utils.ProfileImageActivity;

public class VYPostDetailsImage extends ProfileImageActivity {

    /**
     * URL handed to the loader; it keeps its initial value when the intent carries no ImageURL
     * extra.
     */
    String imageUrl = "";

    @BindView(R.id.rootLayout)
    LinearLayout mlinearRootLayout;

    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;

    @BindView(R.id.linNoConnection)
    LinearLayout mlinearNoConnection;

    @BindView(R.id.btnRetry)
    Button mbtnRetry;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.imageView)
    ZoomImageView mPostImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.post_details_image_layout);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        if (getIntent().getStringExtra("ImageURL") != null) {
            imageUrl = getIntent().getStringExtra("ImageURL");
        }

        // downloadImage is also the Retry handler, and each call picks the connected or offline
        // panel and starts a fresh load.
        downloadImage();

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
    }

    private void downloadImage() {
        try {
            if (isNetworkAvailable()) {
                mlinConnection.setVisibility(View.VISIBLE);
                mlinearNoConnection.setVisibility(View.GONE);
                // The progress shown here is hidden only in showBitmap, so a started task is what
                // ends it; the offline branch never shows it.
                showProgress();
                // A fresh task is made on each call because an AsyncTask instance can be executed
                // only once, which is what lets Retry run a second load.
                new LoadImageTask(mPostImage).execute(imageUrl);
            } else {
                mlinConnection.setVisibility(View.GONE);
                mlinearNoConnection.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                downloadImage();
                break;
            case R.id.btnBack:
            case R.id.relBack:
                finish();
                break;
        }
    }

    /**
     * Inner, non-static task that reaches the activity's mPostImage and hideProgress directly, so
     * its result lands on the view of the activity that started it.
     */
    private class LoadImageTask extends AsyncTask<String, Object, Bitmap> {
        ImageView imageView;

        public LoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Only url[0] is read, and any failure to open or decode the stream is logged and yields
         * null instead of an exception.
         */
        protected Bitmap loadBitmap(String[] url) {
            Bitmap b = null;
            try {
                b = BitmapFactory.decodeStream(new URL(
                        url[0]).openStream());
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected Bitmap doInBackground(String... arg0) {
            return loadBitmap(arg0);
        }

        /**
         * Runs on the main thread via onPostExecute. The progress is hidden in every case, and a
         * null bitmap leaves the view unchanged.
         */
        protected void showBitmap(Bitmap b) {
            hideProgress();
            if (b != null) {
                mPostImage.setImageBitmap(b);
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }
    }
}
