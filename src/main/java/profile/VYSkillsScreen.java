/*
 * Shows the user's skills in a list and offers adding one or moving on to achievements. onCreate
 * binds the views, builds the Retrofit service and calls loadSkillsIfOnline, which shows progress
 * and runs fetchSkills; the response fills the RecyclerView through a SkillsAdapter. openAddSkill
 * and openEditSkill start VYSkillsAddEdit with "From" set to "VYSkillsScreen", which that screen
 * uses to return here with FLAG_ACTIVITY_CLEAR_TOP.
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
import com.dalnevel.adapters.SkillsAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.SkillsResponse;
import com.dalnevel.model.SkillsResponse.Skill;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYSkillsScreen extends ProfileImageActivity {

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.relAdd)
    RelativeLayout mrelAdd;

    @BindView(R.id.txtAdd)
    TextView mtxtAdd;

    @BindView(R.id.imageview_add)
    ImageView mimgAdd;

    @BindView(R.id.recyclerview_list)
    RecyclerView mrecyclerviewSkills;

    @BindView(R.id.btnNext)
    Button mbtnNext;


    APIInterface api;
    /**
     * Holds this activity so the anonymous callback can hand it to SkillsAdapter, where this would
     * refer to the callback instead.
     */
    Context context;



    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the education layout, so every id bound below must exist in it or binding fails.
        setContentView(R.layout.education);
        ButterKnife.bind(this);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        context = this;
        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.skills));
        mtxtAdd.setText(getResources().getString(R.string.add_skills));


        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);

        mrelAdd.setOnClickListener(this);

        mbtnNext.setOnClickListener(this);

        // Skills are fetched only here, so the list reflects server changes only when a new
        // instance of this activity is created.
        loadSkillsIfOnline();

    }


    /**
     * Load skills if device is online or show no internet.
     */
    private void loadSkillsIfOnline() {
        if (isNetworkAvailable()) {
            showProgress();
            fetchSkills();

        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; this switch then acts on the ids it knows and
        // ignores the rest.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.relBack:
                finish();
                break;

            case R.id.btnNext:
                startActivity(new Intent(this, VYAchivementsScreen.class));
                break;

            case R.id.txtAdd:
            case R.id.imageview_add:
            case R.id.relAdd:
                openAddSkill();

                break;


        }

    }

    /**
     * Relies on the caller having shown progress; every path through the callback hides it again.
     */
    public void fetchSkills() {

        api.SkillsGetApiCall().enqueue(new Callback<SkillsResponse>() {
            @Override
            public void onResponse(Call<SkillsResponse> call, Response<SkillsResponse> response) {

                SkillsResponse responseBody = response.body();

                if (response.isSuccessful()) {

                    try {

                        // An empty list leaves the RecyclerView as the layout set it; a null body
                        // or null list throws here, and the catch still hides progress.
                        if (responseBody.getSkills().size() > 0) {
                            mrecyclerviewSkills.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewSkills.setLayoutManager(layoutManager);

                            SkillsAdapter adapter = new SkillsAdapter(responseBody.getSkills(), context);
                            mrecyclerviewSkills.setAdapter(adapter);
                            mrecyclerviewSkills.setNestedScrollingEnabled(false);
                        }

                        hideProgress();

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
            public void onFailure(Call<SkillsResponse> call, Throwable t) {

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

    /**
     * Tags the request with this screen's name so the editor knows where to return after saving.
     */
    public void openAddSkill() {

        Intent intent = new Intent(this, VYSkillsAddEdit.class);
        intent.putExtra("From", "VYSkillsScreen");
        startActivity(intent);

    }


    /**
     * The "Skills_Details" extra alone puts VYSkillsAddEdit in edit mode and makes its delete
     * control visible.
     */
    public void openEditSkill(Skill skill) {

        Intent intent = new Intent(this, VYSkillsAddEdit.class);
        intent.putExtra("From", "VYSkillsScreen");

        intent.putExtra("Skills_Details", skill);
        startActivity(intent);
    }

}
