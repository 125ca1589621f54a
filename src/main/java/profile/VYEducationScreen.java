/*
 * Shows the user's education entries in a list and leads to adding or editing one. onCreate wires
 * the clicks and fetches the list once. The fetch callback fills the list only when entries come
 * back, then hides progress. Add opens VYEducationAddEdit with only the "From" tag, while
 * openEditEducation also passes the chosen entry, which puts that screen in edit mode. Next moves
 * on to VYExperienceScreen.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.adapters.EducationAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EducationResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYEducationScreen extends ProfileImageActivity  {

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.relAdd)
    RelativeLayout mrelAddEducation;
    @BindView(R.id.txtAdd)
    TextView mtxtAddEducation;
    @BindView(R.id.imageview_add)
    ImageView mimgAddEducation;
    @BindView(R.id.recyclerview_list)
    RecyclerView mrecyclerviewEducation;
    @BindView(R.id.btnNext)
    Button mbtnNext;

    /**
     * Created again, along with a new adapter, on each successful fetch that returns entries.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Inside the anonymous fetch callback, this refers to the callback, so the activity reaches
     * the adapter through this field.
     */
    Context context;
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        context = this;
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText(getResources().getString(R.string.education));
        mtxtAddEducation.setText(getResources().getString(R.string.add_education));

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelAddEducation.setOnClickListener(this);
        mbtnNext.setOnClickListener(this);

        // The list is fetched only here, on creation, and nothing in this class reloads it later.
        loadEducationList();
    }

    /**
     * When offline, only a snackbar is shown and no progress starts, so the list keeps its layout
     * state.
     */
    private void loadEducationList() {
        if (isNetworkAvailable()) {
            showProgress();
            fetchEducation();
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this switch handles this screen's own
        // views. Ids not listed here are ignored.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.relBack:
                finish();
                break;
            case R.id.txtAdd:
                openAddEducation();
                break;
            case R.id.relAdd:
                openAddEducation();
                break;
            case R.id.imageview_add:
                openAddEducation();
                break;
            case R.id.btnNext:
                 startActivity(new Intent(this, VYExperienceScreen.class));
                break;

        }

    }
    /**
     * Requests every entry of the user. loadEducationList has already shown progress, and every
     * path below hides it.
     */
    public void fetchEducation() {
        Call<EducationResponse> call;
        call = apiInterface.EducationGetApiCall();
        call.enqueue(new Callback<EducationResponse>() {
            @Override
            public void onResponse(Call<EducationResponse> call, Response<EducationResponse> response) {
                EducationResponse resource = response.body();
                if (response.isSuccessful()) {
                    try {
                        // An empty list leaves the RecyclerView untouched. A null body or entry
                        // list throws inside the try and is caught, which still hides progress.
                        if (resource.getEducations().size() > 0) {
                            mrecyclerviewEducation.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewEducation.setLayoutManager(layoutManager);
                            EducationAdapter recycleViewAdapter = new EducationAdapter(resource.getEducations(), context);
                            mrecyclerviewEducation.setAdapter(recycleViewAdapter);
                            mrecyclerviewEducation.setNestedScrollingEnabled(false);
                        }
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EducationResponse> call, Throwable t) {
                // Connection-type failures get a toast asking to enable internet, and any other
                // failure gets a generic snackbar.
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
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
     * Starts the editor in add mode. The "From" tag makes the editor return here after a
     * successful save.
     */
    public void openAddEducation() {
        Intent Screen = new Intent(this, VYEducationAddEdit.class);
        Screen.putExtra("From", "VYEducaionScreen");
        startActivity(Screen);
    }

    /**
     * VYEducationAddEdit reads the entry back with getSerializableExtra and uses it to fill the
     * form, to supply the record id and to show Delete.
     */
    public void openEditEducation(EducationResponse.Education education) {
        Intent Screen = new Intent(this, VYEducationAddEdit.class);
        Screen.putExtra("From", "VYEducaionScreen");
        Screen.putExtra("Education_Details", education);
        startActivity(Screen);
    }
}
