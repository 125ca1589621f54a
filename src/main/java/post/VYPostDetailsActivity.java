/*
 * Shows one post fetched from the server by id and lets the user rate it, comment on it and share
 * it. When the signed-in user owns the post, it also lets them edit or delete it. onCreate reads
 * the intent extras into fields, routes every tappable view to the shared onClick, then calls
 * refresh(). refresh() checks the network and calls fetchPostDetails, whose response
 * bindPostDetails copies into the views and into fields (postDetails, myRatingId, myRating, title,
 * link, description, imageUrl). Click handlers, share, edit and back navigation later read those
 * fields. Successful rating and comment calls re-run fetchPostDetails, so the screen always shows
 * server state after a change.
 */
package post;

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
import com.dalnevel.adapters.CommentsAdapter3;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.PostDetailsResponse;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import events.EmptyRequest;
import events.PostIdRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;
import utils.TextCallback;

/**
 * This class is used to show Post details
 */
public class VYPostDetailsActivity extends ProfileImageActivity implements PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.card_view)
    CardView mcardView;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnPost)
    Button mbtnPost;
    @BindView(R.id.img_rate_linear)
    ImageView mimgRatelinear;
    @BindView(R.id.txt_rate_linear)
    TextView mtxtRatelinear;
    @BindView(R.id.linear_rate)
    LinearLayout mlinearRate;
    @BindView(R.id.txtTitle)
    TextView mtxtTitle_InPost;
    @BindView(R.id.txtDescription)
    TextView mtxtDescription;
    @BindView(R.id.txtReadMore)
    TextView mtxtReadMore;
    @BindView(R.id.relReadMore)
    RelativeLayout mrelReadMore;
    @BindView(R.id.txtlink)
    TextView mtxtLink;
    @BindView(R.id.imgpost)
    ImageView mimgPost;
    /**
     * Post id sent to the fetch, rating, comment and delete calls; it stays 0 when the "ID" extra
     * is missing or 0.
     */
    int postId;
    /**
     * Value of the "From" extra; only "Notification" makes onCreate read the logo, cover and id
     * extras below.
     */
    String from;

    @BindView(R.id.rootLayout)
    LinearLayout mlinearRootLayout;

    @BindView(R.id.comments_recyclerview)
    RecyclerView mrecyclerviewComments;
    @BindView(R.id.txtComments)
    TextView mtxtComments;
    @BindView(R.id.txtcomma)
    TextView mtxtComma;
    @BindView(R.id.txtRating)
    TextView mtxtRating;
    @BindView(R.id.txtAvgRating)
    TextView mtxtAvgRating;
    @BindView(R.id.imgRating_icon)
    ImageView mimgRatingIcon;

    @BindView(R.id.img_oem_logo)
    CircleImageView mimgOemLogo;

    @BindView(R.id.rel_options)
    RelativeLayout mRelOptions;
    @BindView(R.id.img_options)
    ImageView mImageOptions;

    @BindView(R.id.txtDate)
    TextView mDateText;



    @BindView(R.id.etComment)
    EditText metComment;
    @BindView(R.id.linear_share)
    LinearLayout mlinearShare;

    /**
     * Filled from intent extras and forwarded to VYPostActivity when the logo is tapped; oemId
     * goes through Integer.parseInt there, so it must hold a number by then.
     */
    String oemTitle, oemLogo, oemLogoCover, oemId;


    @BindView(R.id.rel_oem_logo)
    RelativeLayout rel_oem_logo;


    // No InternetConnection
    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinearNoConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    /**
     * Image address from the last bind, handed to the full-screen image screen; it is the empty
     * string until a fetch has been bound.
     */
    String imageUrl = "";
    /**
     * Trimmed text from the comment dialog; postComment reads it to build the request and clears
     * it after a successful post.
     */
    String commentText = "";


    private RecyclerView.LayoutManager layoutManager;

    APIInterface api;
    /**
     * Last response body, stored for any non-null body before the success check; the edit menu and
     * onBackPressed read it, and it is null until the first body arrives.
     */
    PostDetailsResponse postDetails;
    /**
     * Star value from a rating dialog, truncated to an int by the listeners and sent by addRating
     * or updateRating.
     */
    int rating;
    /**
     * Id of the user's own rating from the last bind; 0 means none is known, which makes the rate
     * button open the add dialog instead of the edit dialog.
     */
    int myRatingId = 0;
    /**
     * Current value of the user's own rating, preselected when the edit dialog opens.
     */
    int myRating = 0;
    /**
     * Full description shown by the read-more dialog; String.valueOf turns a null description into
     * the text "null".
     */
    String description = "";
    public String publicId;

    /**
     * Access flags from the intent, default 0, forwarded unchanged to the edit screen, the logo
     * screen and the list reopened after delete.
     */
    int isAdminAccess;
    int isOwnerAccess;

    /**
     * Share text parts, set during bind; both stay empty strings if sharing happens before any
     * fetch has been bound.
     */
    String title = "";
    String link = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_details_layout);
        // Must run after setContentView and before any bound view is used, since every @BindView
        // field is filled here.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        // Built once here; every request in this class enqueues on this instance, so it must exist
        // before refresh() runs.
        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        // get access flags
        isAdminAccess = getIntent().getIntExtra("is_admin_access",0);
        isOwnerAccess = getIntent().getIntExtra("is_owner_access",0);

        //get post id from bundle
        if (getIntent().getIntExtra("ID", 0) != 0) {
            postId = getIntent().getIntExtra("ID", 0);
        }
        if (getIntent().getStringExtra("Title") != null) {
            String title = getIntent().getStringExtra("Title");
            oemTitle = title;
        }

        from = getIntent().getStringExtra("From");
        // Only the notification path supplies logo data; the logo row is made visible only when a
        // non-empty logo arrives.
        if (from != null && from.equals("Notification")) {
            oemLogo = getIntent().getStringExtra("OEM_Logo");
            oemLogoCover = getIntent().getStringExtra("OEM_Logo_Cover");
            oemId = getIntent().getStringExtra("OEM_ID");
            if (!TextUtils.isEmpty(oemLogo)) {
                rel_oem_logo.setVisibility(View.VISIBLE);
                loadImage(this, mimgOemLogo, oemLogo);
            }
        }
        if (getIntent().getStringExtra("publicID") != null) {
            publicId = getIntent().getStringExtra("publicID");
        }

        // All these views share this activity's onClick, which switches on view id; the options
        // row gets its listener later, in bindPostDetails, and only when it is shown.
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
        rel_oem_logo.setOnClickListener(this);
        mimgOemLogo.setOnClickListener(this);

        // Starts the first load; the retry button and a result code of 2 call this again.
        refresh();

    }

    //check if network is there or not and calls method related to that
    private void refresh() {
        // Both branches toggle the two panels so that only one of content and no-connection is
        // visible at a time.
        if (isNetworkAvailable()) {
            mlinConnection.setVisibility(View.VISIBLE);
            mlinearNoConnection.setVisibility(View.GONE);

            // The progress shown here is hidden in every callback branch of fetchPostDetails.
            showProgress();
            fetchPostDetails();
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinearNoConnection.setVisibility(View.VISIBLE);
        }


    }

    //call post details retrofit
    private void fetchPostDetails() {

        hideKeyboard();
        // The request runs asynchronously; Retrofit on Android delivers both callbacks on the main
        // thread, so they can touch views directly.
        api.PostDetails(postId).
                enqueue(new retrofit2.Callback<PostDetailsResponse>() {
                    @Override
                    public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                        // Retrofit leaves the body null for any non-2xx status, so such a response
                        // reaches the deleted-post dialog in the else branch below.
                        if (response.body() != null) {
                            PostDetailsResponse postDetailsResponse = response.body();
                            postDetails = response.body();
                            if (response.isSuccessful()) {
                                // Any exception from binding is caught so the progress still
                                // hides; the screen may then stay partly bound.
                                try {
                                    hideProgress();
                                    bindPostDetails(postDetailsResponse);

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
                            final Dialog dialog = new Dialog(VYPostDetailsActivity.this);
                            dialog.setContentView(R.layout.deleted_alert_dialog);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog cannot be cancelled by back or an outside touch, so OK is
                            // the only way out, and OK always closes this screen.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
                            txtTitle.setText("Post deleted");
                            txtMessage.setText("The post you looking for is deleted by its creator.");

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
                    public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                        // Connection-type failures switch to the no-connection panel with its
                        // retry button; any other failure only shows a snackbar and keeps the
                        // current content.
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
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
     * Assumes getPostDetails() is non-null. Views whose value is null or zero are hidden, or are
     * left with their previous text.
     */
    private void bindPostDetails(PostDetailsResponse response) {
        title = response.getPostDetails().getTitle();
        // link is filled from the description, not from getWebLink(). The shared text therefore
        // carries the title and the description.
        link = response.getPostDetails().getDescription();

        // A null or empty image hides the image view.
        String image = response.getPostDetails().getImage();
        imageUrl = response.getPostDetails().getImage();
        if (!TextUtils.isEmpty(image)) {
            loadImage(this, mimgPost, image);
        } else {
            mimgPost.setVisibility(View.GONE);
        }

        // A null title leaves whatever text the view already had.
        if (response.getPostDetails().getTitle() != null) {
            mtxtTitle_InPost.setText(String.valueOf(response.getPostDetails().getTitle()));
        }
        if (response.getPostDetails().getDescription() != null) {
            mtxtDescription.setText(String.valueOf(response.getPostDetails().getDescription()));
        }
        description = String.valueOf(response.getPostDetails().getDescription());

        // formatDate3 expects the server date as "yyyy-MM-dd HH:mm:ss" in UTC.
        mDateText.setText(formatDate3(response.getPostDetails().getDate()));

        // getLayout() is null until the TextView has been measured, so the check runs once the
        // new text has been laid out.
        mtxtDescription.post(new Runnable() { public void run() {
        Layout l = mtxtDescription.getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            // The else pairs with the inner if, so a layout with zero lines changes nothing.
            // Otherwise a last line with hidden characters (for example, 12 cut off by the view's
            // line limit) shows Read more, and a fully shown last line hides it.
            if (lines > 0) if (l.getEllipsisCount(lines - 1) > 0) {
                Log.d("Ellipsized ", "Text is ellipsized");
                mrelReadMore.setVisibility(View.VISIBLE);
            } else {
                mrelReadMore.setVisibility(View.GONE);
                Log.e("Ellipsized else ", "Text is ellipsized");
            }
        }
        }});

        if (response.getPostDetails().getWebLink() != null) {
            mtxtLink.setVisibility(View.VISIBLE);
            mtxtLink.setText(String.valueOf(response.getPostDetails().getWebLink()));
        } else {
            mtxtLink.setVisibility(View.GONE);
        }


        // For example, 1 gives "1 Comment" and 5 gives "5 Comments"; 0 hides both the label and
        // the separator comma.
        if (response.getPostDetails().getCommentsCount() > 0) {
            mtxtComments.setVisibility(View.VISIBLE);
            if (response.getPostDetails().getCommentsCount() == 1) {
                mtxtComments.setText(response.getPostDetails().getCommentsCount() + " Comment");

            } else {
                mtxtComments.setText(response.getPostDetails().getCommentsCount() + " Comments");

            }

        } else {
            mtxtComments.setVisibility(View.GONE);
            mtxtComma.setVisibility(View.GONE);
        }

        // The separator comma is hidden when there are no ratings; this method never sets the
        // comma visible again.
        if (response.getPostDetails().getRatingsCount() > 0) {
            mtxtRating.setVisibility(View.VISIBLE);
            mtxtAvgRating.setVisibility(View.VISIBLE);
            mimgRatingIcon.setVisibility(View.VISIBLE);
            // Concatenating with "" passes text to setText; passing an int directly would make
            // TextView treat it as a string resource id.
            mtxtRating.setText("" + response.getPostDetails().getRatingsCount());
            mtxtAvgRating.setText("" + response.getPostDetails().getAverageRating());
        } else {
            mtxtRating.setVisibility(View.GONE);
            mtxtAvgRating.setVisibility(View.GONE);
            mtxtComma.setVisibility(View.GONE);
            mimgRatingIcon.setVisibility(View.GONE);
        }

        // getPostComments() must not be null here. The list is reversed in place inside the response,
        // so the adapter shows comments in the opposite order to the server. Each fetch builds a
        // new response, so each list is reversed only once.
        if (response.getPostDetails().getPostComments().size() > 0) {
            mrecyclerviewComments.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManager(this);
            mrecyclerviewComments.setLayoutManager(layoutManager);
            Collections.reverse(response.getPostDetails().getPostComments());
            CommentsAdapter3 commentsAdapter = new CommentsAdapter3(response.getPostDetails().getPostComments(), this);
            mrecyclerviewComments.setAdapter(commentsAdapter);
            //for handling nested scroll view with Recycler view
            mrecyclerviewComments.setNestedScrollingEnabled(false);
        }

        // A non-null rating switches the rate button to the selected star in the primary colour. A
        // null rating leaves myRatingId and myRating as the previous bind set them.
        if (response.getPostDetails().getMyRatings() != null) {
            myRatingId = response.getPostDetails().getMyRatings().getId();
            myRating = response.getPostDetails().getMyRatings().getRating();
            mimgRatelinear.setImageResource(R.drawable.star_selected);
            mtxtRatelinear.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        int ownerId   = response.getPostDetails().getUserId();


        // Integer.valueOf throws on a non-numeric session id; inside fetchPostDetails that is
        // caught by its try block.
        int userId = Integer.valueOf(SessionManager.getInstance().getUserId());

        // An owner id of 0 counts as no owner. For example, owner 42 with user 42 shows the
        // options, while owner 42 with user 7 hides them.
        if (ownerId != 0){
            if (ownerId == userId) {
                mRelOptions.setVisibility(View.VISIBLE);
                mImageOptions.setVisibility(View.VISIBLE);
            }else {
                mRelOptions.setVisibility(View.GONE);
                mImageOptions.setVisibility(View.GONE);
            }
        }else {
            mRelOptions.setVisibility(View.GONE);
            mImageOptions.setVisibility(View.GONE);

        }

        // The listener is attached only when the options row is shown, so a hidden row never opens
        // the menu.
        if (mRelOptions.getVisibility() == View.VISIBLE){
            mRelOptions.setOnClickListener(this);
        }

    }


    //add rating retrofit call
    public void addRating() {
        // On success the progress is hidden by the callbacks of fetchPostDetails; on an error it
        // is hidden here.
        showProgress();
        // Sends the value set by addRatingListener with type "post" for the current postId.
        api.RatingApiCall(new RatingRequest(rating, "post", postId)).
                enqueue(new retrofit2.Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse ratingCallResponse = response.body();
                        if (response.isSuccessful()) {
                            try {
                                // Re-fetching refreshes the counts, the average and myRatingId, so
                                // the next tap on the rate button opens the edit dialog.
                                fetchPostDetails();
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
                        // This list has no UnknownHostException, so an unknown host shows the
                        // snackbar here rather than the network toast.
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException)
                            showToast(getResources().getString(R.string.network_error_please_enable_internet));
                        else
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        hideProgress();
                        call.cancel();
                    }
                });
    }

    //edit rating call
    public void updateRating() {
        showProgress();
        // The rating is edited by myRatingId, the id taken from getMyRatings() in the last bind.
        api.RatingEditApiCall(new RatingEntry("post", rating), myRatingId).
                enqueue(new retrofit2.Callback<EmptyResponse>() {
                    // As in addRating, success reloads the post so the new average and value
                    // replace the bound ones.
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse ratingCallEditResponse = response.body();
                        if (response.isSuccessful()) {
                            try {
                                fetchPostDetails();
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
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException)
                            showToast(getResources().getString(R.string.network_error_please_enable_internet));
                        else
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        hideProgress();
                        call.cancel();
                    }
                });

    }

    //on click Listener
    @Override
    public void onClick(View v) {
        // Cases are chosen by view id; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.relBack:
                onBackPressed();
                break;

            case R.id.btnRetry:

                refresh();
                break;

            case R.id.rel_options:
               showOptionsMenu(v);

               break;

            case R.id.img_options:
                showOptionsMenu(v);
                break;

            case R.id.imgpost:

                Intent postDetailsImage = new Intent(this, VYPostDetailsImage.class);
                postDetailsImage.putExtra("ImageURL", imageUrl);
                startActivity(postDetailsImage);
                break;

            case R.id.txtDescription:
                Log.e("Textview ", "expanded");
                break;
            // No break here, so a tap on the read-more row falls through to the same dialog as the
            // read-more text.
            case R.id.relReadMore:

            case R.id.txtReadMore:
                showDescriptionDialog(VYPostDetailsActivity.this, description);
                break;

            case R.id.linear_rate:
                // A known rating id opens the edit dialog preset to myRating, which leads through
                // editRatingListener to updateRating; otherwise addRatingListener leads to
                // addRating.
                if (myRatingId != 0) {
                    showEditRatingDialog(this, editRatingListener, myRating);
                } else {
                    showRatingDialog(this, addRatingListener);
                }
                break;

            // Tapping the inline field opens the comment dialog; the text is typed there, not in
            // this field.
            case R.id.etComment:

                showCommentDialog();
                break;

            case R.id.btnPost:
                showCommentDialog();
                break;

            case R.id.linear_share:
                // Uses title and link from the last bind, which are the title and the description.
                sharePost(title, link);
                break;

            case R.id.rel_oem_logo:
            case R.id.img_oem_logo:
                // Needs oemId to be numeric, since it goes through Integer.parseInt; the access
                // flags are forwarded unchanged.
                Intent oemPostIntent = new Intent(this, VYPostActivity.class);
                oemPostIntent.putExtra("title", oemTitle);
                oemPostIntent.putExtra("ID", Integer.parseInt(oemId));
                oemPostIntent.putExtra("cover_image", oemLogoCover);
                oemPostIntent.putExtra("logo", oemLogo);

                oemPostIntent.putExtra("is_admin_access",isAdminAccess);
                oemPostIntent.putExtra("is_owner_access",isOwnerAccess);

                startActivity(oemPostIntent);
                break;
        }
    }

    //comment dialog with edit text
    public void showCommentDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.comments_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText editText = (EditText) dialog.findViewById(R.id.etComment);

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input made only of spaces counts as empty and gets the
                // "Please enter comment" toast.
                commentText = editText.getText().toString().trim();
                if (!commentText.isEmpty()) {
                    hideKeyboard();
                    // When offline, the dialog stays open so the typed text is kept for another
                    // try.
                    if (isNetworkAvailable()) {
                        hideKeyboard();
                        // postComment reads the commentText field, which is why it is assigned
                        // before this call.
                        postComment();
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //add comments retrofit call
    private void postComment() {
        hideKeyboard();
        showProgress();
        // Sends the comment with type "post" for the current postId; success clears commentText
        // and reloads the post so the new comment appears in the list.
        api.CommentsApiCall(new FeedbackRequest(commentText, "post", postId)).
                enqueue(new retrofit2.Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        EmptyResponse commentResponse = response.body();
                        if (response.isSuccessful()) {
                            try {
                                commentText = "";
                                fetchPostDetails();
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
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException)
                            showToast(getResources().getString(R.string.network_error_please_enable_internet));
                        else
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        hideProgress();
                        call.cancel();
                    }
                });

    }

    //listener for callback of add rating
    TextCallback addRatingListener = new TextCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                // The dialog message is parsed as a double and truncated, so "3.5" becomes 3 and
                // "4" becomes 4. Non-numeric text only prints a stack trace and sends nothing.
                rating = (int) Double.parseDouble(message);
                addRating();
            } catch (NumberFormatException  e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String message) {

        }
    };

    //listener for callback of edit rating
    TextCallback editRatingListener = new TextCallback() {
        @Override
        public void onSuccess(String message) {

            try {
                // Same parsing as in the add listener, but the value goes to updateRating, which
                // edits the rating with id myRatingId.
                rating = (int) Double.parseDouble(message);

                updateRating();
            } catch (NumberFormatException  e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String message) {

        }
    };



    //share the post text using other apps
    public void sharePost(String title, String link) {

        // ACTION_SEND with text/plain. For a title "Sale" and link "Big discount", the text is the
        // header line, then "Sale", a blank line, "Big discount", a blank line and the download
        // line.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Post in Quillo " + "\n" + title + "\n\n" + link
                        + "\n\nTo see more details please download the Quillo mobile app from https://app-links.example/apps");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    private void showOptionsMenu(View view) {
        // The popup is anchored to the tapped view and inflated from menu_edit_delete; item taps
        // arrive in onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.menu_edit_delete);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The edit screen gets the data from the last fetch; postDetails is set here because
            // the menu is only reachable after a bind.
            case R.id.edit_post:
                Intent editpost = new Intent(this, VYAddNewPost.class);
                editpost.putExtra("oem_id", String.valueOf(postDetails.getPostDetails().getOemId()));
                editpost.putExtra("From", "Edit_Post");
                editpost.putExtra("postID", postDetails.getPostDetails().getId());
                editpost.putExtra("response", postDetails.getPostDetails());
                editpost.putExtra("is_owner_access",isOwnerAccess);
                editpost.putExtra("is_admin_access",isAdminAccess);
                // onActivityResult looks only at the result code 2, not at this request code.
                startActivityForResult(editpost, 2);
                return true;

            case R.id.delete_post:
                confirmDelete();
                return true;
        }
        // Any other item is left unhandled.
        return false;
    }

    //delete post retrofit call
    private void deletePost() {
        hideKeyboard();
        showProgress();
        // Only the post id is sent; the body is read but not used.
        api.postDeleteApi(new PostIdRequest(postId)).
                enqueue(new retrofit2.Callback<EmptyRequest>() {
                    @Override
                    public void onResponse(Call<EmptyRequest> call, Response<EmptyRequest> response) {
                        EmptyRequest deleteResponse = response.body();
                        if (response.isSuccessful()) {
                            try {
                                hideProgress();

                                // This finishes the existing post list and opens a new one without
                                // the deleted post. If currentActivity is null, the exception goes to the
                                // catch below, and this screen stays open although the server has
                                // already deleted the post.
                                VYPostActivity.currentActivity.finish();

                                // Copying the old list's intent keeps its target and extras, so
                                // the new list opens with the same arguments except the two access
                                // flags, which are overwritten.
                                Intent intent = new Intent(VYPostActivity.currentActivity.getIntent());
                                intent.putExtra("is_admin_access", isAdminAccess);
                                intent.putExtra("is_owner_access", isOwnerAccess);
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
                    public void onFailure(Call<EmptyRequest> call, Throwable t) {
                        if (t instanceof SocketTimeoutException
                                || t instanceof ConnectException || t instanceof NetworkErrorException)
                            showToast(getResources().getString(R.string.network_error_please_enable_internet));
                        else
                            showSnackbar(getResources().getString(R.string.something_went_wrong));
                        hideProgress();
                        call.cancel();
                    }
                });

    }

    //ask for confirmation before deleting the post
    public void confirmDelete() {
        // Yes dismisses the dialog and deletes only when online; otherwise it only shows a toast.
        // No just dismisses.
        showConfirmDialog("Warning", getResources().getString(R.string.delete_post_alert),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (isNetworkAvailable()) {
                            showProgress();
                            deletePost();
                        } else {
                            showToast(getResources().getString(R.string.netConnetion));

                        }
                    }
                }, "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "No"
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 2 reloads the post, whatever the request code; for example, RESULT_OK
        // (-1) reloads nothing.
        if (resultCode == 2) {
            refresh();
        }
    }



    public void openProfile(String publicID) {
        // Opens the mini profile for the given public id.
        Intent profileIntent = new Intent(this, VYMiniProfileScreen.class);
        profileIntent.putExtra("publicID", publicID);
        startActivity(profileIntent);

    }

    // Returns the UTC date in the local format "dd MMM at hh:mm"
    private String formatDate3(String dateStr) {

        // dateStr must match this pattern for the formatting below to get a date to work with.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = utcFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        // This resolves to the device's default zone, so the UTC time is shown in local time.
        sdf.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        String datePart = sdf.format(date);

        // hh is 12-hour time with no AM/PM marker; for example, 14:05 UTC in a UTC+2 zone prints
        // "04:05".
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm");
        sdfTime.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        String timePart = sdfTime.format(date);


        return datePart + " at " + timePart;
    }

    @Override
    public void onBackPressed() {
        // The last response goes back as "Obj" with result code 2, the same code this screen
        // treats as "reload" in its own onActivityResult.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Obj", postDetails);
        setResult(2, resultIntent);
        finish();
    }
}
