/*
 * Collects sign-up details, validates them in a fixed order and registers the user through the
 * Retrofit APIInterface. onCreate reads an optional Google access token and email from the intent,
 * pre-fills the email and sets the dialing code from the SIM; the country picker dialog can
 * replace that code. attemptSignUp runs the field checks, then requires the terms checkbox and a
 * network before registerUser sends the request. The reply either shows a server message, or for a
 * Google sign-up stores the session and opens VYPersonalInfoScreen, or otherwise opens VYOTPScreen
 * with the new user's id.
 */
package registration;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.AuthResponse;
import com.dalnevel.model.AuthIdResponse;
import com.dalnevel.model.MessageResponse;
import com.dalnevel.request.RegistrationRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import profile.VYPersonalInfoScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;

/**
 * Progress, messages, keyboard, network checks, md5Hash, fetchProfile, showErrorForCode and the
 * emailPattern used by both email checks all come from inherited members.
 */
public class VYSignUpActivity extends ProfileImageActivity implements View.OnClickListener {

    @BindView(R.id.rootLayout)
    LinearLayout mrelLayout;

    @BindView(R.id.etLname)
    EditText metLname;

    @BindView(R.id.etFname)
    EditText metFname;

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

    @BindView(R.id.etPassword)
    EditText metPassword;

    @BindView(R.id.etCPassword)
    EditText metConfirmNewPassword;

    @BindView(R.id.btnSignUp)
    Button mbtnSignUp;

    @BindView(R.id.txtSignIn)
    TextView mtxtSignIn;

    @BindView(R.id.checkbox_terms_conditions)
    CheckBox mchkTermsAndConditions;

    @BindView(R.id.txt_terms_conditions)
    TextView mtxtTermsAndConditions;

    @BindView(R.id.checkbox_allow_news_offers)
    CheckBox mchkAlloweNewsOffers;

    /**
     * Empty means an ordinary sign-up. A non-empty value from the "GoogleAcessToken" extra is sent
     * with the request and selects the session-storing branch in registerUser.
     */
    String googleAccessToken = "";

    /**
     * Used only to pre-fill the personal email field; the field's current text is what gets sent.
     */
    String email = "";

    /**
     * Dialing code without the "+" prefix. It is set from the SIM in onCreate, replaced by the
     * picker, and sent as the request's country code; it stays empty if the SIM country is not
     * found.
     */
    String countryCode = "";
    APIInterface apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_screen);
        // Must follow setContentView so VYSignUpActivity_ViewBinding can find the views; the
        // @BindView fields are null until then.
        ButterKnife.bind(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);


        if (getIntent().getStringExtra("GoogleAcessToken") != null) {
            googleAccessToken = getIntent().getStringExtra("GoogleAcessToken");
        }

        if (getIntent().getStringExtra("Email") != null) {
            email = getIntent().getStringExtra("Email");
            metPersonalEmail.setText(email);
        }

        mrelCountryCode.setOnClickListener(this);
        mtxtCode.setOnClickListener(this);
        mbtnSignUp.setOnClickListener(this);
        mtxtSignIn.setOnClickListener(this);
        mtxtTermsAndConditions.setOnClickListener(this);

        countryCode = getSimCountryCode();
        // The label shows just "+" when no SIM match was found, until a country is picked.
        mtxtCode.setText("+" + countryCode);

    }

    // Looks up the dialing code for the SIM's country in the "code,ISO" entries
    public String getSimCountryCode() {
        // Returned unchanged, as an empty string, when no entry's second part equals the SIM's ISO
        // code.
        String dialCode = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives a lower-case code such as "in". Upper-casing lets it equal an
        // entry like "91,IN", whose first part "91" is then returned.
        String simCountryIso = tm.getSimCountryIso().toUpperCase();
        String[] countryEntries = getResources().getStringArray(R.array.CountryCodesDummy);
        for (int i = 0; i < countryEntries.length; i++) {
            String[] parts = countryEntries[i].split(",");
            // Both sides are trimmed, so an entry with a space after the comma still matches; the
            // first matching entry wins.
            if (parts[1].trim().equals(simCountryIso.trim())) {
                dialCode = parts[0];
                break;
            }
        }
        return dialCode;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The country row and its code label both open the same picker.
            case R.id.signup_relCountryCode:
                showCountryPicker();
                break;

            case R.id.signup_txtCode:
                showCountryPicker();
                break;

            case R.id.btnSignUp:
                attemptSignUp();
                break;

            case R.id.txtSignIn:
                // Goes back rather than starting a sign-in screen; onBackPressed finishes this
                // activity and returns to whatever started it.
                onBackPressed();
                break;

            case R.id.txt_terms_conditions:
                startActivity(new Intent(VYSignUpActivity.this, VYTermsandConditions.class));
                break;

        }
    }

    public void showCountryPicker() {

        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_country_list_view, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Cancelable, so Back closes the dialog and leaves countryCode unchanged.
        dialog.setCancelable(true);

        ListView listView = (ListView) dialogView.findViewById(R.id.list);
        // The picker reads CountryCodes, not the CountryCodesDummy array used by the SIM lookup.
        // Each entry is split on the comma, and its first part becomes the code.
        final String[] countries = getResources().getStringArray(R.array.CountryCodes);
        listView.setAdapter(new CountryAdapter(this, countries));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same countries array the adapter was built
                // from.
                dialog.dismiss();
                Locale locale = new Locale("", countries[position]);
                // For an entry "91,IN" this sets countryCode to "91" and the label to "+91", then
                // switches the label to black 16sp text.
                String[] countryParts = countries[position].split(",");
                countryCode = countryParts[0];
                String countryName = countryParts[1];

                mtxtCode.setText("+" + countryCode);
                mtxtCode.setTextColor(getResources().getColor(R.color.colorBlack));
                mtxtCode.setTextSize(16);
            }
        });

        dialog.show();

    }

    private void attemptSignUp() {
        // Checks run top to bottom and stop at the first failure, so only one field shows its
        // error. The terms checkbox is checked only after all fields pass.
        if (!validateFirstName()) {
            return;
        }
        if (!validateLastName()) {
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
        if (!validatePassword()) {
            return;
        }
        if (!validateConfirmPassword()) {
            return;
        }

        hideKeyboard();

        if (!mchkTermsAndConditions.isChecked()) {
            showToast("Please check terms and conditions");
            return;
        }

        // Progress is shown only when a request goes out; each callback path hides it again.
        if (isNetworkAvailable()) {
            showProgress();
            registerUser();

        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }

    }

    public void registerUser() {

        // Names, mobile and emails are sent as typed, without trimming.
        String fname = metFname.getText().toString();
        String lname = metLname.getText().toString();
        String mob = metMobile.getText().toString();
        String personalEmail = metPersonalEmail.getText().toString();
        String officialEmail = metOfficialEmail.getText().toString();
        String password = metPassword.getText().toString();
        // The md5Hash result is upper-cased when the request is built, the same form the reset
        // screen sends.
        String md5Pass = md5Hash(password);
        String recieveNewsUpdates = "";

        // The news preference is sent as the string "true" or "false", not as a boolean.
        if (mchkAlloweNewsOffers.isChecked())
            recieveNewsUpdates = "true";
        else
            recieveNewsUpdates = "false";

        String token = SessionManager.getInstance().getDeviceToken();

        // The ANDROID_ID and the device token from SessionManager fill the last two request
        // fields.
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Arguments must follow RegistrationRequest's constructor order; the literals "1" and
        // "android" are sent as given.
        RegistrationRequest registrationRequest = new RegistrationRequest(fname, lname, mob, personalEmail, officialEmail, md5Pass.toUpperCase(), googleAccessToken, "1", countryCode, recieveNewsUpdates, "android", deviceId, token);
        Call<JsonObject> registerCall = apiService.RegisterApiCall(registrationRequest);
        registerCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // body() is null for non-2xx replies, so it is used only inside the isSuccessful
                // branch. A null body there throws and is caught by the outer catch, after
                // hideProgress has already run.
                JsonObject jsonObject = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // A reply containing "message" is shown as a snackbar and the user stays
                        // on the form. Only replies without that key are read as a registration
                        // result.
                        if (jsonObject.has("message")) {
                            Gson gson = new Gson();
                            try {
                                MessageResponse messageResponse = gson.fromJson(response.body(), MessageResponse.class);
                                showSnackbar(messageResponse.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Gson gson = new Gson();
                            try {

                                // With a Google token, the reply is read as AuthResponse and its
                                // user data is stored in the session. Without one, it is read as
                                // AuthIdResponse and the user goes on to OTP entry.
                                if (!TextUtils.isEmpty(googleAccessToken)) {
                                    AuthResponse authResponse = gson.fromJson(response.body(), AuthResponse.class);
                                    // For object values, String.valueOf stores a missing field as
                                    // the text "null" instead of failing.
                                    SessionManager.getInstance().setFirstName(String.valueOf(authResponse.getAuth().getFirstName()));
                                    // Stored with the "Bearer " prefix already applied, so the
                                    // saved value is a complete bearer-scheme token.
                                    SessionManager.getInstance().setAuthToken("Bearer " + authResponse.getAccessToken());
                                    SessionManager.getInstance().setLastName(String.valueOf(authResponse.getAuth().getLastName()));
                                    SessionManager.getInstance().setEmail(String.valueOf(authResponse.getAuth().getEmail()));
                                    SessionManager.getInstance().setUserId(String.valueOf(authResponse.getAuth().getId()));
                                    SessionManager.getInstance().setMobile(String.valueOf(authResponse.getAuth().getMobileNumber()));
                                    SessionManager.getInstance().setCountryCode(String.valueOf(authResponse.getAuth().getCountryCode()));
                                    SessionManager.getInstance().setProfileImage(String.valueOf(authResponse.getAuth().getProfileImage()));
                                    fetchProfile(VYSignUpActivity.this, apiService);
                                    hideProgress();

                                    Intent signupIntent = new Intent(VYSignUpActivity.this, VYPersonalInfoScreen.class);
                                    // NEW_TASK with CLEAR_TASK makes the personal-info screen the
                                    // root of a fresh task, so Back cannot return to sign-up or
                                    // sign-in.
                                    signupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    signupIntent.putExtra("From", "OTP-Screen");
                                    startActivity(signupIntent);
                                    overridePendingTransition(R.anim.enter, R.anim.exit);
                                    finish();

                                } else {
                                    AuthIdResponse authIdResponse = gson.fromJson(response.body(), AuthIdResponse.class);
                                    hideProgress();
                                    // This activity is not finished here, so Back from the OTP
                                    // screen returns to the filled form.
                                    Intent signupIntent = new Intent(VYSignUpActivity.this, VYOTPScreen.class);
                                    // The new user's id from the reply is passed as the "ID"
                                    // extra.
                                    signupIntent.putExtra("ID", authIdResponse.getAuth().getId());
                                    signupIntent.putExtra("From", "SIGNUPSCREEN");
                                    startActivity(signupIntent);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Network-type failures get the connection message. Any other throwable, including
                // a body that cannot be converted, gets the generic one; progress is hidden either
                // way.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));

                } else
                    showSnackbar(getResources().getString(R.string.something_went_wrong));

                hideProgress();
                call.cancel();

            }
        });

    }


    private boolean validateFirstName() {
        // Not trimmed, so a name made only of spaces passes.
        if (metFname.getText().toString().isEmpty()) {
            metFname.setError(getResources().getString(R.string.enter_first_name), null);
            metFname.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateLastName() {
        if (metLname.getText().toString().isEmpty()) {
            metLname.setError(getResources().getString(R.string.enter_last_name), null);
            metLname.requestFocus();
            return false;
        }
        return true;
    }


    private boolean validateMobile() {
        String mobile = metMobile.getText().toString();
        metMobile.getText().toString();
        if (mobile.isEmpty()) {
            metMobile.setError(getResources().getString(R.string.enter_mobile_number), null);
            metMobile.requestFocus();
            return false;
        }

        // Length in characters, bounds inclusive: 5 fails, 6 through 15 pass, 16 fails. Only the
        // length is checked here.
        if (mobile.length() < 6 || mobile.length() > 15) {
            metMobile.setError("Enter valid mobile number", null);
            metMobile.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validatePersonalEmail() {

        String personalEmail = metPersonalEmail.getText().toString();
        if (personalEmail.isEmpty()) {
            metPersonalEmail.setError("Enter email", null);
            metPersonalEmail.requestFocus();
            return false;
        }

        // matches requires the whole text to fit emailPattern, not just part of it.
        if (!personalEmail.matches(emailPattern)) {
            metPersonalEmail.setError("Invalid email address", null);
            metPersonalEmail.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Same two checks as the personal email, with their own messages; nothing here requires the
     * two addresses to differ.
     */
    private boolean validateOfficialEmail() {
        String OEmail = metOfficialEmail.getText().toString();
        if (OEmail.isEmpty()) {
            metOfficialEmail.setError("Enter official email-id", null);
            metOfficialEmail.requestFocus();
            return false;
        }
        if (!OEmail.matches(emailPattern)) {
            metOfficialEmail.setError("Invalid email address", null);
            metOfficialEmail.requestFocus();
            return false;
        }
        return true;
    }


    private boolean validatePassword() {
        // Trimmed for checking, so "  abc12  " has five characters and fails; registerUser hashes
        // the untrimmed text.
        String Password = metPassword.getText().toString().trim();
        if (Password.isEmpty()) {

            metPassword.setError(getResources().getString(R.string.enter_password));
            metPassword.requestFocus();
            return false;

        }
        if (Password.length() < 6) {

            metPassword.setError(getResources().getString(R.string.password_6_charecters), null);
            metPassword.requestFocus();
            return false;

        }
        return true;
    }

    /**
     * Compares trimmed values and sets the error without requesting focus, unlike the other
     * checks.
     */
    private boolean validateConfirmPassword() {
        String password = metPassword.getText().toString().trim();
        String Confirm_Password = metConfirmNewPassword.getText().toString().trim();

        if (Confirm_Password.isEmpty()) {
            metConfirmNewPassword.setError(getResources().getString(R.string.enter_confirm_password), null);
            return false;
        }

        if (!Confirm_Password.equals(password)) {
            metConfirmNewPassword.setError(getResources().getString(R.string.confimed_password_does_not_match_the_original_password), null);
            return false;
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
