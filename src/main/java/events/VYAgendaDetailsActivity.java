/*
 * Shows one agenda entry fetched from the server by id and lets the user comment on it and rate
 * it, and lets the agenda's owner edit or delete it. onCreate reads the ids and display extras
 * from the launching intent, and refresh then either shows the no-connection panel or calls
 * fetchAgendaDetails, whose success callback fills the views through bindAgendaDetails. Rating,
 * editing a rating and posting a comment each send a request and, on success, call
 * fetchAgendaDetails again, so the counts, the comment list and the user's own rating come back
 * from the server. The fields agendaId, ratingId, myRatingValue, rating and commentText carry
 * state between these steps, and rating or commentText must be set before the request that reads
 * it is sent.
 */
package events;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.adapters.CommentsAdapter;
import com.dalnevel.model.AgendaDetailsResponse;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import post.VYPostDetailsImage;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;
import utils.TextCallback;

/**
 * Every view click listener and the popup menu listener are set to this activity, so all user
 * actions arrive in onClick or onMenuItemClick and are told apart by view or menu item id.
 */
public class VYAgendaDetailsActivity extends ProfileImageActivity {

/**
 * Visible only when the current user owns the agenda, and its click listener is attached only in
 * that case in bindAgendaDetails.
 */
@BindView(R.id.rel_options)
RelativeLayout mRelOptions ;
@BindView(R.id.img_options)
ImageView mImageOptions ;

/**
 * This star icon and label switch to the selected look once the server reports a rating by the
 * current user.
 */
@BindView(R.id.img_rate_linear)
ImageView mimgRatelinear ;
@BindView(R.id.txt_rate_linear)
TextView mtxtRatelinear ;

/**
 * Purpose text, with its own read-more row that opens the full purpose in a dialog.
 */
@BindView(R.id.txt_Purpose_Description)
TextView mtxt_Purpose_Description ;
@BindView(R.id.txt_purpose_ReadMore)
TextView mtxt_purpose_ReadMore ;
@BindView(R.id.rel_purpose_ReadMore)
RelativeLayout mrel_purpose_ReadMore ;

@BindView(R.id.rootLayout)
LinearLayout mlinearRootLayout ;

@BindView(R.id.txtName)
TextView mtxtName ;

/**
 * Receives the agenda title from the response.
 */
@BindView(R.id.txtTitle)
TextView mtxtTitle_InPost ;
@BindView(R.id.txthomeTitle)
TextView mtxtTitle ;

@BindView(R.id.linear_rate)
LinearLayout mlinearRate ;
@BindView(R.id.linear_share)
LinearLayout mlinearShare ;
/**
 * Tapping this field opens the comment dialog, and the dialog's text is what gets posted.
 */
@BindView(R.id.etComment)
EditText metComment ;
@BindView(R.id.btnPost)
Button mbtnPost ;
@BindView(R.id.txtDescription)
TextView mtxtDescription ;
@BindView(R.id.linearAddress)
LinearLayout mlinearAddress ;
@BindView(R.id.txtAddress)
TextView mtxtAddress ;
@BindView(R.id.txtDate)
TextView mtxtDate ;
@BindView(R.id.txtPurpose)
TextView mtxtPurpose ;


/**
 * The comma between the comment count and the rating count is hidden whenever either count is
 * zero.
 */
@BindView(R.id.txtComments)
TextView mtxtComments ;
@BindView(R.id.txtRating)
TextView mtxtRating ;
@BindView(R.id.txtAvgRating)
TextView mtxtAvgRating ;
@BindView(R.id.txtcomma)
TextView mtxtComma ;
@BindView(R.id.imgRating_icon)
ImageView mimgRatingIcon ;
@BindView(R.id.comments_recyclerview)
RecyclerView mrecyclerviewComments ;

@BindView(R.id.txtReadMore)
TextView mtxtReadMore ;
@BindView(R.id.relReadMore)
RelativeLayout mrelReadMore ;
@BindView(R.id.relPurpose)
RelativeLayout mrelPupose ;

@BindView(R.id.relBack)
RelativeLayout mrelBack ;
@BindView(R.id.btnBack)
Button mbtnBack ;
@BindView(R.id.card_view)
CardView mcardView ;
@BindView(R.id.btnRetry)
Button mbtnRetry ;

/**
 * This and linNoConnection are always set to opposite visibilities, content versus the retry
 * panel.
 */
@BindView(R.id.linConnection)
LinearLayout mlinConnection ;
@BindView(R.id.linNoConnection)
LinearLayout mlinearNoConnection ;

/**
 * Created again on every bind that has comments.
 */
private RecyclerView.LayoutManager layoutManager ;

/**
 * Sent as the ImageURL extra when the imgpost case in onClick runs.
 */
String imageUrl = "";
/**
 * Filled from the comment dialog just before postComment reads it, and cleared after a successful
 * post.
 */
String commentText = "";
/**
 * Id of the shown agenda, used by the fetch, rating, comment, edit and delete requests.
 */
int agendaId ;
/**
 * Value picked in a rating dialog, truncated to an int; rateAgenda and editRating send it.
 */
int rating ;
/**
 * Id of the current user's existing rating; 0 means none, and a nonzero value makes the rate
 * button open the edit dialog instead of the add dialog.
 */
int ratingId = 0 ;
/**
 * The user's current rating, used to prefill the edit dialog.
 */
int myRatingValue = 0 ;
/**
 * The OEM id, event id and date range come from the intent and are only forwarded to the edit and
 * event screens.
 */
int oemId ;
int eventId ;
String endDate ;

APIInterface apiService;
/**
 * Last response body, passed whole to the edit screen. It is assigned before the success check, so
 * an unsuccessful response leaves Retrofit's null body here.
 */
AgendaDetailsResponse agendaDetails ;

/**
 * Full description and purpose texts for the read-more dialogs, whose text views may be cut short.
 */
String descriptionText = "" ;
String purposeText = "" ;
/**
 * Organiser and image extras are carried through unchanged to the screens this one opens.
 */
String organiserName ;
String logo ;
String coverImage ;
String publicId ;
String startDate ;

/**
 * ButterKnife.bind must run before the listeners are set because it fills the view fields, and
 * apiService and the intent extras must be ready before refresh starts the first request.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.agenda_details_layout);
    ButterKnife.bind(this);
    com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

    apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

    // A missing extra and an explicit 0 both leave agendaId at its default of 0.
    if(getIntent().getIntExtra("ID",0) != 0){
        agendaId = getIntent().getIntExtra("ID",0);
    }
    oemId = getIntent().getIntExtra("oem_id",0) ;
    eventId = getIntent().getIntExtra("event_id",0) ;
    startDate = getIntent().getStringExtra("start_date") ;
    endDate = getIntent().getStringExtra("end_date") ;

    // All of these route to onClick below.
    mbtnBack.setOnClickListener(this);
    mrelBack.setOnClickListener(this);
    mbtnPost.setOnClickListener(this);
    mlinearRate.setOnClickListener(this);
    mlinearShare.setOnClickListener(this);
    metComment.setOnClickListener(this);
    mbtnPost.setOnClickListener(this);
    mtxtDescription.setOnClickListener(this);
    mrelReadMore.setOnClickListener(this);
    mtxtReadMore.setOnClickListener(this);
    mrel_purpose_ReadMore.setOnClickListener(this);
    mtxt_purpose_ReadMore.setOnClickListener(this);
    mbtnRetry.setOnClickListener(this);

    organiserName = getIntent().getStringExtra("organiser_name") ;
    publicId = getIntent().getStringExtra("publicID") ;
    logo = getIntent().getStringExtra("Logo") ;
    coverImage = getIntent().getStringExtra("Cover_Image") ;
    refresh();
}
/**
 * Chooses between the content and the no-connection panel; only the connected branch shows
 * progress and starts a fetch. The Retry button calls this again.
 */
private void refresh() {
    if(isNetworkAvailable()){
        mlinConnection.setVisibility(View.VISIBLE);
        mlinearNoConnection.setVisibility(View.GONE);
        showProgress();
        fetchAgendaDetails();
    }else{
        mlinConnection.setVisibility(View.GONE);
        mlinearNoConnection.setVisibility(View.VISIBLE);
    }

}
/**
 * Also serves as the reload after a rating or comment succeeds, where the caller has already shown
 * progress; each outcome here hides progress.
 */
private void fetchAgendaDetails() {
    hideKeyboard();
    Call<AgendaDetailsResponse> call = apiService.AgendaDeatilsApiCall(agendaId);
    call.enqueue(new Callback<AgendaDetailsResponse>() {
        @Override
        public void onResponse(Call<AgendaDetailsResponse> call, Response<AgendaDetailsResponse> response) {
            agendaDetails = response.body();
            if (response.isSuccessful()) {
                // Any exception thrown while binding is caught and printed, so the views set
                // before it keep their new values.
                try {
                    hideProgress();
                    bindAgendaDetails(agendaDetails);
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
        public void onFailure(Call<AgendaDetailsResponse> call, Throwable t) {
            // Connection-type failures switch to the no-connection panel, where Retry leads back
            // to refresh; any other failure only shows a snackbar and leaves the current views.
            if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException
                    || t instanceof UnknownHostException) {
                showToast(getResources().getString(R.string.network_error_please_enable_internet));
                mlinConnection.setVisibility(View.GONE);
                mlinearNoConnection.setVisibility(View.VISIBLE);
            } else {
                showSnackbar(getResources().getString(R.string.something_went_wrong));
            }
            hideProgress();
            call.cancel();
        }
    });
}
/**
 * Fills each section from the response's agenda details and shows or hides that section's view
 * depending on whether data is present.
 */
private void bindAgendaDetails(AgendaDetailsResponse agendaDetails){
    if(agendaDetails.getAgendaDetails().getTitle() != null)
        mtxtTitle_InPost.setText(String.valueOf(agendaDetails.getAgendaDetails().getTitle()));
    if(agendaDetails.getAgendaDetails().getSpeakerDetails() != null) {
        if (agendaDetails.getAgendaDetails().getSpeakerDetails().getFirstName() != null) {
            mtxtName.setVisibility(View.VISIBLE);
            // Joins the speaker's names, so first name A and last name B give "By: A B".
            mtxtName.setText("By: " + agendaDetails.getAgendaDetails().getSpeakerDetails().getFirstName() + " " + agendaDetails.getAgendaDetails().getSpeakerDetails().getLastName());
        }else{
            mtxtName.setVisibility(View.GONE);
        }
    }else{
        mtxtName.setVisibility(View.GONE);
    }
    if(agendaDetails.getAgendaDetails().getDescription() != null)
        mtxtDescription.setText(String.valueOf(agendaDetails.getAgendaDetails().getDescription()));

    // String.valueOf always yields a String here, and it is the text the description read-more
    // dialog shows.
    descriptionText = String.valueOf(agendaDetails.getAgendaDetails().getDescription());

    // Offer "read more" only when the last visible line is ellipsized
    Layout layout = mtxtDescription.getLayout();
    // getLayout returns null until the TextView has been laid out; in that case the read-more row
    // keeps whatever visibility it already had.
    if (layout != null) {
        int lines = layout.getLineCount();
        if (lines > 0) {
            // An ellipsis on the last visible line means text was cut. With the view limited to
            // three lines and a text that needs five, line index 2 has a positive ellipsis count
            // and the row is shown.
            int ellipsisCount = layout.getEllipsisCount(lines - 1);
            if (ellipsisCount > 0) {
                mrelReadMore.setVisibility(View.VISIBLE);
            } else {
                mrelReadMore.setVisibility(View.GONE);
            }
        }
    }

    // Only an exactly empty purpose hides the section; null is not equal to "", so a null purpose
    // also takes the visible branch.
    if(!"".equals(agendaDetails.getAgendaDetails().getPurpose())) {
        mrelPupose.setVisibility(View.VISIBLE);
        mtxtPurpose.setVisibility(View.VISIBLE);
        mtxt_Purpose_Description.setText(agendaDetails.getAgendaDetails().getPurpose());
        purposeText = String.valueOf(agendaDetails.getAgendaDetails().getPurpose());

        // Same last-line ellipsis check as for the description, driving the purpose read-more row.
        Layout layout1 = mtxt_Purpose_Description.getLayout();
        if (layout1 != null) {
            int lines = layout1.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout1.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    mrel_purpose_ReadMore.setVisibility(View.VISIBLE);
                } else {
                    mrel_purpose_ReadMore.setVisibility(View.GONE);
                }
            }
        }

    }else{
        mrelPupose.setVisibility(View.GONE);
        mtxtPurpose.setVisibility(View.GONE);
    }
    if(agendaDetails.getAgendaDetails().getLocation() != null) {
        mlinearAddress.setVisibility(View.VISIBLE);
        mtxtAddress.setText(agendaDetails.getAgendaDetails().getLocation());
    }else{
        mlinearAddress.setVisibility(View.GONE);
    }

    // The owner check below sits inside this branch, so without a start time the options views
    // keep their layout visibility.
    if(agendaDetails.getAgendaDetails().getStartTime() != null){
        String dateString = agendaDetails.getAgendaDetails().getStartTime() ;
        // Stored in UTC when a time zone is given, shown in that time zone
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With a local time zone, the stored time is read as UTC and printed in that zone; without
        // one, both formats use the device zone, so the clock time is unchanged. A stored 14:30:00
        // with zone Asia/Kolkata, five and a half hours ahead of UTC, shows as 20:00.
        if( agendaDetails.getAgendaDetails().getLocalTimezone() != null && !agendaDetails.getAgendaDetails().getLocalTimezone().isEmpty()) {
            spf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date date1 = null;
        try {
            // A ParseException is printed and not rethrown, leaving date1 null.
            date1 = spf.parse(dateString);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // MMM prints the month as an abbreviated name in the device locale, and the seconds are
        // dropped.
        SimpleDateFormat spf1=new SimpleDateFormat("yyyy-MMM-dd HH:mm");
        if( agendaDetails.getAgendaDetails().getLocalTimezone() != null && !agendaDetails.getAgendaDetails().getLocalTimezone().isEmpty()) {
            spf1.setTimeZone(TimeZone.getTimeZone(agendaDetails.getAgendaDetails().getLocalTimezone()));
        }
        String newDateString = spf1.format(date1);
        mtxtDate.setText( newDateString);

        // The session user id is stored as a string and is parsed to an int for the comparison; an
        // agenda user id of 0 is treated as having no owner.
        int agenda_user_id = agendaDetails.getAgendaDetails().getUser().getId();
        int currentUserId = Integer.valueOf(SessionManager.getInstance().getUserId()) ;

        // Only the agenda's owner gets the edit/delete options
        if(agenda_user_id!= 0) {
            if (agenda_user_id == currentUserId) {
                mRelOptions.setVisibility(View.VISIBLE);
                mImageOptions.setVisibility(View.VISIBLE);
            } else {
                mRelOptions.setVisibility(View.GONE);
                mImageOptions.setVisibility(View.GONE);
            }
        }else{
            mRelOptions.setVisibility(View.GONE);
            mImageOptions.setVisibility(View.GONE);
        }
        // Attaching the listener only when visible keeps the options menu limited to the owner.
        if(mRelOptions.getVisibility() == View.VISIBLE){
            mRelOptions.setOnClickListener(this);
        }

    }



    // Picks singular or plural: 1 gives "1 Comment" and 3 gives "3 Comments"; zero hides the count
    // and the comma.
    if(agendaDetails.getAgendaDetails().getCommentsCount() > 0){
        mtxtComments.setVisibility(View.VISIBLE);
        if(agendaDetails.getAgendaDetails().getCommentsCount() == 1){
            mtxtComments.setText(agendaDetails.getAgendaDetails().getCommentsCount()+" Comment");
        }else {
            mtxtComments.setText(agendaDetails.getAgendaDetails().getCommentsCount() + " Comments");
        }
    }else{
        mtxtComments.setVisibility(View.GONE);
        mtxtComma.setVisibility(View.GONE);
    }
    if(agendaDetails.getAgendaDetails().getRatingsCount() > 0){
        mtxtRating.setVisibility(View.VISIBLE);
        mtxtAvgRating.setVisibility(View.VISIBLE);
        mimgRatingIcon.setVisibility(View.VISIBLE);
        mtxtRating.setText(""+agendaDetails.getAgendaDetails().getRatingsCount());
        // Prints at most one fraction digit using DecimalFormat's default half-even rounding, so
        // 3.67 shows "3.7", 4.25 shows "4.2" and 4.0 shows "4".
        DecimalFormat format = new DecimalFormat("##.#");

        mtxtAvgRating.setText(""+format.format(agendaDetails.getAgendaDetails().getAverageRating()));
    }else{
        mtxtRating.setVisibility(View.GONE);
        mtxtAvgRating.setVisibility(View.GONE);
        mtxtComma.setVisibility(View.GONE);
        mimgRatingIcon.setVisibility(View.GONE);
    }

    // With an empty list the recycler's visibility is left as it was.
    if(agendaDetails.getAgendaDetails().getAgendaComments().size() > 0){
        mrecyclerviewComments.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(this);
        mrecyclerviewComments.setLayoutManager(layoutManager);
        // Reverses the response's own list in place, so the adapter shows comments in the opposite
        // of server order, and agendaDetails keeps that order when passed on to the edit screen.
        Collections.reverse(agendaDetails.getAgendaDetails().getAgendaComments());
        CommentsAdapter commentsAdapter = new CommentsAdapter(agendaDetails.getAgendaDetails().getAgendaComments(),this);
        mrecyclerviewComments.setAdapter(commentsAdapter);
        mrecyclerviewComments.setNestedScrollingEnabled(false);
    }

    // The current user has already rated this agenda
    if(agendaDetails.getAgendaDetails().getMyRatings() != null){
        ratingId = agendaDetails.getAgendaDetails().getMyRatings().getId() ;
        myRatingValue = agendaDetails.getAgendaDetails().getMyRatings().getRating();
        mimgRatelinear.setImageResource(R.drawable.star_selected);
        mtxtRatelinear.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

}

/**
 * Sends the value in rating as a new rating of type "agenda" for agendaId. On success the reload
 * through fetchAgendaDetails hides progress and sets ratingId from the server, so the next tap on
 * rate opens the edit dialog.
 */
public void rateAgenda() {
    showProgress();
    Call<EmptyResponse> call = apiService.RatingApiCall(new RatingRequest(rating,"agenda",agendaId));
    call.enqueue(new Callback<EmptyResponse>() {
        @Override
        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
            EmptyResponse body = response.body();
            if (response.isSuccessful()) {
                try {
                    fetchAgendaDetails();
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
        public void onFailure(Call<EmptyResponse> call, Throwable t) {
            // On failure only a toast or snackbar appears; the screen keeps its current content.
            if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
 * Sends the new value in rating for the existing rating identified by ratingId, then reloads in
 * the same way as rateAgenda.
 */
public void editRating() {
    showProgress();
    Call<EmptyResponse> call = apiService.RatingEditApiCall(new RatingEntry("agenda",rating),ratingId);
    call.enqueue(new Callback<EmptyResponse>() {
        @Override
        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
            EmptyResponse body = response.body();
            if (response.isSuccessful()) {
                try {
                    fetchAgendaDetails();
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
        public void onFailure(Call<EmptyResponse> call, Throwable t) {
            if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
 * The rating dialog returns text that is parsed as a double and truncated, so "4.5" becomes 4 and
 * "3" stays 3. Text that does not parse is printed and no request is sent.
 */
TextCallback addRatingCallback = new TextCallback() {
    @Override
    public void onSuccess(String object) {
        try {
            rating = (int) Double.parseDouble(object);
            rateAgenda();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(String object) {

    }
};
/**
 * Same parsing as addRatingCallback, but updates the existing rating through editRating.
 */
TextCallback editRatingCallback = new TextCallback() {
    @Override
    public void onSuccess(String object) {
        try {
            rating = (int) Double.parseDouble(object);
            editRating();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(String object) {

    }
};

/**
 * Text and row for each read-more open the same dialog with the stored full text, and both the
 * post button and the comment field open the comment dialog. An id with no case here falls to
 * default and does nothing.
 */
@Override
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.txtReadMore :
                showDescriptionDialog(VYAgendaDetailsActivity.this,descriptionText);
            break;
        case R.id.relReadMore :
            showDescriptionDialog(VYAgendaDetailsActivity.this,descriptionText);
            break;
        case R.id.txt_purpose_ReadMore :
        case R.id.rel_purpose_ReadMore :
            showDescriptionDialog(VYAgendaDetailsActivity.this,purposeText);
            break;
        case R.id.txtDescription :
            Log.e("Textview ","expanded");

            break;

        case R.id.btnBack:
        case R.id.relBack:
            finish();
            break;
        case R.id.btnPost:
            showCommentDialog();
            break;
        case R.id.btnRetry:
            refresh();
            break;
        case R.id.etComment:
            showCommentDialog();
            break;
        case R.id.imgpost:
            Intent intent = new Intent(VYAgendaDetailsActivity.this, VYPostDetailsImage.class);
            intent.putExtra("ImageURL", imageUrl);
            startActivity(intent);
            break;
        case R.id.linear_rate:
            // ratingId is set from the server's record of the user's rating, so a nonzero value
            // means an edit rather than a second rating.
            if(ratingId != 0) {
                showEditRatingDialog(this, editRatingCallback, myRatingValue);
            }else {
                showRatingDialog(this, addRatingCallback);
            }
            break;
        case R.id.img_options :
        case R.id.rel_options :
            showOptionsMenu(view);
            break;
        default:
            break;
    }
}
/**
 * Builds a cancellable dialog with a transparent window background and asks for the soft keyboard
 * on open. Post trims the text; empty text or no network shows a toast and keeps the dialog open,
 * otherwise commentText is set, postComment starts and the dialog closes.
 */
public void showCommentDialog(){
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.comments_dialog);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
    Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
    final EditText editComment = (EditText)dialog.findViewById(R.id.etComment);

    btnPost.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            commentText = editComment.getText().toString().trim();
            if(!commentText.isEmpty()) {
                hideKeyboard();
                if(isNetworkAvailable()){
                    postComment();
                    dialog.dismiss();
                }else{
                    showToast("Please check internet connection");
                }
            }else{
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

/**
 * Sends commentText as a comment of type "agenda" for agendaId; on success it clears the text and
 * reloads, which brings back the new comment count and list.
 */
private void postComment() {
    showProgress();
    Call<EmptyResponse> call = apiService.CommentsApiCall(new FeedbackRequest(commentText,"agenda",agendaId));
    call.enqueue(new Callback<EmptyResponse>() {
        @Override
        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
            EmptyResponse body = response.body();
            if (response.isSuccessful()) {
                try {
                    commentText = "";
                    fetchAgendaDetails();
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
        public void onFailure(Call<EmptyResponse> call, Throwable t) {
            if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
 * Anchors the edit/delete popup at the tapped view; picks go to onMenuItemClick.
 */
private void showOptionsMenu(View view) {
    PopupMenu pm = new PopupMenu(VYAgendaDetailsActivity.this, view);
    pm.setOnMenuItemClickListener(VYAgendaDetailsActivity.this);
    pm.inflate(R.menu.menu_edit_delete);
    pm.show();
}
/**
 * Edit opens VYAddAgenda with the current response and the forwarded extras under request code
 * 200, then finishes this screen; delete asks for confirmation first. It returns true for these
 * two items and false for any other.
 */
@Override
public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
        case R.id.edit_post:
            Intent intent = new Intent(this, VYAddAgenda.class);
            intent.putExtra("agenda_details", agendaDetails);
            intent.putExtra("ID", agendaId);
            intent.putExtra("oem_id", oemId);
            intent.putExtra("From", "agenda");
            intent.putExtra("start_date",startDate);
            intent.putExtra("end_date", endDate);
            intent.putExtra("organiser_name",organiserName);
            intent.putExtra("Logo",logo);
            intent.putExtra("Cover_Image",coverImage);
            intent.putExtra("publicID",publicId);
            startActivityForResult(intent, 200);
            finish();
            break ;
        case R.id.delete_post:
            confirmDelete();
            break ;
        default:
            return false;
    }
    return true ;
}

/**
 * On success it finishes the open event screen through its static instance and starts a fresh one
 * for eventId, so it no longer lists this agenda, then closes this screen. The event screen
 * receives the OEM id under "OEM_ID", not "oem_id".
 */
private void deleteAgenda() {
    hideKeyboard();
    showProgress();
    Call<EmptyBody> call = apiService.agendaDeleteApi(new AgendaIdRequest(agendaId));
    call.enqueue(new Callback<EmptyBody>() {
        @Override
        public void onResponse(Call<EmptyBody> call, Response<EmptyBody> response) {
            EmptyBody body = response.body();
            if (response.isSuccessful()) {
                try {
                    hideProgress();
                    // Restart the event screen so it no longer lists the deleted agenda
                    VYEventDetailsActivity.instance.finish();
                    Intent intent = new Intent(VYAgendaDetailsActivity.this, VYEventDetailsActivity.class);
                    intent.putExtra("ID", eventId);
                    intent.putExtra("OEM_ID", oemId);
                    intent.putExtra("organiser_name",organiserName);
                    intent.putExtra("Logo",logo);
                    intent.putExtra("Cover_Image",coverImage);
                    intent.putExtra("publicID",publicId);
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
        public void onFailure(Call<EmptyBody> call, Throwable t) {
            if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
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
 * Yes dismisses the dialog and deletes only when the network is available, otherwise it shows a
 * toast; No just dismisses.
 */
public void confirmDelete(){
    showConfirmDialog("Warning",getResources().getString(R.string.delete_agenda_alert),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (isNetworkAvailable()) {
                        showProgress();
                        deleteAgenda();
                    } else {
                        showToast(getResources().getString(R.string.netConnetion));
                    }
                }
            }, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "No");

}

/**
 * Opens the mini profile screen for the given id, passed as the publicID extra.
 */
public void openProfile(String user_id) {
    Intent intent = new Intent(VYAgendaDetailsActivity.this,VYMiniProfileScreen.class);
    intent.putExtra("publicID",user_id);
    startActivity(intent);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 200 is the request code of the edit launch; refresh reloads the agenda after checking the
    // network again.
    if(requestCode == 200){
        refresh();
    }
}
}
