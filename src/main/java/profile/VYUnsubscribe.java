/*
 * Shows one subscribed suite passed in from the suites list and lets the user unsubscribe from it.
 * onCreate binds the views, builds the API service and fills the cover, logo and name from the
 * "beans" extra. The unsubscribe button checks connectivity and then opens a confirmation dialog;
 * its Yes button calls sendUnsubscribe. On a zero status, the suites screen is closed through its
 * static instance and reopened with an "isunsubscribed" flag, and this screen finishes. Both back
 * controls simply finish.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.OemSubscriptionResponse;
import com.dalnevel.model.StatusMessageResponse2;
import com.dalnevel.request.OemIdRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYUnsubscribe extends ProfileImageActivity implements View.OnClickListener {

    @BindView(R.id.btn_un_subscribe)
    Button mUnSubscribeButton;

    @BindView(R.id.img_header_cover)
    ImageView mCoverImage;

    @BindView(R.id.img_logo)
    ImageView mLogoImage;

    @BindView(R.id.tv_oem)
    TextView mOEMTextView;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    /**
     * Set once in onCreate from the intent and read later by the dialog and the request. onCreate
     * dereferences it without a check, so the extra must be present.
     */
    OemSubscriptionResponse.SubscribedOem suite;

    APIInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un_subscribe_layout);
        // Binding has to happen before any use of the view fields below, which stay null until
        // then.
        ButterKnife.bind(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        mUnSubscribeButton.setOnClickListener(this);

        mtxtTitle.setText("My Suites");

        // The cast relies on the sender putting an object of this type under "beans", as
        // MySuitesAdapter does.
        suite = (OemSubscriptionResponse.SubscribedOem) getIntent().getSerializableExtra("beans");

        // Each image and the label are set only when their string is non-empty, so missing values
        // keep the layout defaults.
        if(!TextUtils.isEmpty(suite.getCoverImage())) {
            loadImage(this, mCoverImage, suite.getCoverImage());
        }
        if(!TextUtils.isEmpty(suite.getLogo())) {
            loadImage(this, mLogoImage, suite.getLogo());
        }
        if(!TextUtils.isEmpty(suite.getName())) {
            mOEMTextView.setText(suite.getName());
        }

        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_un_subscribe:

                // Connectivity is checked before the dialog opens, so the user is never asked to
                // confirm while offline.
                if(isNetworkAvailable()){
                    showConfirmDialog();
                } else {
                    showToast(getResources().getString(R.string.netConnetion));
                }
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.relBack:
                finish();
                break;
        }
    }


    private void sendUnsubscribe(){

        // The progress indicator stays up until a callback hides it, and every branch of both
        // callbacks calls hideProgress.
        showProgress();

        apiService.UnsubscribeOEMApiCall(new OemIdRequest(suite.getId())).enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {

                StatusMessageResponse2 statusResponse = response.body();

                if(response.isSuccessful()){

                    try{
                        hideProgress();
                        // A status of 0 counts as success. Any other status shows the server's
                        // message and keeps the screen open. A null body makes getStatus throw,
                        // and the catch below absorbs that after hiding progress.
                        if(statusResponse.getStatus() == 0){
                            // The existing suites screen is finished before a new one starts, so
                            // the list is built again. The "isunsubscribed" extra lets the new
                            // screen react to the change.
                            VYMySuites.instance.finish();
                            Intent intent = new Intent(VYUnsubscribe.this, VYMySuites.class);
                            intent.putExtra("isunsubscribed","yes");
                            startActivity(intent);
                            finish();
                        } else {
                            showSnackbar(statusResponse.getMessage());
                        }

                    }catch (Exception ex) {
                        hideProgress();
                        ex.printStackTrace();
                    }
                } else {

                    hideProgress();
                    showErrorForCode(response.code());



                }

            }

            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {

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

    private void showConfirmDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_dialog_unsubscribe);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes_Delete);

        TextView txtMessage2  = dialog.findViewById(R.id.txtMessage2);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The suite name is shown upper-cased in the dialog. A null name would throw here.
        txtMessage2.setText(suite.getName().toUpperCase());

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started first and then the dialog closes. Progress and results
                // are handled by sendUnsubscribe's callbacks, not by the dialog.
                sendUnsubscribe();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
