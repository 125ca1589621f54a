/*
 * Shows one event: onCreate reads ids and display strings from the launching intent and, if the
 * network is up, fetches the event from the server. The fetch callback does most of the work. It
 * stores the response in static fields, works out ownership and add rights, builds the list of
 * distinct agenda days, and only then creates the pager adapter and schedules the custom tab
 * views. Owners get an edit and delete menu. Edit comes back through onActivityResult with result
 * code 2, which reloads the event; delete calls the server and reopens the post screen. Pressing
 * back hands the last response to the caller under result code 2.
 */
package events;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.adapters.EventsPagerAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EventDetailsResponse;
import com.dalnevel.request.OemRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import post.VYAddNewEvent;
import post.VYPostActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;

/**
 * Event details screen: an Info tab, a Feed tab and one tab per agenda day, plus owner-only edit
 * and delete, and add actions by the user's rights. Many click targets share this activity's onClick.
 */
public class VYEventDetailsActivity extends ProfileImageActivity implements PopupMenu.OnMenuItemClickListener {
    EventsPagerAdapter pagerAdapter;
    APIInterface apiService;

    @BindView(R.id.tabs)
    TabLayout mtabLayout;

    @BindView(R.id.viewpager)
    ViewPager mviewPager;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.btnRetry)
    Button mbtnRetry;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.linConnection)
    RelativeLayout mlinConnection;

    @BindView(R.id.linNoConnection)
    LinearLayout mlinearNoConnection;

    @BindView(R.id.btn_add_post_event)
    ImageView mAddButton;

    @BindView(R.id.img_options)
    ImageView mImageOptions;

    @BindView(R.id.rel_options)
    RelativeLayout mRelOptions;

    @BindView(R.id.img_oem_logo)
    CircleImageView mimgOemLogo;

    @BindView(R.id.rel_oem_logo)
    RelativeLayout rel_oem_logo;


    /**
     * Server ids of the event and its organiser. Both stay 0 unless the intent's "ID" extra is
     * nonzero, and both go into the details request and into every child screen's extras.
     */
    int eventId;
    int oemId;
    /**
     * Values copied from the last successful fetch. Until one arrives they are 0, so for a
     * non-owner the add button stays hidden and every entry in the add dialog is hidden.
     */
    int crewMember;
    int canAddAgenda;
    int canAddFeeds;
    int canAddAnnouncement;
    String title;
    /**
     * Static, so the last loaded details outlive this instance. They are reassigned on every
     * successful response, including to null when the server returns no details.
     */
    public static EventDetailsResponse.EventDetails eventDetails;
    /**
     * Replaced by the response's agenda list when that list is non-empty; otherwise it is cleared
     * at the start of each response and stays empty.
     */
    List<EventDetailsResponse.EventDetails.AgendaItem> agendaItems = new ArrayList<>();
    public String startDate, endDate;
    /**
     * Set at the end of onCreate, so it points at the most recently created instance of this
     * screen.
     */
    public static VYEventDetailsActivity instance;
    public static EventDetailsResponse eventResponse;
    String defaultText = "";
    /**
     * True when the event's user id equals the session user id. It overrides the three add flags
     * in showAddDialog and forces the add button visible.
     */
    boolean isOwner = false;
    /**
     * Distinct agenda days as "yyyy-MMM-dd" strings, in first-seen order. The pager shows one tab
     * per entry after the Info and Feed tabs.
     */
    ArrayList<String> dates = new ArrayList<>();
    boolean hasRegistered;
    public String logo, organiserName, publicId, coverImage;
    String intentOemId;
    /**
     * Launch source from the "From" extra. "Notification" switches which extras hold the logo and
     * cover, and "ADDFEED" opens the Feed tab once the pager is built.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details_layout);
        ButterKnife.bind(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        from = getIntent().getStringExtra("From");

        // Notification launches use different extra keys for the images and show the organiser
        // logo at once; other launches leave the logo row in its layout state.
        if (from != null && from.equals("Notification")) {
            logo = getIntent().getStringExtra("OEM_Logo");
            coverImage = getIntent().getStringExtra("OEM_Logo_Cover");
            intentOemId = getIntent().getStringExtra("OEM_ID");

            if (!TextUtils.isEmpty(logo)) {
                rel_oem_logo.setVisibility(View.VISIBLE);
                loadImage(this, mimgOemLogo, logo);
            }
        } else {
            logo = getIntent().getStringExtra("Logo");
            coverImage = getIntent().getStringExtra("Cover_Image");
        }
        // The event and organiser ids are read only when a nonzero "ID" is present; otherwise the
        // request below is sent with both ids at 0.
        if (getIntent().getIntExtra("ID", 0) != 0) {
            eventId = getIntent().getIntExtra("ID", 0);
            oemId = getIntent().getIntExtra("OEM_ID", 0);
        }

        if (getIntent().getStringExtra("Title") != null)
            title = getIntent().getStringExtra("Title");
        if (!TextUtils.isEmpty(title))
            mtxtTitle.setText(title);

        if (getIntent().getStringExtra("organiser_name") != null)
            organiserName = getIntent().getStringExtra("organiser_name");

        if (getIntent().getStringExtra("publicID") != null)
            publicId = getIntent().getStringExtra("publicID");
        // Starts the asynchronous load before the listeners are attached; the response is
        // delivered later, so the bindings below are in place by the time it runs.
        loadEventIfOnline();
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
        rel_oem_logo.setOnClickListener(this);
        mimgOemLogo.setOnClickListener(this);
        instance = this;
    }


    /**
     * Single click handler for every view registered with this activity. Back and retry, the add
     * button, the owner options and the organiser logo are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.relBack:
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnRetry:
                loadEventIfOnline();
                break;

            case R.id.btn_add_post_event:
                showAddDialog();
                break;

            case R.id.img_options:
            case R.id.rel_options:
                showOptionsMenu(v);
                break;

            // Opens the organiser's post screen with the title, organiser id and both image URLs
            // that were set from the intent or from the last fetch.
            case R.id.img_oem_logo:
            case R.id.rel_oem_logo:
                intent = new Intent(this, VYPostActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("ID", oemId);
                intent.putExtra("cover_image", coverImage);
                intent.putExtra("logo", logo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the content area and starts a fetch when a network is available; otherwise it shows
     * the no-connection panel, whose retry button calls this method again.
     */
    public void loadEventIfOnline() {
        if (isNetworkAvailable()) {
            showProgress();
            fetchEventDetails();
            mlinConnection.setVisibility(View.VISIBLE);
            mlinearNoConnection.setVisibility(View.GONE);
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinearNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the field itself rather than a copy. A later response clears this same list before
     * replacing the field, so a caller holding an older reference can see it emptied.
     */
    public List<EventDetailsResponse.EventDetails.AgendaItem> getAgendaItems() {
        return agendaItems;
    }

    /**
     * Sends the organiser id in the body and the event id in the call. The callback then rebuilds
     * all event-dependent state and views from the response.
     */
    private void fetchEventDetails() {
        hideKeyboard();

        OemRequest request = new OemRequest(oemId);
        Call<EventDetailsResponse> call = apiService.EventDeatilsApiCall(request, eventId);
        call.enqueue(new Callback<EventDetailsResponse>() {
            @Override
            public void onResponse(Call<EventDetailsResponse> call, Response<EventDetailsResponse> response) {

                // Both lists are cleared first so that a reload, after retry or an edit, does not
                // append the same days or agenda items a second time.
                if (!agendaItems.isEmpty() && agendaItems.size() > 0)
                    agendaItems.clear();
                dates.clear();
                if (response.body() != null) {
                    EventDetailsResponse res = response.body();
                    eventResponse = response.body();
                    // The agenda is replaced only when the server sends at least one item; an
                    // empty agenda leaves the just-cleared list in place.
                    if (res.getEventDetails() != null && res.getEventDetails().getAgenda().size() > 0) {
                        agendaItems = res.getEventDetails().getAgenda();
                    }
                    if (response.isSuccessful()) {
                        try {
                            hideProgress();
                            eventDetails = res.getEventDetails();
                            if (eventDetails != null) {
                                int eventOwnerId = res.getEventDetails().getUserId();
                                // The session id is a string; if it is not numeric,
                                // Integer.valueOf throws and the catch below only hides progress,
                                // leaving the screen without tabs.
                                int currentUserId = Integer.valueOf(SessionManager.getInstance().getUserId());
                                isOwner = eventOwnerId == currentUserId;

                                // The options menu is shown only for a nonzero owner id that
                                // matches the current user. Its click listener is attached just in
                                // that case.
                                if (eventOwnerId != 0) {
                                    if (eventOwnerId == currentUserId) {
                                        mRelOptions.setVisibility(View.VISIBLE);
                                        mImageOptions.setVisibility(View.VISIBLE);
                                    } else {
                                        mRelOptions.setVisibility(View.GONE);
                                        mImageOptions.setVisibility(View.GONE);
                                    }
                                } else {
                                    mRelOptions.setVisibility(View.GONE);
                                    mImageOptions.setVisibility(View.GONE);
                                }

                                if (mRelOptions.getVisibility() == View.VISIBLE)
                                    mRelOptions.setOnClickListener(VYEventDetailsActivity.this);

                                crewMember = res.getEventDetails().getCrewMember();
                                // canAddAgenda, canAddAnnouncement and canAddFeeds are permission
                                // flags from the server. showAddDialog hides an entry for
                                // non-owners when its value is 0.
                                canAddAgenda = res.getEventDetails().getCanAddAgenda();
                                canAddAnnouncement = res.getEventDetails().getCanAddAnnouncement();
                                canAddFeeds = res.getEventDetails().getCanAddFeeds();
                                // Organiser name, public id and logo from the server replace
                                // whatever the intent supplied, so child screens opened later get
                                // the fresh values.
                                organiserName = res.getEventDetails().getUser().getFirstName() + " " + res.getEventDetails().getUser().getLastName();
                                publicId = res.getEventDetails().getUser().getPublicId();
                                logo = res.getEventDetails().getUser().getLogo();
                                startDate = res.getEventDetails().getStartDate();
                                endDate = res.getEventDetails().getEndDate();
                                hasRegistered = res.getEventDetails().getHasRegistered();

                                // A non-owner with flags agenda 0, announcement 1 and feeds 0
                                // gives a sum of 1, so the button shows, and showAddDialog then
                                // offers only the announcement entry.
                                if (isOwner || canAddAgenda + canAddAnnouncement + canAddFeeds > 0)
                                    mAddButton.setVisibility(View.VISIBLE);
                                else
                                    mAddButton.setVisibility(View.GONE);

                                // Turns each agenda start time into a day string. With a local
                                // timezone set, the time is read as UTC and written in that zone.
                                // For example, "2019-03-05 23:30:00" with zone "Asia/Kolkata"
                                // (UTC+5:30) becomes "2019-Mar-06" in an English locale. Without a
                                // zone, both steps use the device default.
                                for (int i = 0; i < eventDetails.getAgenda().size(); i++) {
                                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    if (eventDetails.getLocalTimezone() != null && !eventDetails.getLocalTimezone().isEmpty())
                                        input.setTimeZone(TimeZone.getTimeZone("UTC"));

                                    Date date = null;
                                    try {
                                        Log.e("date..", " " + eventDetails.getAgenda().get(i).getStartTime());
                                        date = input.parse(eventDetails.getAgenda().get(i).getStartTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    SimpleDateFormat output = new SimpleDateFormat("yyyy-MMM-dd");
                                    if (eventDetails.getLocalTimezone() != null && !eventDetails.getLocalTimezone().isEmpty())
                                        output.setTimeZone(TimeZone.getTimeZone(eventDetails.getLocalTimezone()));

                                    // If the start time failed to parse, date is still null here;
                                    // the resulting exception lands in the outer catch, which
                                    // hides progress.
                                    String d = output.format(date);
                                    dates.add(d);
                                }

                                // With no agenda items, the event's start date ("yyyy-MM-dd")
                                // becomes the single day tab, so the pager always has at least one
                                // day entry.
                                if (dates.size() == 0) {
                                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat output = new SimpleDateFormat("yyyy-MMM-dd");
                                    String d = null;
                                    try {
                                        d = output.format(input.parse(res.getEventDetails().getStartDate()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    dates.add(d);
                                }
                                //removing duplicates if any
                                Set<String> hashSet = new LinkedHashSet<>();
                                hashSet.addAll(dates);
                                dates.clear();
                                dates.addAll(hashSet);
                                // The set keeps first-seen order, so ["2019-Mar-05",
                                // "2019-Mar-05", "2019-Mar-06"] becomes two days and count is 2.
                                final int count = dates.size();

                                // The custom tab views are applied 500 ms later, after the lines
                                // below have set the adapter and linked the tab layout to the
                                // pager. setupTabTitles expects dates.size() + 2 tabs by then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setupTabTitles();
                                    }
                                }, 500L);
                                // Built anew on every response; the pager gets the distinct day
                                // count and list.
                                pagerAdapter = new EventsPagerAdapter(getSupportFragmentManager(), count, dates);
                                mviewPager.setAdapter(pagerAdapter);
                                mtabLayout.setupWithViewPager(mviewPager);
                                // Keeps every page loaded: a pager reporting 5 pages gets a limit
                                // of 4. A single page falls back to 1, the smallest value used
                                // here.
                                int limit = (pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
                                mviewPager.setOffscreenPageLimit(limit);
                                // Position 1 is the Feed tab, matching createTabView's layout.
                                if (from != null && from.equals("ADDFEED"))
                                    mviewPager.setCurrentItem(1);
                            } else {
                                // A successful response with no event details is treated as a
                                // deleted event. The dialog cannot be dismissed except through OK,
                                // which also closes this screen.
                                final Dialog dialog = new Dialog(VYEventDetailsActivity.this);
                                dialog.setContentView(R.layout.deleted_alert_dialog);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);

                                TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                                TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
                                txtTitle.setText("Event deleted");
                                txtMessage.setText("The event you looking for is deleted by its creator.");

                                TextView btnOK = (TextView) dialog.findViewById(R.id.btnOK);
                                btnOK.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                        }
                    } else {
                        hideProgress();
                        showErrorForCode(response.code());
                    }
                } else {
                    hideProgress();
                    final Dialog dialog = new Dialog(VYEventDetailsActivity.this);
                    dialog.setContentView(R.layout.deleted_alert_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                    TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
                    txtTitle.setText("Event deleted");
                    txtMessage.setText("The event you looking for is deleted by its creator.");

                    TextView btnOK = (TextView) dialog.findViewById(R.id.btnOK);
                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<EventDetailsResponse> call, Throwable t) {
                // Timeouts, refused connections and network errors get the no-internet toast; any
                // other failure gets a generic snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException)
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));

                else
                    showSnackbar(getResources().getString(R.string.something_went_wrong));

                hideProgress();
                call.cancel();
            }
        });
    }


    /**
     * Replaces each tab's view with a custom one: positions 0 and 1 are Info and Feed, and
     * position i from 2 on shows dates[i - 2].
     */
    private void setupTabTitles() {
        for (int i = 0; i < dates.size() + 2; i++) {
            mtabLayout.getTabAt(i).setCustomView(createTabView(i, dates));
        }
    }

    /**
     * Builds one tab view. Info and Feed show an icon and a label, while a day tab shows the
     * weekday name and the day number.
     */
    private View createTabView(int position, ArrayList<String> finalDates) {
        View tabView = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView txt_week = (TextView) tabView.findViewById(R.id.txtweek);
        TextView txt_day = (TextView) tabView.findViewById(R.id.txtday);
        ImageView img_info = (ImageView) tabView.findViewById(R.id.img_info);
        LinearLayout linear_image = (LinearLayout) tabView.findViewById(R.id.linear_image_info);
        LinearLayout dayLayout = (LinearLayout) tabView.findViewById(R.id.linear_day);

        if (position == 0) {
            txt_week.setText("Info");
            img_info.setVisibility(View.VISIBLE);
            txt_day.setVisibility(View.GONE);
            dayLayout.setVisibility(View.GONE);
            img_info.setImageDrawable(getResources().getDrawable(R.drawable.event_info_icn));
            linear_image.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            txt_week.setText("Feed");
            img_info.setVisibility(View.VISIBLE);
            txt_day.setVisibility(View.GONE);
            dayLayout.setVisibility(View.GONE);
            img_info.setImageDrawable(getResources().getDrawable(R.drawable.event_feed_icn));
            linear_image.setVisibility(View.VISIBLE);
        } else {
            // Splits the "yyyy-MMM-dd" string, so "2019-Mar-06" gives day "06", and parses it to
            // get the weekday, "Wed" in an English locale. If parsing fails, the inflated layout
            // is returned with its default contents.
            String tabDate = finalDates.get(position - 2);
            String tabSplit[] = tabDate.split("-");
            String day = tabSplit[2];
            String month = tabSplit[1];
            String year = tabSplit[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
            Date d;
            try {
                d = sdf.parse(tabDate);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("E");
                String dayOfTheWeek = simpleDateformat.format(d);
                txt_week.setText(dayOfTheWeek);
                img_info.setVisibility(View.GONE);
                txt_day.setVisibility(View.VISIBLE);
                dayLayout.setVisibility(View.VISIBLE);
                linear_image.setVisibility(View.GONE);
                txt_day.setText(day);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return tabView;
    }

    /**
     * Offers announcement, agenda and feed creation in a dialog. Each entry dismisses the dialog
     * before starting its screen, and all of them pass the event id as a string.
     */
    public void showAddDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement_agenda_feed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Anchors the dialog at the bottom-right of the window.
        wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RelativeLayout rel_announcement = (RelativeLayout) dialog.findViewById(R.id.rel_make_announcement);
        RelativeLayout rel_agenda = (RelativeLayout) dialog.findViewById(R.id.rel_new_agenda);
        RelativeLayout rel_feed = (RelativeLayout) dialog.findViewById(R.id.rel_new_feed);

        // Owners see all three entries; other users see each entry only when its flag from the
        // last fetch is nonzero.
        if (isOwner) {
            rel_agenda.setVisibility(View.VISIBLE);
            rel_feed.setVisibility(View.VISIBLE);
            rel_announcement.setVisibility(View.VISIBLE);
        } else {
            if (canAddAgenda == 0)
                rel_agenda.setVisibility(View.GONE);
            else
                rel_agenda.setVisibility(View.VISIBLE);

            if (canAddFeeds == 0)
                rel_feed.setVisibility(View.GONE);
            else
                rel_feed.setVisibility(View.VISIBLE);

            if (canAddAnnouncement == 0)
                rel_announcement.setVisibility(View.GONE);
            else
                rel_announcement.setVisibility(View.VISIBLE);
        }

        rel_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(VYEventDetailsActivity.this, VYMakeAnnouncements.class);
                intent.putExtra("oem_id", String.valueOf(oemId));
                intent.putExtra("event_id", String.valueOf(eventId));
                startActivity(intent);
            }
        });

        rel_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(VYEventDetailsActivity.this, VYAddAgenda.class);
                // The agenda screen receives oem_id as an int, while the announcement and feed
                // screens receive it as a string. It also gets the event's date range from
                // eventDetails, so it relies on a completed fetch.
                intent.putExtra("oem_id", oemId);
                intent.putExtra("event_id", String.valueOf(eventId));
                intent.putExtra("start_date", eventDetails.getStartDate());
                intent.putExtra("end_date", eventDetails.getEndDate());
                intent.putExtra("organiser_name", organiserName);
                intent.putExtra("Logo", logo);
                intent.putExtra("Cover_Image", coverImage);
                intent.putExtra("publicID", publicId);
                startActivity(intent);

            }
        });

        rel_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(VYEventDetailsActivity.this, VYAddNewFeed.class);
                intent.putExtra("oem_id", String.valueOf(oemId));
                intent.putExtra("event_id", String.valueOf(eventId));
                intent.putExtra("organiser_name", organiserName);
                intent.putExtra("Logo", logo);
                intent.putExtra("Cover_Image", coverImage);
                intent.putExtra("publicID", publicId);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Shows the edit and delete menu anchored to the tapped options view; selections come back to
     * onMenuItemClick.
     */
    private void showOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_edit_delete);
        popup.show();
    }

    /**
     * Edit opens the event editor with request code 2 and the current details object;
     * onActivityResult reloads when the editor returns result code 2. Delete asks for confirmation
     * first.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_post:
                Intent intent = new Intent(this, VYAddNewEvent.class);
                intent.putExtra("oem_id", String.valueOf(eventDetails.getOemId()));
                intent.putExtra("From", "Edit_Event");
                intent.putExtra("eventID", eventDetails.getId());
                intent.putExtra("response", eventDetails);
                startActivityForResult(intent, 2);
                return true;

            case R.id.delete_post:
                confirmDelete();
                return true;

            default:
                return false;
        }
    }

    /**
     * Deletes the event on the server. On success, it closes the post screen held in
     * VYPostActivity.currentActivity, opens a fresh post screen marked "New_Event", and closes
     * this screen.
     */
    private void deleteEvent() {
        hideKeyboard();
        showProgress();
        EventIdRequest request = new EventIdRequest(eventId);
        Call<EmptyResult> call = apiService.eventDeleteApi(request);

        call.enqueue(new Callback<EmptyResult>() {
            @Override
            public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
                EmptyResult res = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // If that static reference is null, this throws. The catch then only hides
                        // progress, so this screen stays open even though the server reported
                        // success.
                        VYPostActivity.currentActivity.finish();

                        Intent intent = new Intent(VYEventDetailsActivity.this, VYPostActivity.class);
                        intent.putExtra("ID", oemId);
                        intent.putExtra("oem_id", eventId);
                        intent.putExtra("From", "New_Event");
                        startActivity(intent);


                        finish();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResult> call, Throwable t) {
                // Same failure handling as the details fetch: network errors get a toast, and
                // anything else gets a snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException)
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));

                else
                    showSnackbar(getResources().getString(R.string.something_went_wrong));

                hideProgress();
                call.cancel();
            }
        });
    }

    /**
     * Yes deletes only when a network is available and otherwise shows a toast; No just closes the
     * dialog.
     */
    public void confirmDelete() {
        showConfirmDialog("Warning",
                getResources().getString(R.string.delete_event),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (isNetworkAvailable()) {
                            showProgress();
                            deleteEvent();
                        } else
                            showToast(getResources().getString(R.string.netConnetion));
                    }
                },
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                "No");
    }

    /**
     * Reacts to result code 2 from any child started for a result, not only the editor, by
     * fetching the event again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            loadEventIfOnline();
        }
    }

    /**
     * Back always returns result code 2 with the last response as "Obj" (null if none arrived),
     * then closes the screen.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();
        intent.putExtra("Obj", eventResponse);
        setResult(2, intent);
        finish();
    }
}
