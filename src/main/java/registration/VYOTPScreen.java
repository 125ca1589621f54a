/*
 * Verifies a one-time code in the registration flow. onCreate reads the code id from the "ID"
 * extra. The verify button validates the input, checks connectivity, shows progress and calls
 * submitOtp, which posts the id with the typed code. A reply with a "message" key is shown as an
 * error. Any other reply is read as a sign-in result and stored in SessionManager, a profile fetch
 * follows, and the user lands on VYPersonalInfoScreen in a fresh task. Every click goes through
 * the base-class handler first.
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
import com.google.gson.JsonObject;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.MessageResponse;
import com.dalnevel.model.SignInResponse;
import com.dalnevel.request.OtpVerifyRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import profile.VYPersonalInfoScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;

public class VYOTPScreen extends ProfileImageActivity {

    @BindView(R.id.etOTP)
    EditText metOTP;

    @BindView(R.id.btnVerify)
    Button mbtnVerify;

    @BindView(R.id.txtResend)
    TextView mtxtResendOTP;

    @BindView(R.id.rootLayout)
    LinearLayout mrootLayout;

    /**
     * Defaults to 0 when the starting intent has no "ID" extra, and is sent unchanged with each
     * verification.
     */
    int otpId;

    String pendingOtp = "";
    String lastOtp = "";

    APIInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        otpId = getIntent().getIntExtra("ID",0);

        // This activity is registered as the listener; its onClick overrides the base-class
        // handler and calls it first.
        mbtnVerify.setOnClickListener(this);
        mtxtResendOTP.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btnVerify:

                // An empty code stops here with the field error set, and nothing is sent.
                if(!validateOtp())
                    return;

                hideKeyboard();

                if(isNetworkAvailable()){
                    showProgress();
                    submitOtp();
                }else{
                    showSnackbar(getResources().getString(R.string.netConnetion));
                }

                break;

            // Opens sign-up and finishes this screen, so back does not return to it.
            case R.id.txtSignUp:
                Intent intentsignUp = new Intent(VYOTPScreen.this,VYSignUpActivity.class);
                startActivity(intentsignUp);
                finish();
                break;

        }
    }

    public void submitOtp(){

        String otp = metOTP.getText().toString();

        apiService.OtpApiCall(new OtpVerifyRequest(otpId, otp)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject responseBody = response.body();

                if(response.isSuccessful()){
                    try{
                        // A "message" key marks a failure even under a successful HTTP status. The
                        // snackbar shows it, and the user stays on the screen to try again.
                        if(responseBody.has("message")){
                            Gson gson = new Gson();
                            try {
                                hideProgress();
                                MessageResponse messageResponse = gson.fromJson(response.body(), MessageResponse.class);
                                showSnackbar(messageResponse.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                SignInResponse signInResponse = gson.fromJson(response.body(), SignInResponse.class);
                                // Numeric ids and flags are stored as strings through
                                // String.valueOf, so an id of 42 is saved as "42".
                                SessionManager.getInstance().setUserId(String.valueOf(signInResponse.getAuth().getId()));
                                // The token is stored in HTTP bearer form: a token "abc" is saved
                                // as "Bearer abc".
                                SessionManager.getInstance().setAccessToken("Bearer " + signInResponse.getAccessToken());
                                SessionManager.getInstance().setRoleId(String.valueOf(signInResponse.getAuth().getRoleId()));
                                SessionManager.getInstance().setStatus(String.valueOf(signInResponse.getAuth().getStatus()));
                                SessionManager.getInstance().setEmail(signInResponse.getAuth().getEmail());
                                SessionManager.getInstance().setEmailVerified(String.valueOf(signInResponse.getAuth().getEmailVerified()));
                                SessionManager.getInstance().setProfileStatus(String.valueOf(signInResponse.getAuth().getProfileStatus()));
                                SessionManager.getInstance().setSubscriptionStatus(String.valueOf(signInResponse.getAuth().getSubscriptionStatus()));

                                // Called only after every session field above has been set.
                                fetchProfile(VYOTPScreen.this, apiService);

                                hideProgress();
                                Intent personalInfoIntent = new Intent(VYOTPScreen.this, VYPersonalInfoScreen.class);
                                // NEW_TASK together with CLEAR_TASK starts the personal-info
                                // screen in an emptied task, so back cannot lead into the
                                // registration screens.
                                personalInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                personalInfoIntent.putExtra("From","OTP-Screen");
                                startActivity(personalInfoIntent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            } catch (Exception e) {
                                // If parsing or any session call throws, the error is logged,
                                // progress is hidden and the user stays on this screen.
                                e.printStackTrace();
                                hideProgress();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgress();
                    }

                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

                if(!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Timeouts and connection errors get a toast asking to enable internet. Any other
                // failure gets a generic snackbar.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
     * Only emptiness is checked here. Length and content are left for the server to judge.
     */
    private boolean validateOtp(){

        String otpString = metOTP.getText().toString();
        if(otpString.isEmpty()){
            metOTP.setError(getResources().getString(R.string.enter_otp), null);
            metOTP.requestFocus();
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
