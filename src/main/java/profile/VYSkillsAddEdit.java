/*
 * Lets the user create, rename or delete a single skill record, then returns to the screen that
 * opened it. onCreate reads the "From" extra into sourceScreen. If a Skill was passed under
 * "Skills_Details", it fills the text field and shows the delete control, which puts the screen in
 * edit mode. Done goes through saveSkill, which validates and checks connectivity before choosing
 * addSkill or editSkill by whether skillDetails is null. Delete asks for confirmation first and
 * ends in deleteSkill. All three requests are asynchronous Retrofit calls whose success path ends
 * in navigateBackToSource.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Intent;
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
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.SkillsResponse.Skill;
import com.dalnevel.request.NamedMethodRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.TextCallback;

public class VYSkillsAddEdit extends ProfileImageActivity {

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.txtSave)
    TextView mtxtDone;

    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;

    @BindView(R.id.etSkills)
    EditText metSkill;

    @BindView(R.id.txtDelete)
    TextView mtxtDelete;

    /**
     * Retrofit service built in onCreate before any click listener is attached, so every request
     * in this class can rely on it being set.
     */
    APIInterface api;

    /**
     * The skill being edited, or null in add mode; its presence decides saveSkill's branch, and
     * editSkill and deleteSkill read its id without a null check.
     */
    Skill skillDetails;

    /**
     * Starts empty rather than null so navigateBackToSource can call equals on it when the "From"
     * extra is missing.
     */
    String sourceScreen = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skills_add_edit);
        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just inflated.
        ButterKnife.bind(this);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.skills));
        mtxtDone.setText(getResources().getString(R.string.done));

        if (getIntent().getStringExtra("From") != null) {
            sourceScreen = getIntent().getStringExtra("From");
        }
        // VYSkillsScreen.openEditSkill puts a Skill under this same key; the cast fails if another
        // type is stored there.
        if (getIntent().getSerializableExtra("Skills_Details") != null) {
            skillDetails = (Skill) getIntent().getSerializableExtra("Skills_Details");

            populateSkillFields();

            // The delete control is made visible only on this path, which is what lets deleteSkill
            // assume skillDetails is set.
            mtxtDelete.setVisibility(View.VISIBLE);

        }

        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);

        mtxtDone.setOnClickListener(this);
        mrelDone.setOnClickListener(this);

        mtxtDelete.setOnClickListener(this);

    }

    private void populateSkillFields(){

        metSkill.setText(skillDetails.getSkillName());

    }



    /**
     * Sends the raw field text, untrimmed, as a new skill; a 2xx reply returns to the source
     * screen, while a 422 reply, for example, calls showErrorForCode(422) and leaves the field for
     * correction.
     */
    public void addSkill() {

        String skillName = metSkill.getText().toString();

        api.SkillsAddApiCall(new NamedMethodRequest(skillName)).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                EmptyResponse responseBody = response.body();

                if (response.isSuccessful()) {

                    // navigateBackToSource runs inside the try, so an exception while starting the
                    // next activity is only logged and the user stays here.
                    try {
                        hideProgress();

                        navigateBackToSource();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

                // Connection-level failures get a toast asking for internet; anything else, such
                // as a response that cannot be converted, gets a generic snackbar.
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
     * Needs a non-null skillDetails and is reached only through saveSkill's edit branch. The
     * request names "PATCH" as its method and sends the record id from getId.
     */
    public void editSkill() {

        int skillId = skillDetails.getId();

        String skillName = metSkill.getText().toString();

        api.SkillsEditApiCall(new NamedMethodRequest(skillName, "PATCH"),skillId).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                EmptyResponse responseBody = response.body();

                if (response.isSuccessful()) {

                    try {

                        hideProgress();

                        navigateBackToSource();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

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
     * Passed to showDeleteDialog. Its onAction callback starts the delete; onSuccess does
     * nothing.
     */
    TextCallback confirmListener = new TextCallback() {
        @Override
        public void onSuccess(String message) {
        }

        @Override
        public void onAction(String message) {

            deleteSkill();
        }
    };

    /**
     * Runs only from the dialog's confirm action; it sends just the id, no body, and on success
     * leaves through navigateBackToSource like add and edit.
     */
    private void deleteSkill() {


        int id = skillDetails.getId();

        api.SkillsDeleteApiCall(id).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                EmptyResponse responseBody = response.body();

                if (response.isSuccessful()) {

                    try {

                        hideProgress();

                        navigateBackToSource();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }

            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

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


    @Override
    public void onClick(View view) {


        // Each visible control and its container share a case, so a tap on either does the same
        // thing; delete checks connectivity before showing the dialog.
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.relBack:
                finish();
                break;

            case R.id.rel_save:
            case R.id.txtSave:
                saveSkill();
                break;

            case R.id.txtDelete:

                if (isNetworkAvailable()) {
                    showDeleteDialog(this, confirmListener);
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }

                break;

        }

    }


    /**
     * Validation runs before the connectivity check, so an empty field is flagged even offline.
     */
    private void saveSkill() {
        if (!isInputValid()) {
            return;
        }

        if (isNetworkAvailable()) {

            if (skillDetails != null) {
                editSkill();

            } else {
                addSkill();
            }

        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    private boolean isInputValid() {

        // Checks only for zero length: a name of three spaces, "   ", passes and is sent as is.
        if (metSkill.getText().toString().isEmpty()) {
            metSkill.setError(getResources().getString(R.string.skill_enter_skill), null);
            metSkill.requestFocus();
            return false;
        }

        return true;
    }



    public void navigateBackToSource() {

        // Only these two callers are recognised; with any other sourceScreen a successful request
        // leaves this activity open. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
        // existing instance of the target, and finish removes this screen when the target was not
        // below it.
        if (sourceScreen.equals("VYProfileScreen")) {

            Intent intent = new Intent(this, VYProfileScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (sourceScreen.equals("VYSkillsScreen")) {

            Intent intent = new Intent(this, VYSkillsScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
    }

}
