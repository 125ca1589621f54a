/*
 * Screen that creates, edits or deletes one project record on the server through Retrofit. A
 * serialized Project passed as "Project_Details" switches it to edit mode: fillForm() loads the
 * record and the delete button is shown. Saving validates the form, then editProject() or
 * addProject() picks a multipart upload or a plain record, depending on imageUri and imageState.
 * Those fields are set by the image picker callback. Success on any call returns to the screen
 * named by the "From" extra.
 */
package profile;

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
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.ProjectsResponse.Project;
import com.dalnevel.request.CertificationRecord;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Callbacks;
import utils.ProfileImageActivity;
import utils.TextCallback;

/**
 * Extends ProfileImageActivity, which supplies the picker, dialog, progress and message helpers
 * used here. This class also acts as the click listener for its own views.
 */
public class VYProjectsAddEdit extends ProfileImageActivity {

    /**
     * Created once in onCreate(). Every add, edit and delete call is built from it.
     */
    APIInterface apiService;

    /**
     * from defaults to "" so navigateBack()'s equals checks never see null. imageUrl holds the
     * stored picture as text. imageState is "1" after a stored picture is removed and ""
     * otherwise.
     */
    String from = "", imageUrl = "", imageState = "";
    Bitmap selectedBitmap = null;
    boolean imageSelected = false;
    /**
     * imageFile and imageUri are set together when a picture is picked and cleared together when
     * it is removed. The multipart paths read imageFile only when imageUri is non-null.
     */
    File imageFile = null;
    Uri imageUri = null;
    /**
     * Null means add mode. When set, its id is used by editProject() and deleteProject().
     */
    Project project;

    @BindView(R.id.txtSave)
    TextView mtxtDone;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.imgProfile)
    ImageView mimgProfile;
    @BindView(R.id.imgEdit)
    ImageView mimgEdit;

    @BindView(R.id.etCompany)
    EditText metCompany;
    @BindView(R.id.etTitle)
    EditText metTitle;
    @BindView(R.id.etlocation)
    EditText metLocation;
    @BindView(R.id.etlink)
    EditText metLink;
    @BindView(R.id.txtYear)
    TextView mtxtYear;
    @BindView(R.id.etDescription)
    EditText metDescription;
    @BindView(R.id.txtDelete)
    TextView mtxtDelete;

    /**
     * Binding and the Retrofit client must be ready before the intent extras are read, because
     * fillForm() writes into bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects_add_edit);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText(getResources().getString(R.string.projects));
        mtxtDone.setText(getResources().getString(R.string.done));

        // Only a non-null extra replaces the default, so a missing "From" leaves from as "".
        if (getIntent().getStringExtra("From") != null)
            from = getIntent().getStringExtra("From");

        // Delete is made visible only in this branch, so deleteProject() can rely on project being
        // non-null.
        if (getIntent().getSerializableExtra("Project_Details") != null) {
            project = (Project) getIntent().getSerializableExtra("Project_Details");
            fillForm();
            mtxtDelete.setVisibility(View.VISIBLE);
        }


        // All listeners point at this activity. onClick() tells the sources apart by view id, and
        // a click on the title has no matching case, so it does nothing.
        mtxtTitle.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtDone.setOnClickListener(this);
        mrelDone.setOnClickListener(this);
        mimgProfile.setOnClickListener(this);
        mimgEdit.setOnClickListener(this);
        mtxtYear.setOnClickListener(this);
        mtxtDelete.setOnClickListener(this);
    }

    /**
     * Copies the stored project into the fields. Later edits are read back from these views, not
     * from project.
     */
    private void fillForm() {
        metCompany.setText(project.getCompany());
        metTitle.setText(project.getTitle());
        metLink.setText(project.getLink());
        metLocation.setText(project.getLocation());
        metDescription.setText(project.getDescription());


        String pictureUrl = project.getPicture();
        // String.valueOf turns a null picture into the text "null". That is why openImagePicker()
        // and the image callback treat "null" the same as "".
        imageUrl = String.valueOf(project.getPicture());
        if (!TextUtils.isEmpty(pictureUrl))
            loadImage(this, mimgProfile, pictureUrl);

        // The stored date is shown only through extractYear. On save, the current month and day
        // fields are appended again.
        if (!TextUtils.isEmpty(project.getYear())) {
            String date = project.getYear();
            mtxtYear.setText(extractYear(date));
        }

    }


    /**
     * Sends a new project to the server. It uses a multipart upload when an
     * image was picked and a plain record otherwise.
     */
    public void addProject() {

        String company = metCompany.getText().toString();
        String title = metTitle.getText().toString();
        String location = metLocation.getText().toString();
        String link = metLink.getText().toString();
        String year = mtxtYear.getText().toString();
        String description = metDescription.getText().toString();

        // With year text 2019, yearDate becomes 2019, then "-", currentMonth, "-", currentDay.
        // Empty text stays empty, though validateYear() already rules that out before this runs.
        String yearDate = "";

        if (!TextUtils.isEmpty(year))
            yearDate = mtxtYear.getText().toString() + "-" + currentMonth + "-" + currentDay;
        else
            yearDate = mtxtYear.getText().toString();

        Call<EmptyResponse> call;

        // Only a freshly picked picture triggers the multipart path. Otherwise the fields go out
        // as a CertificationRecord with no picture data.
        if (imageUri != null) {
            // The uploaded bytes come from imageFile, the saved thumbnail.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);

            RequestBody company1 = RequestBody.create(MediaType.parse("text/plain"), company);
            RequestBody title1 = RequestBody.create(MediaType.parse("text/plain"), title);
            RequestBody location1 = RequestBody.create(MediaType.parse("text/plain"), location);
            RequestBody link1 = RequestBody.create(MediaType.parse("text/plain"), link);
            RequestBody yearDatePart = RequestBody.create(MediaType.parse("text/plain"), yearDate);
            RequestBody description1 = RequestBody.create(MediaType.parse("text/plain"), description);

            //   MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("picture", imageFile.getName(), requestFile);

            // Each text field travels as its own text/plain part, in the order this API method
            // takes them.
            call = apiService.MultipartProjectAddApiCall(body, company1, title1, location1, link1, yearDatePart, description1);
        } else {
            call = apiService.ProjectsAddApiCall(new CertificationRecord(company, title, location, link, yearDate, description));
        }

        // enqueue runs the request in the background and delivers the callbacks later. This method
        // returns before the server answers.
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse result = response.body();

                // On success the screen leaves through navigateBack(). Any exception thrown there
                // is printed and ignored.
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        navigateBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    // A server error keeps the user on the form with the entered values, and
                    // showErrorForCode picks the message from the HTTP status.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                // Timeouts and connection errors get the enable-internet toast. Any other failure
                // gets the generic snackbar.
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

    @Override
    public void onClick(View v) {

        // Both back controls close the screen without saving. Both image views open the same
        // picker.
        switch (v.getId()) {

            case R.id.relBack:
                finish();
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.imgProfile:
                openImagePicker();
                break;

            case R.id.imgEdit:
                openImagePicker();
                break;

            // The save text and its container share one handler, so a tap on either runs the same
            // validation.
            case R.id.rel_save:
            case R.id.txtSave:
                validateAndSave();
                break;

            // Clears a leftover validation error before the picker opens. The picked text arrives
            // through pickerCallback.onSuccess.
            case R.id.txtYear:
                mtxtYear.setClickable(true);
                mtxtYear.setError(null);
                showYearPicker(pickerCallback);
                break;

            case R.id.txtDelete:
                // The delete dialog shares pickerCallback. Its onAction path is what runs
                // deleteProject.
                if (isNetworkAvailable())
                    showDeleteDialog(this, pickerCallback);
                else
                    showSnackbar(getResources().getString(R.string.no_internet));
                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. The network check comes last so a bad form never waits on connectivity.
     */
    private void validateAndSave() {
        if (!validateTitle()) return;
        if (!validateYear()) return;
        if (!validateLink()) return;

        if (!isNetworkAvailable()) {
            showSnackbar(getResources().getString(R.string.no_internet));
            return;
        }

        // project decides whether the record is updated by id or created new.
        if (project != null) {
            editProject();
        } else {
            addProject();
        }
    }

    /**
     * Uses the same field collection and date rule as addProject(), but which request it builds
     * depends on both imageUri and imageState.
     */
    private void editProject() {

        int id = project.getId();
        String company = metCompany.getText().toString();
        String title = metTitle.getText().toString();
        String location = metLocation.getText().toString();
        String link = metLink.getText().toString();
        String year = mtxtYear.getText().toString();
        String description = metDescription.getText().toString();

        String yearDate = "";
        if (!TextUtils.isEmpty(year))
            yearDate = mtxtYear.getText().toString() + "-" + currentMonth + "-" + currentDay;
        else
            yearDate = mtxtYear.getText().toString();

        Call<EmptyResponse> call = null;

        // A newly picked picture sets imageState to "" and imageUri to non-null, which selects the
        // multipart update. The literal PATCH goes out as an extra method part next to the id.
        if (imageUri != null && imageState.equals("")) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);

            RequestBody company1 = RequestBody.create(MediaType.parse("text/plain"), company);
            RequestBody title1 = RequestBody.create(MediaType.parse("text/plain"), title);
            RequestBody location1 = RequestBody.create(MediaType.parse("text/plain"), location);
            RequestBody link1 = RequestBody.create(MediaType.parse("text/plain"), link);
            RequestBody yearDatePart = RequestBody.create(MediaType.parse("text/plain"), yearDate);
            RequestBody description1 = RequestBody.create(MediaType.parse("text/plain"), description);
            RequestBody method = RequestBody.create(MediaType.parse("text/plain"), "PATCH");

            //   MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("picture", imageFile.getName(), requestFile);

            call = apiService.MultipartProjectEditApiCall(body, company1, title1, location1, link1, yearDatePart, description1, id, method);
            Log.e("call1", "" + call.toString());

        } else if (imageState.equals("1")) {
            // After the stored picture was removed, imageState "1" is sent inside the record. The
            // second branch below handles the case where the picture was never touched.
            call = apiService.ProjectsEditApiCall(new CertificationRecord(company, title, location, link, yearDate, description, imageState), id);
        } else if (imageState.equals("") && imageUri == null) {
            call = apiService.ProjectsEditApiCall(new CertificationRecord(company, title, location, link, yearDate, description), id);
        }

        // The response handling matches addProject(): navigate back on success, report the status
        // code or failure type otherwise.
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse result = response.body();

                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        navigateBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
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
     * Reached only from pickerCallback.onAction after the delete dialog. That dialog is reachable
     * only in edit mode, so project is set.
     */
    private void deleteProject() {
        int id = project.getId();

        // Only the id is sent. A successful delete returns through navigateBack() just like a
        // save.
        Call<EmptyResponse> call = apiService.ProjectDeleteApiCall(id);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse result = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        navigateBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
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
     * One callback serves two flows. onSuccess receives the picked date text, and onAction is the
     * delete confirmation path.
     */
    TextCallback pickerCallback = new TextCallback() {
        @Override
        public void onSuccess(String date) {
            // Shows the picked value as is. validateYear() checks only that the text is not empty.
            mtxtYear.setText(date);
        }

        @Override
        public void onAction(String text) {
            // The text argument is ignored. Any onAction call deletes the current project.
            deleteProject();
        }
    };


    /**
     * Title is the one required text field; company, location and description may be empty.
     */
    private boolean validateTitle() {
        String title = metTitle.getText().toString();
        if (title.isEmpty()) {
            metTitle.setError(getResources().getString(R.string.projects_add_title), null);
            metTitle.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateYear() {
        String year = mtxtYear.getText().toString();
        if (year.isEmpty()) {
            // Besides the inline error, a toast is shown, since a TextView error icon is easy to
            // miss.
            showToast("Select year");
            mtxtYear.setError(getResources().getString(R.string.projects_add_year), null);
            mtxtYear.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The link is optional: empty text passes, and non-empty text must match Patterns.WEB_URL as a
     * whole.
     */
    private boolean validateLink() {
        String link = metLink.getText().toString();

        if (!link.isEmpty() && !Patterns.WEB_URL.matcher(link).matches()) {
            metLink.setError(getResources().getString(R.string.projects_enter_valid_link), null);
            metLink.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * Returns to the screen named by from. CLEAR_TOP drops the activities above an existing
     * instance of that screen instead of stacking a new one on top. For any other value, including
     * "", nothing starts and this screen stays open.
     */
    public void navigateBack() {

        if (from.equals("VYProfileScreen")) {
            Intent intent = new Intent(this, VYProfileScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (from.equals("VYProjectsScreen")) {
            Intent intent = new Intent(this, VYProjectsScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Drops the year error when leaving, so a stale error does not remain on the year field.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mtxtYear.setError(null);
    }


    /**
     * Removal is offered when a stored picture exists (imageUrl neither "" nor "null") or when a
     * new one was picked in this session.
     */
    public void openImagePicker() {
        boolean allowRemove = false;

        boolean pictureSelected = imageUri != null;

        if (!imageUrl.equals("null") && !imageUrl.equals(""))
            allowRemove = true;
        else if (pictureSelected)
            allowRemove = true;
        else
            allowRemove = false;

        showImagePicker(true, allowRemove, getImageCallback(), "Project image");
    }

    /**
     * A null uri means "remove"; a non-null uri means "use this picture".
     */
    Callbacks.UriCallback getImageCallback() {
        return new Callbacks.UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {
                // The first branch runs when a stored picture exists or a picture was picked. The
                // else branch covers removal when there was nothing to remove.
                if (!imageUrl.equals("null") && !imageUrl.equals("") || uri != null) {
                    if (uri == null) {
                        // Stored image removed
                        selectedBitmap = null;
                        mimgProfile.setImageResource(R.drawable.profile_select_image);
                        imageUri = null;
                        imageFile = null;
                        imageSelected = false;
                        // Marks the stored picture for removal. imageUrl is not cleared, so a
                        // later remove still takes this branch and keeps "1".
                        imageState = "1";
                    } else {
                        // New image picked
                        try {
                            // The picture is decoded and shrunk, and the thumbnail is saved to a
                            // file. The upload then sends that smaller file, not the original uri.
                            selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            Bitmap resized = createThumbnail(selectedBitmap);
                            imageFile = saveImageToPictures(resized);
                            imageUri = uri;
                            imageSelected = true;
                            Log.e("Image File", "Image " + imageFile);
                            // Resetting imageState means a new pick overrides an earlier removal,
                            // so editProject() uploads the picture.
                            imageState = "";

                            mimgProfile.setImageBitmap(resized);
                        } catch (IOException e) {
                            // If decoding or saving fails, the fields and preview keep their
                            // previous values.
                            e.printStackTrace();
                        }
                    }
                } else if (uri == null) {
                    // No stored image and nothing picked
                    selectedBitmap = null;
                    mimgProfile.setImageResource(R.drawable.profile_select_image);
                    imageUri = null;
                    imageFile = null;
                    imageSelected = false;
                    // With no stored picture there is nothing to delete on the server, so
                    // imageState stays "" and the edit sends a plain record.
                    imageState = "";
                }
            }
        };
    }
}
