/*
 * Shows another user's profile, chosen by the "publicID" intent extra, in a single activity.
 * onCreate binds the views, builds the API client, registers this activity as click listener and
 * then calls loadData. loadData checks connectivity and either shows the no-connection panel or
 * starts fetchMiniProfile. Its asynchronous callback fills in the name, email, phone, the two
 * images and five list sections. It also stores the image URLs that onClick later opens in
 * VYPostDetailsImage. The retry button calls loadData again, so the same fetch path runs once
 * more.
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

import com.dalnevel.R;
import com.dalnevel.adapters.AchievementListAdapter;
import com.dalnevel.adapters.EducationListAdapter;
import com.dalnevel.adapters.ExperienceAdapter;
import com.dalnevel.adapters.ProjectsAdapter;
import com.dalnevel.adapters.SkillsAdapter2;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.MiniProfileResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import post.VYPostDetailsImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYMiniProfileScreen extends ProfileImageActivity {
    /**
     * publicId is read once in onCreate and sent with every fetch. The two URLs stay null until a
     * successful response stores them, so taps on the images do nothing before then.
     */
    String publicId, profileImageUrl, coverUrl;
    /**
     * Set to this activity in onCreate and handed to each list adapter.
     */
    Context context;
    /**
     * Built in onCreate before loadData runs; fetchMiniProfile depends on it being set.
     */
    APIInterface api;

    /**
     * Education section container (id lin_list); it is hidden entirely when the response has no
     * educations.
     */
    @BindView(R.id.lin_list)
    LinearLayout mlinEducation;
    @BindView(R.id.recyclerview_list)
    RecyclerView mrecyclerviewEducation;
    /**
     * Reassigned for every non-empty section so that each RecyclerView gets its own new
     * LinearLayoutManager, since one layout manager cannot be attached to two RecyclerViews at
     * once.
     */
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.img_header_cover)
    ImageView mimg_header_cover;
    @BindView(R.id.card_view)
    CardView mcardView;
    @BindView(R.id.linAddimage)
    RelativeLayout mrelAddImage;
    @BindView(R.id.imgProfile)
    CircleImageView mimgProfile;
    @BindView(R.id.txtName)
    TextView mtxtName;
    @BindView(R.id.txtMail)
    TextView mtxtMail;
    @BindView(R.id.txtMobile)
    TextView mtxtMobile;
    @BindView(R.id.relEducation)
    RelativeLayout mrelEducation;
    @BindView(R.id.txtEducation)
    TextView mtxtEducation;
    @BindView(R.id.txtEducation_plus)
    TextView mtxtEducationPlus;
    @BindView(R.id.linExperience)
    LinearLayout mlinExperience;
    @BindView(R.id.relExperience)
    RelativeLayout mrelExperience;
    @BindView(R.id.txtExperience)
    TextView mtxtExperience;
    @BindView(R.id.txtExperience_plus)
    TextView mtxtExperiencePlus;
    @BindView(R.id.recyclerview_experience)
    RecyclerView mrecyclerviewExperience;
    @BindView(R.id.linProjects)
    LinearLayout mlinProjects;
    @BindView(R.id.relProjects)
    RelativeLayout mrelProjects;
    @BindView(R.id.txtProjects)
    TextView mtxtProjects;
    @BindView(R.id.txtProjects_plus)
    TextView mtxtProjectsPlus;
    @BindView(R.id.recyclerview_projects)
    RecyclerView mrecyclerviewProjects;
    @BindView(R.id.linSkills)
    LinearLayout mlinSkills;
    @BindView(R.id.relSkills)
    RelativeLayout mrelSkills;
    @BindView(R.id.txtSkills)
    TextView mtxtSkills;
    @BindView(R.id.txtSkills_plus)
    TextView mtxtSkillsPlus;
    @BindView(R.id.recyclerview_skills)
    RecyclerView mrecyclerviewSkills;
    @BindView(R.id.linAchivements)
    LinearLayout mlinAchivements;
    @BindView(R.id.relAchivements)
    RelativeLayout mrelAchivements;
    @BindView(R.id.txtAchivements)
    TextView mtxtAchivements;
    @BindView(R.id.txtAchivements_plus)
    TextView mtxtAchivementsPlus;
    @BindView(R.id.recyclerview_achivements)
    RecyclerView mrecyclerviewAchivements;
    /**
     * mlinConnection and mlinNoConnection are always switched as a pair, so only one of the
     * content or the offline panel is visible.
     */
    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        // The typeface helper then walks the already-inflated views.
        setContentView(R.layout.mini_profile);

        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        context = VYMiniProfileScreen.this;
        api = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText(getResources().getString(R.string.profile));
        // getStringExtra returns null when the extra is absent, and that null is then passed
        // straight into the API call.
        publicId = getIntent().getStringExtra("publicID");

        // All five "+" labels start hidden, and nothing in this class makes them visible again.
        mtxtEducationPlus.setVisibility(View.GONE);
        mtxtProjectsPlus.setVisibility(View.GONE);
        mtxtSkillsPlus.setVisibility(View.GONE);
        mtxtExperiencePlus.setVisibility(View.GONE);
        mtxtAchivementsPlus.setVisibility(View.GONE);

        // Only relBack, btnBack, btnRetry, imgProfile and img_header_cover have a case in onClick.
        // Clicks on the card, section headers and "+" labels match no case and do nothing.
        mcardView.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mtxtEducationPlus.setOnClickListener(this);
        mrelEducation.setOnClickListener(this);
        mrelProjects.setOnClickListener(this);
        mtxtProjectsPlus.setOnClickListener(this);
        mrelSkills.setOnClickListener(this);
        mtxtSkillsPlus.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        mimg_header_cover.setOnClickListener(this);
        mimgProfile.setOnClickListener(this);

        // Runs last so that every view is bound and every listener set before the panels are
        // toggled.
        loadData();
    }

    /**
     * The offline branch never calls showProgress, so there is no spinner left to hide, and the
     * retry button in mlinNoConnection can rerun this method.
     */
    private void loadData() {
        if (isNetworkAvailable()) {
            mlinConnection.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            // Every outcome of the fetch hides this progress again: the success path, its catch,
            // the error-code branch and onFailure.
            showProgress();
            fetchMiniProfile();
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only delegates, so the profile is fetched in onCreate and on retry, not each time the screen
     * resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both back controls close the activity the same way.
            case R.id.relBack:
                finish();
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.btnRetry:
                loadData();
                break;

            // Opens the full-screen viewer only after a successful fetch has stored a non-empty
            // URL. A null or "" value is ignored.
            case R.id.imgProfile:
                if (!TextUtils.isEmpty(profileImageUrl)) {
                    Intent intent = new Intent(VYMiniProfileScreen.this, VYPostDetailsImage.class);
                    intent.putExtra("ImageURL", profileImageUrl);
                    startActivity(intent);
                }
                break;

            case R.id.img_header_cover:
                if (!TextUtils.isEmpty(coverUrl)) {
                    Intent intent = new Intent(VYMiniProfileScreen.this, VYPostDetailsImage.class);
                    intent.putExtra("ImageURL", coverUrl);
                    startActivity(intent);
                }
                break;


        }
    }

    /**
     * Sends the request for publicId on a background thread through enqueue. Retrofit runs the
     * callbacks on Android's main thread, which lets them touch views directly.
     */
    public void fetchMiniProfile() {
        Call<MiniProfileResponse> miniProfileResponseCall = api.MiniProfileApiCall(publicId);
        miniProfileResponseCall.enqueue(new Callback<MiniProfileResponse>() {
            @Override
            public void onResponse(Call<MiniProfileResponse> call, Response<MiniProfileResponse> response) {
                // The body is read before the status check, but it is only dereferenced inside the
                // successful branch.
                MiniProfileResponse miniProfileResponse = response.body();
                if (response.isSuccessful()) {
                    // Any exception while filling the views, such as a null country code or a null
                    // list, lands in the catch. Sections after the failing step stay as they were,
                    // because the steps run in order: header, education, projects, skills, work,
                    // achievements.
                    try {
                        hideProgress();
                        mtxtName.setText(miniProfileResponse.getMiniProfile().getFirstName() + " " + miniProfileResponse.getMiniProfile().getLastName());
                        mtxtMail.setText(miniProfileResponse.getMiniProfile().getEmail());
                        // A code stored as "+91" is shown unchanged. Any other code gets a "+"
                        // prefix, so a country code "44" and number "7000" display as "+44 7000".
                        if (miniProfileResponse.getMiniProfile().getCountryCode().equals("+91")) {
                            mtxtMobile.setText(miniProfileResponse.getMiniProfile().getCountryCode() + " " + miniProfileResponse.getMiniProfile().getMobileNumber());
                        } else {
                            mtxtMobile.setText("+" + miniProfileResponse.getMiniProfile().getCountryCode() + " " + miniProfileResponse.getMiniProfile().getMobileNumber());
                        }
                        String link = miniProfileResponse.getMiniProfile().getPicture();
                        // loadImage is skipped for an empty link, so the view keeps whatever image
                        // the layout gave it.
                        if (!TextUtils.isEmpty(link)) {
                            loadImage(VYMiniProfileScreen.this, mimgProfile, link);
                        }

                        String coverLink = (String) miniProfileResponse.getMiniProfile().getCoverImage();
                        if (!TextUtils.isEmpty(coverLink)) {
                            loadImage(VYMiniProfileScreen.this, mimg_header_cover, coverLink);
                        }

                        // Stored after loading so that onClick can open the same URLs full-screen;
                        // the cover value is cast from its declared type to String.
                        coverUrl = (String) miniProfileResponse.getMiniProfile().getCoverImage();
                        profileImageUrl = miniProfileResponse.getMiniProfile().getPicture();

                        // Each section follows the same rule. With a non-empty list, the
                        // RecyclerView is shown with a fresh layout manager and adapter, and
                        // nested scrolling is turned off so the list scrolls with the outer page.
                        // With an empty list, the whole section container is hidden.
                        if (miniProfileResponse.getMiniProfile().getEducations().size() > 0) {
                            mrecyclerviewEducation.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewEducation.setLayoutManager(layoutManager);
                            EducationListAdapter adapter = new EducationListAdapter(miniProfileResponse.getMiniProfile().getEducations(), context);
                            mrecyclerviewEducation.setAdapter(adapter);
                            mrecyclerviewEducation.setNestedScrollingEnabled(false);
                        } else {
                            mlinEducation.setVisibility(View.GONE);
                        }

                        if (miniProfileResponse.getMiniProfile().getProjects().size() > 0) {
                            mrecyclerviewProjects.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewProjects.setLayoutManager(layoutManager);
                            ProjectsAdapter projectsAdapter = new ProjectsAdapter(miniProfileResponse.getMiniProfile().getProjects(), context);
                            mrecyclerviewProjects.setAdapter(projectsAdapter);
                            mrecyclerviewProjects.setNestedScrollingEnabled(false);
                        } else {
                            mlinProjects.setVisibility(View.GONE);
                        }

                        if (miniProfileResponse.getMiniProfile().getSkills().size() > 0) {
                            mrecyclerviewSkills.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewSkills.setLayoutManager(layoutManager);
                            SkillsAdapter2 skillsAdapter2 = new SkillsAdapter2(miniProfileResponse.getMiniProfile().getSkills(), context);
                            mrecyclerviewSkills.setAdapter(skillsAdapter2);
                            mrecyclerviewSkills.setNestedScrollingEnabled(false);
                        } else {
                            mlinSkills.setVisibility(View.GONE);
                        }

                        // The work list fills the experience section.
                        if (miniProfileResponse.getMiniProfile().getWork().size() > 0) {
                            mrecyclerviewExperience.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewExperience.setLayoutManager(layoutManager);
                            ExperienceAdapter experienceAdapter = new ExperienceAdapter(miniProfileResponse.getMiniProfile().getWork(), context);
                            mrecyclerviewExperience.setAdapter(experienceAdapter);
                            mrecyclerviewExperience.setNestedScrollingEnabled(false);
                        } else {
                            mlinExperience.setVisibility(View.GONE);
                        }

                        if (miniProfileResponse.getMiniProfile().getAchievements().size() > 0) {
                            mrecyclerviewAchivements.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            mrecyclerviewAchivements.setLayoutManager(layoutManager);
                            AchievementListAdapter achievementListAdapter = new AchievementListAdapter(miniProfileResponse.getMiniProfile().getAchievements(), context);
                            mrecyclerviewAchivements.setAdapter(achievementListAdapter);
                            mrecyclerviewAchivements.setNestedScrollingEnabled(false);
                        } else {
                            mlinAchivements.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        // The progress is hidden here too, so a failure while parsing does not
                        // leave the spinner on screen. The error is only printed, and no message
                        // is shown to the user.
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // For a non-2xx status, the HTTP code is passed to showErrorForCode.
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<MiniProfileResponse> call, Throwable t) {
                // Timeouts, refused connections and NetworkErrorException switch to the offline
                // panel, which exposes the retry button. Any other throwable only shows a snackbar
                // and leaves the current panel as it is.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    mlinConnection.setVisibility(View.GONE);
                    mlinNoConnection.setVisibility(View.VISIBLE);
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                // Cancels the finished call. A Retrofit Call can be executed only once, so retry
                // builds a new one in fetchMiniProfile.
                call.cancel();
            }
        });
    }
}
