/*
 * Shows one event's details from the activity's shared eventDetails and handles rating,
 * commenting, sharing, registering and unregistering. onAttach stores the host activity,
 * onCreateView binds views and reads eventInfo, and onActivityCreated fills the screen and
 * attaches click listeners to onClick, but only when the network is up. Each server action
 * enqueues a Retrofit call, shows progress and hides it on every path unless the fragment has
 * detached. Registration runs as showRegisterDialog, requestOtp, showOtpDialog, registerEvent,
 * then showRegisterResult. The fields comment, rating and myRatingId carry values from the dialogs
 * to the requests.
 */
package events;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnevel.R;
import com.dalnevel.adapters.CommentsAdapter2;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EventDetailsResponse;
import com.dalnevel.model.StatusMessageReply;
import com.dalnevel.request.EventIdRequest;
import com.dalnevel.request.EventOtpRequest;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import post.VYPostDetailsImage;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.BaseFragment;
import utils.SessionManager;
import utils.TextCallback;

/**
 * The click listeners use this fragment as the View.OnClickListener, and onClick dispatches on the
 * clicked view's id.
 */
public class VYEventsInfoFragment extends BaseFragment {

    @BindView(R.id.btnPost)
    Button mbtnPost;
    @BindView(R.id.btnRegister)
    Button mbtnRegister;
    @BindView(R.id.card_view)
    CardView mcardView;
    @BindView(R.id.comments_recyclerview)
    RecyclerView mrecyclerviewComments;
    @BindView(R.id.etComment)
    EditText metComment;
    @BindView(R.id.imgpost)
    ImageView mimgPost;
    @BindView(R.id.img_rate_linear)
    ImageView mimgRatelinear;
    @BindView(R.id.imgRating_icon)
    ImageView mimgRatingIcon;
    @BindView(R.id.linear_rate)
    LinearLayout mlinearRate;
    @BindView(R.id.linear_share)
    LinearLayout mlinearShare;
    @BindView(R.id.linear_attendees)
    LinearLayout mlinearAttendees;
    @BindView(R.id.relReadMore)
    RelativeLayout mrelReadMore;
    @BindView(R.id.txtDate)
    TextView mtxtDate;
    @BindView(R.id.txtDescription)
    TextView mtxtDescription;
    @BindView(R.id.txtComments)
    TextView mtxtComments;
    @BindView(R.id.txtAttendees)
    TextView mtxtAttendees;
    @BindView(R.id.txtlink)
    TextView mtxtLink;
    @BindView(R.id.txt_rate_linear)
    TextView mtxtRatelinear;
    @BindView(R.id.txtAvgRating)
    TextView mtxtAvgRating;
    @BindView(R.id.txtRating)
    TextView mtxtRating;
    @BindView(R.id.txtReadMore)
    TextView mtxtReadMore;
    @BindView(R.id.txtTitle)
    TextView mtxtTitle_InPost;
    @BindView(R.id.linear_announcements)
    LinearLayout mlinearAnnouncements;
    @BindView(R.id.txt_announcement)
    TextView mtxtAnnouncements;
    @BindView(R.id.txtcomma)
    TextView mtxtComma;
    @BindView(R.id.txtattendeescomma)
    TextView mtxtAttendeesComma;

    Unbinder unbinder;

    /**
     * Set twice: onAttach stores the attaching context, then onCreateView replaces it with the
     * root view's context.
     */
    Context context;

    APIInterface apiInterface;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * A reference to VYEventDetailsActivity.eventDetails, taken in onCreateView. If that static
     * field is reassigned later, this fragment keeps the old object until its view is created
     * again.
     */
    EventDetailsResponse.EventDetails eventInfo;

    /**
     * Holds the picture URL that the image click passes to VYPostDetailsImage under "ImageURL".
     */
    String imageUrl = "";
    String description = "";
    /**
     * Filled from the comment dialog's trimmed text, read by submitComment for the request, and
     * reset to "" once the post succeeds.
     */
    String comment = "";
    /**
     * Set by ratingListener or editRatingListener just before submitRating or editRating sends it.
     */
    int rating;
    int myRatingId = 0;
    int myRatingValue = 0;

    /**
     * Both share fields are copied from eventInfo in populateEventDetails and passed to shareEvent
     * by the share click.
     */
    String shareSubject = "";
    String shareText = "";

    /**
     * Set in onAttach by casting the host context, so attaching to any other activity throws
     * ClassCastException. Every request reads eventId from it, and successful actions call its
     * loadEventIfOnline.
     */
    VYEventDetailsActivity eventDetailsActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.events_info_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        // Builds a new Retrofit service each time the view is created; every request method below
        // uses it.
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        // eventInfo must be set here before onActivityCreated runs populateEventDetails, which
        // dereferences it with no null check.
        eventInfo = VYEventDetailsActivity.eventDetails;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Android lifecycle runs onAttach before onCreateView, so eventDetailsActivity is
        // available by the time any click or callback runs.
        eventDetailsActivity = ((VYEventDetailsActivity)context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is null when onCreateView returned no view, and then nothing is bound to fill.
        if (getView() != null) {

            // When offline the screen is neither filled nor made clickable. Only the snackbar
            // appears, and nothing here retries later.
            if (isNetworkAvailable()) {
                populateEventDetails();
                // mbtnRegister is not in this list. populateEventDetails attaches its listener
                // only when registration is open.
                mlinearAttendees.setOnClickListener(this);
                mlinearRate.setOnClickListener(this);
                mlinearShare.setOnClickListener(this);
                mbtnPost.setOnClickListener(this);
                mrelReadMore.setOnClickListener(this);
                mtxtReadMore.setOnClickListener(this);
                mimgPost.setOnClickListener(this);
                metComment.setOnClickListener(this);
            } else {
                showSnackbar(getResources().getString(R.string.no_internet));
            }
        }
    }

    private void populateEventDetails() {

        // Share subject and text are copied even when null. shareEvent then concatenates them,
        // which produces the text "null".
        shareSubject = eventInfo.getTitle();
        shareText = eventInfo.getDescription();

        // A null picture leaves the image view as the layout defines it. An empty string hides it,
        // and anything else is loaded into mimgPost.
        if (eventInfo.getPicture() != null) {
            String image = eventInfo.getPicture();
            imageUrl = eventInfo.getPicture();
            if (!TextUtils.isEmpty(image)) {
                loadImage(getActivity(), mimgPost, image);
            } else {
                mimgPost.setVisibility(View.GONE);
            }
        }

        if (eventInfo.getTitle() != null) {
            mtxtTitle_InPost.setText(eventInfo.getTitle() + "");
        }

        // Start values stay "" when the event has no start date. The end-date block below reads
        // them to choose its format.
        String startDate = "";
        String endDate = "";
        String startMonth = "";
        String endMonth = "";
        String startDayMonth = "";
        String endDayMonth = "";

        if (eventInfo.getStartDate() != null) {
            String strStartDate = eventInfo.getStartDate();
            // The "yyyy-MM-dd" pattern is parsed, then re-formatted with "MMM" to get the month
            // abbreviation in the default locale. Splitting on "-" then yields year, month and
            // day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = format.parse(strStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat monthAbbrevFormat = new SimpleDateFormat("yyyy-MMM-dd");
            String formattedDate = monthAbbrevFormat.format(date);
            String[] datetime = formattedDate.split("-");
            // The day keeps its leading zero for display. The day field "07" is shown as "07",
            // while Integer.parseInt gives 7 for the suffix lookup.
            String day = datetime[2];
            String monthAbbrev = datetime[1];
            String year = datetime[0];
            startDayMonth = day + " " + monthAbbrev;
            startDate = day;
            startMonth = monthAbbrev;
            mtxtDate.setText(day + getDayOfMonthSuffix(Integer.parseInt(day)) + " " + monthAbbrev);
        }

        // When an end date exists, its text replaces the single-day text set above.
        if (eventInfo.getEndDate() != null) {
            String endDateText = eventInfo.getEndDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = format.parse(endDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat monthAbbrevFormat = new SimpleDateFormat("yyyy-MMM-dd");
            String formattedDate = monthAbbrevFormat.format(date);
            String[] datetime = formattedDate.split("-");
            String day = datetime[2];
            String monthAbbrev = datetime[1];
            String year = datetime[0];
            endDayMonth = day + " " + monthAbbrev;
            endDate = day;
            endMonth = monthAbbrev;
            // When the months match, the start shows only its day. For example, days "05" and "09"
            // in one month give "05 - 09", then the suffix for 9 and the month. Otherwise each
            // side carries its own suffix and month.
            if (startMonth.equals(endMonth)) {
                mtxtDate.setText(startDate + " - " + endDate + getDayOfMonthSuffix(Integer.parseInt(endDate)) + " " + endMonth);
            } else {
                mtxtDate.setText(startDate + getDayOfMonthSuffix(Integer.parseInt(startDate)) + " " + startMonth + " - " + endDate + getDayOfMonthSuffix(Integer.parseInt(endDate)) + " " + endMonth);
            }
        }

        // Only the "Exit" state sets a text color. "Register" keeps whatever color the button
        // already had.
        if (eventInfo.getHasRegistered()) {
            mbtnRegister.setText("Exit");
            mbtnRegister.setTextColor(getResources().getColor(R.color.status_cancel_color));
        } else {
            mbtnRegister.setText("Register");
        }

        if (eventInfo.getDescription() != null) {
            mtxtDescription.setText(eventInfo.getDescription() + "");
        }

        // getWebLink is cast to String. The link view is made visible only for non-empty text, so
        // otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty((String) eventInfo.getWebLink())) {
            mtxtLink.setVisibility(View.VISIBLE);
            mtxtLink.setText((String) eventInfo.getWebLink());
        }

        // Unlike the guarded setText above, this concatenation runs even when the description is
        // null, and then stores the text "null" for the read-more dialog.
        description = eventInfo.getDescription() + "";

        // Show "read more" only when the description is ellipsized
        mtxtDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLayout() is null until the TextView has been laid out, so the listener does
                // nothing on early passes. The listener is never removed, so it re-checks on every
                // later layout pass.
                Layout layout = mtxtDescription.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Only the last visible line is checked, because truncation by maxLines
                        // puts the ellipsis there.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            Log.d("Ellipsized ", "Text is ellipsized");
                            mrelReadMore.setVisibility(View.VISIBLE);
                        } else {
                            mrelReadMore.setVisibility(View.GONE);
                            Log.e("Ellipsized else ", "Text is ellipsized");
                        }
                    }
                }
            }
        });

        // Singular or plural label by count. A count of 0 hides both the number and the comma that
        // follows it.
        if (eventInfo.getAttendeesCount() > 0) {
            mtxtAttendees.setVisibility(View.VISIBLE);
            if (eventInfo.getAttendeesCount() == 1) {
                mtxtAttendees.setText(eventInfo.getAttendeesCount() + " Attendee");
            } else {
                mtxtAttendees.setText(eventInfo.getAttendeesCount() + " Attendees");
            }
        } else {
            mtxtAttendees.setVisibility(View.GONE);
            mtxtAttendeesComma.setVisibility(View.GONE);
        }

        if (eventInfo.getCommentsCount() > 0) {
            mtxtComments.setVisibility(View.VISIBLE);
            if (eventInfo.getCommentsCount() == 1) {
                mtxtComments.setText(eventInfo.getCommentsCount() + " Comment");
            } else {
                mtxtComments.setText(eventInfo.getCommentsCount() + " Comments");
            }
        } else {
            mtxtComments.setVisibility(View.GONE);
            mtxtComma.setVisibility(View.GONE);
        }

        // DecimalFormat "##.#" keeps at most one decimal and drops a trailing zero. An average of
        // 3.76 shows "3.8" and 4.0 shows "4".
        if (eventInfo.getRatingsCount()>0) {
            mtxtRating.setVisibility(View.VISIBLE);
            mtxtAvgRating.setVisibility(View.VISIBLE);
            mimgRatingIcon.setVisibility(View.VISIBLE);

            mtxtRating.setText(""+eventInfo.getRatingsCount());
            DecimalFormat doubleFormat1 = new DecimalFormat("##.#");
            String formatText1 = doubleFormat1.format(eventInfo.getAverageRating());
            mtxtAvgRating.setText(formatText1+"");
        } else {
            mtxtRating.setVisibility(View.GONE);
            mtxtAvgRating.setVisibility(View.GONE);
            // mtxtComma is also hidden when there are no comments, so it shows only when both
            // comments and ratings exist.
            mtxtComma.setVisibility(View.GONE);
            mimgRatingIcon.setVisibility(View.GONE);
        }

        if (eventInfo.getMyRatings()!= null) {
            // myRatingId gets the id of the user's existing rating and myRatingValue gets its value. A
            // non-zero myRatingId later sends the rate click to the edit dialog, and editRating uses
            // it to address that rating.
            myRatingId = eventInfo.getMyRatings().getId();
            myRatingValue = eventInfo.getMyRatings().getRating();
            // The filled star and primary color mark that the user has already rated, matching the
            // edit path in onClick.
            mimgRatelinear.setImageResource(R.drawable.star_selected);
            mtxtRatelinear.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // The list returned by getComments is reversed in place and then handed to the adapter, so
        // the adapter shows that reversed order. The fragment is passed to the adapter as well.
        if (eventInfo.getComments().size() > 0) {
            mrecyclerviewComments.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManager(getActivity());
            mrecyclerviewComments.setLayoutManager(layoutManager);
            Collections.reverse(eventInfo.getComments());
            CommentsAdapter2 mAdapter = new CommentsAdapter2(eventInfo.getComments(), this);
            mrecyclerviewComments.setAdapter(mAdapter);
            mrecyclerviewComments.setNestedScrollingEnabled(false);
        }

        // A missing announcement hides the whole block, and a present one shows only its
        // description.
        if (eventInfo.getAnnouncement() != null) {
            mlinearAnnouncements.setVisibility(View.VISIBLE);
            mtxtAnnouncements.setText(eventInfo.getAnnouncement().getDescription());
        } else {
            mlinearAnnouncements.setVisibility(View.GONE);
        }

        int eventCreatedId = eventInfo.getUserId();
        // The session stores the user id as a String, and Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        int myId = Integer.valueOf(SessionManager.getInstance().getUserId());

        // The register button is hidden when the creator id is 0 or equals the current user. Only
        // other users' events get the date and capacity checks below.
        if (eventCreatedId!= 0) {
            if (eventCreatedId == myId) {
                mbtnRegister.setVisibility(View.GONE);
            } else {
                mbtnRegister.setVisibility(View.VISIBLE);
                Calendar c = Calendar.getInstance();
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                String s = dateFormat.format(new Date());
                c.getTime();
                // Formatting the current time and parsing it back through "yyyy-MM-dd" drops the
                // time of day. This leaves today at local midnight, which compares directly with
                // the start day parsed by the same pattern.
                try {
                    SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = dtf.parse(dtf.format(c.getTime()));
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String todayText = df.format(date);
                    SimpleDateFormat eventSDF = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = eventSDF.parse(todayText);
                    Date eventStartDay = eventSDF.parse(eventInfo.getStartDate());
                    // Registration stays open only while the start day is strictly after today, so
                    // it closes on the start day itself. A maxAttendees of 0 means no cap;
                    // otherwise the listener is attached while the attendee count is below the
                    // cap.
                    if (eventStartDay.after(today)) {
                        if (eventInfo.getMaxAttendees() != 0) {
                            // With maxAttendees 50, a count of 49 keeps the button clickable and a
                            // count of 50 closes registration.
                            if (eventInfo.getMaxAttendees() > eventInfo.getAttendeesCount()) {
                                mbtnRegister.setOnClickListener(this);
                            } else {
                                // Clearing the listener means onClick never receives btnRegister.
                                // The new text also replaces an earlier "Exit", so a registered
                                // user cannot reach the exit dialog once registration is closed.
                                mbtnRegister.setText("Registration closed");
                                mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                                mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                                mbtnRegister.setOnClickListener(null);
                            }
                        } else {
                            mbtnRegister.setOnClickListener(this);
                        }
                    } else if (eventStartDay.equals(today)){
                        mbtnRegister.setText("Registration closed");
                        mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                        mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                        mbtnRegister.setOnClickListener(null);
                    } else {
                        mbtnRegister.setText("Registration closed");
                        mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                        mbtnRegister.setTextColor(getResources().getColor(R.color.gray));
                        mbtnRegister.setOnClickListener(null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mbtnRegister.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.linear_rate:

                // A zero myRatingId means the user has no rating yet, so a new one is created.
                // Otherwise the existing rating's value is passed in so the dialog can show it.
                if (myRatingId == 0) {
                    // showRatingDialog reports the chosen value through ratingListener, which
                    // creates a new rating. showEditRatingDialog reports through
                    // editRatingListener, which updates myRatingId.
                    showRatingDialog(getActivity(), ratingListener);
                } else {
                    showEditRatingDialog(getActivity(), editRatingListener, myRatingValue);
                }
                break;

            case R.id.linear_attendees:

                intent = new Intent(getActivity(), VYAttendessListActivity.class);
                // The extras come from the host activity except crew_members and the final title.
                // getCrewUsers is cast to Serializable, so a non-serializable value throws
                // ClassCastException here.
                intent.putExtra("ID", eventDetailsActivity.eventId);
                intent.putExtra("title", eventDetailsActivity.organiserName);
                intent.putExtra("logo", eventDetailsActivity.logo);
                intent.putExtra("crew_members", (Serializable) eventInfo.getCrewUsers());
                intent.putExtra("publicID", eventDetailsActivity.publicId);
                intent.putExtra("organiser_name", eventDetailsActivity.organiserName);
                // This second "title" extra replaces the first one, so the attendee screen
                // receives the event title. The organiser name still arrives under
                // "organiser_name".
                intent.putExtra("title", eventInfo.getTitle());
                startActivity(intent);
                break;

            case R.id.linear_share:
                shareEvent(shareSubject, shareText);
                break;

            case R.id.btnPost:
                showCommentDialog();
                break;

            case R.id.txtDescription:
                Log.e("Textview ", "expanded");
                break;

            case R.id.relReadMore:
                // Both read-more views open the same dialog with the full description, including
                // when the TextView is ellipsized.
                showDescriptionDialog(getActivity(), description);
                break;

            case R.id.txtReadMore:
                showDescriptionDialog(getActivity(), description);
                break;
            case R.id.imgpost:
                intent = new Intent(getActivity(), VYPostDetailsImage.class);
                intent.putExtra("ImageURL", imageUrl);
                startActivity(intent);
                break;

            // Tapping the inline comment field opens the same dialog as btnPost, so the text is
            // entered in the dialog's own field.
            case R.id.etComment:
                showCommentDialog();
                break;

            case R.id.btnRegister:

                // This reads the flag loaded with eventInfo. registerEvent and unregisterEvent
                // change only the button's text and color, not this flag.
                if (eventInfo.getHasRegistered()) {
                    showExitDialog(getActivity());
                } else {
                    showRegisterDialog(getActivity());
                }
                break;
        }
    }

    public void showCommentDialog() {

        // The dialog's btnPost and etComment are looked up in the dialog's own layout, so they are
        // separate from the fragment's mbtnPost and metComment.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.comments_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Opens the soft keyboard as soon as the dialog shows.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final Button btnPost = dialog.findViewById(R.id.btnPost);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        final EditText commentField = dialog.findViewById(R.id.etComment);

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                comment = commentField.getText().toString().trim();
                // Empty or whitespace-only text keeps the dialog open with a prompt. When offline
                // the dialog also stays open, so the typed text is kept.
                if (!comment.isEmpty()) {
                    hideKeyboard();
                    if (isNetworkAvailable()) {
                        // The dialog closes right after the request is enqueued, without waiting
                        // for the result. Failures appear as toasts or snackbars.
                        submitComment();
                        dialog.dismiss();
                    } else {
                        showToast("Please check internet connection");
                    }
                } else {
                    showToast("Please enter comment");
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    TextCallback ratingListener = new TextCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                // The dialog's text is parsed as a double and truncated, so "4.5" becomes 4 and
                // "3.0" becomes 3. Non-numeric text only prints a stack trace and sends nothing.
                rating = (int) Double.parseDouble(result);
                submitRating();
            } catch (NumberFormatException nException) {
                nException.printStackTrace();
            }
        }
        // onAction is part of TextCallback and does nothing for rating.
        @Override
        public void onAction(String result) {
        }
    };

    TextCallback editRatingListener = new TextCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                // Same parsing as ratingListener, but the value goes to editRating, which updates
                // the rating addressed by myRatingId.
                rating = (int) Double.parseDouble(result);
                editRating();
            } catch (NumberFormatException nException) {
                nException.printStackTrace();
            }
        }
        @Override
        public void onAction(String result) {
        }
    };

    /**
     * Posts the text held in comment against this event. On success the field is cleared and
     * control passes to the activity's loadEventIfOnline. Every path hides the progress indicator.
     */
    private void submitComment() {

        showProgress();

        apiInterface.CommentsApiCall(new FeedbackRequest(comment, "event", eventDetailsActivity.eventId))
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        // A detached fragment ignores the result. Resources and the activity are
                        // then unavailable, and progress is not hidden on this path.
                        if (getActivity() == null) return;

                        EmptyResponse res = response.body();

                        if (response.isSuccessful()) {

                            // An exception from loadEventIfOnline is caught and logged here, so it
                            // does not reach Retrofit's callback thread.
                            try {
                                comment = "";
                                hideProgress();
                                eventDetailsActivity.loadEventIfOnline();

                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        } else {
                            hideProgress();
                            showErrorMessage(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        if (getActivity() == null) return;

                        // Timeout and connection errors get the enable-internet toast, and all
                        // other failures get the generic snackbar.
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
     * Creates a new rating from the field rating for this event. myRatingId is not sent, so this
     * path is used only when no rating exists yet.
     */
    public void submitRating () {

        showProgress();

        // The "event" type string and eventId tell the server what is being rated. A success
        // reloads the event through the activity.
        apiInterface.RatingApiCall(new RatingRequest(rating, "event", eventDetailsActivity.eventId))
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        if (getActivity() == null) return;

                        EmptyResponse res = response.body();

                        if (response.isSuccessful()) {

                            try {
                                hideProgress();
                                eventDetailsActivity.loadEventIfOnline();

                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        } else {
                            hideProgress();
                            showErrorMessage(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        if (getActivity() == null) return;

                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
     * Updates the existing rating identified by myRatingId to the value in rating.
     */
    public void editRating () {

        showProgress();

        // The request body carries only the type and value. The rating to change is identified by
        // myRatingId as a separate argument.
        apiInterface.RatingEditApiCall(new RatingEntry("event", rating), myRatingId)
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        if (getActivity() == null) return;

                        EmptyResponse res = response.body();

                        if (response.isSuccessful()) {

                            try {
                                hideProgress();
                                eventDetailsActivity.loadEventIfOnline();

                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        } else {
                            hideProgress();
                            showErrorMessage(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        if (getActivity() == null) return;

                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
     * Confirms the wish to register. Yes starts requestOtp and closes the dialog only when the
     * network is up, and otherwise leaves it open with a toast.
     */
    public void showRegisterDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.register_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable()) {
                    requestOtp();
                    dialog.dismiss();
                } else {
                    showToast(getResources().getString(R.string.no_internet));
                }
            }
        });
        dialog.show();
    }

    public void showOtpDialog(Context context) {
        // Neither back nor an outside tap closes this dialog. It closes through Cancel or a
        // successful registerEvent.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.otp_sent_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        final EditText etOTP = dialog.findViewById(R.id.etOTP);

        // The message names the mobile number stored in the session, which is where the OTP was
        // sent.
        txtMessage.setText("An OTP " +
                " has been sent to " + SessionManager.getInstance()
                .getMobileNumber() + ". Please enter the OTP below to complete the registration.");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP shows an error on the field with no icon. The dialog is passed on
                // to registerEvent so that the dialog stays open until the server accepts the OTP.
                if (!TextUtils.isEmpty(etOTP.getText().toString())) {
                    hideKeyboard();
                    if (isNetworkAvailable()) {
                        registerEvent(etOTP.getText().toString(), dialog, etOTP);
                    } else {
                        showToast(getResources().getString(R.string.no_internet));
                    }
                } else {
                    etOTP.setError("Enter otp", null);
                    etOTP.requestFocus();
                }
            }
        });

        dialog.show();
    }

    public void requestOtp() {

        showProgress();

        // Asks the server to send an OTP for this event. Only a successful response opens the OTP
        // dialog, and errors leave the user at the event screen.
        apiInterface.EventRegisterRequestOTPApiCall(new EventIdRequest(eventDetailsActivity.eventId))
                .enqueue(new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        if (getActivity() == null) return;

                        EmptyResponse res = response.body();

                        if (response.isSuccessful()) {

                            try {
                                hideProgress();
                                // getActivity() is non-null here because of the detach check
                                // above.
                                showOtpDialog(getActivity());

                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        } else {
                            hideProgress();
                            showErrorMessage(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        if (getActivity() == null) return;

                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
     * Sends the entered OTP with the event id. Status 1 is treated as rejection, and its message
     * is shown on the OTP field while the dialog stays open.
     */
    public void registerEvent(String otp, final Dialog dialog, final EditText etOTP) {
        showProgress();
        apiInterface.EventRegisterApiCall(new EventOtpRequest(eventDetailsActivity.eventId, otp))
                .enqueue(new Callback<StatusMessageReply>() {
                    @Override
                    public void onResponse(Call<StatusMessageReply> call, Response<StatusMessageReply> response) {
                        if (getActivity() == null) return;

                        StatusMessageReply res = response.body();

                        if (response.isSuccessful()) {

                            try {
                                hideProgress();
                                // A null body on a successful response throws inside this try, so
                                // the catch logs it and the OTP dialog stays open.
                                if(res.getStatus() == 1) {
                                    etOTP.setError(res.getMessage());
                                } else {
                                    // On acceptance the button switches to the Exit state right
                                    // away, before the result dialog's OK triggers a reload.
                                    dialog.dismiss();
                                    mbtnRegister.setText("Exit");
                                    mbtnRegister.setTextColor(getResources().getColor(R.color.status_cancel_color));
                                    showRegisterResult("Register");
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        } else {
                            hideProgress();
                            showErrorMessage(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessageReply> call, Throwable t) {
                        if (getActivity() == null) return;

                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException) {
                            showToast(getResources().getString(R.string.network_error_please_enable_internet));
                        } else {
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        }

                        hideProgress();

                        call.cancel();
                    }
                });
    }

    public void showExitDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        // Reuses register_dialog and overrides its heading and message for the exit question.
        dialog.setContentView(R.layout.register_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtWarning = dialog.findViewById(R.id.txtWarning);

        txtWarning.setText("Exit");
        txtMessage.setText("Would you like to Exit from the event?");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike registration, there is no network check here. The dialog closes
                // immediately and failures are reported through the callback.
                unregisterEvent();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void unregisterEvent() {
        showProgress();
        // The event id is sent as the call's argument rather than in a request body. A success
        // resets the button to Register in black and shows the "Exit" result.
        apiInterface.EventUnRegisterApiCall(eventDetailsActivity.eventId).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;

                EmptyResponse res = response.body();

                if (response.isSuccessful()) {

                    try {
                        hideProgress();

                        mbtnRegister.setText("Register");
                        mbtnRegister.setTextColor(getResources().getColor(R.color.colorBlack));
                        showRegisterResult("Exit");

                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                if (getActivity() == null) return;

                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
    public void onPause() {
        super.onPause();
        Log.e("onPause","onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResyme", "onResume");
    }

    /**
     * The message is built from the title, description and a fixed download link. startActivity is
     * called without a chooser, so it throws ActivityNotFoundException if no app handles
     * ACTION_SEND.
     */
    public void shareEvent(String subject, String text) {

        String link = "https://links.eventory.example/apps";

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Event in Eventory \n" + subject + "\n\n" + text + "\n\nTo see more details please download the Eventory mobile app from " + link);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);

    }

    /**
     * Only "Register" and "Exit" set a message. Any other value leaves the layout's own text. The
     * dialog cannot be cancelled, so OK is the only way out, and OK also calls loadEventIfOnline.
     */
    public void showRegisterResult(String registerStatus) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.un_register_sucess_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btnOK = dialog.findViewById(R.id.btnOK);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);

        // The status strings must match exactly what registerEvent and unregisterEvent pass.
        if (registerStatus.equals("Register")) {
            txtMessage.setText("You have successfully registered to the Event, You will start receiving all announcements of this event.");
        } else if (registerStatus.equals("Exit")) {
            txtMessage.setText("Unregistered from the event successfully");
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                eventDetailsActivity.loadEventIfOnline();
            }
        });

        dialog.show();
    }

    /**
     * Opens the mini profile screen for the given public id under the "publicID" extra.
     */
    public void openProfile(String publicId) {
        Intent intent = new Intent(getActivity(), VYMiniProfileScreen.class);
        intent.putExtra("publicID", publicId);
        startActivity(intent);
    }

}
