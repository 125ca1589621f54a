/*
 * Drives the settings screen: onCreate binds the views, sends every click to onClick and loads the
 * notification flag from the server. Each server action follows one pattern: check the network,
 * showProgress, enqueue a Retrofit call, then hideProgress and act on a successful body, call
 * showErrorForCode on an error code, or call showFailure on a thrown error. notificationsOn is the
 * state shared by the load, the switch click and the update call. Deleting or deactivating takes
 * two calls in order, an OTP request and then a check of the typed OTP. Success there and a
 * successful logout both end in openSignin.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyModel;
import com.dalnevel.model.EmptyRecord;
import com.dalnevel.model.NotificationStatusResponse;
import com.dalnevel.model.StatusMessageResponse;
import com.dalnevel.model.StatusMessageResponse2;
import com.dalnevel.request.DeviceIdRequest;
import com.dalnevel.request.PasswordChangeRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import registration.VYSigninScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;
import utils.TextCallback;

/**
 * Settings opened from the profile screen: My Suites, recent searches, support, change password,
 * notifications on/off, delete or deactivate the account (confirmed by OTP) and logout.
 */
public class VYSettingsScreen extends ProfileImageActivity {

    /**
     * Set in onCreate to the most recently created screen; nothing in this class resets it.
     */
    public static VYSettingsScreen instance;

    RelativeLayout mrelBack;
    Button mbtnBack;
    TextView mtxtTitle;
    TextView mtxtMySuites;
    TextView mtxtSearchHistory;
    TextView mtxtSupport;
    EditText metOldPassword;
    EditText metNewPassword;
    Button mbtnChangePassword;
    Switch mswitchNotifications;
    TextView mtxtDeleteAccount;
    TextView mtxtLogout;

    APIInterface api;
    /**
     * Null when the intent carries no such extra; onBackPressed acts on it only when it equals
     * "yes".
     */
    String unsubscribed;
    // Server value: notification_status 0 means on, 1 means off.
    boolean notificationsOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        mrelBack = findViewById(R.id.relBack);
        mbtnBack = findViewById(R.id.btnBack);
        mtxtTitle = findViewById(R.id.txthomeTitle);
        mtxtMySuites = findViewById(R.id.txtMySuites);
        mtxtSearchHistory = findViewById(R.id.txtSearchHistory);
        mtxtSupport = findViewById(R.id.txtSupport);
        metOldPassword = findViewById(R.id.et_old_password);
        metNewPassword = findViewById(R.id.et_new_password);
        mbtnChangePassword = findViewById(R.id.btnChangePassword);
        mswitchNotifications = findViewById(R.id.switch_notifications);
        mtxtDeleteAccount = findViewById(R.id.txtDeleteAccount);
        mtxtLogout = findViewById(R.id.txtLogout);
        // Runs after setContentView, so the typeface is applied to the inflated layout.
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        instance = this;

        // Must be built before loadNotificationStatus below, the first call that uses api.
        api = RetrofitClient.createRetrofit().create(APIInterface.class);
        // Set by VYMySuites after an unsubscribe; back then reopens the profile screen.
        unsubscribed = getIntent().getStringExtra("isunsubscribed");
        mtxtTitle.setText("Settings");

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtMySuites.setOnClickListener(this);
        mtxtSearchHistory.setOnClickListener(this);
        mtxtSupport.setOnClickListener(this);
        mbtnChangePassword.setOnClickListener(this);
        mswitchNotifications.setOnClickListener(this);
        mtxtDeleteAccount.setOnClickListener(this);
        mtxtLogout.setOnClickListener(this);

        // Offline, the status is not fetched: notificationsOn keeps its initial true and the
        // switch keeps whatever state the layout gives it.
        if (isNetworkAvailable()) {
            loadNotificationStatus();
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relBack:
            case R.id.btnBack:
                // The on-screen back controls go through onBackPressed, so they get the same
                // unsubscribe handling as the system back key.
                onBackPressed();
                break;
            case R.id.txtMySuites:
                startActivity(new Intent(VYSettingsScreen.this, VYMySuites.class));
                break;
            case R.id.txtSearchHistory:
                startActivity(new Intent(VYSettingsScreen.this, VYSearchHistoryScreen.class));
                break;
            case R.id.txtSupport:
                startActivity(new Intent(VYSettingsScreen.this, VYSupportScreen.class));
                break;
            case R.id.btnChangePassword:
                changePassword();
                break;
            case R.id.switch_notifications:
                // The switch keeps showing the server value until a change succeeds.
                mswitchNotifications.setChecked(notificationsOn);
                // A Switch flips itself before its click listener runs, so the line above puts it
                // back to the last known server value. E.g. with notificationsOn true a tap shows
                // off, is reset to on, and the switch only turns off after the confirmed update
                // succeeds.
                if (!isNetworkAvailable()) {
                    showSnackbar(getResources().getString(R.string.no_internet));
                } else if (notificationsOn) {
                    // Turning off needs confirmation through the dialog; turning on is sent at
                    // once with 0.
                    showDisableNotificationsDialog(this, disableCallback);
                } else {
                    updateNotificationStatus(0);
                }
                break;
            case R.id.txtDeleteAccount:
                if (isNetworkAvailable()) {
                    // The choice made in this dialog comes back through accountCallback, which
                    // starts the OTP step.
                    showDeleteAccountDialog(this, accountCallback);
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }
                break;
            case R.id.txtLogout:
                if (isNetworkAvailable()) {
                    logout();
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the exact string "yes" takes this branch: the existing profile screen is finished
        // and a new one is started with the same extra, then this screen finishes instead of
        // returning to the back stack.
        if (unsubscribed != null && unsubscribed.equals("yes")) {
            VYProfileScreen.instance.finish();
            Intent intent = new Intent(VYSettingsScreen.this, VYProfileScreen.class);
            intent.putExtra("isunsubscribed", "yes");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void loadNotificationStatus() {
        api.proflileSettingApiCall().enqueue(new Callback<NotificationStatusResponse>() {
            @Override
            public void onResponse(Call<NotificationStatusResponse> call, Response<NotificationStatusResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // getNotificationStatus is true when notifications are off, hence the
                    // negation: a true from the server gives notificationsOn false and an
                    // unchecked switch.
                    notificationsOn = !response.body().getNotificationStatus();
                    mswitchNotifications.setChecked(notificationsOn);
                } else {
                    // An error code leaves notificationsOn and the switch as they were.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NotificationStatusResponse> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    /**
     * Answers from the disable-notifications dialog; onSuccess does nothing and onAction sends the
     * value that turns notifications off.
     */
    TextCallback disableCallback = new TextCallback() {
        @Override
        public void onSuccess(String message) {
        }

        @Override
        public void onAction(String message) {
            // "Yes-Disable" was tapped.
            updateNotificationStatus(1);
        }
    };

    /**
     * 0 turns notifications on and 1 turns them off, the same values showSettingsUpdatedDialog
     * reads.
     */
    private void updateNotificationStatus(final int value) {
        // The progress shown here is hidden in onResponse or by showFailure.
        showProgress();
        api.NotificationStatusApiCall(value).enqueue(new Callback<EmptyRecord>() {
            @Override
            public void onResponse(Call<EmptyRecord> call, Response<EmptyRecord> response) {
                hideProgress();
                // Any success code counts and the body is not read. E.g. value 1 sets
                // notificationsOn false and unchecks the switch, value 0 does the reverse; on an
                // error code neither the flag nor the switch changes.
                if (response.isSuccessful()) {
                    notificationsOn = value == 0;
                    mswitchNotifications.setChecked(notificationsOn);
                    showSettingsUpdatedDialog(VYSettingsScreen.this, value);
                } else {
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyRecord> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    /**
     * Both passwords are sent as upper-case MD5, like sign-in and sign-up send them.
     */
    private void changePassword() {
        // Fields are checked old before new; the first empty one gets an error and focus and
        // nothing is sent.
        String oldPassword = metOldPassword.getText().toString();
        String newPassword = metNewPassword.getText().toString();
        if (oldPassword.isEmpty()) {
            metOldPassword.setError("Enter old password", null);
            metOldPassword.requestFocus();
            return;
        }
        if (newPassword.isEmpty()) {
            metNewPassword.setError("Enter new password", null);
            metNewPassword.requestFocus();
            return;
        }
        hideKeyboard();
        // Offline, the typed passwords stay in place and no request is made.
        if (!isNetworkAvailable()) {
            showSnackbar(getResources().getString(R.string.no_internet));
            return;
        }
        showProgress();
        api.ChangePasswordApiCall(new PasswordChangeRequest(md5Hash(oldPassword).toUpperCase(),
                md5Hash(newPassword).toUpperCase())).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // Status 0 means the change was accepted and both fields are cleared; any
                    // other status leaves them for correction. The server message is shown either
                    // way.
                    if (response.body().getStatus() == 0) {
                        metOldPassword.setText("");
                        metNewPassword.setText("");
                    }
                    showSnackbar(response.body().getMessage());
                } else {
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    /**
     * Answers from the delete-account dialog; only the exact label "DeleteAccount" selects
     * deletion, so "Deactivate" or any other label leads to deactivation.
     */
    TextCallback accountCallback = new TextCallback() {
        @Override
        public void onSuccess(String message) {
        }

        @Override
        public void onAction(String message) {
            // "Deactivate" or "DeleteAccount" was tapped.
            requestAccountOtp(message.equals("DeleteAccount"));
        }
    };

    /**
     * Asks the server to send the OTP that confirms the deletion or deactivation.
     */
    private void requestAccountOtp(final boolean delete) {
        showProgress();
        // The delete flag picks the endpoint here and is handed on to the OTP dialog and
        // checkAccountOtp, so the request and the check always use the same kind of endpoint.
        Call<StatusMessageResponse2> call = delete ? api.RequestForDeleteAccountApiCall()
                : api.RequestForDeactivateAccountApiCall();
        call.enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // Status 0 means the OTP was sent and opens the entry dialog; otherwise the
                    // server message is shown and no dialog opens.
                    if (response.body().getStatus() == 0) {
                        showAccountOtpDialog(delete);
                    } else {
                        showSnackbar(response.body().getMessage());
                    }
                } else {
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    private void showAccountOtpDialog(final boolean delete) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.otp_sent_dialog);
        // A touch outside does not close the dialog, so it goes away only through Cancel, the back
        // key or a successful check.
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        final EditText etOTP = dialog.findViewById(R.id.etOTP);
        txtMessage.setText("An OTP has been sent to your registered mobile number. Please enter the OTP below to "
                + (delete ? "delete" : "deactivate") + " your account.");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP is marked on the field and nothing is sent; offline, a toast is
                // shown and the dialog stays open.
                if (TextUtils.isEmpty(etOTP.getText().toString())) {
                    etOTP.setError("Enter otp", null);
                    etOTP.requestFocus();
                } else if (isNetworkAvailable()) {
                    hideKeyboard();
                    // The dialog and the field are passed along so the response can close the one
                    // or mark the other.
                    checkAccountOtp(delete, etOTP.getText().toString(), dialog, etOTP);
                } else {
                    showToast(getResources().getString(R.string.no_internet));
                }
            }
        });
        dialog.show();
    }

    private void checkAccountOtp(boolean delete, String otp, final Dialog dialog, final EditText etOTP) {
        showProgress();
        Call<StatusMessageResponse2> call = delete ? api.RequestForDeleteAccountOTPCheckApiCall(otp)
                : api.RequestForDeactivateAccountOTPCheckApiCall(otp);
        call.enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // On status 0 the dialog closes, the server message is toasted and openSignin
                    // clears the session; otherwise the message goes on the OTP field and the
                    // dialog stays open for another try.
                    if (response.body().getStatus() == 0) {
                        dialog.dismiss();
                        showToast(response.body().getMessage());
                        openSignin();
                    } else {
                        etOTP.setError(response.body().getMessage(), null);
                        etOTP.requestFocus();
                    }
                } else {
                    // On an error code or a thrown failure the dialog also stays open.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    private void logout() {
        showProgress();
        // ANDROID_ID identifies this device in the logout request.
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        api.logoutApiCall(new DeviceIdRequest(deviceId)).enqueue(new Callback<EmptyModel>() {
            @Override
            public void onResponse(Call<EmptyModel> call, Response<EmptyModel> response) {
                hideProgress();
                // Only a successful response clears the session; after an error code or a failure
                // the user stays signed in on this screen.
                if (response.isSuccessful()) {
                    openSignin();
                } else {
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyModel> call, Throwable t) {
                showFailure(t);
            }
        });
    }

    /**
     * Clears the stored session and starts the sign-in screen on a new task.
     */
    private void openSignin() {
        SessionManager.getInstance().clearSession();
        Intent intent = new Intent(VYSettingsScreen.this, VYSigninScreen.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so back from
        // sign-in cannot return to screens that need the session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showFailure(Throwable t) {
        // Timeouts, refused connections and NetworkErrorException count as network trouble and get
        // the network toast; any other error gets the generic snackbar.
        if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
            showToast(getResources().getString(R.string.network_error_please_enable_internet));
        } else {
            showSnackbar(getResources().getString(R.string.something_went_wrong));
        }
        // The onFailure callbacks do not hide the progress themselves, so it is done here for all
        // of them.
        hideProgress();
    }
}
