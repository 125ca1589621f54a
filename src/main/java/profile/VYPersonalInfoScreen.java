/*
 * Edits and saves the user's personal profile, the screen reached from the profile page or right
 * after OTP sign-up, which the "From" intent extra tells apart. onCreate binds the views and fills
 * them from SessionManager through loadSavedProfile. The click handler opens the photo picker,
 * country-code list or date picker, or runs submitForm. submitForm checks the fields in order and,
 * if the network is up, calls postProfile. postProfile sends either a multipart request with the
 * photo or a plain ProfileRequest, then refreshes the profile and moves on through navigateNext.
 * The photo fields (imageUri, imageFile, imageFlag, currentImageUrl) are shared between the picker
 * callback and postProfile, which reads them to pick the request form.
 */
package profile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.accounts.NetworkErrorException;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.StatusResponse;
import com.dalnevel.request.ProfileRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Locale;

import registration.CountryAdapter;

import retrofit2.Call;
import retrofit2.Response;

import utils.Callbacks;
import utils.ProfileImageActivity;
import utils.SessionManager;

public class VYPersonalInfoScreen extends ProfileImageActivity {

    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.rel_save)
    RelativeLayout mrelNext;
    @BindView(R.id.txtSave)
    TextView mtxtSave;
    @BindView(R.id.imgProfile)
    CircleImageView mimgProfile;
    @BindView(R.id.imgEdit)
    ImageView mimgEdit;
    @BindView(R.id.sp_title)
    Spinner mspnrTitle;
    @BindView(R.id.etLname)
    EditText metLName;
    @BindView(R.id.etFname)
    EditText metFName;
    @BindView(R.id.signup_relCountryCode)
    RelativeLayout mrelCountryCode;
    @BindView(R.id.signup_txtCode)
    TextView mtxtCode;
    @BindView(R.id.signup_etMobile)
    EditText metMobile;
    @BindView(R.id.etEmail)
    EditText metPersonalEmail;
    @BindView(R.id.etOfficialEmail)
    EditText metOfficialEmail;
    @BindView(R.id.txtDOB)
    TextView mtxtDOB;
    @BindView(R.id.radioGenderGroup)
    RadioGroup mradioGenderGroup;
    @BindView(R.id.radio_male)
    RadioButton mradioMale;
    @BindView(R.id.radio_female)
    RadioButton mradioFemale;
    @BindView(R.id.radio_other)
    RadioButton mradioOther;
    @BindView(R.id.etAddress)
    EditText metAddress;
    @BindView(R.id.etCity)
    EditText metCity;
    @BindView(R.id.etState)
    EditText metState;
    @BindView(R.id.etCountry)
    EditText metCountry;


    /**
     * Seeded with today's date each time showDatePicker opens, so the picker always starts on the
     * current day rather than the saved date of birth.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    /**
     * Dialing code without the leading "+", sent as-is in both request forms; the "+" is added
     * only for display in mtxtCode.
     */
    String countryCode = "";
    private RadioButton selectedGenderButton;
    String selectedGender;
    Bitmap profileBitmap = null;
    boolean imageSelected = false;
    /**
     * Thumbnail file written by the picker callback; this file, not the picked URI, is what gets
     * uploaded.
     */
    File imageFile = null;
    /**
     * Non-null only after a new photo was picked and saved; postProfile uses it to choose the
     * multipart request.
     */
    Uri imageUri = null;
    /**
     * Value of the "From" extra; stays empty when the extra is absent, in which case the back
     * button keeps its layout visibility and navigateNext does nothing.
     */
    String fromScreen = "";
    /**
     * URL of the photo already stored on the server, taken from the session; an empty value or the
     * text "null" both mean there is none.
     */
    String currentImageUrl = "";
    // "1" once the previously saved photo has been removed
    String imageFlag = "";
    APIInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);

        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        // A service instance of this activity's own; postProfile and the later fetchProfile call
        // share it.
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.personal_info));
        mtxtSave.setText(getResources().getString(R.string.save));

        if (getIntent().getStringExtra("From") != null) {
            fromScreen = getIntent().getStringExtra("From");
        }

        // Opened from the profile page the user may go back; opened after OTP the back control is
        // hidden but still takes space.
        if (fromScreen.equals("Profile-Screen")) {
            mrelBack.setVisibility(View.VISIBLE);
        } else if (fromScreen.equals("OTP-Screen")) {
            mrelBack.setVisibility(View.INVISIBLE);
        }

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mimgProfile.setOnClickListener(this);
        mimgEdit.setOnClickListener(this);
        mrelCountryCode.setOnClickListener(this);
        mtxtCode.setOnClickListener(this);
        mtxtDOB.setOnClickListener(this);
        mrelNext.setOnClickListener(this);
        mtxtSave.setOnClickListener(this);

        // Runs after ButterKnife.bind, since it writes into the bound views.
        loadSavedProfile();
    }

    /**
     * Session getters hand back the text "null" for missing values, so each one is compared with
     * "null" and only real values fill the fields.
     */
    private void loadSavedProfile() {
        String saveTitle = SessionManager.getInstance().getTitle();
        if (!saveTitle.equals("null")) {
            // Selects the spinner entry whose text equals the saved title, looked up through the
            // adapter's position for that string.
            mspnrTitle.setSelection(((ArrayAdapter) mspnrTitle.getAdapter()).getPosition(saveTitle));
        }
        if (!SessionManager.getInstance().getFirstName().equals("null")) {
            metFName.setText(SessionManager.getInstance().getFirstName());
        }
        if (!SessionManager.getInstance().getLastName().equals("null")) {
            metLName.setText(SessionManager.getInstance().getLastName());
        }
        if (!SessionManager.getInstance().getPersonalEmail().equals("null")) {
            metPersonalEmail.setText(SessionManager.getInstance().getPersonalEmail());
        }
        if (!SessionManager.getInstance().getOfficialEmail().equals("null")) {
            metOfficialEmail.setText(SessionManager.getInstance().getOfficialEmail());
        }
        if (!SessionManager.getInstance().getCountryCode().equals("null")) {
            mtxtCode.setText("+" + SessionManager.getInstance().getCountryCode());
            countryCode = SessionManager.getInstance().getCountryCode();
        }
        if (!SessionManager.getInstance().getMobile().equals("null")) {
            metMobile.setText(SessionManager.getInstance().getMobile());
        }
        if (!SessionManager.getInstance().getDob().equals("null")) {
            mtxtDOB.setText(SessionManager.getInstance().getDob());
        }
        // Gender must match "Male", "Female" or "Other" exactly; any other value leaves all three
        // radio buttons unchecked, and submitForm will then ask for a gender.
        String saveGender = SessionManager.getInstance().getGender();
        if (saveGender.equals("Male")) {
            mradioMale.setChecked(true);
            mradioFemale.setChecked(false);
            mradioOther.setChecked(false);
        } else if (saveGender.equals("Female")) {
            mradioMale.setChecked(false);
            mradioFemale.setChecked(true);
            mradioOther.setChecked(false);
        } else if (saveGender.equals("Other")) {
            mradioMale.setChecked(false);
            mradioFemale.setChecked(false);
            mradioOther.setChecked(true);
        }
        if (!SessionManager.getInstance().getAddress().equals("null")) {
            metAddress.setText(SessionManager.getInstance().getAddress());
        }
        if (!SessionManager.getInstance().getCity().equals("null")) {
            metCity.setText(SessionManager.getInstance().getCity());
        }
        if (!SessionManager.getInstance().getState().equals("null")) {
            metState.setText(SessionManager.getInstance().getState());
        }
        if (!SessionManager.getInstance().getCountry().equals("null")) {
            metCountry.setText(SessionManager.getInstance().getCountry());
        }
        String savedImage = SessionManager.getInstance().getProfileImage();
        // Copied even when empty or "null" so the picker and its callback can tell whether a
        // server photo exists.
        currentImageUrl = SessionManager.getInstance().getProfileImage();
        if (!TextUtils.isEmpty(savedImage)) {
            loadImage(this, mimgProfile, savedImage);
        }
    }

    @Override
    public void onClick(View view) {
        // Pairs of ids lead to the same action so that both the container and the inner view
        // respond to a tap.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.relBack:
                finish();
                break;
            case R.id.imgProfile:
                pickProfileImage();
                break;
            case R.id.imgEdit:
                pickProfileImage();
                break;
            case R.id.signup_relCountryCode:
                showCountryCodePicker();
                break;
            case R.id.signup_txtCode:
                showCountryCodePicker();
                break;
            case R.id.txtDOB:
                showDatePicker();
                break;
            case R.id.rel_save:
            case R.id.txtSave:
                submitForm();
                break;
        }
    }

    /**
     * Fills mtxtDOB as day-month-year without zero padding; Calendar months start at 0, so picking
     * 5 March 2000 gives monthOfYear 2 and the text "5-3-2000".
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mtxtDOB.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, pickerYear, pickerMonth, pickerDay);
        dpd.show();
    }

    /**
     * Checks run in this order (title, last name, first name, mobile, both emails, gender), and
     * the first failure stops the submit; date of birth and the address fields are not checked.
     */
    private void submitForm() {
        // The spinner's placeholder entry reads "Select title"; leaving it chosen counts as no
        // title.
        if (mspnrTitle.getSelectedItem().toString().equalsIgnoreCase("Select title")) {
            showToast("Please select title");
            return;
        }
        if (!validateLastName()) {
            return;
        }
        if (!validateFirstName()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }
        if (!validatePersonalEmail()) {
            return;
        }
        if (!validateOfficialEmail()) {
            return;
        }
        int genderId = mradioGenderGroup.getCheckedRadioButtonId(); // get selected radio button from radioGroup
        if (genderId == View.NO_ID) {
            showToast("Gender is required");
            return;
        }
        // The sent gender is the label of the checked radio button, read from its text.
        selectedGenderButton = findViewById(genderId);
        selectedGender = selectedGenderButton.getText().toString();

        hideKeyboard();
        // Progress is shown before the request and each response path in postProfile hides it
        // again.
        if (isNetworkAvailable()) {
            showProgress();
            postProfile();
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Reads every field at call time, so edits made while the request is in flight are not sent.
     */
    public void postProfile() {
        String title = mspnrTitle.getSelectedItem().toString();
        String fName = metFName.getText().toString();
        String lName = metLName.getText().toString();
        String mNumber = metMobile.getText().toString();
        String pEmail = metPersonalEmail.getText().toString();
        String oEmail = metOfficialEmail.getText().toString();
        String dob = mtxtDOB.getText().toString();
        String address = metAddress.getText().toString();
        String city = metCity.getText().toString();
        String state = metState.getText().toString();
        String country = metCountry.getText().toString();

        Call<StatusResponse> call = null;

        // A newly picked photo forces the multipart form, and the thumbnail file goes up as the
        // "picture" part under its own file name.
        if (imageUri != null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            RequestBody PTitle = RequestBody.create(MediaType.parse("text/plain"), title);
            RequestBody PFName = RequestBody.create(MediaType.parse("text/plain"), fName);
            RequestBody PLName = RequestBody.create(MediaType.parse("text/plain"), lName);
            RequestBody PCCode = RequestBody.create(MediaType.parse("text/plain"), countryCode);
            RequestBody PMNumber = RequestBody.create(MediaType.parse("text/plain"), mNumber);
            RequestBody PPEmail = RequestBody.create(MediaType.parse("text/plain"), pEmail);
            RequestBody POEmail = RequestBody.create(MediaType.parse("text/plain"), oEmail);
            RequestBody PDOB = RequestBody.create(MediaType.parse("text/plain"), dob);
            RequestBody PGender = RequestBody.create(MediaType.parse("text/plain"), selectedGender);
            RequestBody PAddress = RequestBody.create(MediaType.parse("text/plain"), address);
            RequestBody PCity = RequestBody.create(MediaType.parse("text/plain"), city);
            RequestBody PState = RequestBody.create(MediaType.parse("text/plain"), state);
            RequestBody PCountry = RequestBody.create(MediaType.parse("text/plain"), country);
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", imageFile.getName(), reqFile);
            // Arguments are positional: after the emails come address, city, state, country,
            // gender and date of birth, in the order the APIInterface method lists them.
            call = apiService.MultipartProfilePostApiCall(body, PTitle, PFName, PLName, PCCode, PMNumber,
                    PPEmail, POEmail, PAddress, PCity, PState, PCountry, PGender, PDOB);
        } else {
            // Without a new photo, the extra imageFlag argument is passed only when it is "1", so
            // the ProfileRequest carries the removal marker; "" selects the constructor without
            // it.
            if (imageFlag.equals("1")) {
                call = apiService.ProfilePostApiCall(new ProfileRequest(title, fName, lName,
                        countryCode, mNumber, pEmail, oEmail, address, city, state, country,
                        selectedGender, dob, imageFlag));
            } else if (imageFlag.equals("")) {
                call = apiService.ProfilePostApiCall(new ProfileRequest(title, fName, lName,
                        countryCode, mNumber, pEmail, oEmail, address, city, state, country,
                        selectedGender, dob));
            }
        }

        call.enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, retrofit2.Response<StatusResponse> response) {
                StatusResponse mData = response.body();
                if (response.isSuccessful()) {
                    try {
                        // Status 0 means the save worked: the profile is fetched again into the
                        // session, and 2 seconds later the progress is hidden and the user moves
                        // on.
                        if (mData.getStatus() == 0) {
                            fetchProfile(VYPersonalInfoScreen.this, apiService);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    navigateNext();
                                }
                            }, 2000);
                        } else {
                            hideProgress();
                            // Any other status shows the text the server put in the personal-info
                            // field of the response.
                            showSnackbar(mData.getPersonalInfo());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // Connection-type failures (timeout, refused connection, unknown host, network
                // error) get the enable-internet message; anything else gets the generic error.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException
                        || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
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
     * The second argument to showImagePicker is true when a photo is present, either a newly
     * picked one or a real server URL.
     */
    public void pickProfileImage() {
        boolean withCurrentImage = false;
        if (imageUri != null) {
            withCurrentImage = true;
        }
        if (!currentImageUrl.equals("null") && !currentImageUrl.equals("")) {
            withCurrentImage = true;
        }
        showImagePicker(true, withCurrentImage, getImageCallback(), "Profile photo");
    }

    Callbacks.UriCallback getImageCallback() {
        return new Callbacks.UriCallback() {
            @Override
            public void onUriSelected(Uri imageUri) {
                // Receives null when the user removes the photo. With no server photo and nothing
                // picked, this only resets to the placeholder and leaves imageFlag empty, as there
                // is nothing to delete.
                if ((currentImageUrl.equals("null") || currentImageUrl.equals("")) && imageUri == null) {
                    VYPersonalInfoScreen.this.profileBitmap = null;
                    mimgProfile.setImageResource(R.drawable.profile_pic_placeholder);
                    VYPersonalInfoScreen.this.imageUri = null;
                    VYPersonalInfoScreen.this.imageFile = null;
                    VYPersonalInfoScreen.this.imageSelected = false;
                    VYPersonalInfoScreen.this.imageFlag = "";
                    return;
                }
                // Removing an existing photo sets imageFlag to "1" for postProfile and clears
                // currentImageUrl, so a second removal takes the branch above.
                if (imageUri == null) {
                    VYPersonalInfoScreen.this.profileBitmap = null;
                    mimgProfile.setImageResource(R.drawable.profile_pic_placeholder);
                    VYPersonalInfoScreen.this.imageUri = null;
                    VYPersonalInfoScreen.this.imageFile = null;
                    VYPersonalInfoScreen.this.imageSelected = false;
                    VYPersonalInfoScreen.this.imageFlag = "1";
                    VYPersonalInfoScreen.this.currentImageUrl = "";
                } else {
                    try {
                        // Loads the full bitmap, scales it down to a thumbnail and saves that to a
                        // file; the fields are updated only after the save succeeds.
                        VYPersonalInfoScreen.this.profileBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        Bitmap thumb = createThumbnail(VYPersonalInfoScreen.this.profileBitmap);
                        imageFile = saveImageToPictures(thumb);
                        VYPersonalInfoScreen.this.imageUri = imageUri;
                        VYPersonalInfoScreen.this.imageSelected = true;
                        Log.e("Image File", "Image " + imageFile);
                        mimgProfile.setImageBitmap(thumb);
                        VYPersonalInfoScreen.this.imageFlag = "";
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Each CountryCodes entry is comma-separated, with the dialing code first and the country name
     * second; choosing one stores the code and shows it with a "+".
     */
    public void showCountryCodePicker() {
        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_country_list_view, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        ListView listView = (ListView) dialogView.findViewById(R.id.list);
        final String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
        listView.setAdapter(new CountryAdapter(this, countryCodes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Locale loc = new Locale("", countryCodes[position]);
                String[] countryData = countryCodes[position].split(",");
                countryCode = countryData[0];
                String countryName = countryData[1];
                mtxtCode.setText("+" + countryCode);
                // Switches the code text to black at 16sp, the look of a chosen value.
                mtxtCode.setTextColor(getResources().getColor(R.color.colorBlack));
                mtxtCode.setTextSize(16);
            }
        });
        dialog.show();
    }

    private boolean validateFirstName() {
        if (metFName.getText().toString().isEmpty()) {
            metFName.setError(getResources().getString(R.string.enter_first_name), null);
            metFName.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateLastName() {
        if (metLName.getText().toString().isEmpty()) {
            metLName.setError(getResources().getString(R.string.enter_last_name), null);
            metLName.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Valid numbers are 6 to 15 characters long, both ends included: "12345" fails and "123456"
     * passes. Only length is checked, not the characters.
     */
    private boolean validateMobile() {
        String mobile = metMobile.getText().toString();
        String code = metMobile.getText().toString();
        if (mobile.isEmpty()) {
            metMobile.setError(getResources().getString(R.string.enter_mobile_number), null);
            metMobile.requestFocus();
            return false;
        } else {
            if (mobile.length() < 6 || mobile.length() > 15) {
                metMobile.setError("Enter valid mobile number", null);
                metMobile.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * matches() needs the whole text to fit emailPattern, and surrounding spaces fail. The
     * personal and official emails are both mandatory.
     */
    private boolean validatePersonalEmail() {
        String email = metPersonalEmail.getText().toString();
        if (email.isEmpty()) {
            metPersonalEmail.setError("Enter email", null);
            metPersonalEmail.requestFocus();
            return false;
        } else {
            if (!(email.matches(emailPattern))) {
                metPersonalEmail.setError("Invalid email address", null);
                metPersonalEmail.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rules as validatePersonalEmail, with its own empty-field message.
     */
    private boolean validateOfficialEmail() {
        String email = metOfficialEmail.getText().toString();
        if (email.isEmpty()) {
            metOfficialEmail.setError("Enter official email-id", null);
            metOfficialEmail.requestFocus();
            return false;
        } else {
            if (!(email.matches(emailPattern))) {
                metOfficialEmail.setError("Invalid email address", null);
                metOfficialEmail.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * After a save from the profile page, CLEAR_TOP returns to the existing profile screen and
     * this one finishes. After a save during sign-up the education step starts and this screen
     * stays on the back stack.
     */
    public void navigateNext() {
        if (fromScreen.equals("Profile-Screen")) {
            Intent intent = new Intent(VYPersonalInfoScreen.this, VYProfileScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("From", "Personal-Info-Screen");
            startActivity(intent);
            finish();
        } else if (fromScreen.equals("OTP-Screen")) {
            Intent intent = new Intent(VYPersonalInfoScreen.this, VYEducationScreen.class);
            intent.putExtra("From", "Personal-Info-Screen");
            startActivity(intent);
        }
    }
}
