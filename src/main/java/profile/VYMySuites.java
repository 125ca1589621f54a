/*
 * Loads the user's subscribed OEM suites from the API and shows them in a list, or shows a "none
 * subscribed" label when the list comes back empty. onCreate binds the views, builds the API
 * interface, reads the "isunsubscribed" extra and starts fetchSuites, whose asynchronous callback
 * fills the list or reports the error. The back arrow, the back button and the system back key all
 * follow one rule. When the extra equals "yes", the stored settings screen is finished and a fresh
 * one is opened carrying the same extra; otherwise ordinary back handling runs.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.OemSubscriptionResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import utils.ProfileImageActivity;

public class VYMySuites extends ProfileImageActivity implements View.OnClickListener {
    @BindView(R.id.subscribed_oems_recyclerView)
    RecyclerView mSubscribedOEMSRecyclerView;
    @BindView(R.id.tv_no_subscribed)
    TextView mNoSubscrubedTextView;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnBack)   Button mbtnBack;
    @BindView(R.id.relBack)   RelativeLayout mrelBack;
    private RecyclerView.LayoutManager layoutManager;
    APIInterface api;
    /**
     * Data behind the list; reassigned to the response list whenever a result is non-empty.
     */
    List<OemSubscriptionResponse.SubscribedOem> oems = new ArrayList<>();
    /**
     * Stays null until the first non-empty result arrives.
     */
    MySuitesAdapter adapter;
    String unsubscribedExtra;
    /**
     * Static handle to the most recently created screen, set at the end of onCreate so other
     * classes can reach it.
     */
    static VYMySuites instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_suites);
        // Must follow setContentView so the id lookups find this layout's views; before this line
        // the annotated view fields are null.
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        mSubscribedOEMSRecyclerView.setLayoutManager(layoutManager);
        api = RetrofitClient.createRetrofit().create(APIInterface.class);
        // Null when the launching intent carried no such extra; every check below tests for null
        // before comparing.
        unsubscribedExtra = getIntent().getStringExtra("isunsubscribed");
        mtxtTitle.setText("My Suites");
        // Returns at once; the list and the label change later, inside the callback.
        fetchSuites();
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        instance = this;
    }
    private void fetchSuites()
    {
        api.OemGetApiCall().enqueue(new Callback<OemSubscriptionResponse>() {
            @Override
            public void onResponse(Call<OemSubscriptionResponse> call, retrofit2.Response<OemSubscriptionResponse> response) {

                OemSubscriptionResponse body = response.body();
                // A non-2xx status hides the progress indicator and shows a message chosen by the
                // status code, leaving the list and label unchanged.
                if (!response.isSuccessful()) {

                    hideProgress();
                    showErrorForCode(response.code());
                }
                else {
                    // Any exception here, such as a null body or a null list, is only printed and
                    // leaves the views as they were.
                    try {
                        if (body.getSubscribedOems().size()>0)
                        {
                            mSubscribedOEMSRecyclerView.setVisibility(View.VISIBLE);
                            mNoSubscrubedTextView.setVisibility(View.GONE);
                            oems=body.getSubscribedOems();
                            // The adapter is built and attached once, on the first non-empty
                            // result; later results only tell the existing adapter to refresh.
                            if (adapter == null) {
                                adapter = new MySuitesAdapter(oems, VYMySuites.this);
                                mSubscribedOEMSRecyclerView.setAdapter(adapter);
                            }
                            else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            mNoSubscrubedTextView.setVisibility(View.VISIBLE);
                            mSubscribedOEMSRecyclerView.setVisibility(View.GONE);
                        }
                        hideProgress();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<OemSubscriptionResponse> call, Throwable t) {

                // These four exception types count as connectivity problems and get a toast asking
                // the user to enable internet; any other failure gets a generic snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException
                        || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                }
                else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relBack:
                // The null check comes first, so a missing extra falls through to ordinary back
                // handling instead of throwing.
                if(unsubscribedExtra!=null && unsubscribedExtra.equals("yes")) {
                    // Needs VYSettingsScreen.instance to be set; if it is null, this line throws.
                    VYSettingsScreen.instance.finish();
                    Intent intent = new Intent(VYMySuites.this, VYSettingsScreen.class);
                    intent.putExtra("isunsubscribed", "yes");
                    startActivity(intent);
                    finish();
                }
                else {
                    // Calls the base activity's back handling directly, skipping this class's
                    // override, so the redirect rule is not applied twice.
                    super.onBackPressed();
                }
                break;

            case R.id.btnBack:
                if(unsubscribedExtra!=null && unsubscribedExtra.equals("yes")) {
                    VYSettingsScreen.instance.finish();
                    Intent intent = new Intent(VYMySuites.this, VYSettingsScreen.class);
                    intent.putExtra("isunsubscribed", "yes");
                    startActivity(intent);
                    finish();
                }
                else {
                    super.onBackPressed();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        if(unsubscribedExtra!=null && unsubscribedExtra.equals("yes")) {
            VYSettingsScreen.instance.finish();
            Intent intent = new Intent(VYMySuites.this, VYSettingsScreen.class);
            intent.putExtra("isunsubscribed", "yes");
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }
}
