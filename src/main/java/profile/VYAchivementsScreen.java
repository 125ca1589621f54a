/*
 * Shows the achievements returned by the API in a list, and opens VYAchivementsAddEdit to add or
 * edit one. onCreate binds the views and calls loadAchievements, which shows progress and, when
 * the device is online, calls fetchAchievements. The response then fills the RecyclerView through
 * AchievementsAdapter. openAddScreen and openEditScreen both tag the intent with this screen's
 * name, which lets the editor come back here after a save or delete. Next moves on to MainActivity
 * in a fresh task.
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

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.adapters.AchievementsAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.AchievementList;
import com.dalnevel.model.AchievementList.Achievement;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYAchivementsScreen extends ProfileImageActivity {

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
    RecyclerView mrecyclerviewAchivements;
    @BindView(R.id.btnNext)
    Button mbtnNext;

    APIInterface api;
    /**
     * Created again for each non-empty response.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The activity itself. It is kept so the callback can hand it to the adapter, because inside
     * the anonymous callback, this refers to the callback.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        context = this;

        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.achivements));
        mtxtAdd.setText(getResources().getString(R.string.add_achivements));

        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelAdd.setOnClickListener(this);
        mbtnNext.setOnClickListener(this);
        // The list is fetched only here, so it refreshes only when the activity is created again,
        // for example when the editor reopens it.
        loadAchievements();
    }

    private void loadAchievements() {
        if (isNetworkAvailable()) {
            // Every callback branch in fetchAchievements calls hideProgress, closing this progress
            // indicator.
            showProgress();
            fetchAchievements();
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
            case R.id.imageview_add:
                openAddScreen();
                break;
            case R.id.txtAdd:
                openAddScreen();
                break;
            case R.id.relAdd:
                openAddScreen();
                break;
            case R.id.btnNext:
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // including this one, so Back from MainActivity does not return to the profile
                // screens.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    public void fetchAchievements() {

        api.AchievementGetApiCall()
                .enqueue(new Callback<AchievementList>() {
                    @Override
                    public void onResponse(Call<AchievementList> call, Response<AchievementList> response) {
                        AchievementList responseBody = response.body();
                        if (response.isSuccessful()) {
                            try {

                                // An empty list leaves the RecyclerView's visibility as the layout
                                // set it. A null body throws when getAchievements is called; the
                                // catch then prints the trace and calls hideProgress, so the
                                // indicator still closes.
                                if (responseBody.getAchievements().size() > 0) {
                                    mrecyclerviewAchivements.setVisibility(View.VISIBLE);
                                    // The layout manager gets the application context, while the
                                    // adapter gets the activity.
                                    layoutManager = new LinearLayoutManager(getApplicationContext());
                                    mrecyclerviewAchivements.setLayoutManager(layoutManager);
                                    AchievementsAdapter adapter = new AchievementsAdapter(responseBody.getAchievements(),context);
                                    mrecyclerviewAchivements.setAdapter(adapter);
                                    mrecyclerviewAchivements.setNestedScrollingEnabled(false);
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
                    public void onFailure(Call<AchievementList> call, Throwable t) {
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

    public void openAddScreen() {
        // The From value must equal the string that openParentScreen compares against, or the
        // editor stays open after saving.
        Intent intent = new Intent(this, VYAchivementsAddEdit.class);
        intent.putExtra("From", "VYAchivementsScreen");
        startActivity(intent);
    }

    public void openEditScreen(Achievement achievements) {
        Intent intent = new Intent(this, VYAchivementsAddEdit.class);
        intent.putExtra("From", "VYAchivementsScreen");
        // This key must match the one the editor reads. When it is present, the editor prefills
        // its fields and switches to edit mode.
        intent.putExtra("Achievements_Details", achievements);
        startActivity(intent);
    }
}
