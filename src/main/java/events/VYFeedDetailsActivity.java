/*
 * Shows one event feed post fetched from the server by id, and lets the user rate it, comment on
 * it, share it and, if they created it, edit or delete it. onCreate reads the ids and organiser
 * extras from the launching intent, routes clicks to the single onClick switch and calls
 * refreshView. refreshView either shows the offline panel or starts loadFeedDetails, which keeps
 * the response in feedDetails and passes it to bindFeedDetails. bindFeedDetails fills the views
 * and sets the shared fields the click handlers read later: myRatingId, myRatingValue, imageUrl,
 * descriptionText, postTitle and postDescription. Rating, commenting and a returning edit each
 * reload the details, so the screen reflects the server's state, while a delete restarts the event
 * details screen instead.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.dalnevel.adapters.CommentListAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.PostDetailsResponse2;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import post.VYPostDetailsImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;
import utils.TextCallback;

public class VYFeedDetailsActivity extends ProfileImageActivity implements PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.card_view)
    CardView mcardView;
    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.txtTitle)
    TextView mtxtTitle_InPost;
    @BindView(R.id.txtDescription)
    TextView mtxtDescription;
    @BindView(R.id.imgpost)
    ImageView mimgPost;
    @BindView(R.id.txtRating)
    TextView mtxtRating;
    @BindView(R.id.txtlink)
    TextView mtxtLink;
    @BindView(R.id.img_rate_linear)
    ImageView mimgRatelinear;
    @BindView(R.id.txt_rate_linear)
    TextView mtxtRatelinear;
    @BindView(R.id.linear_rate)
    LinearLayout mlinearRate;
    @BindView(R.id.linear_share)
    LinearLayout mlinearShare;
    @BindView(R.id.txtComments)
    TextView mtxtComments;
    @BindView(R.id.txtcomma)
    TextView mtxtComma;
    @BindView(R.id.etComment)
    EditText metComment;
    @BindView(R.id.btnPost)
    Button mbtnPost;
    @BindView(R.id.comments_recyclerview)
    RecyclerView mrecyclerviewComments;
    @BindView(R.id.relReadMore)
    RelativeLayout mrelReadMore;
    @BindView(R.id.txtReadMore)
    TextView mtxtReadMore;
    @BindView(R.id.imgRating_icon)
    ImageView mimgRatingIcon;
    @BindView(R.id.txtAvgRating)
    TextView mtxtAvgRating;

    @BindView(R.id.rootLayout)
    LinearLayout mlinearRootLayout;

    /**
     * Created in onCreate and used by every request method, so no request may start before
     * onCreate has run.
     */
    APIInterface apiService;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * feedId identifies the post and is the target of every request. oemId and eventId are only
     * passed on to the edit screen and to the restarted event details screen. rating holds the
     * star value last chosen in either rating dialog, and submitRating or updateRating reads it
     * when building its request.
     */
    int feedId,oemId,eventId,rating;
    String title;
    /**
     * Set on each bind and sent to the full-screen image viewer when the post image is tapped; it
     * stays empty until the first successful load.
     */
    String imageUrl = "";
    PostDetailsResponse2 feedDetails;
    /**
     * Written by the comment dialog's post button, read by postComment to build the request, and
     * cleared once the server accepts the comment.
     */
    String commentText = "";
    /**
     * Both start at zero, which onClick reads as "not rated yet", so the first tap on rate opens
     * the new-rating dialog until a load reports the user's own rating.
     */
    int myRatingId = 0;
    int myRatingValue = 0;
    /**
     * Text shown by the read-more dialog, refreshed on every bind.
     */
    String descriptionText = "";
    /**
     * Title and description sent by shareFeed; both are empty strings if share is tapped before
     * the first load completes.
     */
    String postTitle = "";
    String postDescription = "";


    /**
     * Received from the event details screen and used only by deleteFeed to reopen that screen
     * with the same extras.
     */
    String organiserName;
    String publicId;
    String logo;
    String coverImage;

    @BindView(R.id.linNoConnection)
    LinearLayout mlinearNoConnection;

    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.img_options)
    ImageView mImageOptions;
    @BindView(R.id.rel_options)
    RelativeLayout mRelOptions;


    /**
     * Used for a first rating. The dialog reports the value as text, which is parsed as a double
     * and truncated, so "4.0" gives 4 and "3.7" gives 3, and then submitRating sends it. Text that
     * is not a number is only logged, and no request is sent.
     */
    TextCallback ratingCallback = new TextCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                rating = (int) Double.parseDouble(message);
                submitRating();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAction(String message) {

        }
    };

    /**
     * Same parsing as ratingCallback, but it feeds updateRating, which changes the existing rating
     * record rather than creating a new one.
     */
    TextCallback editRatingCallback = new TextCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                rating = (int) Double.parseDouble(message);
                updateRating();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAction(String message) {

        }
    };

    /**
     * ButterKnife.bind must run before any view field is touched, because the fields are null
     * until bound. apiService is created before refreshView because refreshView may start a
     * request at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_details_layout);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        // A missing or zero "ID" extra leaves feedId at its default of 0, which is then sent to
        // the server as is.
        if (getIntent().getIntExtra("ID", 0) != 0) {
            feedId = getIntent().getIntExtra("ID", 0);
        }
        if (getIntent().getStringExtra("Title") != null) {
            title = getIntent().getStringExtra("Title");
            mtxtTitle.setText(title);
        }

        // Both default to 0 when the extra is absent.
        oemId = getIntent().getIntExtra("oem_id",0);
        eventId = getIntent().getIntExtra("event_id",0);

        // Every view here routes to the shared onClick switch, which picks the action by view id.
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnPost.setOnClickListener(this);
        mlinearRate.setOnClickListener(this);
        mlinearShare.setOnClickListener(this);
        metComment.setOnClickListener(this);
        mbtnPost.setOnClickListener(this);
        mimgPost.setOnClickListener(this);
        mtxtDescription.setOnClickListener(this);
        mrelReadMore.setOnClickListener(this);
        mtxtReadMore.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);

        // These may be null if the launching intent did not carry them; they are only forwarded
        // later.
        organiserName = getIntent().getStringExtra("organiser_name");
        publicId = getIntent().getStringExtra("publicID");
        logo = getIntent().getStringExtra("Logo");
        coverImage = getIntent().getStringExtra("Cover_Image");

        // Called last, so the listeners and extras are in place before the first request is sent
        // or the offline panel is shown.
        refreshView();

    }

    /**
     * Also the target of the Retry button and of a successful edit result. The progress indicator
     * is shown only when a request is actually started, and the request's callback hides it.
     */
    private void refreshView() {
        if (isNetworkAvailable()) {
            mlinConnection.setVisibility(View.VISIBLE);
            mlinearNoConnection.setVisibility(View.GONE);
            showProgress();
            loadFeedDetails();
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinearNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also reused after a rating or comment succeeds. In those cases the caller's progress
     * indicator stays up until this callback hides it, so only one spinner covers both requests.
     */
    private void loadFeedDetails() {
        hideKeyboard();
        Call<PostDetailsResponse2> call = apiService.FeedDetailsApi(feedId);

        call.enqueue(new Callback<PostDetailsResponse2>() {
            @Override
            public void onResponse(Call<PostDetailsResponse2> call, retrofit2.Response<PostDetailsResponse2> response) {

                // The body is read before the success check, but it is only used in the success
                // branch, where a null body makes bindFeedDetails throw and leads to the deleted
                // dialog.
                feedDetails = response.body();

                if (response.isSuccessful()) {
                    // Any exception while binding, such as a null body or null post details, lands
                    // in the catch block. Because the dialog cannot be cancelled, OK is the only
                    // way out, and OK closes this screen.
                    try {
                        hideProgress();
                        bindFeedDetails(feedDetails);
                    } catch (Exception e) {
                        // Details could not be shown, the feed is treated as deleted
                        hideProgress();
                        final Dialog deletedDialog = new Dialog(VYFeedDetailsActivity.this);
                        deletedDialog.setContentView(R.layout.deleted_alert_dialog);
                        deletedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deletedDialog.setCanceledOnTouchOutside(false);
                        deletedDialog.setCancelable(false);
                        TextView okButton, txtTitle, txtMessage;
                        okButton =  deletedDialog.findViewById(R.id.btnOK);
                        txtTitle =  deletedDialog.findViewById(R.id.txtTitle);
                        txtMessage =  deletedDialog.findViewById(R.id.txtMessage);
                        txtTitle.setText("Feed deleted");
                        txtMessage.setText("The Feed you looking for is deleted by its creator.");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0){
                                deletedDialog.dismiss();
                                finish();
                            }
                        });
                        deletedDialog.show();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<PostDetailsResponse2> call, Throwable t) {

                // Connection-type failures switch to the offline panel so Retry can reload. Other
                // failures keep the current content and only show a snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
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
     * Expects a response with non-null post details. Anything thrown here goes back to
     * loadFeedDetails, which treats it as a deleted feed.
     */
    private void bindFeedDetails(PostDetailsResponse2 feedDetails) {

        postTitle = feedDetails.getPostDetails().getTitle();
        postDescription = feedDetails.getPostDetails().getDescription();

        // A null or empty image hides the image view. imageUrl is still overwritten, so a post
        // with no image stores that empty value.
        String image = feedDetails.getPostDetails().getImage();
        imageUrl = feedDetails.getPostDetails().getImage();
        if (!TextUtils.isEmpty(image)) {
            mimgPost.setVisibility(View.VISIBLE);
            loadImage(this, mimgPost, image);
        } else {
            mimgPost.setVisibility(View.GONE);
        }

        // Turns the server's UTC timestamp into a day-month and 24-hour time string in the
        // device's zone.
        String formattedDate = formatDate2(feedDetails.getPostDetails().getDate());
        mTxtDate.setText(formattedDate);

        // The in-post title view is hidden whenever the server sends a title; the header keeps the
        // title taken from the intent in onCreate.
        if (feedDetails.getPostDetails().getTitle() != null) {
            mtxtTitle_InPost.setVisibility(View.GONE);
        }
        if (feedDetails.getPostDetails().getDescription() != null) {
            mtxtDescription.setText(feedDetails.getPostDetails().getDescription() + "");
        }
        descriptionText = feedDetails.getPostDetails().getDescription() + "";
        // Show "read more" only when the description is cut off
        Layout l = mtxtDescription.getLayout();
        if ( l != null){
            int lines = l.getLineCount();
            if ( lines > 0 )
                if ( l.getEllipsisCount(lines-1) > 0) {
                    Log.d("Ellipsized ", "Text is ellipsized");
                    mrelReadMore.setVisibility(View.VISIBLE);
                }
                else {
                    mrelReadMore.setVisibility(View.GONE);
                    Log.e("Ellipsized else ", "Text is ellipsized");
                }

        }


        if (feedDetails.getPostDetails().getWebLink() != null) {
            mtxtLink.setVisibility(View.VISIBLE);
            mtxtLink.setText(feedDetails.getPostDetails().getWebLink() + "");
        } else {
            mtxtLink.setVisibility(View.GONE);
        }

        // Picks singular or plural, so a count of 1 reads "1 Comment" and 5 reads "5 Comments". A
        // zero count hides both the label and the comma separator.
        if (feedDetails.getPostDetails().getCommentsCount()>0){
            mtxtComments.setVisibility(View.VISIBLE);
            if(feedDetails.getPostDetails().getCommentsCount()==1)
                mtxtComments.setText(feedDetails.getPostDetails().getCommentsCount() + " Comment");
            else
                mtxtComments.setText(feedDetails.getPostDetails().getCommentsCount() + " Comments");
        }
        else {
            mtxtComments.setVisibility(View.GONE);
            mtxtComma.setVisibility(View.GONE);
        }

        // A zero rating count hides the count, the average, the star icon and the comma. The comma
        // is therefore hidden when either count is zero.
        if (feedDetails.getPostDetails().getRatingsCount()>0){
            mtxtRating.setVisibility(View.VISIBLE);
            mtxtAvgRating.setVisibility(View.VISIBLE);
            mimgRatingIcon.setVisibility(View.VISIBLE);
            mtxtRating.setText(feedDetails.getPostDetails().getRatingsCount() + "");
            mtxtAvgRating.setText(feedDetails.getPostDetails().getAverageRating() + "");
        }else {
            mtxtRating.setVisibility(View.GONE);
            mtxtAvgRating.setVisibility(View.GONE);
            mtxtComma.setVisibility(View.GONE);
            mimgRatingIcon.setVisibility(View.GONE);
        }

        // The list is reversed in place before it reaches the adapter, so the server's order is
        // shown flipped. Each reload brings a fresh list, so the reversal happens once per
        // response. When there are no comments, the recycler is left as it was.
        if (feedDetails.getPostDetails().getPostComments().size() > 0) {
            mrecyclerviewComments.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManager(this);
            mrecyclerviewComments.setLayoutManager(layoutManager);
            Collections.reverse(feedDetails.getPostDetails().getPostComments());
            CommentListAdapter commentListAdapter = new CommentListAdapter(feedDetails.getPostDetails().getPostComments(), this);
            mrecyclerviewComments.setAdapter(commentListAdapter);
            mrecyclerviewComments.setNestedScrollingEnabled(false);
        }
        // myRatingId holds the id of the user's existing rating record, used as the edit target,
        // and myRatingValue holds its star value. A non-zero myRatingId switches the rate button
        // to the edit dialog.
        if(feedDetails.getPostDetails().getMyRatings()!=null){
            // getId is the rating record used as the edit target, and getRating is the star value
            // used to pre-fill the edit dialog. The star icon and text colour switch to the
            // selected look.
            myRatingId = feedDetails.getPostDetails().getMyRatings().getId();
            myRatingValue = feedDetails.getPostDetails().getMyRatings().getRating();
            mimgRatelinear.setImageResource(R.drawable.star_selected);
           mtxtRatelinear.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // Edit/delete options only for the feed's creator
        int createdUserId = feedDetails.getPostDetails().getUserId();
        int currentUserId = Integer.valueOf(SessionManager.getInstance().getUserId());

        if (createdUserId != 0) {
            if (createdUserId == currentUserId) {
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
        // The click listener is attached only when the options row is visible, so a hidden row
        // never opens the menu.
        if (mRelOptions.getVisibility() == View.VISIBLE) {
            mRelOptions.setOnClickListener(this);
        }
    }



    /**
     * Creates a new rating of type "eventfeed" for feedId. On success it reloads the details to
     * show the new count, average and selected star; on an error code it shows the message for
     * that code.
     */
    public void submitRating() {
        showProgress();
        RatingRequest entryData = new RatingRequest(rating, "eventfeed",feedId);
        Call<EmptyResponse> call = apiService.RatingApiCall(entryData);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse ratingResponse = response.body();
                if (response.isSuccessful()) {
                    try {
                        loadFeedDetails();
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
     * Only reached through editRatingCallback, and that dialog opens only when myRatingId is
     * non-zero, so the edit always targets a record reported by the last load.
     */
    public void updateRating() {
        showProgress();
        RatingEntry entryData = new RatingEntry("eventfeed",rating);
        // myRatingId is the rating record id taken from getMyRating(), not the star value.
        Call<EmptyResponse> call = apiService.RatingEditApiCall(entryData,myRatingId);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse ratingResponse = response.body();
                if (response.isSuccessful()) {
                    try {
                        loadFeedDetails();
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
     * Two targets each exist for back (button and row) and for read more (row and text), and each
     * pair does the same thing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.relReadMore:
                showDescriptionDialog(this, descriptionText);
                break;
            case R.id.txtReadMore:
                showDescriptionDialog(this, descriptionText);
                break;

            // Tapping the description only logs; the full text opens through the read-more
            // targets.
            case R.id.txtDescription:
                Log.e("Textview ", "expanded");
                break;

            // The existing comment explains the branch; on a first load with no rating of the
            // user's own, the new-rating dialog opens.
            case R.id.linear_rate:
                // A non-zero myRatingId means the user already rated this feed. The edit dialog is
                // pre-filled with the current star value.
                if (myRatingId != 0) {
                    showEditRatingDialog(this, editRatingCallback, myRatingValue);
                } else {
                    showRatingDialog(this, ratingCallback);
                }
                break;

            case R.id.btnPost:
                showCommentDialog();
                break;

            // Opens the image viewer with the URL stored at the last bind.
            case R.id.imgpost:
                Intent imgIntent = new Intent(this, VYPostDetailsImage.class);
                imgIntent.putExtra("ImageURL",imageUrl);
                startActivity(imgIntent);
                break;

            case R.id.etComment:
                showCommentDialog();
                break;

            case R.id.relBack:
                finish();
                break;

            case R.id.linear_share:
                shareFeed(postTitle, postDescription);
                break;

            case R.id.rel_options:
                showOptionsMenu(v);
                break;

            case R.id.img_options:
                showOptionsMenu(v);
                break;

            // Retry runs the same network check and load as the first start.
            case R.id.btnRetry:
                refreshView();
                break;

            default:
                break;
        }
    }

    /**
     * Uses the dialog's own EditText, not the page's etComment, which only opens this dialog.
     * Input is trimmed, so "   " counts as empty and shows a toast. The dialog closes only once a
     * request is started, so a failed check keeps the typed text.
     */
    public void showCommentDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.comments_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button postButton = (Button) dialog.findViewById(R.id.btnPost);
        Button cancelBTN = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText commentInput = dialog.findViewById(R.id.etComment);

        postButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                commentText= commentInput.getText().toString().trim();
                if(!commentText.isEmpty()){
                    hideKeyboard();
                    if (isNetworkAvailable()){
                       hideKeyboard();
                        // postComment reads commentText, so the field must be set, as it is just
                        // above, before this call.
                        postComment();
                        dialog.dismiss();
                    }else {
                        showToast("Please check internet connection");
                    }
                }else {
                    showToast("Please enter comment");
                }
            }
        });

        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends commentText as an "eventfeed" comment for feedId. Success clears the field and
     * reloads, so the new count and list appear.
     */
    private void postComment() {
        hideKeyboard();
        showProgress();
        FeedbackRequest entryData = new FeedbackRequest(commentText, "eventfeed",feedId);
        Call<EmptyResponse> call = apiService.CommentsApiCall(entryData);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse responseBody = response.body();
                if (response.isSuccessful()) {
                    try {
                        // Cleared before the reload so a later dialog does not resend the old
                        // text.
                        commentText = "";
                        loadFeedDetails();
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
     * Builds a plain-text ACTION_SEND intent: a heading line, the title, a blank line, the
     * description and a fixed closing line, then hands it to whatever app the system offers.
     */
    public void shareFeed(String title, String description) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Post in Gatherly \n" + title + "\n\n" + description
                + "\n\nTo see more details please download the Gatherly mobile app from https://gatherly.example/apps");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Anchors an edit/delete popup at the tapped view; the choice comes back to onMenuItemClick
     * because this activity is the listener.
     */
    private void showOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(VYFeedDetailsActivity.this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_edit_delete);
        popup.show();
    }

    /**
     * Returns true for the two handled items and false otherwise. Edit opens the add-feed screen
     * in "feed_edit" mode with the whole response, passing oemId and eventId as strings, feedId as
     * an int and request code 2.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.edit_post:

                Intent editIntent = new Intent(VYFeedDetailsActivity.this, VYAddNewFeed.class);
                editIntent.putExtra("feed_details",feedDetails);
                editIntent.putExtra("From", "feed_edit");
                editIntent.putExtra("oem_id", String.valueOf(oemId));
                editIntent.putExtra("event_id", String.valueOf(eventId));
                editIntent.putExtra("ID", feedId);
                startActivityForResult(editIntent, 2);
                return true;

            case R.id.delete_post:
                confirmDelete();
                return true;

            default:
                return false;
        }
    }

    /**
     * Deletes feedId on the server. On success it finishes the open event details instance through
     * its static reference, starts a new one with the same ids and organiser extras so its list is
     * rebuilt, and then closes this screen.
     */
    private void deleteFeed() {
        hideKeyboard();
        showProgress();
        EventFeedIdRequest entryData = new EventFeedIdRequest(feedId);
        Call<EmptyAck> call = apiService.eventFeedDeleteApi(entryData);
        call.enqueue(new Callback<EmptyAck>() {
            @Override
            public void onResponse(Call<EmptyAck> call, Response<EmptyAck> response) {
                EmptyAck responseBody = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // Reopen the event details so the deleted feed disappears from it
                        VYEventDetailsActivity.instance.finish();
                        Intent detailsIntent = new Intent
                                (VYFeedDetailsActivity.this, VYEventDetailsActivity.class);
                        detailsIntent.putExtra("ID",eventId);
                        detailsIntent.putExtra("OEM_ID", oemId);
                        detailsIntent.putExtra("organiser_name", organiserName);
                        detailsIntent.putExtra("Logo",logo);
                        detailsIntent.putExtra("Cover_Image",coverImage);
                        detailsIntent.putExtra("publicID",publicId);
                        startActivity(detailsIntent);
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
            public void onFailure(Call<EmptyAck> call, Throwable t) {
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
     * "Yes" checks the network again before deleting and shows a toast when offline; "No" only
     * dismisses the dialog.
     */
    public void confirmDelete() {
        showConfirmDialog("Warning", getResources().getString(R.string.delete_feed_alert),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if(isNetworkAvailable()) {
                            showProgress();
                            deleteFeed();
                        }else {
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
     * Reloads when the returning screen reports result code 2; requestCode is not checked, and any
     * other result leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 2) {
            refreshView();
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC and formats the day, short month name and time in the
     * device's zone and locale. For example, a time of 14:05:00 UTC on a device at UTC+5:30 shows
     * "at 19:35" after the day and month.
     */
    private String formatDate2(String timestamp){
        // The server writes its times in UTC; they are shown in the device zone, 24-hour.
        DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date myDate = null;
        try {
            myDate = timestampFormat.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output formats set no time zone, so they use the device default, which moves the UTC
        // instant into local time.
        SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM");
        String finalDate = dayMonthFormat.format(myDate);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String finalTime = timeFormat.format(myDate);
        String formatedDate=finalDate +" at "+finalTime;

        return formatedDate;
    }
}
