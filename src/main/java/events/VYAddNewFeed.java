/*
 * Lets a user write a text post for an event, optionally with an image, and sends it to the server
 * as a new feed post or as an edit of an existing one. onCreate reads the intent extras and routes
 * every click to onClick. The post button validates the description, checks the network and then
 * calls createFeed or updateFeed, depending on the "From" extra. Image picking goes through
 * pickImage and the callback from getImageCallback, which keep bitmap, imageUri, imageFile,
 * imageSelected and imageClearMode in step. Both senders read those fields to choose between a
 * multipart upload and a plain request body.
 */
package events;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EventPostUploadStatus;
import com.dalnevel.model.PostDetailsResponse2;
import com.dalnevel.model.StatusMessageResponse2;
import com.dalnevel.request.EventRequest;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Callbacks.UriCallback;
import utils.ProfileImageActivity;

/**
 * The activity is registered as the click listener for its own views, and it extends the inherited
 * onClick rather than replacing it.
 */
public class VYAddNewFeed extends ProfileImageActivity {

    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.et_feed_Description)
    EditText metFeedDescription;
    @BindView(R.id.img_feed)
    ImageView mimgFeed;
    @BindView(R.id.txtPost)
    TextView mtxtPost;
    @BindView(R.id.img_camera)
    ImageView mimgCamera;
    @BindView(R.id.img_gallery)
    ImageView mimgGallery;
    @BindView(R.id.rel_image_main_layout)
    RelativeLayout mrelImageMainLayout;
    @BindView(R.id.linear_image_clear)
    LinearLayout mlinearImageClearLayout;
    @BindView(R.id.btn_image_clear)
    Button mbtnImageClear;

    /**
     * The event and oem ids from the intent are kept as strings. createFeed sends them as form
     * text and parses them back to int on success, so by then they must hold digits.
     */
    String eventId = "";
    String oemId = "";

    Bitmap bitmap = null;

    /**
     * Image state is set by the clear actions and the picker callback. A non-null imageUri means a
     * new image is ready to upload from imageFile. imageClearMode is "1" after the user removed an
     * image and "" otherwise.
     */
    boolean imageSelected = false;
    File imageFile = null;
    Uri imageUri = null;
    /**
     * A stored image URL counts as absent when it is empty or the literal text "null". pickImage
     * and the picker callback both branch on this test.
     */
    String imageUrl = "";
    String imageClearMode = "";

    APIInterface api;
    /**
     * This is the post being edited. It is read only on the edit path, where updateFeed takes the
     * post id, event id and oem id from it.
     */
    PostDetailsResponse2 feedDetails;
    String from;
    String organiserName;
    String logo, coverImage,publicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_feed);
        ButterKnife.bind(this);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        //create retrofit instance
        api = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText("New feed");
        // When an extra is missing, its id stays an empty string rather than null.
        if (getIntent().getStringExtra("event_id") != null) {
            eventId = getIntent().getStringExtra("event_id");
        }
        if (getIntent().getStringExtra("oem_id") != null) {
            oemId = getIntent().getStringExtra("oem_id");
        }
        // The extra is cast without a check. On the edit path below it must be non-null, because
        // its post details are read straight away.
        feedDetails = (PostDetailsResponse2) getIntent().getSerializableExtra("feed_details");
        from = getIntent().getStringExtra("From");
        /** Click listeners for views */
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mtxtPost.setOnClickListener(this);
        mimgCamera.setOnClickListener(this);
        mimgGallery.setOnClickListener(this);
        mlinearImageClearLayout.setOnClickListener(this);
        mbtnImageClear.setOnClickListener(this);

        if (from != null) {
            //FEED EDIT
            if (from.equals("feed_edit")) {
                // Edit mode pre-fills the description. A non-empty image URL shows the image with
                // both clear controls and makes the description wrap its content instead of
                // filling the height.
                metFeedDescription.setText(feedDetails.getPostDetails().getDescription());
                if (!TextUtils.isEmpty(feedDetails.getPostDetails().getImage())) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    metFeedDescription.setLayoutParams(param);
                    mlinearImageClearLayout.setVisibility(View.VISIBLE);
                    mbtnImageClear.setVisibility(View.VISIBLE);
                    mimgFeed.setVisibility(View.VISIBLE);
                    loadImage(this, mimgFeed, feedDetails.getPostDetails().getImage());
                } else {
                    mlinearImageClearLayout.setVisibility(View.GONE);
                    mbtnImageClear.setVisibility(View.GONE);
                }

            }
        }

        // The organiser, id and image extras are used only to be forwarded to the details screen
        // that createFeed opens after a successful post.
        organiserName = getIntent().getStringExtra("organiser_name");
        publicId = getIntent().getStringExtra("publicID");
        logo = getIntent().getStringExtra("Logo");
        coverImage = getIntent().getStringExtra("Cover_Image");
    }

    /**
     * All click listeners
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // The parent handler runs first for every click, and then the switch handles this screen's
        // own ids. The back button and the back area both just close the screen.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.relBack:
                finish();
                break;

            case R.id.txtPost:

                hideKeyboard();
                //IF FEED EDIT
                if (from != null && from.equals("feed_edit")) {
                    if (validateDescription()) {
                        if (isNetworkAvailable()) {
                            showProgress();
                            updateFeed();
                        } else {
                            showSnackbar(getResources().getString(R.string.no_internet));
                        }
                    }
                } else {
                    if (validateDescription()) {
                        if (isNetworkAvailable()) {
                            showProgress();
                            createFeed();
                        } else {
                            showSnackbar(getResources().getString(R.string.no_internet));
                        }
                    }
                }
                break;

            case R.id.img_gallery:

                // The gallery and camera icons both lead to the same pickImage call.
                pickImage();

                break;

            case R.id.img_camera:

                pickImage();

                break;
            case R.id.linear_image_clear:
                // Clearing drops the picked image and sets imageClearMode to "1", so that a later
                // updateFeed sends the removal. The description returns to full height and the
                // clear layout hides. The btn_image_clear case below repeats these steps.
                bitmap = null;
                mimgFeed.setImageResource(android.R.color.transparent);

                imageUri = null;
                imageFile = null;
                imageSelected = false;
                imageClearMode = "1";
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                metFeedDescription.setLayoutParams(param);
                mlinearImageClearLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_image_clear:
                bitmap = null;
                mimgFeed.setImageResource(android.R.color.transparent);
                imageUri = null;
                imageFile = null;
                imageSelected = false;
                imageClearMode = "1";
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                metFeedDescription.setLayoutParams(param2);
                mlinearImageClearLayout.setVisibility(View.GONE);
                break;

        }
    }

    public void createFeed()
    {
        // Builds one of two upload calls from the current state. With a picked image (imageUri
        // set), a multipart request carries the file plus the description, event id and oem id as
        // text/plain parts. Otherwise an EventRequest carries the same three values without a
        // file.
        Call<EventPostUploadStatus> call;
        String description = metFeedDescription.getText().toString();

        if(imageUri != null)
        {

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            RequestBody postdescription = RequestBody.create(MediaType.parse("text/plain"),description);
            RequestBody eventid = RequestBody.create(MediaType.parse("text/plain"),eventId);
            RequestBody oemid = RequestBody.create(MediaType.parse("text/plain"),oemId);

            // The file goes under the form name "image". Its file name comes from imageFile, which
            // the picker callback sets together with imageUri.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", imageFile.getName(),requestFile);

            call = api.EventFeedUploadMultipartApi(body,postdescription,eventid,oemid);

        }
        else
        {
            call = api.EventFeedUploadApi(new EventRequest(eventId,oemId,description));
        }

        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread, so they can update views directly.
        call.enqueue(new Callback<EventPostUploadStatus>() {
            @Override
            public void onResponse(Call<EventPostUploadStatus> call, Response<EventPostUploadStatus> response) {

                // body() is null for a non-2xx response, so it is only read inside the
                // isSuccessful branch. Status 0 counts as success; any other status shows the text
                // from getEventPostUploads.
                EventPostUploadStatus eventPostUpload = response.body();

                if (response.isSuccessful()) {
                    try {

                        if (eventPostUpload.getStatus() == 0) {
                            hideProgress();

                            VYEventDetailsActivity.instance.finish();//Close the open details screen before reopening it

                            // The details screen is restarted with the same event and organiser
                            // extras plus From "ADDFEED". This screen then finishes, so going back
                            // skips the composer.
                            Intent i = new Intent(VYAddNewFeed.this, VYEventDetailsActivity.class);
                            // Integer.parseInt throws on the "" default ids. The catch below then
                            // only hides the progress, and the screen stays open.
                            i.putExtra("ID",Integer.parseInt(eventId));
                            i.putExtra("OEM_ID",Integer.parseInt(oemId));
                            i.putExtra("From", "ADDFEED");
                            i.putExtra("organiser_name", organiserName);
                            i.putExtra("Logo", logo);
                            i.putExtra("Cover_Image", coverImage);
                            i.putExtra("publicID", publicId);
                            startActivity(i);
                            finish();
                        }
                        else
                        {
                            hideProgress();
                            showSnackbar(eventPostUpload.getEventPostUploads());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }



            @Override
            public void onFailure(Call<EventPostUploadStatus> call, Throwable t) {

                // Timeouts, refused connections, network errors and unresolved hosts get the
                // network toast; any other failure shows a generic snackbar. The progress is
                // hidden in either case.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });

    }

    //UPDATE FEED METHOD
    public void updateFeed()
    {
        // Picks one of three update requests. It uses a multipart upload when a new image was
        // picked, an EventRequest with imageClearMode "1" when the image was removed, and a
        // text-only EventRequest when the image was left alone.
        Call<StatusMessageResponse2> call ;
        String description = metFeedDescription.getText().toString();

        // The ids are overwritten from the post being edited, so the event_id and oem_id intent
        // extras have no effect on an update. The post id is passed as a separate argument to both
        // update calls.
        oemId = String.valueOf(feedDetails.getPostDetails().getOemId());
        eventId = String.valueOf(feedDetails.getPostDetails().getEventId());

        if(imageUri != null)
        {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),imageFile);
            RequestBody postdescription = RequestBody.create(MediaType.parse("text/plain"),description);
            RequestBody eventid = RequestBody.create(MediaType.parse("text/plain"),eventId);
            RequestBody oemid = RequestBody.create(MediaType.parse("text/plain"),oemId);

            MultipartBody.Part body = MultipartBody.Part.createFormData("image",imageFile.getName(),requestFile);

            call = api.EventFeedUpdateMultipartApi(body,postdescription,eventid,oemid,feedDetails.getPostDetails().getId());
        }
        else
        {
            // Example: open a post that has an image, tap clear, then post. imageUri is null and
            // imageClearMode is "1", so the four-argument EventRequest is sent. Picking a new
            // image after clearing resets the mode to "" and sets imageUri, so the multipart
            // branch is taken instead.
            if (imageClearMode.equals("1")) {
                call = api.EventFeedUpdateApi(new EventRequest(eventId, oemId, description, imageClearMode), feedDetails.getPostDetails().getId());
            } else if (imageClearMode.equals("")) {
                call = api.EventFeedUpdateApi(new EventRequest(eventId, oemId, description), feedDetails.getPostDetails().getId());
            } else {
                call = null;
            }
        }

        call.enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {

                StatusMessageResponse2 statusMessageResponse = response.body();

                if (response.isSuccessful()) {
                    try {

                        // Status 0 ends the edit by returning result code 2 with an empty Intent
                        // to the calling screen. Other statuses keep the screen open and show the
                        // server message.
                        if (statusMessageResponse.getStatus() == 0) {
                            hideProgress();

                            Intent i = new Intent();
                            setResult(2, i);
                            finish();
                        }
                        else
                        {
                            hideProgress();
                            showSnackbar(statusMessageResponse.getMessage());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }



            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {

                // This splits failures the same way as createFeed: the network toast for
                // connection-type errors and the generic snackbar for everything else.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });
    }

    public void pickImage() {
        // hasImageToRemove is true when either a picked image or a stored URL exists, and it is
        // passed to showImagePicker.
        boolean cameraImagePresent = imageSelected;
        boolean hasImageToRemove;
        if (imageUri != null) {
            hasImageToRemove = true;
        } else {
            hasImageToRemove = false;
        }

        // The literal text "null" is treated like an empty URL, so only a real stored URL marks an
        // image as removable.
        if (!imageUrl.equals("null") && !imageUrl.equals("")) {
            hasImageToRemove = true;
        }
        // The flags and the "Feed image" label go to the inherited picker. Its result comes back
        // through the callback built below.
        showImagePicker(true, hasImageToRemove, getImageCallback(), "Feed image");
    }

    UriCallback getImageCallback() {
        // A null uri is handled as removal and a non-null uri as a new image. Each case is further
        // split by whether a stored image URL exists.
        UriCallback callback = new UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {

                if (imageUrl.equals("null") || imageUrl.equals("")) {

                    // With no stored URL, removal resets imageClearMode to "". This differs from
                    // the two clear buttons in onClick, which set it to "1".
                    if (uri == null) {
                        bitmap = null;
                        mimgFeed.setImageResource(android.R.color.transparent);
                        imageUri = null;
                        imageFile = null;
                        imageSelected = false;
                        imageClearMode = "";
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        metFeedDescription.setLayoutParams(param);
                        mlinearImageClearLayout.setVisibility(View.GONE);
                    } else {

                        try {
                            // The layout switches to the image view before decoding. If getBitmap
                            // throws IOException, the clear layout stays visible while bitmap,
                            // imageFile and imageUri keep their earlier values.
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            metFeedDescription.setLayoutParams(param);
                            mlinearImageClearLayout.setVisibility(View.VISIBLE);
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                             // The decoded bitmap is written out through saveImageToPictures, so
                             // that createFeed and updateFeed have a File to upload. imageUri is
                             // assigned after it and acts as the upload flag.
                             imageFile = saveImageToPictures(bitmap);
                            imageUri = uri;
                            imageSelected = true;
                            Log.e("Image File", "Image " + imageFile);
                            mimgFeed.setImageBitmap(bitmap);
                            imageClearMode = "";
                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                } else {
                    // An image URL was already set: clearing it marks the image as removed
                    if (uri == null) {
                        bitmap = null;
                        mimgFeed.setImageResource(android.R.color.transparent);
                        imageUri = null;
                        imageFile = null;
                        imageSelected = false;
                        imageClearMode = "1";
                        // Emptying imageUrl sends later picker results down the first branch and
                        // stops pickImage from counting a stored image.
                        imageUrl = "";
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        metFeedDescription.setLayoutParams(param);
                        mlinearImageClearLayout.setVisibility(View.GONE);
                    } else {

                        try {
                            // These are the same steps as the first branch's pick path. imageUrl
                            // is left unchanged, and imageClearMode returns to "".
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            metFeedDescription.setLayoutParams(param);
                            mlinearImageClearLayout.setVisibility(View.VISIBLE);
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            imageFile = saveImageToPictures(bitmap);
                            imageUri = uri;
                            imageSelected = true;
                            Log.e("Image File", "Image " + imageFile);
                            mimgFeed.setImageBitmap(bitmap);
                            imageClearMode = "";
                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }
                }


            }
        };
        return callback;
    }

    // Method to validate description
    private boolean validateDescription() {
        // Only a completely empty string fails, so text made of spaces alone passes. On failure a
        // toast is shown and focus returns to the field.
        String descriptionValue = metFeedDescription.getText().toString();

        if (descriptionValue.isEmpty()) {
            showToast("Add description");
            metFeedDescription.requestFocus();
            return false;
        }
        return true;
    }
}
