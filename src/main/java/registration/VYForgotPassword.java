/*
 * Lets a user request a password reset by email. The reset button runs attemptReset, which
 * validates the field, hides the keyboard and, when online, shows progress and calls
 * requestPasswordReset. The "back to login" text just goes back. If the reply body has a "message"
 * key, that message is shown as an error. Otherwise the body is read as an email response, and
 * VYResetPasswordScreen opens with that email and a "From" value of "ForgotPassword". Network
 * failures and HTTP error codes are reported through base-class helpers.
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
import com.dalnevel.model.EmailResponse;
import com.dalnevel.model.MessageResponse3;
import com.dalnevel.request.EmailRequest;


import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYForgotPassword extends ProfileImageActivity implements View.OnClickListener {

    @BindView(R.id.etEmail)
    EditText metPersonalEmail;

    @BindView(R.id.btnResetPassword)
    Button mbtnResetPassword;

    @BindView(R.id.rootLayout)
    LinearLayout mrelLayout;

    @BindView(R.id.txt_Back_to_Login)
    TextView mtxtSignIn;

    APIInterface apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_screen);

        ButterKnife.bind(this);

        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        // Applies the typeface helper to this activity's views once the layout is in place.
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        mbtnResetPassword.setOnClickListener(this);
        mtxtSignIn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnResetPassword:

                attemptReset();

                break;

            case R.id.txt_Back_to_Login:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void attemptReset(){

        // A failed check returns before any keyboard, progress or network work and leaves the
        // error showing on the field.
        if(!validateEmail())
            return;

        hideKeyboard();

        if(isNetworkAvailable()){
            // Progress is shown here, not inside requestPasswordReset, so a direct call to that
            // method shows no indicator while the callbacks still hide it.
            showProgress();
            requestPasswordReset();
        }else{
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    public void requestPasswordReset(){

        // The text is sent exactly as typed. It matched the pattern but was not trimmed.
        String emailString = metPersonalEmail.getText().toString();

        apiService.ForgotPasswordApiCall(new EmailRequest(emailString)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject responseBody = response.body();

                if(response.isSuccessful()){

                    try{
                        hideProgress();

                        // A "message" key marks a failure reply even when the HTTP status is
                        // successful. Without that key, the body carries the user's email.
                        if(!responseBody.has("message")){
                            Gson gson = new Gson();
                            try {
                                EmailResponse emailResponse = gson.fromJson(response.body(), EmailResponse.class);
                                hideProgress();

                                Intent resetPass = new Intent(VYForgotPassword.this, VYResetPasswordScreen.class);
                                // The email passed on is the one the server returned, not the
                                // typed text.
                                resetPass.putExtra("Email", emailResponse.getEmail());
                                resetPass.putExtra("From","ForgotPassword");
                                startActivity(resetPass);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                // A parse failure in either branch is only logged. Progress was
                                // already hidden, so the screen stays as it is.
                                MessageResponse3 messageResponse = gson.fromJson(response.body(), MessageResponse3.class);
                                showSnackbar(messageResponse.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }


                } else {
                    hideProgress();
                    // Non-2xx statuses are turned into a user message by the inherited helper,
                    // using the numeric code.
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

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
     * Empty input sets "Enter email". Non-empty input that fails the inherited emailPattern regex
     * sets "Invalid email address". Both cases focus the field and return false.
     */
    private boolean validateEmail(){

        String emailString = metPersonalEmail.getText().toString();
        if(emailString.isEmpty()){
            metPersonalEmail.setError("Enter email", null);
            metPersonalEmail.requestFocus();
            return false;
        }else if(!emailString.matches(emailPattern)){
            metPersonalEmail.setError("Invalid email address", null);
            metPersonalEmail.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
