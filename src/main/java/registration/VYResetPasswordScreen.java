/*
 * Lets a user set a new password with a one-time code for the address passed in the "Email" intent
 * extra. A click on the reset button runs submitForm, which checks the code, the new password and
 * the confirmation in that order. If all pass and the network is available, it shows progress and
 * calls resetPassword. resetPassword hashes the password and sends it with the email and code
 * through the Retrofit APIInterface. The callback then either shows the server's text and stays
 * here, or returns to VYSigninScreen; the sign-in link also returns there and clears the task.
 */
package registration;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.AuthStringResponse;
import com.dalnevel.model.AuthTokenResponse;
import com.dalnevel.request.OtpResetRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

/**
 * Progress, snackbar, toast, keyboard, network-check, md5Hash and showErrorForCode calls below are
 * inherited helpers, not declared in this class.
 */
public class VYResetPasswordScreen extends ProfileImageActivity implements View.OnClickListener {

    @BindView(R.id.rootLayout)
    LinearLayout mrelLayout;
    @BindView(R.id.etotp)
    EditText metOTP;
    @BindView(R.id.etPassword)
    EditText metPassword;
    @BindView(R.id.etCPassword)
    EditText metConfirmNewPassword;
    @BindView(R.id.btnReset)
    Button mbtnReset;
    @BindView(R.id.txt_Back_to_Login)
    TextView mtxtSignIn;

    String emailPattern3 = "[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-z]+";
    /**
     * Account sent in the reset request; it stays empty when the launching intent carries no
     * "Email" extra, and is then sent empty.
     */
    String email = "";

    /**
     * Created once in onCreate; resetPassword relies on it being set before any click can reach
     * it.
     */
    APIInterface apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_recoverey_screen);
        // Must come after setContentView so VYResetPasswordScreen_ViewBinding can find the views
        // in the inflated layout; the @BindView fields are null until this runs.
        ButterKnife.bind(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        if (getIntent().getStringExtra("Email") != null) {
            email = getIntent().getStringExtra("Email");
        }

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        mbtnReset.setOnClickListener(this);
        mtxtSignIn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Only the two views registered in onCreate send clicks here.
        switch (v.getId()) {
            case R.id.btnReset:
                submitForm();
                break;
            case R.id.txt_Back_to_Login:
                Intent signinIntent = new Intent(VYResetPasswordScreen.this, VYSigninScreen.class);
                signinIntent.putExtra("From", "RESETPASSWORD");
                // NEW_TASK together with CLEAR_TASK empties the current task, so sign-in becomes
                // its only activity and Back cannot return to this screen.
                signinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signinIntent);
                finish();
                break;
        }

    }

    private void submitForm() {
        // Stops at the first failing check, so only one field shows an error at a time.
        if (!validateOtp()) {
            return;
        }
        if (!validateNewPassword()) {
            return;
        }
        if (!validateConfirmPassword()) {
            return;
        }

        hideKeyboard();
        // Progress is shown only when a request is actually sent; every callback path below hides
        // it again.
        if (isNetworkAvailable()) {
            showProgress();
            resetPassword();

        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }

    }

    public void resetPassword() {

        // Both fields were already checked by submitForm; the password is hashed as typed, while
        // validation looked at its trimmed form.
        String otp = metOTP.getText().toString();
        String password = metPassword.getText().toString();
        String Hashpassword = md5Hash(password);

        // The md5Hash result is upper-cased before it goes into the request, so the server always
        // receives the upper-case form.
        OtpResetRequest otpResetRequest = new OtpResetRequest(email, otp, Hashpassword.toUpperCase());
        Call<JsonObject> resetPasswordCall = apiService.ResetPasswordApiCall(otpResetRequest);
        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so they may touch views directly.
        resetPasswordCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // body() is null for non-2xx replies, which is why it is dereferenced only inside
                // the isSuccessful branch.
                JsonObject jsonObject = response.body();
                if (response.isSuccessful()) {
                    try {
                        // Hidden first so the spinner clears even if reading the body throws and
                        // the outer catch swallows the exception.
                        hideProgress();
                        JsonElement statusElement = jsonObject.get("status");
                        String statusText = statusElement.getAsString();

                        // A "status" of "0" reads the body as AuthStringResponse and shows its
                        // token text in a snackbar, leaving the user on this screen. Any other
                        // status takes the branch that returns to sign-in.
                        if (statusText.equals("0")) {
                            Gson gson = new Gson();
                            try {
                                AuthStringResponse authStringResponse = gson.fromJson(response.body(), AuthStringResponse.class);
                                showSnackbar(authStringResponse.getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            Gson gson = new Gson();
                            try {
                                // The token text is shown as a toast, which stays visible after
                                // this activity finishes and sign-in opens.
                                AuthTokenResponse authTokenResponse = gson.fromJson(response.body(), AuthTokenResponse.class);

                                hideProgress();
                                showToast(authTokenResponse.getToken());
                                Intent signinIntent = new Intent(VYResetPasswordScreen.this, VYSigninScreen.class);
                                signinIntent.putExtra("From", "RESETPASSWORD");
                                // Unlike the sign-in link, CLEAR_TASK is not set here, so
                                // CLEAR_TOP only removes activities above an existing sign-in
                                // instance in the task.
                                signinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(signinIntent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    // Non-2xx status codes are turned into user messages by showErrorForCode.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Timeouts, refused connections and NetworkErrorException get the network message.
                // Any other throwable, such as a body that cannot be converted, gets the generic
                // one.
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

    private boolean validateOtp() {
        // The code is not trimmed here, so a code made only of spaces passes this check.
        if (metOTP.getText().toString().isEmpty()) {
            metOTP.setError(getResources().getString(R.string.enter_otp), null);
            metOTP.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateNewPassword() {
        // Trimmed before checking, so "  abc  " counts three characters and fails the
        // six-character minimum, while "abcdef" passes.
        String password = metPassword.getText().toString().trim();
        if (password.isEmpty()) {
            metPassword.setError(getResources().getString(R.string.enter_password));
            metPassword.requestFocus();

            return false;
        }
        if (password.length() < 6) {
            metPassword.setError(getResources().getString(R.string.password_6_charecters), null);
            metPassword.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateConfirmPassword() {
        // Compares trimmed text on both sides, so trailing spaces in either field cause no
        // mismatch. Unlike the other checks, it sets the error without moving focus.
        String NewPassword = metPassword.getText().toString().trim();
        String confirm_password = metConfirmNewPassword.getText().toString().trim();
        if (confirm_password.isEmpty()) {
            metConfirmNewPassword.setError(getResources().getString(R.string.enter_confirm_password), null);
            return false;
        }
        if (!confirm_password.equals(NewPassword)) {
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
