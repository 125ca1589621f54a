/*
 * Shows the profile of the user stored in SessionManager: name, email, phone and picture, plus
 * five lists (education, experience, projects, skills, achievements) fetched from the server
 * through Retrofit. onCreate binds the views, registers this activity as click listener for every
 * control and calls refreshContent. refreshContent either shows the no-connection panel or starts
 * a chain of asynchronous requests, where each successful response fills its RecyclerView and then
 * starts the next request. The progress indicator shown before the chain is hidden when the last
 * request succeeds, or when any step fails, throws or returns an error code. Header and plus taps
 * open each section's add/edit screen, and the "isunsubscribed" extra changes what back navigation
 * does.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.adapters.AchievementsAdapter;
import com.dalnevel.adapters.EducationAdapter;
import com.dalnevel.adapters.ExperienceListAdapter;
import com.dalnevel.adapters.ProjectsAdapter2;
import com.dalnevel.adapters.SkillsAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.AchievementList;
import com.dalnevel.model.EducationResponse;
import com.dalnevel.model.ProjectsResponse;
import com.dalnevel.model.SkillsResponse;
import com.dalnevel.model.WorkHistory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;

/**
 * Extends ProfileImageActivity, whose helpers this class calls without defining them: loadImage,
 * isNetworkAvailable, showProgress, hideProgress, showToast, showSnackbar and showErrorForCode.
 * The activity is passed as the View.OnClickListener of every bound control, so all taps arrive in
 * onClick.
 */
public class VYProfileScreen extends ProfileImageActivity {
    /**
     * ButterKnife.bind in onCreate fills every field annotated this way from the ids in
     * R.layout.profile; until then they are null, so no code may touch them earlier.
     */
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.txtName)
    TextView mtxtName;
    @BindView(R.id.txtMail)
    TextView mtxtMail;
    @BindView(R.id.txtExperience)
    TextView mtxtExperience;
    @BindView(R.id.txtExperience_plus)
    TextView mtxtExperiencePlus;
    @BindView(R.id.recyclerview_experience)
    RecyclerView mrecyclerviewExperience;
    @BindView(R.id.linExperience)
    LinearLayout mlinExperience;
    @BindView(R.id.txtProjects)
    TextView mtxtProjects;
    @BindView(R.id.txtProjects_plus)
    TextView mtxtProjectsPlus;
    @BindView(R.id.recyclerview_projects)
    RecyclerView mrecyclerviewProjects;
    @BindView(R.id.linProjects)
    LinearLayout mlinProjects;
    @BindView(R.id.txtSkills)
    TextView mtxtSkills;
    @BindView(R.id.txtSkills_plus)
    TextView mtxtSkillsPlus;
    @BindView(R.id.recyclerview_skills)
    RecyclerView mrecyclerviewSkills;
    @BindView(R.id.linSkills)
    LinearLayout mlinSkills;
    @BindView(R.id.txtAchivements)
    TextView mtxtAchivements;
    @BindView(R.id.txtAchivements_plus)
    TextView mtxtAchivementsPlus;
    @BindView(R.id.recyclerview_achivements)
    RecyclerView mrecyclerviewAchivements;
    @BindView(R.id.linAchivements)
    LinearLayout mlinAchivements;
    @BindView(R.id.img_settings)
    ImageView mimgSettings;
    @BindView(R.id.rel_settings)
    RelativeLayout mrelSettings;
    @BindView(R.id.relExperience)
    RelativeLayout mrelExperience;
    @BindView(R.id.relProjects)
    RelativeLayout mrelProjects;
    @BindView(R.id.relSkills)
    RelativeLayout mrelSkills;
    @BindView(R.id.relAchivements)
    RelativeLayout mrelAchivements;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.img_header_cover)
    ImageView mimg_header_cover;
    @BindView(R.id.linAddimage)
    RelativeLayout mrelAddImage;
    @BindView(R.id.txtMobile)
    TextView mtxtMobile;
    @BindView(R.id.imgProfile)
    CircleImageView mimgProfile;
    @BindView(R.id.txtEducation_plus)
    TextView mtxtEducationPlus;
    @BindView(R.id.txtEducation)
    TextView mtxtEducation;
    /**
     * The education list and its container use the generic ids recyclerview_list and lin_list
     * rather than education-named ones, so the layout must keep those ids.
     */
    @BindView(R.id.recyclerview_list)
    RecyclerView mrecyclerviewEducation;
    @BindView(R.id.lin_list)
    LinearLayout mlinEducation;
    @BindView(R.id.relEducation)
    RelativeLayout mrelEducation;
    @BindView(R.id.card_view)
    CardView mcardView;
    /**
     * mlinConnection and mlinNoConnection are toggled as a pair; refreshContent and the first
     * loader's network-failure path always make one of them VISIBLE and the other GONE.
     */
    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    /**
     * Created once in onCreate and shared by all five loaders.
     */
    APIInterface apiInterface;
    /**
     * Same object as this; handed to each list adapter as its Context.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        // Must run after setContentView, because binding looks the ids up in the inflated layout,
        // and before any field use below; otherwise the listener and setText calls would hit null.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        instance = this;
        context = this;
        // A fresh Retrofit instance is built per screen, and the typed API proxy is created from
        // it.
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText(getResources().getString(R.string.profile));
        // Several pairs of controls (header row and plus label, back button and back row, settings
        // row and icon) are wired so that either member of the pair does the same thing in
        // onClick.
        mcardView.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mrelSettings.setOnClickListener(this);
        mimgSettings.setOnClickListener(this);
        mtxtEducationPlus.setOnClickListener(this);
        mrelEducation.setOnClickListener(this);
        mrelExperience.setOnClickListener(this);
        mtxtExperiencePlus.setOnClickListener(this);
        mrelProjects.setOnClickListener(this);
        mtxtProjectsPlus.setOnClickListener(this);
        mrelSkills.setOnClickListener(this);
        mtxtSkillsPlus.setOnClickListener(this);
        mrelAchivements.setOnClickListener(this);
        mtxtAchivementsPlus.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        // Reading the extra after refreshContent is harmless: unsubscribed is only consulted in
        // onClick and onBackPressed, which cannot run before onCreate returns.
        refreshContent();
        unsubscribed = getIntent().getStringExtra("isunsubscribed");
    }

    /**
     * Shared slot that each loader overwrites with a new manager; after the chain finishes it only
     * references the manager of the last list that had entries.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Called only from onCreate and the Retry button, so the lists are reloaded only in those two
     * cases. When offline, no request is made and the name, email and phone fields are left unset.
     */
    private void refreshContent() {
        boolean isOnline = isNetworkAvailable();
        if (isOnline) {
            showUserInfo();
            mlinConnection.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            // The spinner opened here is closed by whichever step ends the chain: success of
            // loadAchievements, an error code, a failure or a caught exception.
            showProgress();
            loadEducation();
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds nothing to the base behaviour, so returning to this screen from an editor does not
     * reload the lists.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    private void showUserInfo() {
        // Name and phone are built by concatenation, so a missing part shows up as "null" in the
        // text.
        mtxtName.setText(SessionManager.getInstance().getFirstName() + " " + SessionManager.getInstance().getLastName());
        mtxtMail.setText(SessionManager.getInstance().getEmail());
        // Formats the phone as "+", country code, space, number; for example code "91" and phone
        // "9876543210" give "+91 9876543210".
        mtxtMobile.setText("+" + SessionManager.getInstance().getMobileCountryCode() + " " + SessionManager.getInstance().getPhone());
        String imageUrl = SessionManager.getInstance().getProfileImage();
        // An empty or null URL skips loadImage, leaving whatever image the layout gives
        // mimgProfile.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(this, mimgProfile, imageUrl);
        }
    }

    /**
     * Null when the launching intent has no "isunsubscribed" extra; only the exact value "yes"
     * changes back navigation.
     */
    String unsubscribed;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                if (unsubscribed != null && unsubscribed.equals("yes")) {
                    // Finishes the existing MainActivity through its static instance field, starts
                    // a new MainActivity, then finishes this screen, so the user returns to a
                    // newly created main screen instead of the back stack.
                    MainActivity.instance.finish();
                    startActivity(new Intent(VYProfileScreen.this, MainActivity.class));
                    finish();
                } else
                    super.onBackPressed();
            }
            break;
            case R.id.card_view: {
                Intent intent = new Intent(VYProfileScreen.this, VYPersonalInfoScreen.class);
                // Tags the launch with From = "Profile-Screen", a different value from the
                // "VYProfileScreen" tag sent to the section editors.
                intent.putExtra("From", "Profile-Screen");
                startActivity(intent);
            }
            break;
            case R.id.btnRetry:
                // Repeats the online check and, if online, restarts the whole chain from
                // education.
                refreshContent();
                break;
            case R.id.rel_settings: {
                openSettings();
            }
            break;
            case R.id.img_settings: {
                openSettings();
            }
            break;
            case R.id.relBack: {
                if (unsubscribed != null && unsubscribed.equals("yes")) {
                    MainActivity.instance.finish();
                    startActivity(new Intent(VYProfileScreen.this, MainActivity.class));
                    finish();
                } else
                    super.onBackPressed();
            }
            break;
            case R.id.txtEducation_plus: {
                openEducationEditor();
            }
            break;
            case R.id.relEducation: {
                openEducationEditor();
            }
            break;
            case R.id.relExperience: {
                openExperienceEditor();
            }
            break;
            case R.id.txtExperience_plus: {
                openExperienceEditor();
            }
            break;
            case R.id.relProjects: {
                openProjectEditor();
            }
            break;
            case R.id.txtProjects_plus: {
                openProjectEditor();
            }
            break;
            case R.id.relSkills: {
                openSkillEditor();
            }
            break;
            case R.id.txtSkills_plus: {
                openSkillEditor();
            }
            break;
            case R.id.relAchivements: {
                openAchievementEditor();
            }
            break;
            case R.id.txtAchivements_plus: {
                openAchievementEditor();
            }
            break;
        }
    }

    private void openSettings() {
        startActivity(new Intent(VYProfileScreen.this, VYSettingsScreen.class));
    }

    // Loads the profile sections one after another: education, experience, projects, skills, achievements.
    public void loadEducation() {
        // Retrofit's enqueue runs the request in the background and, on Android, delivers
        // onResponse and onFailure on the main thread, which is why the callbacks below can update
        // views directly.
        Call<EducationResponse> call = apiInterface.EducationGetApiCall();
        call.enqueue(new Callback<EducationResponse>() {
            @Override
            public void onResponse(Call<EducationResponse> call, Response<EducationResponse> response) {

                // For a non-2xx response the body is null; it is only dereferenced in the success
                // branch. A successful response with a null body or null list throws there, is
                // caught, and ends the chain.
                EducationResponse educationResponse = response.body();

                if (response.isSuccessful()) {
                    try {
                        // An empty list attaches no adapter and leaves the RecyclerView's
                        // visibility unchanged, but the chain still moves on to loadExperience.
                        if (educationResponse.getEducations().size() > 0) {
                            mrecyclerviewEducation.setVisibility(View.VISIBLE);
                            // Each list gets its own new manager, because a RecyclerView
                            // LayoutManager cannot be attached to two RecyclerViews at once.
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewEducation.setLayoutManager(layoutManager);
                            EducationAdapter adapter = new EducationAdapter(educationResponse.getEducations(), context);
                            mrecyclerviewEducation.setAdapter(adapter);
                            // Turns off the list's own nested scrolling so it does not take scroll
                            // gestures separately from its parent.
                            mrecyclerviewEducation.setNestedScrollingEnabled(false);
                        }
                        // Started inside the try block and after the list is filled, so an
                        // exception while building the adapter stops the chain before the
                        // experience request is sent.
                        loadExperience();
                    } catch (Exception e) {
                        // A caught exception ends the chain here, and later sections are never
                        // requested.
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error code stops the chain: the spinner closes, the base class maps
                    // the code to a message, and later sections are not requested.
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(Call<EducationResponse> call, Throwable t) {

                // Timeouts, refused connections and NetworkErrorException count as connectivity
                // loss: a toast is shown and the screen switches to the no-connection panel so
                // Retry is available. Any other throwable only shows a snackbar and leaves the
                // panels as they are.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    mlinConnection.setVisibility(View.GONE);
                    mlinNoConnection.setVisibility(View.VISIBLE);
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                // Cancelling the already finished call marks it canceled; the chain is not
                // continued after a failure.
                call.cancel();
            }
        });
    }

    /**
     * Second step, started only from loadEducation's success path; on success it fills the
     * experience list and then starts loadProjects.
     */
    public void loadExperience() {
        Call<WorkHistory> call = apiInterface.ExperienceGetApiCall();
        call.enqueue(new Callback<WorkHistory>() {
            @Override
            public void onResponse(Call<WorkHistory> call, Response<WorkHistory> response) {

                WorkHistory workHistory = response.body();

                if (response.isSuccessful()) {
                    try {
                        // Same empty-list rule as education: nothing is attached, but loadProjects
                        // still runs.
                        if (workHistory.getWorkEntries().size() > 0) {
                            mrecyclerviewExperience.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewExperience.setLayoutManager(layoutManager);
                            ExperienceListAdapter adapter = new ExperienceListAdapter(workHistory.getWorkEntries(), context);
                            mrecyclerviewExperience.setAdapter(adapter);
                            mrecyclerviewExperience.setNestedScrollingEnabled(false);
                        }
                        loadProjects();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(Call<WorkHistory> call, Throwable t) {

                // Unlike the education step, a connectivity failure here keeps the connection
                // panel visible, so sections already filled stay on screen and no Retry panel
                // appears.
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
     * Third step: fills the projects list and then starts loadSkills.
     */
    public void loadProjects() {
        Call<ProjectsResponse> call = apiInterface.ProjectGetApiCall();
        call.enqueue(new Callback<ProjectsResponse>() {
            @Override
            public void onResponse(Call<ProjectsResponse> call, Response<ProjectsResponse> response) {

                ProjectsResponse projectsResponse = response.body();

                if (response.isSuccessful()) {
                    try {
                        if (projectsResponse.getProjects().size() > 0) {
                            mrecyclerviewProjects.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewProjects.setLayoutManager(layoutManager);
                            ProjectsAdapter2 adapter = new ProjectsAdapter2(projectsResponse.getProjects(), context);
                            mrecyclerviewProjects.setAdapter(adapter);
                            mrecyclerviewProjects.setNestedScrollingEnabled(false);
                        }
                        loadSkills();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(Call<ProjectsResponse> call, Throwable t) {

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
     * Fourth step: fills the skills list and then starts loadAchievements.
     */
    public void loadSkills() {
        Call<SkillsResponse> call = apiInterface.SkillsGetApiCall();
        call.enqueue(new Callback<SkillsResponse>() {
            @Override
            public void onResponse(Call<SkillsResponse> call, Response<SkillsResponse> response) {

                SkillsResponse skillsResponse = response.body();

                if (response.isSuccessful()) {
                    try {
                        if (skillsResponse.getSkills().size() > 0) {
                            mrecyclerviewSkills.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewSkills.setLayoutManager(layoutManager);
                            SkillsAdapter adapter = new SkillsAdapter(skillsResponse.getSkills(), context);
                            mrecyclerviewSkills.setAdapter(adapter);
                            mrecyclerviewSkills.setNestedScrollingEnabled(false);
                        }
                        loadAchievements();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(Call<SkillsResponse> call, Throwable t) {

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
     * Last step of the chain; nothing is started after it.
     */
    public void loadAchievements() {
        Call<AchievementList> call = apiInterface.AchievementGetApiCall();
        call.enqueue(new Callback<AchievementList>() {
            @Override
            public void onResponse(Call<AchievementList> call, Response<AchievementList> response) {

                AchievementList achievementList = response.body();

                if (response.isSuccessful()) {
                    try {
                        // The spinner closes before the list is filled, because this success is
                        // the normal end of the chain whether or not any achievements came back.
                        hideProgress();
                        if (achievementList.getAchievements().size() > 0) {
                            mrecyclerviewAchivements.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewAchivements.setLayoutManager(layoutManager);
                            AchievementsAdapter adapter = new AchievementsAdapter(achievementList.getAchievements(), context);
                            mrecyclerviewAchivements.setAdapter(adapter);
                            mrecyclerviewAchivements.setNestedScrollingEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(Call<AchievementList> call, Throwable t) {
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
     * Opens the same editor as openEducationEditor but attaches the given entry under
     * "Education_Details"; the putExtra overload used means the model type is Serializable or
     * Parcelable.
     */
    public void editEducation(EducationResponse.Education education) {
        Intent intent = new Intent(VYProfileScreen.this, VYEducationAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        intent.putExtra("Education_Details", education);
        startActivity(intent);
    }

    /**
     * Experience counterpart of editEducation; the entry travels under the key
     * "Experience_Details".
     */
    public void editExperience(WorkHistory.WorkEntry experience) {
        Intent intent = new Intent(VYProfileScreen.this, VYExperienceAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        intent.putExtra("Experience_Details", experience);
        startActivity(intent);
    }

    /**
     * Project counterpart of editEducation; the entry travels under the key "Project_Details".
     */
    public void editProject(ProjectsResponse.Project project) {
        Intent intent = new Intent(VYProfileScreen.this, VYProjectsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        intent.putExtra("Project_Details", project);
        startActivity(intent);
    }

    /**
     * Skill counterpart of editEducation; the entry travels under the key "Skills_Details".
     */
    public void editSkill(SkillsResponse.Skill skill) {
        Intent intent = new Intent(VYProfileScreen.this, VYSkillsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        intent.putExtra("Skills_Details", skill);
        startActivity(intent);
    }

    /**
     * Achievement counterpart of editEducation; the entry travels under the key
     * "Achievements_Details".
     */
    public void editAchievement(AchievementList.Achievement achievement) {
        Intent intent = new Intent(VYProfileScreen.this, VYAchivementsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        intent.putExtra("Achievements_Details", achievement);
        startActivity(intent);
    }


    /**
     * Launches the education editor with only the From tag and no entry extra, unlike
     * editEducation; both header taps use it.
     */
    public void openEducationEditor() {
        Intent intent = new Intent(VYProfileScreen.this, VYEducationAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        startActivity(intent);
    }

    /**
     * Experience editor launched without an entry; reached from relExperience and
     * txtExperience_plus.
     */
    public void openExperienceEditor() {
        Intent intent = new Intent(VYProfileScreen.this, VYExperienceAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        startActivity(intent);
    }

    /**
     * Project editor launched without an entry; reached from relProjects and txtProjects_plus.
     */
    public void openProjectEditor() {
        Intent intent = new Intent(VYProfileScreen.this, VYProjectsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        startActivity(intent);
    }

    /**
     * Skills editor launched without an entry; reached from relSkills and txtSkills_plus.
     */
    public void openSkillEditor() {
        Intent intent = new Intent(VYProfileScreen.this, VYSkillsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        startActivity(intent);
    }

    /**
     * Achievements editor launched without an entry; reached from relAchivements and
     * txtAchivements_plus.
     */
    public void openAchievementEditor() {
        Intent intent = new Intent(VYProfileScreen.this, VYAchivementsAddEdit.class);
        intent.putExtra("From", "VYProfileScreen");
        startActivity(intent);
    }

    /**
     * Assigned in onCreate, so it references the most recently created profile screen.
     */
    static VYProfileScreen instance;

    /**
     * The system back key follows the same rule as the on-screen back controls: "yes" restarts
     * MainActivity, and anything else, including null, falls back to normal back navigation.
     */
    @Override
    public void onBackPressed() {
        if (unsubscribed != null && unsubscribed.equals("yes")) {
            MainActivity.instance.finish();
            startActivity(new Intent(VYProfileScreen.this, MainActivity.class));
            finish();
        } else
            super.onBackPressed();
    }


}
