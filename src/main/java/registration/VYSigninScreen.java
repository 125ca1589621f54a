/*
 * Signs a user in either with an email and password or through a Google account, then moves on to
 * MainActivity. Every click goes through onClick: the sign-in button checks both fields and calls
 * signIn, while the Google button builds a GoogleApiClient and opens the account picker. The
 * picker's answer comes back through onActivityResult into handleSignInResult, which waits two
 * seconds, reads the accessToken field and calls loginWithGmail. Both login callbacks share one
 * success path: the reply is copied into SessionManager, fetchProfile is started, and MainActivity
 * replaces this screen. The googleSignInPending flag and the lifecycle methods decide when a
 * silent Google sign-in is tried.
 */
package registration;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse2;
import com.dalnevel.model.MessageResponse;
import com.dalnevel.model.OemAuthResponse;
import com.dalnevel.request.GoogleLoginRequest;
import com.dalnevel.request.LoginRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.GoogleTokenHelper;
import utils.ProfileImageActivity;
import utils.SessionManager;

/**
 * Relies on inherited helpers (onClick, showProgress, hideProgress, showSnackbar, showToast,
 * showErrorForCode, isNetworkAvailable, hideKeyboard, md5Hash, emailPattern, fetchProfile). It
 * implements OnConnectionFailedListener because enableAutoManage in signInWithGoogle takes this
 * activity as its failure listener.
 */
public class VYSigninScreen extends ProfileImageActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "VYSigninScreen";

    @BindView(R.id.rootLayout)
    LinearLayout mrootLayout;

    @BindView(R.id.etEmail)
    EditText metEmail;

    @BindView(R.id.etPassword)
    EditText metPassword;

    @BindView(R.id.btnSignIn)
    Button mbtnSignIn;

    @BindView(R.id.txtForgot)
    TextView mtxtForgotPassword;

    @BindView(R.id.txtSignUp)
    TextView mtxtNewAccount;

    @BindView(R.id.btnGmail)
    Button mbtnGmail;

    /**
     * Created once in onCreate before any listener is attached, so every click path can use it.
     * Both login calls use it, and it is also passed to fetchProfile.
     */
    APIInterface api;
    /**
     * Both fields are set again at the start of every signIn call, just before they go into the
     * LoginRequest.
     */
    String deviceId = "";
    String pushToken = "";

    private GoogleApiClient googleApiClient;
    /**
     * True from the moment the account picker is launched until request code 7 returns. While it
     * is true, onStart skips the silent sign-in, so the two flows never both reach
     * handleSignInResult.
     */
    private boolean googleSignInPending;

    /**
     * Starts empty and changes only through setAccessToken. handleSignInResult reads it two
     * seconds after asking GoogleTokenHelper for an exchange; if it is still empty, the login goes
     * ahead with the empty value.
     */
    String accessToken = "";
    /**
     * loginWithGmail reads email and googleAccessToken from these fields, not from parameters, so
     * handleSignInResult must set them before calling it. signIn uses its own local email, which
     * hides this field.
     */
    String googleAccessToken;
    String googleDisplayName;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_screen);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        api = RetrofitClient.createRetrofit().create(APIInterface.class);


        // Fills in the saved email so a returning user only has to type the password; if nothing
        // is saved the field is left as the layout sets it.
        if (SessionManager.getInstance().getSavedEmail() != null) {
            metEmail.setText(SessionManager.getInstance().getSavedEmail());
        }

        // The activity itself is the listener for all four views, so every tap goes to onClick
        // below.
        mbtnSignIn.setOnClickListener(this);
        mtxtForgotPassword.setOnClickListener(this);
        mtxtNewAccount.setOnClickListener(this);
        mbtnGmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Calls the inherited onClick first, so any shared click handling in the superclass runs
        // before the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSignIn:
                // The email is checked before the password. Each failed check marks its own field
                // and takes focus, so when both are wrong only the email error shows.
                if (!isEmailValid()) {
                    return;
                }
                if (!isPasswordValid()) {
                    return;
                }
                // The progress indicator shown here is hidden again in both signIn callbacks and
                // in onResume.
                hideKeyboard();
                if (isNetworkAvailable()) {
                    showProgress();
                    signIn();
                } else {
                    showSnackbar(getResources().getString(R.string.netConnetion));
                }
                break;
            case R.id.txtForgot:
                startActivity(new Intent(VYSigninScreen.this, VYForgotPassword.class));
                break;
            case R.id.txtSignUp:
                startActivity(new Intent(VYSigninScreen.this, VYSignUpActivity.class));
                break;
            case R.id.btnGmail:
                // No progress is shown on the Google path until handleSignInResult is about to
                // call loginWithGmail.
                if (!isNetworkAvailable()) {
                    showSnackbar(getResources().getString(R.string.no_internet));
                } else {
                    signInWithGoogle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the typed credentials with device details and handles the reply on the callback
     * thread. A reply with a "message" key is shown to the user, who stays on this screen. Any
     * other successful reply is parsed as an OemAuthResponse and ends with MainActivity starting.
     */
    public void signIn() {
        String email = metEmail.getText().toString();
        String password = metPassword.getText().toString();
        // The request carries this md5Hash value upper-cased (see the next call), not the password
        // as typed.
        String md5Password = md5Hash(password);
        String devicePlatform = "android";
        pushToken = SessionManager.getInstance().getPushToken();
        // Reads ANDROID_ID each time instead of caching it, so the request always has the current
        // value.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        api.LoginApiCall(new LoginRequest(email, md5Password.toUpperCase(), devicePlatform, pushToken, deviceId)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Covers 2xx replies only. Any other status hides progress and goes to
                // showErrorForCode.
                if (response.isSuccessful()) {
                    JsonObject jsonObj = response.body();
                    try {
                        // Progress is hidden before parsing, so the screen is usable again even if
                        // parsing throws below.
                        hideProgress();

                        // A "message" key is treated as a reply that carries no credentials. Its
                        // text is shown in a snackbar and navigation does not happen.
                        if (jsonObj.has("message")) {
                            Gson gson = new Gson();
                            try {
                                MessageResponse messageResponse = gson.fromJson(response.body(), MessageResponse.class);
                                showSnackbar(messageResponse.getMessage());
                            } catch (Exception jex) {
                                jex.printStackTrace();
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                OemAuthResponse authResponse = gson.fromJson(response.body(), OemAuthResponse.class);
                                // The user id is set from the auth id first. When an oem block is
                                // present it is overwritten with the oem userId, so the later
                                // value wins.
                                SessionManager.getInstance().setUserId(String.valueOf(authResponse.getAuth().getId()));
                                // Stored with the "Bearer " prefix already added, so the stored
                                // value is a complete Authorization header value.
                                SessionManager.getInstance().setAuthToken("Bearer " + authResponse.getAccessToken());

                                if (authResponse.getOem() != null) {
                                    SessionManager.getInstance().setUserId(authResponse.getOem().getUserId());
                                    SessionManager.getInstance().setOemName(authResponse.getOem().getName());
                                    SessionManager.getInstance().setOemEmail(authResponse.getOem().getEmail());
                                    SessionManager.getInstance().setOemPhone(authResponse.getOem().getPhone());
                                    SessionManager.getInstance().setOemCity(authResponse.getOem().getCity());
                                    SessionManager.getInstance().setOemAddress(authResponse.getOem().getAddress());
                                    SessionManager.getInstance().setOemCountry(authResponse.getOem().getCountry());
                                    SessionManager.getInstance().setOemLogo(authResponse.getOem().getLogo());
                                    SessionManager.getInstance().setOemWebsite(authResponse.getOem().getWebsite());
                                }

                                // The profile fetch is started before this activity finishes a few
                                // lines below.
                                fetchProfile(VYSigninScreen.this, api);
                                hideProgress();

                                Intent intent = new Intent(VYSigninScreen.this, MainActivity.class);
                                intent.putExtra("From", "SIGNINScreen");
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                // Finishing removes the sign-in screen, so back from MainActivity
                                // does not return here.
                                finish();
                            } catch (Exception jex) {
                                // Any parse or null error in the reply is only logged. The user
                                // stays on this screen with progress already hidden.
                                jex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Connection-type failures (timeout, refused connection, unknown host, network
                // error) show a toast asking for internet. Any other Throwable, such as a JSON
                // conversion error, shows the generic snackbar.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException) {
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
     * An empty value gets the "enter email" error. A non-empty value must match emailPattern as a
     * whole string, because String.matches anchors both ends. The text is not trimmed, so a
     * trailing space has to be allowed by the pattern or the check fails.
     */
    private boolean isEmailValid() {
        String email = metEmail.getText().toString();
        if (email.isEmpty()) {
            metEmail.setError(getResources().getString(R.string.enter_email), null);
            metEmail.requestFocus();
            return false;
        } else {
            if (email.matches(emailPattern)) {
                return true;
            } else {
                metEmail.setError(getResources().getString(R.string.invalid_email_address), null);
                metEmail.requestFocus();
                return false;
            }
        }
    }

    private boolean isPasswordValid() {
        // Trimmed only for this check, so "   " counts as empty. signIn still hashes the untrimmed
        // text.
        String password = metPassword.getText().toString().trim();
        if (password.isEmpty()) {
            metPassword.setError(getResources().getString(R.string.enter_password), null);
            metPassword.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds sign-in options that ask for the email, an ID token and a server auth code, both tied
     * to the web_client_key string, plus one extra Drive scope. It then builds a client bound to
     * those options and opens the picker at once. A new client is built on every Google button
     * press.
     */
    public void signInWithGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(getString(R.string.web_client_key))
                .requestServerAuthCode(getString(R.string.web_client_key))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity and names it as the
        // failure listener. onPause undoes this with stopAutoManage.
        googleApiClient = new GoogleApiClient.Builder(this.getApplicationContext()).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        startGoogleSignIn();
    }

    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The flag is set before the picker starts, so the onStart that runs when the picker
        // closes skips its silent sign-in.
        googleSignInPending = true;
        // Request code 7 is the value onActivityResult checks to recognise the picker's reply.
        startActivityForResult(signInIntent, 7);
    }

    /**
     * No caller in this file sets this. handleSignInResult reads the value through getAccessToken
     * after its two-second delay.
     */
    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * On success it hands the ID token and server auth code to GoogleTokenHelper and schedules a
     * run two seconds later on the current thread's Handler. Both branches of that run copy the
     * account's name and email and call loginWithGmail if a network is available. The branch for
     * an empty token first signs out and reconnects a connected client. On failure, including a
     * cancelled picker, it only hides progress.
     */
    private void handleSignInResult(GoogleSignInResult result, String type) {
        if (result.isSuccess()) {
            final GoogleSignInAccount account = result.getSignInAccount();
            // This activity is passed along; the only setter in this class for the token that is
            // read back below is setAccessToken.
            GoogleTokenHelper.exchangeAuthCode(account.getIdToken(), account.getServerAuthCode(), this);
            // Wait for the access token to arrive before logging in
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the exchange has not delivered a token within 2000 ms, this is still
                    // empty and the else branch runs.
                    googleAccessToken = getAccessToken();
                    if (!TextUtils.isEmpty(googleAccessToken)) {
                        googleDisplayName = account.getDisplayName();
                        email = account.getEmail();
                        if (isNetworkAvailable()) {
                            showProgress();
                            loginWithGmail();
                        } else {
                            showSnackbar(getResources().getString(R.string.no_internet));
                        }
                    } else {
                        googleAccessToken = getAccessToken();
                        googleDisplayName = account.getDisplayName();
                        email = account.getEmail();
                        if (isNetworkAvailable()) {
                            // Runs only on a connected client: signs the account out, then
                            // disconnects and reconnects before the login call still goes ahead.
                            if (googleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                                googleApiClient.disconnect();
                                googleApiClient.connect();
                            }
                            showProgress();
                            loginWithGmail();
                        } else {
                            showSnackbar(getResources().getString(R.string.no_internet));
                        }
                    }

                }
            }, 2000);
        } else {
            hideProgress();
        }
    }

    /**
     * Required by the listener interface. The body is empty, so a failed Google connection changes
     * nothing on screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Posts the stored email and Google access token with the "android" platform value. It follows
     * the same success path as signIn but adds task-clearing flags when it starts MainActivity.
     */
    public void loginWithGmail() {
        api.GmailApiCall(new GoogleLoginRequest(email, googleAccessToken, "android")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObj = response.body();
                    try {
                        hideProgress();
                        // Here a "message" reply opens VYSignUpActivity with the Google token and
                        // email as extras, instead of showing the text. Unlike the success path,
                        // this screen is not finished.
                        if (jsonObj.has("message")) {
                            Gson gson = new Gson();
                            try {
                                EmptyResponse2 emptyResponse = gson.fromJson(response.body(), EmptyResponse2.class);
                                Intent intent = new Intent(VYSigninScreen.this, VYSignUpActivity.class);
                                intent.putExtra("GoogleAcessToken", googleAccessToken);
                                intent.putExtra("Email", email);
                                startActivity(intent);
                            } catch (Exception jex) {
                                jex.printStackTrace();
                            }
                        } else {
                            Gson gson = new Gson();
                            try {
                                OemAuthResponse authResponse = gson.fromJson(response.body(), OemAuthResponse.class);
                                SessionManager.getInstance().setUserId(String.valueOf(authResponse.getAuth().getId()));
                                SessionManager.getInstance().setAuthToken("Bearer " + authResponse.getAccessToken());

                                if (authResponse.getOem() != null) {
                                    SessionManager.getInstance().setUserId(authResponse.getOem().getUserId());

                                    SessionManager.getInstance().setOemName(authResponse.getOem().getName());
                                    SessionManager.getInstance().setOemEmail(authResponse.getOem().getEmail());
                                    SessionManager.getInstance().setOemPhone(authResponse.getOem().getPhone());
                                    SessionManager.getInstance().setOemCity(authResponse.getOem().getCity());
                                    SessionManager.getInstance().setOemAddress(authResponse.getOem().getAddress());
                                    SessionManager.getInstance().setOemCountry(authResponse.getOem().getCountry());
                                    SessionManager.getInstance().setOemLogo(authResponse.getOem().getLogo());
                                    SessionManager.getInstance().setOemWebsite(authResponse.getOem().getWebsite());
                                }

                                fetchProfile(VYSigninScreen.this, api);
                                Intent intent = new Intent(VYSigninScreen.this, MainActivity.class);
                                // Unlike the password path, MainActivity is started with CLEAR_TOP
                                // and NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("From", "SIGNINScreen");
                                hideProgress();
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            } catch (Exception jex) {
                                jex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // UnknownHostException is not in this list, so unlike signIn it falls through to
                // the generic snackbar.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. Clearing the flag first lets later onStart
        // calls try silent sign-in again.
        if (requestCode == 7) {
            googleSignInPending = false;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            String type = "SIGNIN";
            handleSignInResult(result, type);
        }
    }

    /**
     * Does nothing until a Google client exists, which is only after the Google button has been
     * pressed. If a silent sign-in result is ready it is handled at once. Otherwise progress shows
     * until the callback delivers it, and either way it ends in handleSignInResult.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null && !googleSignInPending) {
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
            if (opr.isDone()) {
                String type = "SIGNIN";
                GoogleSignInResult result = opr.get();
                handleSignInResult(result, type);
            } else {

                showProgress();
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult googleSignInResult) {
                        hideProgress();
                        String type = "SIGNIN";
                        handleSignInResult(googleSignInResult, type);
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress left from a flow that moved to another screen, for example the
        // sign-up screen opened after a "message" reply.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops auto-management and disconnects, but keeps the client in the field. onStart can
        // still try a silent sign-in with it when the screen comes back.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage((FragmentActivity) this);
            googleApiClient.disconnect();
        }
    }
}
