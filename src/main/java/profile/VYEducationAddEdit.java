/*
 * Lets the user add a new education entry or edit or delete an existing one, then returns to the
 * screen that opened it. onCreate reads the caller tag from the "From" extra. When an
 * "Education_Details" entry is passed, it fills the form and shows Delete, which puts the screen
 * in edit mode. Save checks the degree, shows progress and sends either an add or an edit request
 * built from the form. Delete asks for confirmation and sends a delete request. Every request
 * callback hides the progress indicator, and on success navigateBack reopens the caller.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EducationResponse;
import com.dalnevel.request.EducationRecord;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.TextCallback;

public class VYEducationAddEdit extends ProfileImageActivity{
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.etDegree)
    EditText metDegree;
    @BindView(R.id.etFieldOfStudy)
    EditText metFieldOfStudy;
    @BindView(R.id.etCollegeUniversity)
    EditText metCollegeUniversity;
    @BindView(R.id.txtYearOfPassing)
    TextView mtxtYearOfPassing;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txtSave)
    TextView mtxtDone;
    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;
    @BindView(R.id.txtDelete)
    TextView mtxtDelete;

    /**
     * Caller tag from the "From" extra. It stays empty when no tag is passed, and then
     * navigateBack opens nothing, so this screen stays open after a successful request.
     */
    String fromScreen = "";
    /**
     * Non-null only in edit mode. saveEducation uses it to choose between the edit and add
     * requests, and updateEducation and deleteEducation take the record id from it.
     */
    EducationResponse.Education educationDetails;
    APIInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_add_edit);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText(getResources().getString(R.string.education));
        mtxtDone.setText(getResources().getString(R.string.done));

        // Both extras are optional. Without them the form starts empty in add mode, and this code
        // only makes Delete visible when an entry is passed in.
        if (getIntent().getStringExtra("From") != null) {
            fromScreen = getIntent().getStringExtra("From");
        }
        if (getIntent().getSerializableExtra("Education_Details") != null) {
            educationDetails = (EducationResponse.Education) getIntent().getSerializableExtra("Education_Details");
            populateFields();
            mtxtDelete.setVisibility(View.VISIBLE);
        }

        // Every clickable view routes to this activity's onClick. Back and Save each have two
        // targets, the layout wrapper and the inner view.
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelDone.setOnClickListener(this);
        mtxtDone.setOnClickListener(this);
        mtxtDelete.setOnClickListener(this);
        mtxtYearOfPassing.setOnClickListener(this);
    }

    /**
     * Copies the stored entry into the form. A null institution leaves the college field empty,
     * and an empty toYear leaves the year label blank. Otherwise only the value returned by
     * extractYear is shown, so saving again rebuilds the sent date from that year plus the current
     * month and day.
     */
    private void populateFields() {
        metDegree.setText(educationDetails.getEducation().getName());
        metFieldOfStudy.setText(educationDetails.getFieldOfStudy());
        if (educationDetails.getInstitution() != null) {
            metCollegeUniversity.setText(educationDetails.getInstitution().getName());
        }
        if (!TextUtils.isEmpty(educationDetails.getToYear())) {
            String toDate = educationDetails.getToYear();
            mtxtYearOfPassing.setText(extractYear(toDate));


        }
    }
    /**
     * Sends a create request with the form values and a fixed education type id of "2".
     * saveEducation has already shown progress; each callback path hides it, and success returns
     * to the caller through navigateBack.
     */
    public void addEducation() {
        String degree = metDegree.getText().toString();
        String educationTypeId = "2";
        String fieldOfStudy = metFieldOfStudy.getText().toString();
        String collegeUniversity = metCollegeUniversity.getText().toString();
        // A picked year is sent with the current month and day appended
        String yearOfPassing = !TextUtils.isEmpty(mtxtYearOfPassing.getText().toString()) ? mtxtYearOfPassing.getText().toString() + "-" + currentMonth + "-" + currentDay : mtxtYearOfPassing.getText().toString();


        // When no year was picked, yearOfPassing is sent as an empty string rather than a date.
        Call<EmptyResponse> call;
        call = apiInterface.EducationAddApiCall(new EducationRecord(degree, educationTypeId, fieldOfStudy, collegeUniversity, yearOfPassing));
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse responseObject = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // navigateBack runs inside the try, so an exception while starting the
                        // caller is only logged. Progress has already been hidden by then.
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
                // Timeouts, refused connections and network errors get a toast asking to enable
                // internet. Any other failure shows a generic snackbar. Progress is hidden in both
                // cases.
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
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
    public void onClick(View view) {
        // Back finishes without saving anything, and both save targets run saveEducation.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.relBack:
                finish();
                break;
            case R.id.rel_save:
            case R.id.txtSave:
                saveEducation();
                break;
            case R.id.txtDelete:
                if (isNetworkAvailable()) {
                    // The dialog reports confirmation through yearPickerListener.onAction, which
                    // runs deleteEducation.
                    showDeleteDialog(this,  yearPickerListener);
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }

                break;

            case R.id.txtYearOfPassing:
                // Clears any earlier error on the year label before opening the picker. The chosen
                // year comes back through yearPickerListener.onSuccess.
                mtxtYearOfPassing.setClickable(true);
                mtxtYearOfPassing.setError(null);
                showYearPicker( yearPickerListener);

                break;
        }
    }

    /**
     * The degree check runs before the network check, so an empty degree is flagged even when
     * offline. Progress is shown only once a request is about to be sent.
     */
    private void saveEducation() {
        if (!validateDegree()) {
            return;
        }
        if (isNetworkAvailable()) {
            showProgress();
            if (educationDetails != null) {
                updateEducation();
            } else {
                addEducation();
            }
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Works like addEducation, with the same year formatting and type id, but also sends the
     * stored entry's id so the server updates that record.
     */
    private void updateEducation() {
        int id = educationDetails.getId();
        String degree = metDegree.getText().toString();
        String educationTypeId = "2";
        String fieldOfStudy = metFieldOfStudy.getText().toString();
        String collegeUniversity = metCollegeUniversity.getText().toString();
        String yearOfPassing = !TextUtils.isEmpty(mtxtYearOfPassing.getText().toString()) ? mtxtYearOfPassing.getText().toString() + "-" + currentMonth + "-" + currentDay : mtxtYearOfPassing.getText().toString();

        Call<EmptyResponse> call = apiInterface.EducationEditApiCall(new EducationRecord(degree, educationTypeId, fieldOfStudy, collegeUniversity, yearOfPassing), id);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse resource = response.body();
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
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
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
     * Runs only after the delete dialog is confirmed, once onAction has shown progress. The record
     * id comes from educationDetails, which is set whenever onCreate made Delete visible.
     */
    private void deleteEducation() {
        int id = educationDetails.getId();
        Call<EmptyResponse> call;
        call = apiInterface.EducationDeleteApiCall(id);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse resource = response.body();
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
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });


    }
    // Receives the picked year, and the confirmation of the delete dialog
    TextCallback yearPickerListener = new TextCallback() {
        // Writes the picked year into the label unchanged; addEducation and updateEducation append
        // the month and day when sending.
        @Override
        public void onSuccess(String result) {
            mtxtYearOfPassing.setText(result);
        }

        // Confirming the delete dialog shows progress, then starts the delete request.
        @Override
        public void onAction(String error) {
            showProgress();
            deleteEducation();

        }
    };
    /**
     * Only the degree is required. An empty degree shows an inline error, moves focus there and
     * blocks the save. A degree made only of spaces passes, because isEmpty does not trim.
     */
    private boolean validateDegree() {
        if (metDegree.getText().toString().isEmpty()) {
            metDegree.setError(getResources().getString(R.string.enter_degree_diploma_master_phd), null);
            metDegree.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Starts the caller with FLAG_ACTIVITY_CLEAR_TOP, so the activities above it in the back stack
     * are cleared, then finishes this screen. The tag must exactly match one of these strings,
     * such as "VYEducaionScreen" as sent by VYEducationScreen. Any other value starts nothing and
     * leaves this screen open.
     */
    public void navigateBack() {
        if (fromScreen.equals("VYProfileScreen")) {
            Intent Screen = new Intent(this, VYProfileScreen.class);
            Screen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Screen);
            finish();
        } else if (fromScreen.equals("VYEducaionScreen")) {
            Intent Screen = new Intent(this, VYEducationScreen.class);
            Screen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Screen);
            finish();
        }
    }
}
