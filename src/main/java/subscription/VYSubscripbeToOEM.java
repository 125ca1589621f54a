/*
 * Subscribes the user to an OEM by code in two steps. A typed code, or one passed as the
 * "OEM_CODE" extra, is sent with SubscribedOemApiCall; a passed code starts the attempt at once. A
 * reply with status 1 opens an invalid-code dialog, and any other status opens an OTP dialog. The
 * OTP goes with the code to SubscribedOemVerifyApiCall. Status 1 shows the server message on the
 * OTP field; any other status closes the dialog and shows a welcome dialog whose button opens
 * VYPostActivity.
 */
package subscription;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.request.OemCodeRequest;
import com.dalnevel.request.OemOtpRequest;
import com.dalnevel.model.MessageResponse;
import com.dalnevel.model.OemResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import post.VYPostActivity;

import retrofit2.Call;

import utils.ProfileImageActivity;
import utils.SessionManager;

public class VYSubscripbeToOEM extends ProfileImageActivity {

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.et_oem_code)
    EditText metOEMCode;

    @BindView(R.id.btnSubScribe)
    Button mbtnSubscribe;

    @BindView(R.id.btn_create_own_suite)
    Button mbtnCreateOwnSuite;

    /**
     * Created in onCreate before the possible automatic subscribe, which needs it.
     */
    APIInterface apiService;

    /**
     * Receives the "OEM_CODE" extra; getStringExtra gives null when that extra is absent.
     */
    String oemCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscribe_to_oem);

        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        // Must run before metOEMCode is used below.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        // The title is set the same way whether or not a code was passed in.
        mtxtTitle.setText("New Suite");

        oemCode = getIntent().getStringExtra("OEM_CODE");

        // TextUtils.isEmpty is true for both null and "", so only a non-empty extra fills the
        // field and starts the request without a tap.
        if (!TextUtils.isEmpty(oemCode)) {
            metOEMCode.setText(oemCode);

            if (isNetworkAvailable()) {

                showProgress();
                subscribeOem();
            }
            else {
                showSnackbar(getResources().getString(R.string.no_internet));
            }
        }

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mbtnSubscribe.setOnClickListener(this);
        mbtnCreateOwnSuite.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The back views close the screen, subscribe validates and sends, and create-own-suite
        // opens the support screen on top of this one.
        switch (v.getId()) {

            case R.id.relBack :
                finish();
                break;

            case R.id.btnBack :
                finish();
                break;

            case R.id.btnSubScribe :

                // Stops before any network check when the field is empty.
                if (!validateOemCode()) {
                    return;
                }

                if (isNetworkAvailable()) {

                    showProgress();
                    subscribeOem();
                }
                else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }
                break;

            case R.id.btn_create_own_suite :

                startActivity(new Intent(VYSubscripbeToOEM.this, VYCreateNewSuite.class));
                break;
        }
    }

    /**
     * Only the empty string is rejected; the code is not trimmed, so a field of spaces passes and
     * is sent.
     */
    private boolean validateOemCode() {

        if (metOEMCode.getText().toString().isEmpty()) {
            metOEMCode.setError("enter OEM code", null);
            metOEMCode.requestFocus();
            return false;
        }

        return true;
    }

    private void subscribeOem() {

        // Reads the field rather than the oemCode member (this local shadows it), so edits made
        // after a prefilled extra are what gets sent.
        String oemCode = metOEMCode.getText().toString();

        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they can touch views directly.
        retrofit2.Call<JsonObject> subscribeCall = apiService.SubscribedOemApiCall(new OemCodeRequest(oemCode));
        subscribeCall.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                JsonObject responseJson = response.body();

                if(response.isSuccessful()) {


                    try {

                        // A null body or a missing "status" key throws here, and the outer catch
                        // below only logs it.
                        if (responseJson.get("status").getAsInt() == 1) {

                            Gson gson = new Gson();

                            try {
                                hideProgress();

                                MessageResponse messageResponse = gson.fromJson(response.body(), MessageResponse.class);
                                showInvalidOemDialog();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {

                            Gson gson = new Gson();

                            try {
                                showOtpDialog();
                                hideProgress();
                            } catch (Exception e){
                                e.printStackTrace();
                                hideProgress();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    hideProgress();
                    // Non-2xx codes are left to the base-class handler.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Timeouts and connection failures get a toast, and any other throwable gets a
                // snackbar; both paths then hide progress and cancel the call.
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
     * Neither the back key nor an outside touch can close this dialog; only its OK button
     * dismisses it.
     */
    private void showInvalidOemDialog() {

        final Dialog dialog = new Dialog(VYSubscripbeToOEM.this);
        dialog.setContentView(R.layout.subscribe_invalid_oem);
        // The window background is transparent, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView txtSubscription = dialog.findViewById(R.id.txtsubscription);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        Button btnDone = dialog.findViewById(R.id.btnDone);
        btnDone.setText("OK");

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds a non-cancelable OTP dialog. Verify rejects an empty entry with an error on the
     * field. Otherwise it hides the keyboard and, if online, calls verifyOtp with the dialog and
     * the field, so the reply can close the one or annotate the other. Cancel just dismisses the
     * dialog.
     */
    private void showOtpDialog() {

        final Dialog otpDialog = new Dialog(VYSubscripbeToOEM.this);
        otpDialog.setContentView(R.layout.subscribe_oem_verify_dialog);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);

        TextView txtOtpSentTo = otpDialog.findViewById(R.id.txtOTPSentTO);
        Button btnCancel = otpDialog.findViewById(R.id.btnCancel);
        Button btnVerify = otpDialog.findViewById(R.id.btnVerify);

        final EditText etOtp = otpDialog.findViewById(R.id.et_oem_otp);


        // The number shown comes from the stored session, not from this screen.
        txtOtpSentTo.setText("OTP sent to " + SessionManager.getInstance().getMobileNumber());

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String otp = etOtp.getText().toString();

                // Only emptiness is checked; any non-empty text is sent as it is.
                if (!otp.isEmpty()) {

                    hideKeyboard();

                    if (isNetworkAvailable()) {

                        verifyOtp(otp, otpDialog, etOtp);
                    } else {
                        // When offline, the dialog stays open so the user can try again.
                        showToast("Please check internet connection");
                    }
                } else {
                    etOtp.setError("enter otp", null);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                otpDialog.dismiss();
            }
        });

        otpDialog.show();
    }

    /**
     * Sends the current field value as the OEM code, together with the entered otp. The dialog
     * stays open until a 2xx reply arrives with a status other than 1.
     */
    private void verifyOtp(final String otp, final Dialog otpDialog, final EditText etOtp) {

        String oemCode = metOEMCode.getText().toString();

        RequestBody rb_otp = null, rb_mobile;

        rb_otp = RequestBody.create(MediaType.parse("text/plain"), oemCode);
        rb_mobile = RequestBody.create(MediaType.parse("text/plain"), oemCode);

        retrofit2.Call<JsonObject> verifyCall = apiService.SubscribedOemVerifyApiCall(new OemOtpRequest(oemCode, otp));
        verifyCall.enqueue(new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                JsonObject responseJson = response.body();

                if(response.isSuccessful()) {

                    try {

                        // Status 1 keeps the dialog open and puts the server's message on the OTP
                        // field as its error, so the user can try again.
                        if (responseJson.get("status").getAsInt() == 1) {

                            Gson gson = new Gson();

                            try {
                                hideProgress();

                                MessageResponse messageResponse = gson.fromJson(response.body(), MessageResponse.class);
                                etOtp.setError(messageResponse.getMessage(), null);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {

                            // The dialog is closed before parsing, so if parsing or the welcome
                            // dialog throws, the user stays on this screen, and the catch hides
                            // progress.
                            otpDialog.dismiss();

                            Gson gson = new Gson();

                            try {
                                OemResponse oemResponse = gson.fromJson(response.body(), OemResponse.class);
                                showWelcomeDialog(oemResponse);
                                hideProgress();
                            } catch (Exception e){
                                e.printStackTrace();
                                hideProgress();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        hideProgress();
                    }



                }else {
                    hideProgress();

                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * Unlike the other dialogs, this one is cancelable, so back closes it without leaving the
     * screen. The title and logo come from the response's oem object, and the logo loads only when
     * its value is non-empty.
     */
    private void showWelcomeDialog(final OemResponse oemResponse) {

        final Dialog dialog = new Dialog(VYSubscripbeToOEM.this);
        dialog.setContentView(R.layout.subscribe_oem_welcome);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        TextView txtSubscription = dialog.findViewById(R.id.txtsubscription);
        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        Button btnDone = dialog.findViewById(R.id.btnDone);
        btnDone.setText("Go to wall");

        txtTitle.setText(oemResponse.getOem().getName());

        if (!TextUtils.isEmpty(oemResponse.getOem().getLogo())) {

            loadImage(VYSubscripbeToOEM.this, imgLogo, oemResponse.getOem().getLogo());
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // VYPostActivity receives From "Subscription" plus the OEM's name, id, cover image
                // and logo as extras.
                Intent intent = new Intent(VYSubscripbeToOEM.this, VYPostActivity.class);
                intent.putExtra("From", "Subscription");
                intent.putExtra("title", oemResponse.getOem().getName());
                intent.putExtra("ID", oemResponse.getOem().getId());
                intent.putExtra("cover_image", oemResponse.getOem().getCoverImage());
                intent.putExtra("logo", oemResponse.getOem().getLogo());
                // With CLEAR_TOP, an existing VYPostActivity in the task receives this intent, and
                // the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        dialog.show();

    }
}
