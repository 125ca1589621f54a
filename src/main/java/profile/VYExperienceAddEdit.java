/*
 * Lets the user add a new work-experience entry, or edit or delete one passed in through the
 * intent, and sends each change to the server through APIInterface. onCreate reads the caller tag
 * and the optional entry. With an entry, populateFields fills the form, the delete view is shown,
 * and saving goes to submitEditExperience instead of addExperience. The two TextCallback pickers
 * keep the chosen dates in startDate and endDate in yyyy-MM-dd form, while the date views show
 * them as month and year. Requests are built from those fields, not from the view text, and after
 * a successful add, edit or delete, returnToSource reopens the screen named by source.
 */
package profile;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.StatusResponse2;
import com.dalnevel.model.WorkHistory;
import com.dalnevel.request.WorkExperience;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.TextCallback;

public class VYExperienceAddEdit extends ProfileImageActivity {
	@BindView(R.id.btnBack)
	TextView mbtnBack;
	@BindView(R.id.relBack)
	RelativeLayout mrelBack;
	@BindView(R.id.txtSave)
	TextView mtxtDone;
	@BindView(R.id.rel_save)
	RelativeLayout mrelDone;
	@BindView(R.id.txthomeTitle)
	TextView mtxtTitle;
	@BindView(R.id.etCompany)
	EditText metCompany;
	@BindView(R.id.etTitle)
	EditText metTitle;
	@BindView(R.id.etlocation)
	EditText metLocation;
	@BindView(R.id.txtStartDate)
	TextView mtxtStartDate;
	@BindView(R.id.txtEndDate)
	TextView mtxtEndDate;
	@BindView(R.id.etDescription)
	EditText metDescription;
	@BindView(R.id.checkBox_currentluhere)
	CheckBox mcheckBoxWorkingHere;
	@BindView(R.id.txtDelete)
	TextView mtxtDelete;
	/**
	 * Built in onCreate from RetrofitClient; the add, edit and delete requests are all enqueued on
	 * it, so it must be set before any click handler runs.
	 */
	APIInterface apiService;
	@BindView(R.id.input_layout_end_date)
	TextInputLayout mInputLayoutEndDate;
	/**
	 * Caller tag from the "From" extra. It stays empty when the extra is absent, and then
	 * returnToSource matches neither branch, so the screen stays open after a successful request.
	 */
	String source = "";
	/**
	 * Entry being edited, from the "Experience_Details" extra; null means add mode, which
	 * validateAndSave uses to choose between the edit and add requests.
	 */
	WorkHistory.WorkEntry experienceDetails;
	/**
	 * Holds the start date in yyyy-MM-dd form for the request, while mtxtStartDate shows it
	 * reformatted; for example "2019-03-01" here shows as "Mar 2019".
	 */
	String startDate = "";
	/**
	 * Same as startDate but for the end date. It is sent even when the currently-working box is
	 * ticked, holding whatever was last picked or loaded, or empty.
	 */
	String endDate = "";

	/**
	 * Callback for the start-date month/year picker; through onAction it also serves as the delete
	 * dialog's confirmation callback.
	 */
	TextCallback startDatePicker = new TextCallback() {
		@Override
		public void onSuccess(String result) {

			// Stored before parsing, so startDate holds the picker result even if parsing fails
			// and the view keeps its old text.
			startDate = result;
			// add start date
			SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Reformats the picked date for display, e.g. "2019-03-01" becomes "Mar 2019";
			// Locale.ENGLISH keeps the month abbreviation in English whatever the device locale.
			SimpleDateFormat outSdf = new SimpleDateFormat("MMM yyyy",
					Locale.ENGLISH);
			Date datec = null;
			String month = "";
			try {
				datec = parseFormat.parse(result);
				month = outSdf.format(datec);
				System.out.println("Month :" + month);
				mtxtStartDate.setText(month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// also used as the confirmation callback of the delete dialog
		@Override
		public void onAction(String message) {
			deleteExperience();
		}
	};

	TextCallback endDatePicker = new TextCallback() {
		@Override
		public void onSuccess(String result) {

			// Mirrors startDatePicker.onSuccess for the end date: the raw value is kept in
			// endDate, and month and year are shown in mtxtEndDate.
			endDate = result;

			// add end date
			SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outSdf = new SimpleDateFormat("MMM yyyy",
					Locale.ENGLISH);
			Date datec = null;
			String month = "";
			try {
				datec = parseFormat.parse(result);
				month = outSdf.format(datec);
				System.out.println("Month :" + month);
				mtxtEndDate.setText(month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAction(String message) {
			// Deletes the same way as startDatePicker.onAction. Only startDatePicker is handed to
			// the delete dialog in onClick.
			deleteExperience();
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_add_edit);
		// Binding must come before anything below touches the annotated view fields, which are
		// null until then.
		ButterKnife.bind(this);
		com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

		apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

		mtxtTitle.setText(getResources().getString(R.string.experience));
		mtxtDone.setText(getResources().getString(R.string.done));
		if (getIntent().getStringExtra("From") != null) {
			source = getIntent().getStringExtra("From");

		}
		// An entry in the intent switches the screen to edit mode; the delete view is made visible
		// only here.
		if (getIntent().getSerializableExtra("Experience_Details") != null) {
			experienceDetails = (WorkHistory.WorkEntry) getIntent().getSerializableExtra(
					"Experience_Details");
			populateFields();
			mtxtDelete.setVisibility(View.VISIBLE);
		}
		mrelBack.setOnClickListener(this);
		mbtnBack.setOnClickListener(this);
		mtxtDone.setOnClickListener(this);
		mtxtStartDate.setOnClickListener(this);
		mtxtEndDate.setOnClickListener(this);
		mtxtDelete.setOnClickListener(this);
		// Attached after populateFields, so the setChecked call there does not fire this listener;
		// that is why populateFields sets the end-date layout visibility itself.
		mcheckBoxWorkingHere
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A ticked box hides the end-date field, and addExperience and
						// submitEditExperience then skip end-date validation.
						if (isChecked) {
							mInputLayoutEndDate.setVisibility(View.GONE);
						} else {
							mInputLayoutEndDate.setVisibility(View.VISIBLE);
						}
					}
				});

	}

	private void populateFields() {
		metCompany.setText(experienceDetails.getCompany());
		metTitle.setText(experienceDetails.getTitle());
		metLocation.setText(experienceDetails.getLocation());
		// Shows the stored dates as received first; the blocks below replace them with month and
		// year when they parse as yyyy-MM-dd, so an unparseable value stays shown as it is.
		mtxtStartDate.setText(experienceDetails.getStart());
		mtxtEndDate.setText(experienceDetails.getEnd());
		metDescription.setText(experienceDetails.getDescription());
		// A currentWorking value of 1 ticks the box; any other value leaves it unticked with the
		// end date visible.
		if (experienceDetails.getCurrentWorking() == 1) {
			mcheckBoxWorkingHere.setChecked(true);
			mInputLayoutEndDate.setVisibility(View.GONE);
		} else {
			mcheckBoxWorkingHere.setChecked(false);
			mInputLayoutEndDate.setVisibility(View.VISIBLE);
		}

		// These locals shadow the fields, so this.startDate and this.endDate are assigned
		// explicitly to carry the loaded dates into the request.
		String startDate = experienceDetails.getStart();
		if (!TextUtils.isEmpty(startDate)) {
			this.startDate = startDate;

			// add start date
			SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outSdf = new SimpleDateFormat("MMM yyyy",
					Locale.ENGLISH);
			Date datec = null;
			String month = "";
			try {
				datec = parseFormat.parse(startDate);
				month = outSdf.format(datec);
				System.out.println("Month :" + month);
				mtxtStartDate.setText(month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		String endDate = experienceDetails.getEnd();
		if (!TextUtils.isEmpty(endDate)) {
			this.endDate = endDate;
			// add end date
			SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outSdf = new SimpleDateFormat("MMM yyyy",
					Locale.ENGLISH);
			Date datec = null;
			String month = "";
			try {
				datec = parseFormat.parse(endDate);
				month = outSdf.format(datec);
				System.out.println("Month :" + month);
				mtxtEndDate.setText(month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.relBack:
			finish();
			break;
		case R.id.txtDelete:
			// Delete needs the network. The dialog's confirmation reaches deleteExperience through
			// startDatePicker.onAction.
			if (isNetworkAvailable())
				showDeleteDialog(this,startDatePicker);
			else
				showSnackbar(getResources().getString(R.string.no_internet));
			break;
		case R.id.txtSave:
			validateAndSave();
			break;
		case R.id.txtStartDate:
			// Clears any error left by validateStartDate before opening the picker.
			mtxtStartDate.setClickable(true);
			mtxtStartDate.setError(null);
			showMonthYearPicker(startDatePicker);
			break;
		case R.id.txtEndDate:
			mtxtEndDate.setClickable(true);
			mtxtEndDate.setError(null);
			showMonthYearPicker(endDatePicker);
			break;

		}
	}

	/**
	 * Sends a new entry built from the form text and the stored date fields. With the box unticked
	 * it returns early when validateEndDate fails, and the request takes its dates from startDate
	 * and endDate rather than from the views.
	 */
	public void addExperience() {

		String company = metCompany.getText().toString();
		String title = metTitle.getText().toString();
		String location = metLocation.getText().toString();
		String start = mtxtStartDate.getText().toString();
		String end = mtxtEndDate.getText().toString();
		String description = metDescription.getText().toString();
		// working is 1 for a current job and 0 otherwise, and an empty end date is allowed only in
		// the first case.
		int working = 0;
		if (mcheckBoxWorkingHere.isChecked())
			working = 1;
		else if (!validateEndDate())
			return;
		WorkExperience experience = new WorkExperience(company, title,
				location, startDate, endDate, description, working);

		Call<StatusResponse2> call = apiService
				.ExperienceAddApiCall(experience);
		call.enqueue(new Callback<StatusResponse2>() {
			@Override
			public void onResponse(Call<StatusResponse2> call,
					Response<StatusResponse2> response) {
				StatusResponse2 jsonResponse = response.body();
				if (response.isSuccessful()) {
					try {

						hideProgress();

						// If reading the body throws, for example on a null body, the catch prints
						// it and returnToSource is skipped.
						String status = String.valueOf(jsonResponse.getStatus());
						returnToSource();

					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					hideProgress();
					// Non-2xx responses go to the base class's handler with the HTTP status code.
					showErrorForCode(response.code());


				}
			}

			@Override
			public void onFailure(Call<StatusResponse2> call, Throwable t) {
				// Connection-level failures get a toast asking for internet; any other failure
				// gets a generic snackbar.
				if (t instanceof SocketTimeoutException
						|| t instanceof ConnectException
						|| t instanceof NetworkErrorException)
					showToast(getResources().getString(
							R.string.network_error_please_enable_internet));
				else
					showSnackbar(getResources().getString(R.string.something_went_wrong));

				hideProgress();
				call.cancel();
			}
		});
	}

	/**
	 * Checks the title, then the start date, stopping at the first failure so only one error
	 * shows; the end-date check happens later inside the request methods because it depends on the
	 * checkbox.
	 */
	private void validateAndSave() {

		if (!validateTitle())
			return;
		if (!validateStartDate())
			return;
		if (isNetworkAvailable()) {
			if (experienceDetails != null)
				submitEditExperience();
			else
				addExperience();

		} else
			showSnackbar(getResources().getString(R.string.no_internet));

	}

	/**
	 * Same flow as addExperience, but updates the existing entry by its id.
	 */
	public void submitEditExperience() {

		// The entry id selects which server record ExperienceEditApiCall updates.
		int eid = experienceDetails.getId();
		String company = metCompany.getText().toString();
		String title = metTitle.getText().toString();
		String location = metLocation.getText().toString();
		String start = mtxtStartDate.getText().toString();
		String end = mtxtEndDate.getText().toString();
		String description = metDescription.getText().toString();
		int working = 0;
		if (mcheckBoxWorkingHere.isChecked())
			working = 1;
		else if (!validateEndDate())
			return;

		WorkExperience experience = new WorkExperience(company, title,
				location, startDate, endDate, description, working);

		Call<StatusResponse2> call = apiService
				.ExperienceEditApiCall(experience, eid);

		call.enqueue(new Callback<StatusResponse2>() {
			@Override
			public void onResponse(Call<StatusResponse2> call,
					Response<StatusResponse2> response) {
				StatusResponse2 jsonResponse = response.body();
				if (response.isSuccessful()) {
					try {

						String status = String.valueOf(jsonResponse.getStatus());
						hideProgress();

						returnToSource();
					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					hideProgress();
					showErrorForCode(response.code());

				}
			}

			@Override
			public void onFailure(Call<StatusResponse2> call, Throwable t) {
				if (t instanceof SocketTimeoutException
						|| t instanceof ConnectException
						|| t instanceof NetworkErrorException)
					showToast(getResources().getString(
							R.string.network_error_please_enable_internet));
				else
					showSnackbar(getResources().getString(R.string.something_went_wrong));
				hideProgress();
				call.cancel();
			}
		});
	}

	/**
	 * Reached through a TextCallback's onAction from the delete dialog. It reads
	 * experienceDetails, so an entry must have been loaded in onCreate.
	 */
	private void deleteExperience() {

		int eid = experienceDetails.getId();

		Call<EmptyResponse> call = apiService.ExperienceDeleteApiCall(eid);

		call.enqueue(new Callback<EmptyResponse>() {
			@Override
			public void onResponse(Call<EmptyResponse> call,
					Response<EmptyResponse> response) {
				EmptyResponse jsonResponse = response.body();
				if (response.isSuccessful()) {
					try {

						hideProgress();

						// On success it returns to the caller through returnToSource, as add and
						// edit do.
						returnToSource();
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
						|| t instanceof NetworkErrorException)
					showToast(getResources().getString(
							R.string.network_error_please_enable_internet));
				else
					showSnackbar(getResources().getString(R.string.something_went_wrong));

				hideProgress();
				call.cancel();
			}
		});
	}

	/**
	 * An empty title marks the field with an error and moves focus to it; whitespace alone counts
	 * as filled.
	 */
	private boolean validateTitle() {
		if (metTitle.getText().toString().isEmpty()) {
			metTitle.setError(getResources().getString(
					R.string.experience_enter_title), null);
			metTitle.requestFocus();
			return false;
		}
		return true;
	}

	private boolean validateStartDate() {
		// Checks the displayed text, which populateFields fills when editing, so a loaded entry
		// with a start date passes without the picker being opened.
		if (mtxtStartDate.getText().toString().isEmpty()) {
			Toast.makeText(this, "Select start date", Toast.LENGTH_SHORT).show();
			mtxtStartDate.setError(getResources().getString(
					R.string.experience_enter_start_date), null);
			mtxtStartDate.requestFocus();
			return false;
		}
		return true;
	}

	private boolean validateEndDate() {
		// Called only when the currently-working box is unticked, and like the start check it
		// reads the displayed text.
		if (mtxtEndDate.getText().toString().isEmpty()) {
			Toast.makeText(this, "Select end date", Toast.LENGTH_SHORT).show();
			mtxtEndDate.setError(getResources().getString(
					R.string.experience_enter_end_date), null);
			mtxtEndDate.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Starts the caller screen named by source with FLAG_ACTIVITY_CLEAR_TOP, so an existing copy
	 * in the back stack has the activities above it cleared, then finishes this one; any other
	 * source does nothing.
	 */
	public void returnToSource() {
		// source is never null here: it starts as "" and is only replaced by a non-null extra.
		if (source.equals("VYProfileScreen")) {
			Intent nextActivity = new Intent(this, VYProfileScreen.class);
			nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nextActivity);
			finish();
		} else if (source.equals("VYExperienceScreen")) {
			Intent nextActivity = new Intent(this, VYExperienceScreen.class);
			nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nextActivity);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears date errors so they are not still showing when the screen comes back.
		mtxtStartDate.setError(null);
		mtxtEndDate.setError(null);

	}
}
