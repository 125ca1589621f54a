/*
 * Collects a subject and message from the user and posts them to a support endpoint. The send
 * button leads to submitSupportRequest, which validates subject then message, checks connectivity,
 * shows progress and calls sendSupportMessage. On a 2xx reply the server's message is shown as a
 * toast and the screen closes. Other statuses go to showErrorForCode, and transport failures to a
 * toast or snackbar.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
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
import com.dalnevel.model.ErrorMessageResponse;
import com.dalnevel.request.ContactMessage;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYSupportScreen extends ProfileImageActivity {

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.et_subject)
    EditText metSubject;

    @BindView(R.id.et_message)
    EditText metMessage;

    @BindView(R.id.send_button)
    Button mbtnSend;

    /**
     * Built once in onCreate and used by sendSupportMessage for the single request this screen
     * makes.
     */
    APIInterface api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        ButterKnife.bind(this);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);

        mbtnSend.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.relBack:
                finish();
                break;

            case R.id.send_button:

                submitSupportRequest();

                break;

        }

    }


    private void submitSupportRequest() {
        // Subject is checked before message, so with both blank only the subject gets the error
        // and focus; the message is flagged on the next tap.
        if (!isSubjectValid()) {
            return;
        }

        if (!isMessageValid()) {
            return;
        }


        if (isNetworkAvailable()) {

            showProgress();
            sendSupportMessage();

        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }


    private void sendSupportMessage() {

        // Text is sent untrimmed; trimming is used only in the emptiness checks.
        String subject = metSubject.getText().toString();
        String message = metMessage.getText().toString();

        api.SupportApiCall(new ContactMessage(subject, message)).enqueue(new Callback<ErrorMessageResponse>() {
            @Override
            public void onResponse(Call<ErrorMessageResponse> call, Response<ErrorMessageResponse> response) {

                ErrorMessageResponse responseBody = response.body();

                if (response.isSuccessful()) {

                    try {

                        // A null body on a 2xx reply, such as 204 with no content, throws here;
                        // the catch hides progress and the screen stays open.
                        showToast(responseBody.getMessage());

                        hideProgress();

                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<ErrorMessageResponse> call, Throwable t) {

                // Timeouts, refused connections and NetworkErrorException get the internet toast;
                // any other failure gets the generic snackbar, and progress is hidden either way.
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException)
                        || (t instanceof NetworkErrorException)) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });

    }


    private boolean isSubjectValid() {
        // Trims before testing, so a subject of "   " counts as empty and sets an error on the
        // field.
        if (metSubject.getText().toString().trim().isEmpty()) {
            metSubject.setError("Enter subject");
            metSubject.requestFocus();
            return false;
        }

        return true;
    }

    private boolean isMessageValid() {
        // Same rule as the subject, applied to the message body.
        if (metMessage.getText().toString().trim().isEmpty()) {
            metMessage.setError("Enter message");
            metMessage.requestFocus();
            return false;
        }

        return true;
    }


}
