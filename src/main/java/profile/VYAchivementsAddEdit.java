/*
 * Lets the user create or update one achievement (company, title, optional link and description)
 * and delete an existing one, through a REST API built with Retrofit. onCreate picks the mode: if
 * an Achievement arrives in the intent, the fields are prefilled and Delete is shown; otherwise
 * the screen adds a new record. Save runs attemptSave, which validates the fields in order and
 * then calls editAchievement or addAchievement. Delete asks for confirmation and reaches
 * deleteAchievement through confirmCallback. After any successful request, openParentScreen uses
 * the from value to go back to the screen that opened this one.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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
import com.dalnevel.model.AchievementList.Achievement;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.request.CompanyLink;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.TextCallback;

public class VYAchivementsAddEdit extends ProfileImageActivity {

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txtSave)
    TextView mtxtDone;
    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;
    @BindView(R.id.txtDelete)
    TextView mtxtDelete;
    @BindView(R.id.etCompany)
    EditText metCompany;
    @BindView(R.id.etTitle)
    EditText metTitle;
    @BindView(R.id.etlink)
    EditText metlink;
    @BindView(R.id.etDescription)
    EditText metDescription;

    /**
     * Built once in onCreate from the shared Retrofit client, and used for the add, edit and
     * delete requests.
     */
    APIInterface api;
    /**
     * Null in add mode. It is set only in onCreate from the intent, and whether it is set decides
     * between edit and add. It also supplies the id that edit and delete send.
     */
    Achievement achievement;
    /**
     * Name of the calling screen, taken from the From extra. It starts as an empty string so that
     * openParentScreen can call equals without a null check. An empty or unknown value matches
     * neither branch there.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achivements_add_edit);
        // Binding has to run after setContentView, because it looks up views in the inflated
        // layout. The view fields stay null until this line runs.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText(getResources().getString(R.string.achivements));
        mtxtDone.setText(getResources().getString(R.string.done));


        // The extra is copied only when present, so from stays an empty string rather than null
        // when the caller did not set it.
        if (getIntent().getStringExtra("From") != null) {
            from = getIntent().getStringExtra("From");
        }

        // Edit mode. The fields are prefilled and Delete is shown. Because achievement is now
        // non-null, attemptSave routes to editAchievement instead of addAchievement.
        if (getIntent().getSerializableExtra("Achievements_Details") != null){
            achievement = (Achievement) getIntent().getSerializableExtra("Achievements_Details");
            fillFields();
            mtxtDelete.setVisibility(View.VISIBLE);
        }

        mtxtTitle.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtDone.setOnClickListener(this);
        mtxtDelete.setOnClickListener(this);
    }

    /**
     * Copies the stored achievement into the four inputs. Edits then happen in the EditTexts, and
     * the save methods read the values back from them, not from achievement.
     */
    private void fillFields() {
        metCompany.setText(achievement.getCompany());
        metTitle.setText(achievement.getTitle());
        metlink.setText(achievement.getLink());
        metDescription.setText(achievement.getDescription());
    }

    /**
     * Sends the current text of the four inputs as a new record. enqueue returns at once, and
     * Retrofit later runs the callback on the main thread, which is why the callback can update
     * views and navigate directly.
     */
    public void addAchievement() {

        String company = metCompany.getText().toString();
        String title = metTitle.getText().toString();
        String link = metlink.getText().toString();
        String description = metDescription.getText().toString();

        api.AchivementsAddApiCall(new CompanyLink(company, title, link, description))
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse responseBody = response.body();
                        if (response.isSuccessful()) {
                            // On a successful status, the progress indicator is closed and the
                            // screen is left. An exception thrown while navigating is caught and
                            // only printed, which leaves the user on this screen.
                            try {
                                hideProgress();
                                openParentScreen();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            // On a non-2xx status, the user stays here with the typed text intact,
                            // and the status code is passed to showErrorForCode to pick a message.
                            hideProgress();
                            showErrorForCode(response.code());

                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        // Timeouts and connection failures show the network message as a toast.
                        // Any other failure, such as a body the converter cannot parse, shows the
                        // generic message in a snackbar. Both paths then close the progress
                        // indicator.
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

    /**
     * Works the same way as addAchievement, but sends the existing id so that record is updated.
     * Requires edit mode, because achievement is dereferenced here.
     */
    public void editAchievement() {

        int id = achievement.getId();
        String company = metCompany.getText().toString();
        String title = metTitle.getText().toString();
        String link = metlink.getText().toString();
        String description = metDescription.getText().toString();


        // The id is passed as a separate argument from the body, so the body has the same shape as
        // in addAchievement.
        api.AchivementsEditApiCall(new CompanyLink(company, title, link, description),id )
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse responseBody = response.body();
                        if (response.isSuccessful()) {
                            try {
                                hideProgress();
                                openParentScreen();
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

    /**
     * Removes the record with this achievement's id. It runs only from the confirmation dialog,
     * and it needs edit mode, because achievement is dereferenced here. onCreate makes Delete
     * visible only when an achievement was passed in.
     */
    private void deleteAchievement() {

        int id = achievement.getId();

        api.AchievementDeleteApiCall(id)
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse responseBody = response.body();
                        if (response.isSuccessful()) {
                            try {
                                hideProgress();
                                // Ends the same way as a save: the parent screen is reopened, and
                                // it fetches its list again there.
                                openParentScreen();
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

    @Override
    public void onClick(View v) {

        // Both back controls finish without saving. Save goes through validation. Delete checks
        // connectivity first, so the confirmation dialog never appears when the request could not
        // be sent. Ids with no case, such as the title view, do nothing.
        switch (v.getId()) {

            case R.id.relBack:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.txtSave:
                attemptSave();
                break;
            case R.id.txtDelete:
                if (isNetworkAvailable()) {
                    showDeleteDialog(this, confirmCallback);
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    /**
     * Validation stops at the first field that fails, in screen order: company, title, link,
     * description. For example, if company and title are both empty, only the company field gets
     * the error and focus. Connectivity is checked only after all four fields pass.
     */
    private void attemptSave() {
        if (!validateCompany()) {
            return;
        }

        if (!validateTitle()) {
            return;
        }

        if (!validateLink()) {
            return;
        }

        if (!validateDescription()) {
            return;
        }

        if (isNetworkAvailable()) {
            // The mode is decided by whether onCreate received an achievement.
            if (achievement != null) {
                editAchievement();
            } else {
                addAchievement();
            }
        } else {
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The check uses the raw text without trimming, so a single space counts as filled in and
     * passes. Passing null as the second argument to setError shows the message with no icon.
     */
    private boolean validateCompany() {
        if (metCompany.getText().toString().isEmpty()) {
            metCompany.setError(getResources().getString(R.string.achivements_enter_company), null);
            metCompany.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateTitle() {
        if (metTitle.getText().toString().isEmpty()) {
            metTitle.setError(getResources().getString(R.string.achivements_enter_title), null);
            metTitle.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The link is optional, so empty text passes. Non-empty text must match Patterns.WEB_URL as a
     * whole, so a value with a space in it, such as "my site", fails and gets the error and focus.
     */
    private boolean validateLink() {
        String link = metlink.getText().toString();
        if (!link.isEmpty()) {
            // check for valid Url
            boolean isValid = Patterns.WEB_URL.matcher(link).matches();
            if (isValid) {
                return true;
            } else {
                metlink.setError(getResources().getString(R.string.projects_enter_valid_link), null);
                metlink.requestFocus();
                return false;
            }
        }
        return true;
    }

    private boolean validateDescription() {
        if (metDescription.getText().toString().isEmpty()) {
            metDescription.setError(getResources().getString(R.string.achivements_enter_description), null);
            metDescription.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns to the screen named in from. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above
     * an existing instance of the target in the task, and finish closes this one. Under the
     * standard launch mode the target is recreated, so VYAchivementsScreen runs onCreate again and
     * reloads its list. If from matches neither name, nothing happens and this screen stays open.
     */
    public void openParentScreen() {
        if (from.equals("VYProfileScreen")) {
            Intent ip = new Intent(this, VYProfileScreen.class);
            ip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ip);
            finish();
        } else if (from.equals("VYAchivementsScreen")) {
            Intent ie = new Intent(this, VYAchivementsScreen.class);
            ie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ie);
            finish();
        }
    }

    /**
     * Result of the delete dialog. The delete runs from onAction, and onSuccess does nothing.
     */
    TextCallback confirmCallback = new TextCallback() {
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onAction(String result) {
            // The result text is ignored. The delete always acts on the achievement that was
            // loaded in onCreate.
            deleteAchievement();
        }
    };
}
