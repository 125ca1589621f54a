/*
 * Provides an activity with shared helpers for picking, scaling and cropping a profile image,
 * showing common dialogs and pickers, loading the user's profile into SessionManager, and timing
 * how long the app was away. The image path runs from showImagePicker through a permission check
 * and a camera or gallery intent to onActivityResult, which scales the bitmap, writes it to
 * external storage and hands it to CropImage, whose result reaches imageCallback. Static flags set
 * in onStart and onStop are shared by every instance, so one instance starting can keep the app
 * marked as in the foreground while another stops. When the app returns after more than ten
 * minutes away, checkSessionExpiry sends the user to MainActivity or the fingerprint screen.
 * onCreate must run before the progress and date helpers, since it creates the progress dialog and
 * records the current month and day.
 */
package utils;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.model.PersonalInfoResponse;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import fingerprint.VYFingerprintActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

public class ProfileImageActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Static, so shared by every instance of this class and its subclasses; onStart sets it and
     * onStop clears it only when no other instance has started in between.
     */
    public static boolean appInForeground;
    /**
     * Static; set true in each onStart and reset to false at the end of each onStop, so onStop can
     * tell whether another instance started since the last stop.
     */
    public static boolean activityStarted;
    /**
     * Static; true when onStart ran while appInForeground was already true, meaning control passed
     * between instances rather than the app coming back from the background.
     */
    public static boolean wasRestarted;
    private static boolean sessionValid;
    /**
     * Filled by checkSessionExpiry from the gap between the stored quit time and now;
     * elapsedMinutes is the total in minutes, not a remainder, and is the only one that drives the
     * redirect.
     */
    long elapsedMinutes;
    long elapsedSeconds;
    long elapsedHours;
    long elapsedDays;
    /**
     * Created in onCreate, so showProgress and hideProgress need onCreate to have run first.
     */
    ProgressDialog progressDialog;
    boolean awaitingImageResult;
    /**
     * Set by savePhotoToStorage only after the bytes were written, so it names the most recent
     * successful save.
     */
    File savedPhotoFile;
    /**
     * The part after @ allows letters, digits and hyphens in dot-separated labels, ending in a
     * label of letters, e.g. "mail.example-co.UK".
     */
    public String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)*\\.+[a-zA-Z]+";
    /**
     * Set in onCreate; currentMonth is 1-based and currentDay becomes the day part of
     * showMonthYearPicker's result.
     */
    public int currentMonth;
    public int currentDay;
    /**
     * Receives the cropped image Uri, or null when the user taps Remove; it is called without a
     * null check, so showImagePicker must set it before either can happen.
     */
    public Callbacks.UriCallback imageCallback = null;
    /**
     * Starting year for showYearPicker, replaced by each year the user picks so the next picker
     * opens there.
     */
    int selectedYear = 2018;
    float ratingValue = 0;
    Uri cameraImageUri;
    /**
     * Target length in pixels for the longer side in resizeBitmap.
     */
    int maxImageSize = 1024;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; permission requests
     * use their own codes 101 and 102, matched in onRequestPermissionsResult.
     */
    private final int GALLERY_REQUEST = 30115;
    private final int CAMERA_REQUEST = 30116;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        Calendar calendar = Calendar.getInstance();

        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual month number, e.g. 0 for
        // January becomes 1.
        currentMonth = currentMonth + 1;
    }

    @Override
    public void onClick(View v) {

    }

    Callbacks.UriCallback getImageCallback() {
        return null;
    }

    /**
     * Entry point of the image flow: stores the callback that will receive the final cropped Uri,
     * then shows the bottom sheet that offers gallery, camera and optionally Remove.
     */
    public void showImagePicker(boolean hasCamera, boolean hasRemove, Callbacks.UriCallback callback, String title) {
        awaitingImageResult = true;
        this.imageCallback = callback;
        showImagePickerDialog("image", hasRemove, title);
    }

    /**
     * The title fills txtTitle, and the Remove cell is shown only when hasRemove is true; each
     * cell dismisses the sheet after acting.
     */
    public void showImagePickerDialog(final String mediaType, boolean hasRemove, String title) {
        final View mCustomView = getLayoutInflater().inflate(R.layout.image_picker_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(mCustomView);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        LinearLayout linGallery = dialog.findViewById(R.id.linGallery);
        LinearLayout linCamera = dialog.findViewById(R.id.linCamera);
        LinearLayout linRemove = dialog.findViewById(R.id.linRemove);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        txtTitle.setText(title);

        // Without the Remove cell, the gallery and camera cells get zero width and equal weights
        // of 1.5, so the two split the row evenly.
        if (hasRemove) {
            linRemove.setVisibility(View.VISIBLE);
        } else {
            linRemove.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
            linGallery.setLayoutParams(param);
            linCamera.setLayoutParams(param2);
        }

        linGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, checkStoragePermission requests it and returns
                // false; a grant then reaches onRequestPermissionsResult with code 101, which
                // opens the gallery. The sheet is dismissed either way.
                if (checkStoragePermission()) {
                    openGallery();
                }
                dialog.dismiss();
            }
        });
        linCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern with request code 102, whose grant launches the camera.
                if (checkCameraPermission()) {
                    launchCamera();
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove skips the picker and crop steps and reports a null Uri straight to
                // imageCallback.
                imageCallback.onUriSelected(null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the camera app with EXTRA_OUTPUT pointing at a file location kept in cameraImageUri,
     * which onActivityResult falls back to when the camera returns no data. Any exception, such as
     * no camera app being present, is only printed.
     */
    private void launchCamera() {
        try {
            boolean isAndroidN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            if (isAndroidN) {
                // The timestamp gives each capture a distinct file name down to the second.
                String mImageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File imageFile;
                File dirs = new File(Environment.getExternalStorageDirectory(), "Nuvio");
                if (!dirs.exists()) dirs.mkdirs();
                File outDir = new File(dirs, "Nuvio_Images");
                outDir.mkdirs();
                imageFile = new File(outDir, "Nuvio_" + mImageName + ".png");
                cameraImageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, CAMERA_REQUEST);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Below N a plain file Uri is allowed; getCameraOutputUri(1) always names the same
                // file, so each capture overwrites the one before.
                cameraImageUri = getCameraOutputUri(1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below Marshmallow runtime permissions do not apply, so only the storage grant is checked; if
     * it is missing, storage and camera are requested with code 101, whose grant calls back into
     * openGallery.
     */
    void openGallery() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_REQUEST);
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 101);
        }
    }

    /**
     * Handles three results: camera and gallery images are scaled, saved and passed to cropping,
     * and the crop result is reported through imageCallback. Cancelled camera or gallery results
     * match no branch and do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Bitmap bitmap = null;
                    // Some camera apps return the image Uri in data, others return no data when
                    // EXTRA_OUTPUT was supplied; the stored cameraImageUri covers the second case.
                    Uri selectedImageUri = (data != null && data.getData() != null) ? data.getData() : cameraImageUri;
                    if (selectedImageUri != null) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                        // Camera and gallery run the same steps: decode, scale the longer side to
                        // maxImageSize, save as a new file, then crop from that copy, so the
                        // cropper always works on a local file Uri.
                        bitmap = resizeBitmap(bitmap);
                        File photoFile = savePhotoToStorage(bitmap);
                        Uri resultURI = Uri.fromFile(photoFile);
                        cropImage(resultURI);
                    }
                } else {
                    // Without storage access the image cannot be saved, so permissions are
                    // requested with code 102, whose grant relaunches the camera rather than
                    // reusing this result.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            try {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Uri selectedImageUri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    bitmap = resizeBitmap(bitmap);
                    File photoFile = savePhotoToStorage(bitmap);
                    Uri resultURI = Uri.fromFile(photoFile);
                    cropImage(resultURI);
                } else {
                    // A missing grant asks again with code 101; its grant reopens the gallery, so
                    // the user picks again.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 101);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                // CropImage.getActivityResult reads the crop outcome from data; only RESULT_OK is
                // reported, so a cancelled crop leaves the callback uncalled.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    ImageUtils.invalidateCachedImage(this, resultUri);
                    imageCallback.onUriSelected(resultUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches the crop screen with default options; its result comes back with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(Uri sourceUri) {
        CropImage.activity(sourceUri).start(this);
    }

    /**
     * Always 120 by 120 pixels with filtering, so a non-square source is stretched, e.g. 300 by
     * 200 loses its aspect ratio.
     */
    public Bitmap createThumbnail(Bitmap source) {
        return Bitmap.createScaledBitmap(source, 120, 120, true);
    }

    /**
     * Only the first entry of grantResults is checked: for 101 that is storage, for 102 the first
     * permission of that request, camera from checkCameraPermission or storage from
     * onActivityResult. An empty array, as returned when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case 102:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                }
                break;
        }
    }

    /**
     * Returns true at once below Marshmallow or when already granted; otherwise it starts a
     * request and returns false, leaving the follow-up to onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Requests camera and storage together, since the captured photo is also written to external
     * storage.
     */
    public boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                return false;
            }
        } else {
            return true;
        }
    }

    public Uri getCameraOutputUri(int type) {
        return Uri.fromFile(getCameraOutputFile(type));
    }

    /**
     * Creates Pictures/"Nuvio Images" when needed and returns null if that fails or type is not 1;
     * for type 1 the file name is fixed.
     */
    private static File getCameraOutputFile(int type) {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nuvio Images");
        if (!imageStorageDir.exists() && !imageStorageDir.mkdirs()) {
            return null;
        }

        if (type == 1) {
            return new File(imageStorageDir.getPath() + File.separator
                    + "IMG_.jpg");
        }
        return null;
    }

    /**
     * Compresses the bitmap to PNG and writes it to a fixed file in the public Pictures folder,
     * overwriting any earlier image there. Returns null when the folder cannot be made or the
     * bitmap is null.
     */
    public File saveImageToPictures(Bitmap profileImage) {
        File photoFile = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        File profileImageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nuvio Images");
        if (!profileImageDir.exists() && !profileImageDir.mkdirs()) {
            return null;
        }

        if (profileImage != null && !profileImage.equals("")) {
            // PNG is lossless, so the quality argument of 100 has no effect; the file keeps a .jpg
            // name but holds PNG data.
            profileImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            byte[] byteArray = bytes.toByteArray();
            try {
                photoFile = new File(profileImageDir.getPath() + File.separator + "IMG_.jpg");
                photoFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(photoFile);
                fo.write(byteArray);
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photoFile;
    }

    /**
     * Writes the bitmap as PNG bytes to a new file in the external storage root, named from the
     * current time in milliseconds, so repeated saves get distinct names. Returns null for a null
     * bitmap.
     */
    public File savePhotoToStorage(Bitmap photo) {
        File photoFile = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (photo != null && !photo.equals("")) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            byte[] byteArray = bytes.toByteArray();
            photoFile = new File(Environment.getExternalStorageDirectory(), "Snap4" + System.currentTimeMillis() + ".jpg");
            try {
                photoFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(photoFile);
                fo.write(byteArray);
                // Recorded once write has returned, so a failed write leaves the previous value in
                // place.
                savedPhotoFile = photoFile;
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photoFile;
    }

    // Scales the bitmap so that its longer side becomes maxImageSize, keeping the aspect ratio
    public Bitmap resizeBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int newHeight = -1;
        int newWidth;
        // Example: 3000 by 2000 is wider, so width becomes 1024 and height (int)(1024 * 2000 /
        // 3000) = 682 after truncation. Smaller images are enlarged too, e.g. 400 by 300 becomes
        // 1024 by 768, and any square becomes 1024 by 1024.
        if (height > width) {
            newHeight = maxImageSize;
            newWidth = (int) (newHeight * ((float) width / height));
        } else if (width > height) {
            newWidth = maxImageSize;
            newHeight = (int) (newWidth * ((float) height / width));
        } else if (height == width) {
            newHeight = maxImageSize;
            newWidth = maxImageSize;
        } else {
            newWidth = -1;
        }
        // filter false uses nearest-neighbour sampling, faster but rougher than bilinear.
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
    }

    /**
     * Delegates to NetworkUtils with the application context.
     */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getApplicationContext());
    }

    /**
     * Uses the focused view's window token; when nothing has focus the method does nothing.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showToast(String message) {
        Toast.makeText(ProfileImageActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a long snackbar on the content root with white text on the accent colour;
     * R.id.snackbar_text is the design library's message view inside the snackbar layout.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        snackbar.show();
    }

    /**
     * 401 gets a credentials message; 500 and every other code share the generic text.
     */
    public void showErrorForCode(int code) {
        switch (code) {
            case 401:
                showSnackbar("Invalid credenials");
                break;
            case 500:
                showSnackbar("something went wrong");
                break;
            default:
                showSnackbar("something went wrong");
        }
    }

    /**
     * Dismissing first keeps repeated calls from stacking. The custom layout is set after show(),
     * since the dialog installs its own layout when first shown and would replace a view set
     * earlier; the transparent background lets that layout draw its own shape.
     */
    public void showProgress() {
        hideProgress();
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }


    /**
     * Picasso is bound to this activity and loads the URL asynchronously into imageView.
     */
    public void loadImage(Context context, ImageView imageView, String imageUrl) {
        Picasso.with(ProfileImageActivity.this)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * Asynchronous: enqueue returns at once and Retrofit delivers the callbacks on the main
     * thread. A successful response copies each profile field into the SessionManager singleton;
     * an error code or failure hides the progress dialog and shows a message.
     */
    public void fetchProfile(final Context context, APIInterface apiInterface) {
        apiInterface.ProfileGetApiCall().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, retrofit2.Response<PersonalInfoResponse> response) {
                PersonalInfoResponse personalInfoResponse = response.body();
                if (response.isSuccessful()) {
                    try {
                        // String.valueOf turns a null field into the text "null", so absent values
                        // are stored as that text; email, picture and notification status are
                        // passed unchanged. An exception while copying, e.g. from a null body,
                        // hides progress and leaves the fields set before it.
                        SessionManager.getInstance().setUserId(String.valueOf(personalInfoResponse.getPersonalInfo().getUserId()));
                        SessionManager.getInstance().setFirstName(String.valueOf(personalInfoResponse.getPersonalInfo().getFirstName()));
                        SessionManager.getInstance().setLastName(String.valueOf(personalInfoResponse.getPersonalInfo().getLastName()));
                        SessionManager.getInstance().setEmail(personalInfoResponse.getPersonalInfo().getEmail());
                        SessionManager.getInstance().setMobileNumber(String.valueOf(personalInfoResponse.getPersonalInfo().getMobileNumber()));
                        SessionManager.getInstance().setCountryCode(String.valueOf(personalInfoResponse.getPersonalInfo().getCountryCode()));
                        SessionManager.getInstance().setTitle(String.valueOf(personalInfoResponse.getPersonalInfo().getTitle()));
                        SessionManager.getInstance().setOfficialEmail(String.valueOf(personalInfoResponse.getPersonalInfo().getOfficialEmailId()));
                        SessionManager.getInstance().setGender(String.valueOf(personalInfoResponse.getPersonalInfo().getGender()));
                        SessionManager.getInstance().setDateOfBirth(String.valueOf(personalInfoResponse.getPersonalInfo().getDob()));
                        SessionManager.getInstance().setAddress(String.valueOf(personalInfoResponse.getPersonalInfo().getAddress()));
                        SessionManager.getInstance().setCity(String.valueOf(personalInfoResponse.getPersonalInfo().getCity()));
                        SessionManager.getInstance().setState(String.valueOf(personalInfoResponse.getPersonalInfo().getState()));
                        SessionManager.getInstance().setCountry(String.valueOf(personalInfoResponse.getPersonalInfo().getCountry()));
                        SessionManager.getInstance().setZipCode(String.valueOf(personalInfoResponse.getPersonalInfo().getZipCode()));
                        SessionManager.getInstance().setBio(String.valueOf(personalInfoResponse.getPersonalInfo().getBio()));
                        SessionManager.getInstance().setProfileImage(personalInfoResponse.getPersonalInfo().getPicture());
                        SessionManager.getInstance().setNotificationStatus(personalInfoResponse.getPersonalInfo().getNotificationStatus());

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
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                // Timeouts, refused connections and network errors get the network toast; anything
                // else gets the generic snackbar. The call is cancelled afterwards.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        });
    }

    /**
     * Shows years only, from 1900 to the current year, opening at selectedYear; the picked year is
     * sent as text, e.g. "1995", and remembered for the next opening.
     */
    public void showYearPicker(final TextCallback callback) {
        MonthPickerDialog.Builder monthPickerDialog = new MonthPickerDialog.Builder(this,
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int year) {
                        callback.onSuccess(String.valueOf(year));
                        ProfileImageActivity.this.selectedYear = year;
                    }
                }, selectedYear, Calendar.JANUARY);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        monthPickerDialog.showYearOnly().setYearRange(1900, currentYear)
                .build()
                .show();
    }

    public void showDeleteDialog(Context context, final TextCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes_Delete);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is reported through onAction with the label "Yes-Delete". Callers
                // tell the actions apart by this text.
                callback.onAction("Yes-Delete");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the delete dialog layout with new texts; back and outside touches are disabled, so
     * only its two buttons close it. Confirming sends "Yes-Disable" through onAction.
     */
    public void showDisableNotificationsDialog(Context context, final TextCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView txtWarning = dialog.findViewById(R.id.txtWarning);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button btnCancel = dialog.findViewById(R.id.btnNo);
        Button btnDisable = dialog.findViewById(R.id.btnYes_Delete);
        txtWarning.setText("Notifications");
        btnDisable.setText("Yes, Disable");
        txtMessage.setText("Would you like to disable all notifications");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAction("Yes-Disable");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A status of 0 shows the enabled message and any other value the disabled one; OK only
     * dismisses.
     */
    public void showSettingsUpdatedDialog(final Context context, int notificationStatus) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.settings_updated_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtWarning = dialog.findViewById(R.id.txtWarning);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);

        Button btnOk = dialog.findViewById(R.id.btnOk);
        if (notificationStatus == 0) {
            txtMessage.setText("Notifications are enabled to your account");
        } else {
            txtMessage.setText("Notifications are disable to your account");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Back and outside touches are disabled, so the user must choose Cancel, Deactivate or Delete.
     */
    public void showDeleteAccountDialog(Context context, final TextCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.delete_account_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnDeactivate = dialog.findViewById(R.id.btnDeactivate);
        Button btnDelete = dialog.findViewById(R.id.btnDelete);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDeactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions go through onAction; callers match on "Deactivate" or
                // "DeleteAccount".
                callback.onAction("Deactivate");
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAction("DeleteAccount");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens at the current month and year, allows years 1900 to 2100, and reports the choice
     * through onSuccess.
     */
    public void showMonthYearPicker(final TextCallback callback) {
        Calendar calendar = Calendar.getInstance();
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // The picker's month counts from 0 and is shifted to 1-based; neither month nor
                // day is zero-padded, and the day is today's currentDay rather than a picked one.
                // E.g. month index 2 with currentDay 7 ends in "-3-7".
                callback.onSuccess(selectedYear + "-" + (selectedMonth + 1) + "-" + currentDay);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        builder.setActivatedMonth(Calendar.JULY)
                .setMinYear(1900)
                .setActivatedYear(Calendar.getInstance().get(Calendar.YEAR))
                .setActivatedMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setMaxYear(2100)
                .setMinMonth(Calendar.JANUARY)
                .setTitle("Select month and year")
                .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER)
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int i) {
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int i) {
                    }
                });
        builder.build().show();
    }

    /**
     * txtRating mirrors the bar, rounded to a whole number, and is the value submitted. Submit
     * rejects "0", then needs a network; when offline a toast appears and the dialog stays open. A
     * valid rating reaches onSuccess as text, e.g. 3.5 rounds to "4".
     */
    public void showRatingDialog(Context context, final TextCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final TextView txtRating = dialog.findViewById(R.id.txtRating);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                txtRating.setText(String.valueOf(Math.round(rating)));
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Rating" + txtRating.getText().toString(), " Rating" + txtRating.getText().toString());
                // The check reads the displayed text, so any rating that rounds to 0 is rejected.
                if (txtRating.getText().toString().equals("0")) {
                    showToast("Please select rating");
                } else {
                    if (ProfileImageActivity.this.isNetworkAvailable()) {
                        callback.onSuccess("" + txtRating.getText().toString());
                        dialog.dismiss();
                    } else {
                        ProfileImageActivity.this.showToast("Please check internet connection");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Works like showRatingDialog, but the bar and text start at the given rating and the edit
     * label is shown, so submitting unchanged sends that rating back.
     */
    public void showEditRatingDialog(Context context, final TextCallback callback, int ratings) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final TextView txtRating = dialog.findViewById(R.id.txtRating);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        TextView tvRatingEdit = dialog.findViewById(R.id.tv_rating_edit);
        // Seeding both bar and text lets the submit check see the existing value before the user
        // touches the bar.
        ratingBar.setRating(ratings);
        txtRating.setText(String.valueOf(ratings));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                txtRating.setText(String.valueOf(Math.round(rating)));
            }
        });
        tvRatingEdit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Rating"+txtRating.getText().toString() , " Rating"+txtRating.getText().toString());

                if(txtRating.getText().toString().equals("0")){
                   showToast("Please select rating");
                }else {
                    if (ProfileImageActivity.this.isNetworkAvailable()) {
                        callback.onSuccess("" + txtRating.getText().toString());
                        dialog.dismiss();
                    } else {
                        ProfileImageActivity.this.showToast("Please check internet connection");
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Shows the text in a dialog that closes with Cancel, back or a touch outside.
     */
    public void showDescriptionDialog(Context context, String description) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.description_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final Button btnCancel = dialog.findViewById(R.id.btnCancel);
        final TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        txtDescription.setText(description);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if hashing throws,
     * for example for a null message.
     */
    public String md5Hash(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // ISO-8859-1 maps each char to one byte, so message.length() equals the byte count;
            // characters outside that set are replaced by '?' before hashing.
            md.update(message.getBytes("iso-8859-1"), 0, message.length());
            byte[] md5Bytes = md.digest();
            digest = toHexString(md5Bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    // Two lowercase hex digits per byte: high nibble first, then low nibble
    private static String toHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < 1; j++) {
                // Example: the byte 0xA7 gives high nibble 10, appended as 'a', then low nibble 7
                // as '7', giving "a7"; for a negative byte the & 0x0F drops the sign bits the
                // shift brings in.
                int halfbyte = (bytes[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                // The loop body runs twice: first with the high nibble, then, after halfbyte is
                // reloaded, with the low nibble.
                do {

                    if ((0 <= halfbyte) && (halfbyte <= 9))
                        hexString.append((char) ('0' + halfbyte));
                    else
                        hexString.append((char) ('a' + (halfbyte - 10)));
                    halfbyte = bytes[i] & 0x0F;
                } while (two_halfs++ < 1);
            }
        }
        return hexString.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The static flags make this a cross-instance check: the first start after the app was
     * backgrounded runs checkSessionExpiry, while a start that follows another instance's start
     * only sets wasRestarted.
     */
    @Override
    protected void onStart() {
        if (!appInForeground) {
            appInForeground = true;
            wasRestarted = false;
            checkSessionExpiry();
        } else {
            wasRestarted = true;
        }
        activityStarted = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Trace: moving from A to B runs B.onStart, setting wasRestarted and activityStarted,
        // before A.onStop, which sees both true, keeps the app in the foreground, then clears
        // activityStarted. When B later stops with no new start, activityStarted is false, so the
        // app is marked as backgrounded and the quit time saved.
        if (!activityStarted || !wasRestarted) {
            appInForeground = false;
            saveAppQuitTime();
        }
        activityStarted = false;
    }

    /**
     * Compares the saved quit date and time with now, both at minute precision, and redirects when
     * more than 10 minutes have passed. Example: quit at 09:50 and back at 10:05 the same day
     * gives 15 minutes, so a redirect follows; exactly 10 minutes does not.
     */
    public void checkSessionExpiry() {
        String nowText, quitText;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        Date cd = c.getTime();
        String dateString1 = new SimpleDateFormat("yyyy-MM-dd").format(cd);
        String dateString2 = new SimpleDateFormat("HH:mm").format(cd);
        nowText = simpleDateFormat.format(cd); // get current date
        // The stored date and time are joined with a space to match the "yyyy-MM-dd HH:mm" pattern
        // used for now.
        quitText = SessionManager.getInstance().getAppQuitDate() + " " + SessionManager.getInstance().getAppQuitTime();
        String[] arr;
        String delims = ":";
        arr = dateString2.split(delims);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1, d2;
            // If the saved text does not parse, the exception is printed and the elapsed fields
            // keep their earlier values, 0 at first, so the redirect test uses those.
            d1 = sdf.parse(quitText);
            d2 = sdf.parse(nowText);
            //in milliseconds
            long diff = d2.getTime() - d1.getTime();
            long diffSeconds = diff / 1000 % 60;
            // Total minutes, not modulo 60, so two hours away gives 120; hours, days and seconds
            // are only printed.
            elapsedMinutes = diff / (60 * 1000);
            elapsedHours = diff / (60 * 60 * 1000) % 24;
            elapsedDays = diff / (24 * 60 * 60 * 1000);

            elapsedSeconds = diffSeconds;
            System.out.print(elapsedDays + " days, ");
            System.out.print(elapsedHours + " hours, ");
            System.out.print(elapsedMinutes + " minutes, ");
            System.out.print(elapsedSeconds + " seconds.");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below Marshmallow the user goes to MainActivity; from Marshmallow on, the fingerprint
        // screen opens only when the stored auth token differs from the empty string.
        if (elapsedMinutes > 10) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                String mAuthToken = SessionManager.getInstance().getAuthToken();
                Log.e("mAuthToken", " " + (mAuthToken != null && !mAuthToken.isEmpty() ? "set" : "empty"));
                if (!"".equals(mAuthToken)) {
                    startActivity(new Intent(this, VYFingerprintActivity.class));
                }
            }
        }
    }

    /**
     * Stores date and time separately as "yyyy-MM-dd" and "HH:mm", which checkSessionExpiry joins
     * and parses back.
     */
    public void saveAppQuitTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String curTime = sdf.format(Calendar.getInstance().getTime());
        Log.e("appQuitTime", strDate + " " + curTime);
        SessionManager.getInstance().setAppQuitTime(curTime);
        SessionManager.getInstance().setAppQuitDate(strDate);
    }

    /**
     * Returning false tells PopupMenu the click was not handled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        return false;
    }


    /**
     * A one-button alert shown at once; the listener runs when the positive button is pressed.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener,
                                   String positiveLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel, listener);
        builder.show();
    }

    /**
     * Same as showAlertDialog with a second, negative button and its own listener and label.
     */
    protected void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okListener,
                                     String okLabel, DialogInterface.OnClickListener cancelListener,
                                     String cancelLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okLabel, okListener);
        builder.setNegativeButton(cancelLabel, cancelListener);
        builder.show();
    }


    /**
     * Parses "yyyy-MM-dd" and returns the year as text, or an empty string when parsing fails.
     */
    public String extractYear(String inputDate) {

        Date parsedDate;
        String strYear = "";
        try {
            String datePattern = "yyyy-MM-dd";

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf2 = new SimpleDateFormat(datePattern);
            parsedDate = sdf2.parse(inputDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(parsedDate);
            strYear = padTwoDigits(cal.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strYear;
    }


    /**
     * Prefixes "0" to numbers up to 9, e.g. 5 gives "05" and 12 gives "12"; negatives also take
     * the prefix, so -3 gives "0-3".
     */
    public String padTwoDigits(int number) {

        if (number <= 9) {
            // 0 + String is string concatenation, so the int 0 becomes a leading "0" character.
            return (0 + (String.valueOf(number)));
        } else {
            return (String.valueOf(number));
        }
    }


}
