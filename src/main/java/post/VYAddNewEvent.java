/*
 * Runs the event form from opening to posting. onCreate reads the intent extras and, when an event
 * is passed, prefills text, dates, shared users, crew, permissions, picture and category. onClick
 * then routes taps to the date pickers, the image dialog, the category dialog, the two picker
 * activities and the post button. Results come back through onActivityResult for users and crew,
 * and through setCategory from CategoryRadioAdapter. Posting runs isFormValid and then saveEvent,
 * which reads startCalendar, endCalendar, imageUri, imageFile, shareType and imageChangeType to
 * choose one of four API calls.
 */
package post;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.accounts.NetworkErrorException;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.adapters.CategoryRadioAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.CategoriesResponse;
import com.dalnevel.model.EventDetailsResponse;
import com.dalnevel.model.StatusMessageAnswer;
import com.dalnevel.model.UserListResponse;
import com.dalnevel.request.EventDetails;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Callbacks;
import utils.ProfileImageActivity;

/**
 * Screen for creating a new event or editing an existing one. The "From" extra set to
 * "Edit_Event" (with "eventID" and the event under "response") selects the update path; any
 * other value creates an event for the "oem_id" extra.
 */
public class VYAddNewEvent extends ProfileImageActivity {

    @BindView(R.id.btnBack) Button mbtnBack;
    @BindView(R.id.relBack) RelativeLayout mrelBack;
    @BindView(R.id.txthomeTitle) TextView mtxtTitle;
    @BindView(R.id.rel_connection) RelativeLayout mrelConnection;
    @BindView(R.id.linNoConnection) LinearLayout mlinNoConnection;
    @BindView(R.id.btnRetry) Button mbtnRetry;
    @BindView(R.id.et_event_title) EditText metEventtitle;
    @BindView(R.id.et_event_description) EditText metEventDescription;
    @BindView(R.id.et_link) EditText metLink;
    @BindView(R.id.img_post) ImageView mimgPost;
    @BindView(R.id.txtPost) TextView mtxtPost;
    @BindView(R.id.img_camera) ImageView mimgCamera;
    @BindView(R.id.img_category) ImageView mimgCategory;
    @BindView(R.id.img_users) ImageView mimgUsers;
    @BindView(R.id.rel_image_main_layout) RelativeLayout mrelImageMainLayout;
    @BindView(R.id.linear_image_clear) LinearLayout mlinearImageClearLayout;
    @BindView(R.id.btn_image_clear) Button mbtnImageClear;
    @BindView(R.id.linear_crew) LinearLayout mlinearCrew;
    @BindView(R.id.txtcrew_members) TextView mtxt_crew_members;
    @BindView(R.id.linear_share_users) LinearLayout mlinearShare;
    @BindView(R.id.txtshared_users) TextView mtxtSharedUsers;
    @BindView(R.id.view_image) View mimgView;
    @BindView(R.id.linear_start_date) LinearLayout mlinearStartDate;
    @BindView(R.id.txt_satrt_month_year) TextView mtxtStart_Month_Year;
    @BindView(R.id.txt_start_date) TextView mtxtStartDate;
    @BindView(R.id.linear_end_date) LinearLayout mlinearEndtDate;
    @BindView(R.id.txt_end_month_year) TextView mtxtEnd_Month_Year;
    @BindView(R.id.txt_end_date) TextView mtxtEndDate;
    @BindView(R.id.et_max_attendees) EditText metMaxAttendees;
    @BindView(R.id.lin_category) LinearLayout mlinCategory;
    @BindView(R.id.txt_category_value) TextView mtxtCategoryValue;
    @BindView(R.id.crew_add_feed) CheckBox mchk_crew_add_feed;
    @BindView(R.id.crew_add_agenda) CheckBox mchk_crew_add_agenda;
    @BindView(R.id.crew_make_announcement) CheckBox mchk_crew_make_announcement;
    @BindView(R.id.attendees_add_feed) CheckBox mchk_attendees_add_feed;

    /**
     * Created once in onCreate; every request this screen makes goes through it.
     */
    APIInterface apiInterface;
    /**
     * Filled only by a successful fetchCategories. While it is empty (response pending, failed or
     * offline), showCategoryDialog shows a toast instead of the dialog.
     */
    List<CategoriesResponse.Category> categories = new ArrayList<>();
    /**
     * Their ids reach the request only while shareType is "0", whereas the crew list is always
     * sent.
     */
    ArrayList<UserListResponse.UserSelection> sharedUsers = new ArrayList<>();
    ArrayList<UserListResponse.UserSelection> crewUsers = new ArrayList<>();
    /**
     * Non-null only when the caller passed the "response" extra, and read only in onCreate to
     * prefill the form.
     */
    EventDetailsResponse.EventDetails event = null;

    /**
     * Forwarded to both pickers and sent with every save. After a new event is created it goes
     * through Integer.parseInt, so on that path it must hold digits.
     */
    String oemId = "";
    /**
     * Holds the chosen category id as digits, or "" when none is chosen; showCategoryDialog turns
     * "" into -1 for the adapter.
     */
    String categoryId = "";
    /**
     * selectedCategoryPosition stays NO_POSITION until a row is tapped, even when the category was
     * prefilled. eventId is 0 when the "eventID" extra is absent.
     */
    int selectedCategoryPosition = RecyclerView.NO_POSITION, eventId;
    // Start and end stay null until picked (or prefilled from the edited event).
    Calendar startCalendar = null, endCalendar = null;

    /**
     * imageUri and imageFile are set together by the image callback and cleared together by
     * clearImage. saveEvent tests imageUri and then uploads imageFile.
     */
    File imageFile = null;
    Uri imageUri = null;
    /**
     * Size of the uploaded thumbnail, not of the full picture shown in the preview.
     */
    int imageHeight, imageWidth;
    /**
     * URL of the stored picture on an edit. Non-empty means a server picture is showing that
     * clearImage can mark for deletion.
     */
    String imageUrl = "";
    /**
     * "0" goes with a non-empty sharedUsers list whose ids are sent. "1" is the state with no
     * shared users, set when the picker returns none or is cancelled.
     */
    String shareType = "1";
    /**
     * clearImage and saveEvent both call source.equals, so the "From" extra must be present
     * whenever either runs.
     */
    String source = "";
    /**
     * Starts as "" and becomes "1" after clearing a stored picture on an edit, or "0" after any
     * other clear or a new pick; only "1" changes what saveEvent sends.
     */
    String imageChangeType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_event);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);

        mtxtTitle.setText("New event");
        oemId = getIntent().getStringExtra("oem_id");
        source = getIntent().getStringExtra("From");
        eventId = getIntent().getIntExtra("eventID", 0);
        // When an event is passed, every field of the form is prefilled from it.
        event = (EventDetailsResponse.EventDetails) getIntent().getSerializableExtra("response");

        if (event != null) {
            metEventtitle.setText(event.getTitle());
            metEventDescription.setText(event.getDescription());
            // String.valueOf shows whatever non-null object getWebLink returns in its string form;
            // an empty result leaves the field blank.
            if (event.getWebLink() != null && !TextUtils.isEmpty(String.valueOf(event.getWebLink()))) {
                metLink.setText(String.valueOf(event.getWebLink()));
            }
            // Zero or less leaves the field blank, and saveEvent sends a blank field as "0", so
            // the value round-trips.
            if (event.getMaxAttendees() > 0) {
                metMaxAttendees.setText(String.valueOf(event.getMaxAttendees()));
            }

            // A date that parses with neither pattern leaves its calendar null and its labels
            // untouched, so isFormValid makes the user pick it again.
            startCalendar = parseServerDate(event.getStartDate());
            endCalendar = parseServerDate(event.getEndDate());
            showDate(startCalendar, mtxtStart_Month_Year, mtxtStartDate);
            showDate(endCalendar, mtxtEnd_Month_Year, mtxtEndDate);

            // Prefilled users are marked selected so the picker, which receives this list, starts
            // with them ticked. Having any makes the event private (shareType "0").
            if (event.getSharedUsers() != null && event.getSharedUsers().size() > 0) {
                for (int m = 0; m < event.getSharedUsers().size(); m++) {
                    UserListResponse.UserSelection userSelection = new UserListResponse.UserSelection();
                    userSelection.setId(event.getSharedUsers().get(m).getId());
                    userSelection.setFirstName(event.getSharedUsers().get(m).getFirstName());
                    userSelection.setLastName(event.getSharedUsers().get(m).getLastName());
                    userSelection.setEmail(event.getSharedUsers().get(m).getEmail());
                    userSelection.setSelected(true);
                    sharedUsers.add(userSelection);
                }
                mlinearShare.setVisibility(View.VISIBLE);
                mtxtSharedUsers.setText("Shared to " + sharedUsers.size() + " users");
                shareType = "0";
            }

            // Unlike shared users, an empty crew list still runs showCrewCount, which then shows
            // "Add crew members".
            if (event.getCrewUsers() != null) {
                for (int m = 0; m < event.getCrewUsers().size(); m++) {
                    UserListResponse.UserSelection userSelection = new UserListResponse.UserSelection();
                    userSelection.setId(event.getCrewUsers().get(m).getId());
                    userSelection.setFirstName(event.getCrewUsers().get(m).getFirstName());
                    userSelection.setLastName(event.getCrewUsers().get(m).getLastName());
                    userSelection.setEmail(event.getCrewUsers().get(m).getEmail());
                    userSelection.setSelected(true);
                    crewUsers.add(userSelection);
                }
                showCrewCount();
            }

            // A flag of exactly 1 checks its box; any other value leaves it unchecked.
            if (event.getEventPermission() != null) {
                mchk_crew_add_feed.setChecked(event.getEventPermission().getCrewEventFeed() == 1);
                mchk_crew_add_agenda.setChecked(event.getEventPermission().getCrewAddAgenda() == 1);
                mchk_crew_make_announcement.setChecked(event.getEventPermission().getCrewMakeAnnouncement() == 1);
                mchk_attendees_add_feed.setChecked(event.getEventPermission().getAttendeesEventFeed() == 1);
            }

            // The stored picture is only shown by URL; it is sent again only if a new one is picked.
            if (!TextUtils.isEmpty(event.getPicture())) {
                // A non-empty imageUrl makes the camera dialog offer removal and lets clearImage
                // request deletion of this picture.
                imageUrl = event.getPicture();
                mrelImageMainLayout.setVisibility(View.VISIBLE);
                mlinearImageClearLayout.setVisibility(View.VISIBLE);
                mimgView.setVisibility(View.VISIBLE);
                loadImage(VYAddNewEvent.this, mimgPost, event.getPicture());
            }

            if (event.getCategory() != null) {
                mlinCategory.setVisibility(View.VISIBLE);
                mtxtCategoryValue.setText(event.getCategory().getTitle());
                // Kept as a string because saveEvent sends it as a text part or a string field.
                categoryId = "" + event.getCategory().getId();
            }
        }

        // The activity handles every tap itself, and onClick tells them apart by view id.
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mtxtPost.setOnClickListener(this);
        mimgCamera.setOnClickListener(this);
        mimgCategory.setOnClickListener(this);
        mlinCategory.setOnClickListener(this);
        mimgUsers.setOnClickListener(this);
        mtxtSharedUsers.setOnClickListener(this);
        mlinearCrew.setOnClickListener(this);
        mtxt_crew_members.setOnClickListener(this);
        mlinearStartDate.setOnClickListener(this);
        mlinearEndtDate.setOnClickListener(this);
        mlinearImageClearLayout.setOnClickListener(this);
        mbtnImageClear.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);

        // Categories are fetched only when the network is up; otherwise the retry button runs this
        // check again.
        checkConnection();
    }

    /**
     * Switches between the form and the no-connection layout, fetching categories again on every
     * call that finds a network.
     */
    private void checkConnection() {
        if (isNetworkAvailable()) {
            mrelConnection.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            fetchCategories();
        } else {
            mrelConnection.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    private void fetchCategories() {
        Call<CategoriesResponse> call = apiInterface.CategoriesApiCall();

        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                hideProgress();
                // A successful response with no body leaves the current list untouched, while an
                // HTTP error shows the message for its code.
                if (response.isSuccessful() && response.body() != null) {
                    categories = response.body().getCategories();
                } else if (!response.isSuccessful()) {
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // Only these three types count as network errors here; any other failure,
                // UnknownHostException included, gets the generic snackbar.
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
    public void onClick(View view) {
        // The base class sees every tap before this switch does.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.relBack:
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnRetry:
                checkConnection();
                break;

            case R.id.img_camera:
                // The second argument is true while a picked image or a stored picture is showing;
                // the result comes back through getImageCallback.
                showImagePicker(true, imageUri != null || !TextUtils.isEmpty(imageUrl), getImageCallback(), "Event image");
                break;

            case R.id.btn_image_clear:
            case R.id.linear_image_clear:
                clearImage();
                break;

            case R.id.img_category:
            case R.id.lin_category:
                showCategoryDialog();
                break;

            // The audience picker returns with request code 1.
            case R.id.img_users:
            case R.id.txtshared_users:
                // The current selection is passed in so the picker opens with those users already
                // chosen.
                Intent shareIntent = new Intent(VYAddNewEvent.this, VYSharedPublicPrivate.class);
                shareIntent.putExtra("selected_users", sharedUsers);
                shareIntent.putExtra("oem_id", oemId);
                startActivityForResult(shareIntent, 1);
                break;

            // The crew picker returns with request code 2 and result code 9 (users) or 8 (none).
            case R.id.linear_crew:
            case R.id.txtcrew_members:
                Intent crewIntent = new Intent(VYAddNewEvent.this, VYSelectCrew.class);
                crewIntent.putExtra("oem_id", oemId);
                crewIntent.putExtra("selected_users", crewUsers);
                startActivityForResult(crewIntent, 2);
                break;

            case R.id.linear_start_date:
                pickDateTime(true);
                break;

            case R.id.linear_end_date:
                pickDateTime(false);
                break;

            case R.id.txtPost:
                // Validation runs before the network check, and a failed check returns without
                // showing progress or sending anything.
                hideKeyboard();
                if (!isFormValid()) {
                    return;
                }
                if (isNetworkAvailable()) {
                    // The progress shown here is hidden in both callbacks of saveEvent.
                    showProgress();
                    saveEvent();
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    private void showCategoryDialog() {
        // A new dialog and adapter are built on every open, so the list reflects the latest
        // fetched categories.
        final Dialog dialog = new Dialog(VYAddNewEvent.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.categories_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview_categories);

        if (categories.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(VYAddNewEvent.this));
            recyclerView.addItemDecoration(new DividerItemDecoration(VYAddNewEvent.this, DividerItemDecoration.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // categoryId only holds digits or "", so "12" gives 12 and "" gives -1 without a parse
            // failure.
            int id = TextUtils.isEmpty(categoryId) ? -1 : Integer.parseInt(categoryId);
            // Both a position and an id are passed: the position after a tap in this dialog, and
            // the id alone for a prefilled category.
            recyclerView.setAdapter(new CategoryRadioAdapter(categories, VYAddNewEvent.this, selectedCategoryPosition, id));
            dialog.show();
        } else {
            showToast("Categories empty");
        }
    }

    /**
     * Called by CategoryRadioAdapter when a category row is tapped.
     */
    public void setCategory(String title, int id, int selectedPosition) {
        // The category row is shown even if it was hidden. The position is kept so the next dialog
        // can mark the same row.
        mlinCategory.setVisibility(View.VISIBLE);
        mtxtCategoryValue.setText(title);
        categoryId = String.valueOf(id);
        selectedCategoryPosition = selectedPosition;
    }

    /**
     * A date picker followed by a time picker. The end date cannot be set before the start date.
     */
    private void pickDateTime(final boolean isStart) {
        Calendar current = isStart ? startCalendar : endCalendar;
        // Working on a clone means cancelling either dialog leaves the stored calendar as it was,
        // since it is replaced only in onTimeSet. If the user picks a new day and then cancels the
        // time picker, the old start or end remains.
        final Calendar calendar = current != null ? (Calendar) current.clone() : Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The new day keeps the clone's hour and minute until the time picker overwrites
                // them.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(VYAddNewEvent.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed so the value sent as "yyyy-MM-dd HH:mm:ss" ends in
                        // ":00".
                        calendar.set(Calendar.SECOND, 0);
                        if (isStart) {
                            startCalendar = calendar;
                            showDate(startCalendar, mtxtStart_Month_Year, mtxtStartDate);
                        } else {
                            endCalendar = calendar;
                            showDate(endCalendar, mtxtEnd_Month_Year, mtxtEndDate);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The limit covers only the day, so an end at an earlier hour on the start day still gets
        // through here and isFormValid rejects it. Nothing limits the start picker, so a start
        // moved past the end is also caught only there.
        if (!isStart && startCalendar != null) {
            datePickerDialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * A null calendar leaves both labels as they were. For the 5th of a month at 14:30 the second
     * label reads "05, 02:30 PM", and the month name in the first follows the device locale.
     */
    private void showDate(Calendar calendar, TextView monthYearText, TextView dateText) {
        if (calendar == null) return;
        monthYearText.setText(new SimpleDateFormat("MMM yyyy").format(calendar.getTime()));
        dateText.setText(new SimpleDateFormat("dd, hh:mm a").format(calendar.getTime()));
    }

    /**
     * The server sends "yyyy-MM-dd HH:mm:ss" or a plain "yyyy-MM-dd"; null when neither parses.
     */
    private Calendar parseServerDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        // The full pattern must come first, because parse reads only as much text as its pattern
        // needs; trying "yyyy-MM-dd" first would accept a full value and drop its time. A value
        // with only the date fails the first pattern and parses with the second at 00:00.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(pattern).parse(date));
                return calendar;
            } catch (ParseException e) {
                // A date-only value prints a trace here for the first pattern before the second
                // succeeds.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the same pattern that parseServerDate tries first. The calendar must be non-null, which
     * holds because saveEvent runs only after isFormValid has checked both.
     */
    private String formatServerDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    private void showCrewCount() {
        if (crewUsers.size() > 0) {
            mtxt_crew_members.setText(crewUsers.size() + " crew members");
        } else {
            mtxt_crew_members.setText("Add crew members");
        }
    }

    /**
     * On an edit, "1" asks the server to delete the stored picture.
     */
    private void clearImage() {
        // Editing with a stored picture gives "1"; a new event, or an edit with no stored picture
        // showing, gives "0".
        imageChangeType = source.equals("Edit_Event") && !TextUtils.isEmpty(imageUrl) ? "1" : "0";
        mimgPost.setImageResource(android.R.color.transparent);
        imageUri = null;
        imageFile = null;
        // Emptying imageUrl makes the next camera dialog treat the form as having no picture.
        imageUrl = "";
        mlinearImageClearLayout.setVisibility(View.GONE);
        mrelImageMainLayout.setVisibility(View.GONE);
        mimgView.setVisibility(View.GONE);
    }

    Callbacks.UriCallback getImageCallback() {

        return new Callbacks.UriCallback() {

            @Override
            public void onUriSelected(Uri uri) {
                // A null uri means the user asked to remove the image.
                if (uri == null) {
                    clearImage();
                    return;
                }
                try {
                    // Fields change only after the thumbnail has been saved, so a failure while
                    // loading or saving leaves the previous image state and preview in place.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // The file that gets uploaded is this thumbnail, and its size is sent with it.
                    Bitmap thumbnail = createThumbnail(bitmap);
                    imageFile = saveImageToPictures(thumbnail);
                    imageHeight = thumbnail.getHeight();
                    imageWidth = thumbnail.getWidth();
                    imageUri = uri;
                    // A new pick replaces a pending "1", so the stored picture is no longer marked
                    // for deletion; the multipart path does not send imageChangeType at all.
                    imageChangeType = "0";
                    // The preview shows the full bitmap while the upload uses the thumbnail.
                    mimgPost.setImageBitmap(bitmap);
                    mrelImageMainLayout.setVisibility(View.VISIBLE);
                    mlinearImageClearLayout.setVisibility(View.VISIBLE);
                    mimgView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private boolean isFormValid() {
        // Checks run in order and stop at the first failure, so only one message shows. isEmpty
        // means a title of only spaces passes.
        if (metEventtitle.getText().toString().isEmpty()) {
            showToast("Add title");
            metEventtitle.requestFocus();
            return false;
        }
        if (metEventDescription.getText().toString().isEmpty()) {
            showToast("Add description");
            metEventDescription.requestFocus();
            return false;
        }
        String link = metLink.getText().toString();
        // The link is optional; only a non-empty one must match Patterns.WEB_URL.
        if (!link.isEmpty() && !Patterns.WEB_URL.matcher(link).matches()) {
            metLink.setError(getResources().getString(R.string.projects_enter_valid_link), null);
            metLink.requestFocus();
            return false;
        }
        if (startCalendar == null) {
            showToast("Select start date");
            return false;
        }
        if (endCalendar == null) {
            showToast("Select end date");
            return false;
        }
        // before() is strict, so an end equal to the start passes.
        if (endCalendar.before(startCalendar)) {
            showToast("End date must be after start date");
            return false;
        }
        return true;
    }

    /**
     * Wraps one form value as a text/plain multipart part.
     */
    private RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Creates the event (events-upload) or, for "Edit_Event", updates eventId (events-update).
     * A picked image gives the multipart form; otherwise a JSON EventDetails is sent. Shared user
     * ids go in the query as user_ids[i] and crew ids as crew_ids[i].
     */
    public void saveEvent() {
        String title = metEventtitle.getText().toString();
        String description = metEventDescription.getText().toString();
        String link = metLink.getText().toString();
        String startDate = formatServerDate(startCalendar);
        String endDate = formatServerDate(endCalendar);
        // A blank field is sent as "0", the same value that onCreate leaves blank.
        String maxAttendees = metMaxAttendees.getText().toString().isEmpty() ? "0" : metMaxAttendees.getText().toString();
        int crewFeed = mchk_crew_add_feed.isChecked() ? 1 : 0;
        int crewAgenda = mchk_crew_add_agenda.isChecked() ? 1 : 0;
        int crewAnnouncement = mchk_crew_make_announcement.isChecked() ? 1 : 0;
        int attendeesFeed = mchk_attendees_add_feed.isChecked() ? 1 : 0;

        // Indexed keys keep each user's position even though HashMap has no order: ids 7 and 9
        // give user_ids[0]=7 and user_ids[1]=9. With shareType "1" the map stays empty whatever
        // sharedUsers holds.
        HashMap<String, Integer> userIds = new HashMap<>();
        if (shareType.equals("0")) {
            for (int i = 0; i < sharedUsers.size(); i++) {
                userIds.put("user_ids[" + i + "]", sharedUsers.get(i).getId());
            }
        }
        HashMap<String, Integer> crewIds = new HashMap<>();
        for (int i = 0; i < crewUsers.size(); i++) {
            crewIds.put("crew_ids[" + i + "]", crewUsers.get(i).getId());
        }

        boolean isEdit = source.equals("Edit_Event");
        Call<StatusMessageAnswer> call;

        // imageUri alone picks the multipart path. The image callback sets imageFile in the same
        // step, so it is non-null here.
        if (imageUri != null) {
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", imageFile.getName(), fileRequestBody);

            if (isEdit) {
                // Same parts in the same order as the create call, plus eventId before the two id
                // maps.
                call = apiInterface.UpdateEventUploadApiMultipartApi(body, textPart(String.valueOf(imageHeight)),
                        textPart(String.valueOf(imageWidth)), textPart(title), textPart(description), textPart(link),
                        textPart(startDate), textPart(endDate), textPart(oemId), textPart(shareType), textPart(maxAttendees),
                        textPart(categoryId), textPart("" + crewFeed), textPart("" + crewAgenda), textPart("" + crewAnnouncement),
                        textPart("" + attendeesFeed), textPart("0"), textPart("0"), eventId, userIds, crewIds);
            } else {
                call = apiInterface.EventUploadApiMultipartApi(body, textPart(String.valueOf(imageHeight)),
                        textPart(String.valueOf(imageWidth)), textPart(title), textPart(description), textPart(link),
                        textPart(startDate), textPart(endDate), textPart(oemId), textPart(shareType), textPart(maxAttendees),
                        textPart(categoryId), textPart("" + crewFeed), textPart("" + crewAgenda), textPart("" + crewAnnouncement),
                        textPart("" + attendeesFeed), textPart("0"), textPart("0"), userIds, crewIds);
            }
        } else if (isEdit) {
            // Only "1" uses the constructor that carries imageChangeType; "" and "0" build the
            // same body as a create.
            EventDetails details = imageChangeType.equals("1")
                    ? new EventDetails(title, description, link, startDate, endDate, oemId, shareType, maxAttendees,
                    categoryId, crewFeed, crewAgenda, crewAnnouncement, attendeesFeed, 0, 0, imageChangeType)
                    : new EventDetails(title, description, link, startDate, endDate, oemId, shareType, maxAttendees,
                    categoryId, crewFeed, crewAgenda, crewAnnouncement, attendeesFeed, 0, 0);
            call = apiInterface.UpdateEventUploadApi(details, eventId, userIds, crewIds);
        } else {
            call = apiInterface.EventUploadApi(new EventDetails(title, description, link, startDate, endDate, oemId,
                    shareType, maxAttendees, categoryId, crewFeed, crewAgenda, crewAnnouncement, attendeesFeed, 0, 0),
                    userIds, crewIds);
        }

        call.enqueue(new Callback<StatusMessageAnswer>() {
            @Override
            public void onResponse(Call<StatusMessageAnswer> call, Response<StatusMessageAnswer> response) {
                // Progress is hidden first so it goes away in every outcome below.
                hideProgress();
                StatusMessageAnswer data = response.body();
                // An HTTP error, or a success with no body, shows the message for its code.
                if (!response.isSuccessful() || data == null) {
                    showErrorForCode(response.code());
                    return;
                }
                // Status 0 is success. Any other status shows the server text.
                if (data.getStatus() != 0) {
                    showSnackbar(data.getMessage());
                    return;
                }
                if (source.equals("Edit_Event")) {
                    // Result code 2 makes VYEventDetailsActivity reload the event.
                    setResult(2, new Intent());
                    finish();
                } else {
                    // The running wall is replaced by a new one opened on the Events tab.
                    Intent intent = new Intent(VYAddNewEvent.this, VYPostActivity.class);
                    // oemId must hold digits here, or parseInt throws.
                    intent.putExtra("ID", Integer.parseInt(oemId));
                    intent.putExtra("From", "New_Event");
                    // Only when the running activity is a VYPostActivity are its title, images and
                    // access flags copied into the new intent and the old one finished. Otherwise
                    // the new wall opens with just "ID" and "From".
                    if (VYPostActivity.currentActivity instanceof VYPostActivity) {
                        VYPostActivity wall = (VYPostActivity) VYPostActivity.currentActivity;
                        intent.putExtra("title", wall.title);
                        intent.putExtra("cover_image", wall.coverImage);
                        intent.putExtra("logo", wall.logo);
                        intent.putExtra("is_admin_access", wall.isAdminAccess);
                        intent.putExtra("is_owner_access", wall.isOwnerAccess);
                        wall.finish();
                    }
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageAnswer> call, Throwable t) {
                // Unlike fetchCategories, an UnknownHostException also counts as a network error
                // here.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException) {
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
     * Request code 1 is the audience picker (RESULT_OK = private with users, RESULT_CANCELED =
     * public). Request code 2 is the crew picker (9 = users under "Obj", 8 = none).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                // The returned list replaces the old one; a null or empty list falls back to
                // public with a fresh empty list.
                sharedUsers = (ArrayList<UserListResponse.UserSelection>) data.getExtras().getSerializable("Obj");
                if (sharedUsers != null && sharedUsers.size() > 0) {
                    mlinearShare.setVisibility(View.VISIBLE);
                    mtxtSharedUsers.setText("Shared to " + sharedUsers.size() + " users");
                    shareType = "0";
                } else {
                    sharedUsers = new ArrayList<>();
                    mlinearShare.setVisibility(View.GONE);
                    shareType = "1";
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Leaving the picker without setting a result gives RESULT_CANCELED, so backing
                // out also makes the event public. A RESULT_OK without extras changes nothing.
                sharedUsers.clear();
                mlinearShare.setVisibility(View.GONE);
                shareType = "1";
            }
        } else if (requestCode == 2) {
            // Result 9 with extras replaces the crew and 8 clears it. Any other code, a plain
            // RESULT_CANCELED included, leaves the crew as it was.
            if (resultCode == 9 && data != null && data.getExtras() != null) {
                // A null list is turned into an empty one so showCrewCount and saveEvent can still
                // iterate it.
                crewUsers = (ArrayList<UserListResponse.UserSelection>) data.getExtras().getSerializable("Obj");
                if (crewUsers == null) crewUsers = new ArrayList<>();
                showCrewCount();
            } else if (resultCode == 8) {
                crewUsers.clear();
                showCrewCount();
            }
        }
    }
}
