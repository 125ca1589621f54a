/*
 * Lists the user's work-experience entries from the server and opens VYExperienceAddEdit to add or
 * edit one. onCreate binds the views, builds the API client and calls refreshExperiences, which
 * shows progress and starts fetchExperience when the network is up. The response fills the
 * RecyclerView through ExperienceListAdapter. openAddExperience and openEditExperience send the
 * "From" and "Experience_Details" extras that the add/edit screen reads, and btnNext moves on to
 * VYProjectsScreen.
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
import com.dalnevel.adapters.ExperienceListAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.WorkHistory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYExperienceScreen extends ProfileImageActivity {
	/**
	 * Kept so the network callback can hand this activity to the adapter.
	 */
	Context context;
	 APIInterface apiService;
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
	RecyclerView mrecyclerviewExperience;
	@BindView(R.id.btnNext)
	Button mbtnNext;
	/**
	 * Replaced with a new LinearLayoutManager on each successful, non-empty fetch.
	 */
	private RecyclerView.LayoutManager layoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates R.layout.education, so every id bound below must exist in it.
		setContentView(R.layout.education);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
		context=this;
		apiService =
				RetrofitClient.createRetrofit().create(APIInterface.class);
		mtxtTitle.setText(getResources().getString(R.string.experience));
		mtxtAdd.setText(getResources().getString(R.string.add_experience));
		mrelBack.setOnClickListener(this);
		mbtnBack.setOnClickListener(this);
		mrelAdd.setOnClickListener(this);
		mbtnNext.setOnClickListener(this);
		refreshExperiences();
	}

	/**
	 * Progress is shown only when a request is actually started, and each callback path in
	 * fetchExperience hides it again.
	 */
	private void refreshExperiences() {
		if (isNetworkAvailable()) {
			showProgress();
			fetchExperience();
		} else
			showSnackbar(getResources().getString(R.string.no_internet));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the id switch below runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relBack:
			finish();
			break;
		case R.id.btnBack:
			finish();
			break;
			
		// The add row, its icon and its label all open the same add screen.
		case R.id.relAdd:
			openAddExperience();
			break;
			
		case R.id.imageview_add:
			openAddExperience();
			break;
			
		case R.id.txtAdd:
			openAddExperience();
			break;
		case R.id.btnNext:
			Intent VYProjectsIntent = new Intent(this, VYProjectsScreen.class);
			startActivity(VYProjectsIntent);
			break;
		}
	}
	public void fetchExperience() {

		Call<WorkHistory> call =
				apiService.ExperienceGetApiCall();

		call.enqueue(new Callback<WorkHistory>() {
			@Override
			public void onResponse(Call<WorkHistory> call,
					Response<WorkHistory> response) {
				WorkHistory jsonResponse = response.body();
				if (response.isSuccessful()) {
					try {
						
						
						// An empty list leaves the RecyclerView as it was; a null body throws
						// here, and the catch below prints it and hides progress.
						if(jsonResponse.getWorkEntries().size()>0){
							mrecyclerviewExperience.setVisibility(View.VISIBLE);
							layoutManager = new LinearLayoutManager(getApplicationContext());
							mrecyclerviewExperience.setLayoutManager(layoutManager);
							ExperienceListAdapter experienceAdapter = new ExperienceListAdapter(jsonResponse.getWorkEntries(), context);
							mrecyclerviewExperience.setAdapter(experienceAdapter);
							mrecyclerviewExperience.setNestedScrollingEnabled(false);
						}
						hideProgress();
						}
					catch(Exception e){
							e.printStackTrace();
							hideProgress();
						}
					
				}  else {
					hideProgress();
					showErrorForCode(response.code());
					
				}
			}

			@Override
			public void onFailure(Call<WorkHistory> call, Throwable t) {
				if(t instanceof SocketTimeoutException
		                || t instanceof ConnectException
		                || t instanceof NetworkErrorException)
					showToast(getResources().getString(R.string.network_error_please_enable_internet));
				else
					showSnackbar(getResources().getString(R.string.something_went_wrong));
				hideProgress();
				call.cancel();
			}
		});
	}
	public void openAddExperience(){
		Intent VYExperienceAddEditIntent = new Intent(this, VYExperienceAddEdit.class);
		// This tag must match the branch in VYExperienceAddEdit.returnToSource that comes back
		// here after a save.
		VYExperienceAddEditIntent.putExtra("From", "VYExperienceScreen");
		startActivity(VYExperienceAddEditIntent);
	}
	/**
	 * The entry goes as a Serializable extra under the key that VYExperienceAddEdit.onCreate
	 * reads, which puts that screen in edit mode.
	 */
	public void openEditExperience(WorkHistory.WorkEntry experience){
		Intent VYExperienceAddEditIntent = new Intent(this, VYExperienceAddEdit.class);
		VYExperienceAddEditIntent.putExtra("From", "VYExperienceScreen");
		VYExperienceAddEditIntent.putExtra("Experience_Details", experience);
		startActivity(VYExperienceAddEditIntent);
	}
}
