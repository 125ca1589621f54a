/*
 * Activity that loads a list of projects from the API into a RecyclerView, and links to screens
 * for adding a project, opening one, and moving on to VYSkillsScreen. onCreate binds views and
 * builds the Retrofit API interface. Only when the network is available does it show progress and
 * start the asynchronous fetchProjects request. The Retrofit callback then either installs a
 * ProjectsAdapter2 with the results or reports the error, hiding progress on every path. Clicks
 * reach onClick because onCreate registers this activity as listener on four views.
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
import com.dalnevel.adapters.ProjectsAdapter2;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.ProjectsResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYProjectsScreen extends ProfileImageActivity {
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
    RecyclerView mrecyclerviewProjects;

    @BindView(R.id.btnNext)
    Button mbtnNext;

    private RecyclerView.LayoutManager layoutManager;
    APIInterface apiInterface;
    /**
     * Holds the activity itself so the anonymous Retrofit callback can hand it to the adapter;
     * inside that callback, this would refer to the Callback object.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);

        // Binding must come after setContentView, since ButterKnife looks the annotated ids up in
        // the inflated content view.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        context = this;

        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.projects));
        mtxtAdd.setText(getResources().getString(R.string.add_projects));

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelAdd.setOnClickListener(this);
        mbtnNext.setOnClickListener(this);

        loadProjectsIfOnline();
    }

    /**
     * Offline, no request is made and progress is never shown, so nothing needs hiding; the list
     * stays as the layout defines it.
     */
    private void loadProjectsIfOnline() {
        if (isNetworkAvailable()) {
            showProgress();
            fetchProjects();
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relBack:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.relAdd:
                openAddProject();
                break;
            // The imageview_add and txtAdd cases open the same add screen as relAdd, but onCreate
            // registers no listener on those two views.
            case R.id.imageview_add:
                openAddProject();
                break;
            case R.id.txtAdd:
                openAddProject();
                break;

            case R.id.btnNext:
                startActivity(new Intent(this, VYSkillsScreen.class));

                break;
            default:
                break;
        }
    }

    // Fetches the user's projects and fills the list
    public void fetchProjects() {
        Call<ProjectsResponse> call = apiInterface.ProjectGetApiCall();
        call.enqueue(new Callback<ProjectsResponse>() {
            @Override
            public void onResponse(Call<ProjectsResponse> call, Response<ProjectsResponse> response) {
                // body() is read before success is checked; for a non-2xx response it is null, and
                // that branch never touches data.
                ProjectsResponse data = response.body();
                if (response.isSuccessful()) {
                    try {
                        // With three projects, for example, the list is made visible and given a
                        // vertical LinearLayoutManager and a ProjectsAdapter2 over those three.
                        // With zero, the RecyclerView keeps its current visibility and adapter. A
                        // null body or project list throws here and lands in the catch, which
                        // still hides progress.
                        if (data.getProjects().size() > 0) {
                            mrecyclerviewProjects.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewProjects.setLayoutManager(layoutManager);
                            ProjectsAdapter2 projectsAdapter = new ProjectsAdapter2(data.getProjects(), context);
                            mrecyclerviewProjects.setAdapter(projectsAdapter);
                            mrecyclerviewProjects.setNestedScrollingEnabled(false);
                        }
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    // showErrorForCode is not defined in this class; it receives the raw HTTP
                    // status of the failed response.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ProjectsResponse> call, Throwable t) {
                // Timeouts, refused connections and NetworkErrorException are reported by toast as
                // a connectivity problem; any other failure gets a generic snackbar. Progress is
                // hidden in both cases.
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

    public void openAddProject() {
        Intent nextWindow = new Intent(this, VYProjectsAddEdit.class);
        nextWindow.putExtra("From", "VYProjectsScreen");
        startActivity(nextWindow);
    }

    /**
     * Same as openAddProject except that the chosen project travels in the Project_Details extra;
     * both send From as VYProjectsScreen.
     */
    public void openProjectDetails(ProjectsResponse.Project project) {
        Intent nextWindow = new Intent(this, VYProjectsAddEdit.class);
        nextWindow.putExtra("From", "VYProjectsScreen");
        nextWindow.putExtra("Project_Details", project);
        startActivity(nextWindow);
    }
}
