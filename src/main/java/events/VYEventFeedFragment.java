/*
 * Shows the posts of one event as a list and lets the user rate, comment on, share or open a post.
 * On attach it keeps the host activity, whose ids go into the feed request and the detail screen's
 * extras. Once the activity is created it checks the network and either shows the no-connection
 * panel with a retry button or calls loadEventFeed, which fetches posts through Retrofit and fills
 * the RecyclerView or the empty-state text. The rating, comment and edit calls read their request
 * values from shared fields, so their public entry points assign those fields first, and each
 * success path reloads the feed. Response callbacks return early once the fragment has no
 * activity, and failure callbacks then skip their messages.
 */
package events;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnevel.R;
import com.dalnevel.adapters.PostsAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EventPostResponse;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.OemEventRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.BaseFragment;

public class VYEventFeedFragment extends BaseFragment {
    /**
     * Set in onAttach by casting the host context, so the fragment may only be attached to a
     * VYEventDetailsActivity. Any other host throws ClassCastException.
     */
    VYEventDetailsActivity detailsActivity;
    @BindView(R.id.rel_connection)
    RelativeLayout mrelConnection;
    @BindView(R.id.rel_feed_layout)
    RelativeLayout mrelFeedLayout;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mnestedScrollView;
    @BindView(R.id.post_recyclerview)
    RecyclerView mfeedsRecyclerview;
    @BindView(R.id.txt_no_event_feeds)
    TextView mtxtNoFeeds;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    Context context;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinerNoConnection;
    APIInterface apiService;
    private RecyclerView.LayoutManager layoutManager;
    PostsAdapter adapter = null;
    EventPostResponse.EventPostData feedData;
    /**
     * Replaced by the list taken from the response on each non-empty successful load. After such a
     * load it is the same list object the adapter was built with.
     */
    List<EventPostResponse.EventPostData.EventPostItem> feedItems = new ArrayList<>();
    Unbinder unbinder;
    /**
     * commentText, rating, ratingId and feedId are request inputs shared between the public entry
     * points and the network calls. Each call reads them when it builds its request, not when the
     * user acted.
     */
    String commentText;
    int rating, ratingId, feedId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.eventfeed_fragment_layout, container, false);
        // Fills the @BindView fields from root. Until this runs they are null, and the returned
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, root);
        // The retry button is wired by hand, with the fragment itself as listener, so its clicks
        // arrive in onClick below.
        root.findViewById(R.id.btnRetry).setOnClickListener(this);
        context = root.getContext();
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the root view's context assigned there later
        // replaces this value in the field.
        this.context = context;
        detailsActivity = (VYEventDetailsActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The first load happens only when a view exists, because refreshFeeds touches bound
        // views.
        if (view != null) {
            refreshFeeds();
        }
    }

    public void refreshFeeds() {
        // Each branch sets both panels, so only one of the content area and the no-connection
        // panel is visible. The progress bar is shown only when a request is sent, and that
        // request's callbacks hide it.
        if (isNetworkAvailable()) {
            mlinerNoConnection.setVisibility(View.GONE);
            mrelConnection.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            loadEventFeed();
        } else {
            mlinerNoConnection.setVisibility(View.VISIBLE);
            mrelConnection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled. Other ids match no case and do nothing.
        switch (view.getId()) {
            case R.id.btnRetry:
                refreshFeeds();
                break;
        }
    }

    public void loadEventFeed() {
        // The host activity's ids are sent as strings, for example oemId 12 and eventId 7 become
        // "12" and "7".
        apiService.EventFeedApiCall(new OemEventRequest(String.valueOf(detailsActivity.oemId), String.valueOf(detailsActivity.eventId))).enqueue(new Callback<EventPostResponse>() {
            @Override
            public void onResponse(Call<EventPostResponse> call, Response<EventPostResponse> response) {
                // A response arriving after detachment is dropped before any view is touched.
                if (getActivity() == null) return;
                // Read before the success check. On an error status the body is null, and only the
                // else branch runs, which does not use it.
                EventPostResponse mEventFeeds = response.body();
                if (response.isSuccessful()) {
                    try {
                        // adapter is reset on every successful response, so the adapter == null
                        // branch below runs each time. A new layout manager and adapter are
                        // therefore built for every load.
                        adapter = null;
                        feedData = null;
                        feedItems.clear();
                        feedData = mEventFeeds.getEventPost();
                        // A null body or null event post throws here and lands in the catch, which
                        // only hides the progress bar and prints the trace.
                        if (mEventFeeds.getEventPost().getItems().size() > 0) {
                            mnestedScrollView.setVisibility(View.VISIBLE);
                            mfeedsRecyclerview.setVisibility(View.VISIBLE);
                            mtxtNoFeeds.setVisibility(View.GONE);
                            if (!feedItems.isEmpty()) {
                                if (feedItems.size() > 0) {
                                    feedItems.clear();
                                }
                            }
                            // The list was emptied just above and is now swapped for the
                            // response's own list, so the clear does not affect the new items.
                            feedItems = feedData.getItems();

                            if (adapter == null) {
                                layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setAutoMeasureEnabled(true);
                                mfeedsRecyclerview.setLayoutManager(layoutManager);
                                adapter = new PostsAdapter(feedItems, VYEventFeedFragment.this);
                                mfeedsRecyclerview.setAdapter(adapter);
                                mfeedsRecyclerview.setHasFixedSize(true);
                                mfeedsRecyclerview.setItemViewCacheSize(20);
                                mfeedsRecyclerview.setDrawingCacheEnabled(true);
                                mfeedsRecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                                // Nested scrolling is off so the enclosing NestedScrollView
                                // scrolls the list together with the rest of the content.
                                mfeedsRecyclerview.setNestedScrollingEnabled(false);
                            } else {
                                adapter.updateItems(feedItems);
                            }
                        } else {
                            // Empty result: the list and its scroll container are hidden and the
                            // no-posts text is shown inside the feed layout.
                            mnestedScrollView.setVisibility(View.GONE);
                            mfeedsRecyclerview.setVisibility(View.GONE);
                            mrelFeedLayout.setVisibility(View.VISIBLE);
                            mtxtNoFeeds.setVisibility(View.VISIBLE);
                        }
                        // Reached only when nothing above threw. The catch hides the bar on the
                        // other path.
                        progressBar1.setVisibility(View.GONE);

                    } catch (Exception e) {
                        progressBar1.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    progressBar1.setVisibility(View.GONE);
                    // A non-2xx status, for example 500, is passed to showErrorMessage with its
                    // code.
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EventPostResponse> call, Throwable t) {
                // Timeouts, refused connections and network errors get the enable-internet toast.
                // Any other throwable gets the generic snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    }
                } else if (getActivity() != null) {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                progressBar1.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

    /**
     * Opens a single post, passing its id plus the host activity's ids, organiser name, logo,
     * cover image and public id as extras under these keys.
     */
    public void openFeedDetails(int id) {
        Intent i = new Intent(getActivity(), VYFeedDetailsActivity.class);
        i.putExtra("ID", id);
        i.putExtra("oem_id", detailsActivity.oemId);
        i.putExtra("event_id", detailsActivity.eventId);
        i.putExtra("organiser_name", detailsActivity.organiserName);
        i.putExtra("Logo", detailsActivity.logo);
        i.putExtra("Cover_Image", detailsActivity.coverImage);
        i.putExtra("publicID", detailsActivity.publicId);
        startActivity(i);
    }

    private void postComment() {
        // On success the bar stays visible through the follow-up reload, and the callbacks of
        // loadEventFeed hide it.
        progressBar1.setVisibility(View.VISIBLE);
        // feedId and commentText must already be set. showCommentDialog sets feedId, and the post
        // button sets commentText just before calling this.
        apiService.CommentsApiCall(new FeedbackRequest(commentText, "eventfeed", feedId)).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse comment = response.body();
                if (response.isSuccessful()) {
                    try {
                        // Cleared only after the server accepts the comment. On an error or
                        // failure the text stays in the field.
                        commentText = "";
                        loadEventFeed();
                    } catch (Exception e) {
                        progressBar1.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    progressBar1.setVisibility(View.GONE);
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {

                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    }
                } else if (getActivity() != null) {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                progressBar1.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

    /**
     * Creates a new rating from the rating and feedId fields, so they must be assigned first, as
     * rateFeed does.
     */
    public void postRating() {
        progressBar1.setVisibility(View.VISIBLE);
        apiService.RatingApiCall(new RatingRequest(rating, "eventfeed", feedId)).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse ratingResponse = response.body();
                if (response.isSuccessful()) {
                    try {
                        // Success reloads the whole feed so the new rating shows. The progress bar
                        // stays up until that load finishes.
                        loadEventFeed();
                    } catch (Exception e) {
                        progressBar1.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    progressBar1.setVisibility(View.GONE);
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {

                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    }
                } else if (getActivity() != null) {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                progressBar1.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

    public void updateRating() {
        progressBar1.setVisibility(View.VISIBLE);
        // Sends the new value to the existing rating identified by ratingId, which
        // updateRatingWithId assigns before calling this.
        apiService.RatingEditApiCall(new RatingEntry("eventfeed", rating), ratingId).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse resp = response.body();
                if (response.isSuccessful()) {
                    try {
                        loadEventFeed();
                    } catch (Exception e) {
                        progressBar1.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    progressBar1.setVisibility(View.GONE);
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {

                    if (getActivity() != null) {
                        showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    }
                } else if (getActivity() != null) {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                progressBar1.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

    /**
     * Entry point for a first rating. It stores the value and post id, then posts, for example
     * rateFeed(4, 31) sends rating 4 for post 31.
     */
    public void rateFeed(int rate, int feedId) {
        rating = rate;
        this.feedId = feedId;
        postRating();
    }

    /**
     * For a rating that already exists, existingRatingId is the rating's own id and feedId is the post's.
     */
    public void updateRatingWithId(int rate, int existingRatingId, int feedId) {
        rating = rate;
        ratingId = existingRatingId;
        this.feedId = feedId;
        updateRating();
    }

    public void showCommentDialog(int feedId) {
        // Stored before the dialog opens so that postComment, started from the post button,
        // targets this post.
        this.feedId = feedId;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.comments_dialog);
        // A transparent window background, so only the dialog layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText etComment = (EditText) dialog.findViewById(R.id.etComment);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and gets the enter-comment
                // toast.
                commentText = etComment.getText().toString().trim();
                if (!commentText.isEmpty()) {
                    hideKeyboard();
                    // The dialog is dismissed only once the request is sent. Without a network it
                    // stays open with the typed text, so the user can press post again.
                    if (isNetworkAvailable()) {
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

    public void shareFeed(String feedTitle, String feedDescription) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The plain-text body is a fixed heading, then the title and description separated by
        // blank lines, then a fixed closing line. The intent is started directly, without a
        // chooser.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Post in Festly \n" + feedTitle + "\n\n" + feedDescription + "\n\n" + "To see more details please download the Festly mobile app from https://links.festly.example/apps");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
}
