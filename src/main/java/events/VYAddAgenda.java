/*
 * An Android screen that creates a new agenda entry for an event, or edits an existing one, and
 * sends it to the backend through a Retrofit APIInterface. onCreate reads the event's date range
 * and context from the launching Intent; when the "From" extra is "agenda" it also fills the form
 * from an AgendaDetailsResponse. A bottom-sheet dialog picks a day of the event and a quarter-hour
 * time, and stores the pieces in shared fields (formattedStartDate, timeText, dateText, dayText)
 * that its Done button joins into scheduleText. Publish validates title, description and schedule,
 * then createAgenda or updateAgenda turns scheduleText into "MM/dd/yyyy hh:mm a" and sends it with
 * the device time zone ID. On success it opens the event or agenda details screen and closes
 * itself.
 */
package events;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.Preconditions;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.AgendaDetailsResponse;
import com.dalnevel.model.UserListResponse;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.ProfileImageActivity;

/**
 * Handles every click on the form itself; the schedule dialog's buttons and pickers use their own
 * anonymous listeners inside showScheduleDialog.
 */
public class VYAddAgenda extends ProfileImageActivity implements View.OnClickListener {
    /**
     * Agenda id from the "ID" extra, 0 when absent; it is only passed on to the agenda details
     * screen after a successful update.
     */
    int agendaId;
    int dayOfMonth;
    /**
     * Existing agenda passed in edit mode; onCreate and updateAgenda dereference it without a null
     * check, so it must be present whenever "From" is "agenda".
     */
    AgendaDetailsResponse agendaDetails;
    APIInterface apiService;
    @BindView(R.id.tv_schedule_date)
    TextView tv_schedule_date;

    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.et_description)
    EditText mEditTextDescription;
    @BindView(R.id.et_room)
    EditText mEditTextRoom;
    @BindView(R.id.et_title)
    EditText mEditTextTitle;
    @BindView(R.id.tv_select_schedule)
    TextView mSelectSchedule;
    @BindView(R.id.tv_publish)
    TextView mPublishTextView;
    @BindView(R.id.img_add_speaker)
    ImageView mimgAddSpeaker;
    @BindView(R.id.linear_speaker)
    LinearLayout mlinearSpeaker;
    @BindView(R.id.txt_speaker)
    TextView mtxtSpeaker;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.rel_select_schedule)
    RelativeLayout mRelSelectSchedule;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.lin_date)
    LinearLayout lin_date;
    /**
     * Speaker sent with the request; it stays 0 when no speaker was chosen and is reset to 0 when
     * the picker reports that the selection was cleared.
     */
    int speakerId;
    /**
     * Chosen day as "day month year", read by the Done button; formatStartDate pads it ("05 03
     * …"), while updateSelectedDate leaves it unpadded ("5 3 …").
     */
    String formattedStartDate;
    String startDate;
    String endDate;
    String eventId;
    String oemId;
    int monthNumber;
    /**
     * Every calendar day from start_date to end_date inclusive; used both for the dialog's date
     * list and for working out the "Day N" label in edit mode.
     */
    List<Date> dateList;
    /**
     * Selects edit mode when equal to "agenda"; any other value, or none, means a new agenda is
     * created.
     */
    String fromScreen;
    /**
     * Schedule in "dd MM yyyy hh:mm a" form, built by edit-mode prefill or by the dialog's Done
     * button, and converted by formatScheduleForApi before sending.
     */
    String scheduleText;
    /**
     * Time label such as "09:30 PM", rewritten by each picker listener and read by Done.
     */
    String timeText;
    /**
     * Date label with suffix, such as "3 rd Mar", shown on the form after Done.
     */
    String dateText;
    /**
     * One-based position of the chosen day within dateList, shown as "Day N".
     */
    String dayText;
    /**
     * Date label inside the currently open dialog, kept as a field so updateSelectedDate can
     * update it; it is null until showScheduleDialog has run once.
     */
    TextView dateLabelView;
    String organiserName;
    /**
     * Speakers handed to and returned from the speaker picker; only the first entry sets speakerId
     * and the shown name.
     */
    ArrayList<UserListResponse.UserSelection> selectedSpeakers = new ArrayList<>();
    String publicId, logoUrl, coverImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_agenda);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        ButterKnife.bind(this);
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mPublishTextView.setOnClickListener(this);
        mimgAddSpeaker.setOnClickListener(this);
        mlinearSpeaker.setOnClickListener(this);
        mRelSelectSchedule.setOnClickListener(this);
        mtxtTitle.setText("New Agenda");
        mSelectSchedule.setOnClickListener(this);
        // Intent extras: start_date and end_date are "yyyy-MM-dd" strings, and oem_id is an int
        // stored as a string, "0" when absent.
        agendaId = getIntent().getIntExtra("ID", 0);
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        oemId = String.valueOf(getIntent().getIntExtra("oem_id", 0));
        eventId = getIntent().getStringExtra("event_id");
        agendaDetails = (AgendaDetailsResponse) getIntent().getSerializableExtra("agenda_details");
        organiserName=getIntent().getStringExtra("organiser_name");
        publicId=getIntent().getStringExtra("publicID");
        logoUrl=getIntent().getStringExtra("Logo");
        coverImageUrl=getIntent().getStringExtra("Cover_Image");

        fromScreen = getIntent().getStringExtra("From");

        // Builds dateList only when both ends of the range are present; the loop leaves dayOfMonth
        // and monthNumber holding the values of the last day in the range.
        if (startDate != null && endDate != null) {
            dateList = getDateRange(startDate, endDate);

            for (Date date : dateList) {
                System.out.println(date);
                dayOfMonth = date.getDate();
                monthNumber = date.getMonth() + 1;
                System.out.println(date.getDay());
            }
        }

        // Edit mode prefill; it reads dateList below, so it also needs both start_date and
        // end_date.
        if (fromScreen != null && fromScreen.equals("agenda")) {
            mEditTextDescription.setText(agendaDetails.getAgendaDetails().getDescription());
            mEditTextRoom.setText(agendaDetails.getAgendaDetails().getLocation());
            mEditTextTitle.setText(agendaDetails.getAgendaDetails().getTitle());

            // The existing speaker is also added to selectedSpeakers, marked selected and with a
            // blank email, so the picker opens with that speaker already ticked.
            if (agendaDetails.getAgendaDetails().getSpeakerDetails() != null) {
                speakerId = agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getId();
                mlinearSpeaker.setVisibility(View.VISIBLE);
                mtxtSpeaker.setText(agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getFirstName()
                        +
                        " " + agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getLastName());
                UserListResponse.UserSelection userSelection = new UserListResponse.UserSelection();
                userSelection.setId(agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getId());
                userSelection.setFirstName(agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getFirstName());
                userSelection.setLastName(agendaDetails
                        .getAgendaDetails()
                        .getSpeakerDetails()
                        .getLastName());
                userSelection.setEmail("");
                userSelection.setSelected(true);
                selectedSpeakers.add(userSelection);
            }
            // Start time is stored as UTC "yyyy-MM-dd HH:mm:ss"; it is parsed in UTC and formatted
            // below with formatters in the device zone, so "09:00:00" shows as "02:30 PM" on a
            // device at UTC+5:30.
            String dateStr = agendaDetails.getAgendaDetails().getStartTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Hiding the placeholder and emptying its text is what lets validateSchedule pass
            // without reopening the dialog.
            mSelectSchedule.setVisibility(View.GONE);
            mSelectSchedule.setText("");
            lin_date.setVisibility(View.VISIBLE);
            tv_schedule_date.setVisibility(View.VISIBLE);
            tv_days.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);

            sdf.setTimeZone(TimeZone.getDefault());


            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MM yyyy hh:mm a");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String time = timeFormat.format(date);
            String scheduleDate = sdf1.format(date);
            isoDateFormat.format(date);

            String month_name = getMonthName(date.getMonth() + 1);

            // Produces labels such as "3 rd Mar": day of month, a space, the suffix, then the
            // first three letters of the month name.
            tv_schedule_date.setText(date.getDate() + " " + getDaySuffix(date.getDate()) + " " + month_name.substring(0, 3));
            tv_time.setText(time);
            List<String> dates = new ArrayList<>();
            for (int i = 0; i < dateList.size(); i++) {
                dates.add(dateList.get(i).getDate() + "");
            }

            // Matches only the day-of-month number, so for a range running from the 30th to the
            // 2nd, an agenda on the 1st gets "Day 3"; when no day matches, the label reads "Day
            // 0", and when two days match, the later one wins.
            int dayInt = 0;
            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).equals(date.getDate() + "")) {
                    dayInt = i + 1;
                }
            }

            tv_days.setText("Day " + dayInt);

            startDate = getIntent().getStringExtra("start_date");
            endDate = getIntent().getStringExtra("end_date");
            // Seeds scheduleText in the "dd MM yyyy hh:mm a" form that formatScheduleForApi
            // parses, so publishing without reopening the dialog keeps the stored time.
            scheduleText = scheduleDate;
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

            // Both schedule views open the same dialog; the branches differ only in the arguments
            // passed, and inside the dialog the range comes from the startDate field rather than
            // from these arguments.
            case R.id.tv_select_schedule:
                if (endDate == null && startDate == null) {
                    showScheduleDialog(null, null);
                } else if (endDate != null) {
                    showScheduleDialog(parseDate(endDate), parseDate(startDate));
                } else if (startDate != null) {
                    showScheduleDialog(null, parseDate(startDate));
                }

                break;
            case R.id.rel_select_schedule:
                if (endDate == null && startDate == null) {
                    showScheduleDialog(null, null);
                } else if (endDate != null) {
                    showScheduleDialog(parseDate(endDate), parseDate(startDate));
                } else if (startDate != null) {
                    showScheduleDialog(null, parseDate(startDate));
                }
                break;
            // The icon and the speaker row both open the picker with request code 1, which
            // onActivityResult matches; oemId goes along as a string.
            case R.id.img_add_speaker:
                Intent addSpeakerIntent = new Intent(VYAddAgenda.this, VYAgendaSelectSpeaker.class);
                addSpeakerIntent.putExtra("selected_users", selectedSpeakers);
                addSpeakerIntent.putExtra("oem_id", oemId);
                startActivityForResult(addSpeakerIntent, 1);
                break;
            case R.id.linear_speaker:
                Intent select_speaker = new Intent(VYAddAgenda.this, VYAgendaSelectSpeaker.class);
                select_speaker.putExtra("selected_users", selectedSpeakers);
                select_speaker.putExtra("oem_id", oemId);
                startActivityForResult(select_speaker, 1);
                break;
            // Checks run in the order title, description, schedule, and stop at the first failure,
            // which shows an alert; the progress indicator is shown only when a request is
            // actually about to be sent.
            case R.id.tv_publish:
                if (fromScreen != null && fromScreen.equals("agenda")) {
                    if (!validateTitle()) return;
                    if (!validateDescription()) return;
                    if (!validateSchedule()) return;
                    if (isNetworkAvailable()) {
                        showProgress();
                        updateAgenda();
                    } else {
                        showSnackbar(getResources().getString(R.string.no_internet));
                    }
                } else {
                    if (!validateTitle()) return;
                    if (!validateDescription()) return;
                    if (!validateSchedule()) return;
                    if (isNetworkAvailable()) {
                        showProgress();
                        createAgenda();
                    } else {
                        showSnackbar(getResources().getString(R.string.no_internet));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks a Calendar forward one day at a time while it is not after the end, so both ends are
     * included: the 30th through the 2nd of the next 30-day month gives four dates, and an end
     * before the start gives an empty list.
     */
    private static List<java.util.Date> getDateRange(String start, String end) {
        List<Date> dates = new ArrayList<Date>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        java.util.Date startDate = null;
        try {
            startDate = formatter.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        java.util.Date endDate = null;
        try {
            endDate = formatter.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTime(startDate);

        Calendar calendarEndDate = Calendar.getInstance();
        calendarEndDate.setTime(endDate);

        while (!calendarStartDate.after(calendarEndDate)) {
            java.util.Date resultDate = calendarStartDate.getTime();
            dates.add(resultDate);
            calendarStartDate.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone; on a parse failure it prints the stack trace
     * and returns null.
     */
    private Date parseDate(String date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Turns "yyyy-MM-dd" into "dd MM yyyy", the date half of scheduleText; for example, day 5 of
     * month 3 becomes "05 03" followed by the year.
     */
    private String formatStartDate(String date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        return sdf.format(parsedDate);
    }

    /**
     * Reads "dd MM yyyy hh:mm a" and writes "MM/dd/yyyy hh:mm a".
     */
    private String formatDateTimeDisplay(String dateTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy hh:mm a");
        Date date = sdf.parse(dateTime);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        return sdf1.format(date);
    }

    /**
     * Performs the same conversion as formatDateTimeDisplay, for the request: "05 03 yyyy 02:30
     * PM" becomes "03/05/yyyy 02:30 PM", with the year carried over; input that does not match
     * throws ParseException to the caller.
     */
    private String formatScheduleForApi(String schedule) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy hh:mm a");
        Date date = sdf.parse(schedule);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        return sdf1.format(date);
    }

    /**
     * Builds and shows the bottom sheet each time it is called; its choices land in the activity
     * fields, and only Done copies them onto the form and into scheduleText.
     */
    private void showScheduleDialog(final Date selectedDate, Date startDate) {
        View view = getLayoutInflater().inflate(R.layout.schedule_time, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel_textview = dialog.findViewById(R.id.tv_cancel);
        dateLabelView = dialog.findViewById(R.id.tv_date);


        final TextView timeTextView = dialog.findViewById(R.id.tv_time);


        // With an event start date, the dialog starts on the event's first day ("Day 1") and the
        // current time. formattedStartDate and dateText are set here so Done works even if no
        // other date is tapped. The time is rounded down to the quarter hour, as the minute picker
        // offers, and the label and the pickers show the same reading.
        Calendar now = Calendar.getInstance();
        // Integer division drops the remainder, so minute 47 becomes 47 / 15 * 15 = 45, matching
        // picker index 3.
        now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) / 15 * 15);
        if (this.startDate != null) {
            Date firstEventDate = parseDate(this.startDate);
            String month_name = getMonthName(firstEventDate.getMonth() + 1);
            dateLabelView.setText(firstEventDate.getDate() + " " + month_name.substring(0, 3));
            // dateText carries the day suffix for the form ("3 rd Mar"), while the dialog label is
            // shorter ("3 Mar").
            dateText=firstEventDate.getDate() + " "+getDaySuffix(firstEventDate.getDate()) + " " + month_name.substring(0, 3);
            dayText="1";
            String currentTime = getCurrentTime(now);
            timeTextView.setText(currentTime);

            formattedStartDate = formatStartDate(this.startDate);
            timeText=currentTime;
        }

        final TimePicker simpleTimePicker = dialog.findViewById(R.id.simpleTimePicker);

        Button btnDone = dialog.findViewById(R.id.btn_done);

        LinearLayout dateLinearLayout = dialog.findViewById(R.id.date_linear_layout);
        TextView tvDateSelectionText = dialog.findViewById(R.id.tv_date_selection);


        final NumberPicker hourPicker = dialog.findViewById(R.id.date_number_picker);
        final NumberPicker minutePicker = dialog.findViewById(R.id.time_number_picker);
        final NumberPicker amPmPicker = dialog.findViewById(R.id.am_pm_picker);


        // Turning off wrapping keeps scrolling from jumping between 12 and 1 or between 45 and 00.
        hourPicker.setWrapSelectorWheel(false);
        minutePicker.setWrapSelectorWheel(false);


        // The hour picker holds 12-hour values 1 to 12, shown zero-padded as "01" to "12".
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(12);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        // Each of the three picker listeners rebuilds the same "hh:mm AM" string from all three
        // pickers: hour 9, minute index 2 and AM/PM value 2 give "09:30 PM".
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            // when value is changed by scrolling
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String hour = String.format("%02d", picker.getValue());

                int amPmValue = amPmPicker.getValue();
                String amPmText = "";
                if (amPmValue == 1) {
                    amPmText = "AM";
                } else if (amPmValue == 2) {
                    amPmText = "PM";
                }
                String minutes = String.format("%02d", minutePicker.getValue() * 15);
                timeTextView.setText(hour + ":" + minutes + " " + amPmText);
                timeText=hour + ":" + minutes + " " + amPmText;
            }
        });


        // The minute picker stores indexes 0 to 3; the displayed values map them to "00", "15",
        // "30" and "45", and every reader multiplies the index by 15.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(3);

        List<String> numericValues = new ArrayList<String>();

        for (int i = 00; i < 60; i += 15) {
            String num_str = String.format("%02d", i);
            numericValues.add(num_str);
        }
        String[] time_str = new String[numericValues.size()];
        time_str = numericValues.toArray(time_str);

        minutePicker.setDisplayedValues(time_str);

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String hour = String.format("%02d", hourPicker.getValue());

                int amPmValue = amPmPicker.getValue();
                String amPmText = "";
                if (amPmValue == 1) {
                    amPmText = "AM";
                } else if (amPmValue == 2) {
                    amPmText = "PM";
                }
                String minutes = String.format("%02d", picker.getValue() * 15);
                timeTextView.setText(hour + ":" + minutes + " " + amPmText);
                timeText=hour + ":" + minutes + " " + amPmText;
            }
        });


        // bind the time values
        final String[] pickerValues = new String[]{"AM", "PM"};
        // Value 1 means AM and 2 means PM, so Calendar.AM_PM (0 or 1) is offset by one when
        // prefilling.
        amPmPicker.setMinValue(1);
        amPmPicker.setMaxValue(pickerValues.length);
        amPmPicker.setDisplayedValues(pickerValues);
        amPmPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String hour = String.format("%02d", hourPicker.getValue());

                int amPmValue = picker.getValue();
                String amPmText = "";
                if (amPmValue == 1) {
                    amPmText = "AM";
                } else if (amPmValue == 2) {
                    amPmText = "PM";
                }
                String minutes = String.format("%02d", minutePicker.getValue() * 15);
                timeTextView.setText(hour + ":" + minutes + " " + amPmText);
                timeText=hour + ":" + minutes + " " + amPmText;
            }
        });

        // The pickers show the prefilled current time.
        if (this.startDate != null) {
            // Calendar.HOUR is 0 at midnight and noon, shown as 12: 00:47 becomes hour 12, minute
            // index 3, AM. setValue does not fire the change listeners, which is why timeText was
            // already set from the current time above.
            hourPicker.setValue(now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR));
            minutePicker.setValue(now.get(Calendar.MINUTE) / 15);
            amPmPicker.setValue(now.get(Calendar.AM_PM) + 1);
        }

        // Only the AM/PM picker is recolored.
        setPickerTextColor(amPmPicker, getResources().getColor(R.color.colorPrimary));

        RecyclerView recyclerView;
        AgendaDateAdapter eAdapter;

        recyclerView = dialog.findViewById(R.id.date_recycler_view);
        // The date adapter is given this activity along with dateList; updateSelectedDate is the
        // public entry point that writes a chosen day into the shared fields.
        eAdapter = new AgendaDateAdapter(dateList, VYAddAgenda.this);
        RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(VYAddAgenda.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(eLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(eAdapter);
        eAdapter.notifyDataSetChanged();

        // Rebuilds the time from the three pickers, which start at the prefilled current time.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done reads the pickers again rather than trusting timeText, so the saved time
                // always matches what the pickers show, even if none was scrolled.
                String hour = String.format("%02d", hourPicker.getValue());

                int amPmValue = amPmPicker.getValue();
                String amPmText = "";
                if (amPmValue == 1) {
                    amPmText = "AM";
                } else if (amPmValue == 2) {
                    amPmText = "PM";
                }
                String minutes = String.format("%02d", minutePicker.getValue() * 15);
                timeTextView.setText(hour + ":" + minutes + " " + amPmText);
                    timeText=hour + ":" + minutes + " " + amPmText;

                mSelectSchedule.setVisibility(View.GONE);
                mSelectSchedule.setText("");
                lin_date.setVisibility(View.VISIBLE);
                tv_schedule_date.setVisibility(View.VISIBLE);
                tv_days.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(timeText);
                tv_days.setText("Day "+dayText);
                tv_schedule_date.setText(dateText);
                // Joins date and time, for example "05 03 yyyy 09:30 PM"; when no date was ever
                // set, formattedStartDate is null, the string begins with "null", and the later
                // parse in createAgenda or updateAgenda reports an error instead of sending.
                scheduleText = formattedStartDate+" "+timeText;
                dialog.dismiss();
            }
        });

        cancel_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show(); // show the dialog
    }

    private void createAgenda() {
        // The device time zone ID goes with the local schedule time so the server can place it in
        // absolute time.
        String tz = TimeZone.getDefault().getID();

        String formattedScheduleText = null;
        try {
            // Expects scheduleText in the "dd MM yyyy hh:mm…" form and sends it as "MM/dd/yyyy
            // hh:mm a". If parsing fails, nothing is sent and an error is shown.
            formattedScheduleText = formatScheduleForApi(scheduleText);
        } catch (ParseException e) {
            e.printStackTrace();
            hideProgress();
            showSnackbar(getResources().getString(R.string.something_went_wrong));
            return;
        }

        // An empty room is sent as "-" when creating; updateAgenda sends the field as typed.
        String room;
        if (!mEditTextRoom.getText().toString().equals("")) {
            room = mEditTextRoom.getText().toString();
        } else {
            room = "-";
        }

        apiService.addAgendaApi(new EventDetailsRequest(mEditTextTitle.getText().toString(), room, formattedScheduleText,
                eventId, tz, mEditTextDescription.getText().toString(), "",
                speakerId)).enqueue(new Callback<EmptyPayload>() {
            @Override
            public void onResponse(Call<EmptyPayload> call, Response<EmptyPayload> response) {
                // On success the existing event details screen is closed through its static
                // instance and a fresh one is started, so the list shows the new agenda; a
                // NumberFormatException from parsing eventId or oemId lands in the catch and
                // leaves this screen open.
                EmptyPayload resp = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        VYEventDetailsActivity.instance.finish();
                        Intent eventDetailsIntent = new Intent(VYAddAgenda.this, VYEventDetailsActivity.class);
                        eventDetailsIntent.putExtra("ID", Integer.parseInt(eventId));
                        eventDetailsIntent.putExtra("OEM_ID", Integer.parseInt(oemId));
                        eventDetailsIntent.putExtra("organiser_name",organiserName);
                        eventDetailsIntent.putExtra("Logo",logoUrl);
                        eventDetailsIntent.putExtra("Cover_Image",coverImageUrl);
                        eventDetailsIntent.putExtra("publicID",publicId);
                        startActivity(eventDetailsIntent);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyPayload> call, Throwable t) {
                // Connection-type failures (timeout, refused, unknown host, network error) get a
                // toast asking to enable internet; anything else gets the generic snackbar.
                if ((t instanceof SocketTimeoutException) ||
                        (t instanceof ConnectException) ||
                        (t instanceof NetworkErrorException) ||
                        (t instanceof UnknownHostException)) {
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
     * Takes the event id from the stored agenda rather than from the intent, and addresses the
     * update by the agenda's own id.
     */
    private void updateAgenda() {
        String tz = TimeZone.getDefault().getID();

        eventId = String.valueOf(agendaDetails.getAgendaDetails().getEventId());

        oemId = String.valueOf(getIntent().getIntExtra("oem_id", 0));

        String scheduleDate = null;
        try {
            scheduleDate = formatScheduleForApi(scheduleText);
        } catch (ParseException e) {
            e.printStackTrace();
            hideProgress();
            showSnackbar(getResources().getString(R.string.something_went_wrong));
            return;
        }

        apiService.updateAgendaApi(new EventDetailsRequest(mEditTextTitle.getText().toString(), mEditTextRoom.getText().toString(), scheduleDate,
                eventId, tz,
                mEditTextDescription.getText().toString(), "",
                speakerId), agendaDetails.getAgendaDetails().getId()).enqueue(new Callback<EmptyPayload>() {
            @Override
            public void onResponse(Call<EmptyPayload> call, Response<EmptyPayload> response) {
                EmptyPayload resp = response.body();
                // Opens the agenda details screen with the original intent's date range and
                // context, so that screen can itself reopen this one for another edit.
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        Intent agendaDetailsIntent = new Intent(VYAddAgenda.this, VYAgendaDetailsActivity.class);
                        agendaDetailsIntent.putExtra("ID", agendaId);
                        agendaDetailsIntent.putExtra("oem_id", Integer.parseInt(oemId));
                        agendaDetailsIntent.putExtra("event_id", Integer.parseInt(eventId));
                        agendaDetailsIntent.putExtra("start_date", startDate);
                        agendaDetailsIntent.putExtra("end_date", endDate);
                        agendaDetailsIntent.putExtra("organiser_name",organiserName);
                        agendaDetailsIntent.putExtra("Logo",logoUrl);
                        agendaDetailsIntent.putExtra("Cover_Image",coverImageUrl);
                        agendaDetailsIntent.putExtra("publicID",publicId);
                        startActivity(agendaDetailsIntent);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyPayload> call, Throwable t) {
                if ((t instanceof SocketTimeoutException) ||
                        (t instanceof ConnectException) ||
                        (t instanceof NetworkErrorException) ||
                        (t instanceof UnknownHostException)) {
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
     * Treats only an empty string as missing; a title of spaces passes.
     */
    private boolean validateTitle() {
        if (mEditTextTitle.getText().toString().length() == 0) {
            showAlertDialog("Error", "Please enter title", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "OK");
            return false;
        } else {
            return true;
        }
    }

    private boolean validateDescription() {
        if (mEditTextDescription.getText().toString().length() == 0) {
            showAlertDialog("Error", "Please enter description", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "OK");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes once the schedule label no longer reads "Select Schedule*", which edit-mode prefill
     * and the dialog's Done button ensure by emptying it.
     */
    private boolean validateSchedule() {
        if (mSelectSchedule.getText().toString().equals("Select Schedule*")) {
            showAlertDialog("Error", "Please enter Schedule", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "OK");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Takes a month from 1 to 12 and returns its full name in the default locale; callers cut it
     * to three letters, so month 3 gives "Mar" in English.
     */
    public String getMonthName(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        return months[month - 1];
    }

    /**
     * Formats with "hh:mm a", a zero-padded 12-hour clock, so 14:45 becomes "02:45 PM" in an
     * English locale.
     */
    private String getCurrentTime(Calendar now) {
        String time;
        Date currentTime = now.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        time = sdf.format(currentTime);
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9 replaces the selection with the "Obj" list and shows its first speaker,
        // while an empty list leaves the previous name and id in place; code 8 clears everything
        // and resets speakerId to 0.
        if (requestCode == 1) {
            if (resultCode == 9) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    selectedSpeakers.clear();
                    selectedSpeakers = (ArrayList<UserListResponse.UserSelection>) extras.getSerializable("Obj");
                    if (selectedSpeakers.size() > 0) {
                        mlinearSpeaker.setVisibility(View.VISIBLE);
                        mtxtSpeaker.setText(selectedSpeakers.get(0).getFirstName() + " " + selectedSpeakers.get(0).getLastName());
                        speakerId = selectedSpeakers.get(0).getId();
                    }
                }


            } else if (resultCode == 8) {
                selectedSpeakers.clear();
                mlinearSpeaker.setVisibility(View.GONE);
                speakerId = 0;
            }
        }
    }

    /**
     * Stores a chosen day: adapter position 2 gives dayText "3". The day and month are left
     * unpadded, which SimpleDateFormat still reads because the fields are separated by spaces. It
     * must run after showScheduleDialog, since it writes to dateLabelView.
     */
    public void updateSelectedDate(Date date, int selectedPosition) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Log.e("converted date: ", date+"");

        int month = date.getMonth() + 1;
        formattedStartDate = date.getDate() + " " + month + " " + cal.get(Calendar.YEAR);
        dateText=date.getDate() + " "+getDaySuffix(date.getDate()) + " " + getMonthName(month).substring(0, 3);
        dayText = selectedPosition + 1 +"";
        dateLabelView.setText(date.getDate() + " " + getMonthName(month));


    }

    /**
     * Colors the first EditText child found and returns true; it returns false when the picker has
     * no EditText child or the reflective lookup throws for every such child.
     */
    public static boolean setPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    Log.w("VYAddAgenda", e);
                } catch (Exception e) {
                    Log.w("VYAddAgenda", e);
                }
            }
        }
        return false;
    }


    @SuppressLint("RestrictedApi")
    String getDaySuffix(final int n) {
        // Throws IllegalArgumentException outside 1 to 31.
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        // 11, 12 and 13 take "th" despite their last digits, while 21 takes "st", 22 "nd" and 23
        // "rd" through the last-digit switch.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

}
