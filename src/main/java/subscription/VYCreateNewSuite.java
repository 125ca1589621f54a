/*
 * Support screen where the user types a subject and a message and submits them. A tap on either
 * save view runs validation and a network check, then an asynchronous Retrofit call that posts a
 * ContactMessage. A 2xx reply shows a confirmation dialog whose OK closes the screen. Other status
 * codes go to showErrorForCode, and transport failures show a toast or a snackbar. The progress
 * indicator is shown just before the call and hidden on each callback path.
 */
package subscription;

import android.accounts.NetworkErrorException;
import android.content.DialogInterface;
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
import com.dalnevel.request.ContactMessage;
import com.dalnevel.model.ErrorMessageResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;

import utils.ProfileImageActivity;

public class VYCreateNewSuite extends ProfileImageActivity {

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

    @BindView(R.id.txtSave)
    TextView mtxtSave;

    @BindView(R.id.rel_save)
    RelativeLayout mrelSave;

    /**
     * Built in onCreate before the click listeners are attached, so it exists before any submit
     * can reach sendSupportRequest.
     */
    APIInterface apiService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_own_suite);

        // Binding must come before the listener and text calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        // The activity itself is the listener, so a tap on any of these four views arrives in
        // onClick.
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtSave.setOnClickListener(this);
        mrelSave.setOnClickListener(this);
        mtxtSave.setText("Submit");
        mtxtTitle.setText("Support");
        // Puts the cursor after any text already in the message field.
        metMessage.setSelection(metMessage.getText().length());
    }


    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then acts only on these four ids and
        // ignores all others.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnBack :
                finish();
                break;

            case R.id.relBack :
                finish();
                break;

            case R.id.txtSave :
                submitRequest();
                break;

            case R.id.rel_save :
                submitRequest();
                break;

        }
    }

    /**
     * The checks run in this order: subject, message, then network. Only the first failing field
     * gets an error and focus, and nothing is sent while either field is blank.
     */
    private void submitRequest() {

        if (!validateSubject()) {
            return;
        }

        if (!validateMessage()) {
            return;
        }

        if (isNetworkAvailable()) {

            showProgress();
            sendSupportRequest();
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    private void sendSupportRequest() {

        // Both values are sent as typed; trimming happens only inside the validators.
        String subject = metSubject.getText().toString();
        String message= metMessage.getText().toString();

        retrofit2.Call<ErrorMessageResponse> supportCall = apiService.SupportApiCall(new ContactMessage(subject,message));
        supportCall.enqueue(new retrofit2.Callback<ErrorMessageResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ErrorMessageResponse> call, retrofit2.Response<ErrorMessageResponse> response) {

                ErrorMessageResponse responseBody = response.body();

                // Success is judged by the HTTP status alone, and the body's content is not
                // inspected.
                if(response.isSuccessful()) {


                    try {
                        hideProgress();
                        showAlertDialog("Sent", "Thank you for bringing it to our notice. Your message is sent to dalnevel admin.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                            }
                        }, "OK");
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
            public void onFailure(Call<ErrorMessageResponse> call, Throwable t) {
                // Timeouts and connection failures get a toast asking the user to enable internet;
                // any other throwable gets a generic snackbar.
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
     * The text is trimmed before the check, so a subject of only spaces is rejected, given an
     * error message, and focused.
     */
    private boolean validateSubject() {
        if (metSubject.getText().toString().trim().isEmpty()) {
            metSubject.setError("Enter subject");
            metSubject.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateMessage() {
        if (metMessage.getText().toString().trim().isEmpty()) {
            metMessage.setError("Enter message");
            metMessage.requestFocus();
            return false;
        }
        return true;
    }
}
