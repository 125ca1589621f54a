/*
 * Shows a paged list of posts for the id held in VYPostActivity.oemId, and lets the user rate,
 * re-rate, comment on, share and open each one. loadPage fetches one page through the Retrofit
 * APIInterface, turns each upload into an EventRecord appended to postItems, and then creates or
 * refreshes the PostsAdapter2 that draws them. While nextPageUrl is non-empty, scrolling the
 * NestedScrollView to its bottom asks for the next page. The rating and comment methods take a
 * post id and a list position. Once their request succeeds, loadPostDetails refetches that one
 * post and updatePostItem puts the refreshed row into postItems at that position.
 */
package fragments;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnevel.R;
import com.dalnevel.adapters.PostsAdapter2;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.OemRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EventRecord;
import com.dalnevel.model.PostDetailsResponse;
import com.dalnevel.model.PostUploadsResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import post.VYPostActivity;
import post.VYPostDetailsActivity;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.BaseFragment;

/**
 * Must be attached to a VYPostActivity. onAttach casts its context to that type, and
 * openPostDetails reads the activity's title and access flags for its intent extras.
 */
public class VYPostFragment extends BaseFragment {

    VYPostActivity activity;
    Context context;
    /**
     * Built in onCreateView, so every request method here needs the view to have been created
     * first.
     */
    APIInterface apiService;

    Unbinder unbinder;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mnestedScrollView;
    @BindView(R.id.post_recyclerview)
    RecyclerView mpostRecyclerview;
    @BindView(R.id.txt_no_events)
    TextView mtxtNoPosts;

    private RecyclerView.LayoutManager layoutManager;
    int visibleItemCount, totalItemCount,initialOffset = 0;
    /**
     * Last page whose posts have been shown. It starts at 1, so the first load asks for page 1 and
     * the first bottom scroll asks for page 2.
     */
    int currentPage = 1;
    /**
     * -1 means no page request is running; any other value is the page loadPage is waiting for.
     */
    int requestedPage = -1;
    /**
     * ratingValue, targetId and ratingId carry arguments from ratePostAndReload,
     * editRatingAndReload and showCommentDialog to the request builders, which read them when the
     * request is built.
     */
    int startPage = 1,ratingValue,targetId,ratingId;
    int pageSize = 0,pageCount=0;
    /**
     * Row index remembered by openPostDetails, so onActivityResult knows which row to replace when
     * the details screen returns.
     */
    int selectedPosition;
    /**
     * commentText carries the trimmed dialog text into postComment and is emptied after a
     * successful post. nextPageUrl starts empty, so no scroll paging happens before a first page
     * with posts has arrived.
     */
    String commentText,nextPageUrl= "",prevPageUrl= "";
    /**
     * Every row the adapter shows, in load order. Each page's posts are appended, and
     * updatePostItem replaces single entries in place by index.
     */
    List<EventRecord> postItems = new ArrayList<>();
    /**
     * Created on the first page that has posts; later pages hand the same growing list back
     * through setPosts.
     */
    PostsAdapter2 adapter = null;

    /**
     * Page wrapper of the latest loadPage response, with its data list and its next and previous
     * page URLs.
     */
    PostUploadsResponse.PostUploadsPage postData;
    /**
     * Replaced by each response's data list, so it only ever holds one page; the rows kept for
     * display are in postItems.
     */
    List<PostUploadsResponse.PostUploadsPage.PostUpload> responsePosts = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // context was first set in onAttach to the activity; here it is overwritten with the
        // inflated view's context.
        context = view.getContext();
        // A new API client is made each time the view is created, and every request below goes
        // through it.
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // Throws ClassCastException if the fragment is added to any other activity.
        activity = (VYPostActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bound views only exist when onCreateView returned a view, so both the scroll
        // listener and the first load are skipped otherwise.
        if (getView() != null) {
            mnestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The last child is the scroll content. The bottom test compares scrollY with
                    // content height minus viewport height: with 3000 px of content in a 1200 px
                    // viewport it fires once scrollY reaches 1800. scrollY > oldScrollY makes only
                    // downward moves count.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // Load the next page once the user scrolls down to the bottom
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                                scrollY > oldScrollY) {

                            // layoutManager is only reached after nextPageUrl is non-empty, and
                            // that happens in the same response that creates layoutManager, so it
                            // is never null here.
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();

                            // TextUtils.isEmpty covers both the initial "" and a null next page
                            // URL, so paging stops after the last page. No page is asked for
                            // while another is on its way.
                            if (!TextUtils.isEmpty(nextPageUrl) && requestedPage == -1) {
                                // loadPage sets currentPage itself once the page has come, so it
                                // does not need to be advanced here.
                                int nextPage = currentPage + 1;
                                loadPage(nextPage);
                            }
                        }
                    }
                }
            });

            // With no connection no first request is made, so nextPageUrl stays empty and
            // scrolling does not start a request either.
            if (isNetworkAvailable()) {
                // Every branch of loadPage's callbacks that runs while an activity is attached
                // calls hideProgress. Later pages call loadPage without showProgress, and hiding
                // is still done then.
                showProgress();
                loadPage(currentPage);
            }
            else {
                showSnackbar(getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * requestedPage holds the page on its way until its answer comes. currentPage is set when a
     * page with posts has come, so after a failure the next scroll asks for the same page again.
     */
    public void loadPage(final int page) {

        requestedPage = page;
        // Read from a static field at request time, so each page uses whatever value
        // VYPostActivity.oemId holds at that moment.
        int oemid = VYPostActivity.oemId;
        Call<PostUploadsResponse> call = apiService.PostDetailsList(new OemRequest(oemid), page);
        call.enqueue(new Callback<PostUploadsResponse>() {
            @Override
            public void onResponse(Call<PostUploadsResponse> call, Response<PostUploadsResponse> response) {
                // Callbacks can arrive after the fragment has left its activity; returning early
                // keeps the view and resource calls below from running then.
                if (getActivity() == null) return;
                PostUploadsResponse output = response.body();
                // Cleared before any parsing, so a failed, empty or unparsable response still lets
                // the next bottom scroll ask for a page.
                requestedPage = -1;
                if (response.isSuccessful()) {
                    // A null body or missing page data throws inside this try, and the catch only
                    // hides the progress and logs.
                    try {

                        postData = output.getPostUploads();
                        // A first page with no data hides the list and shows the empty-state text
                        // instead; an empty later page leaves the rows already shown.
                        if(output.getPostUploads().getData().size() > 0) {

                            // The casts require the page URLs to arrive as strings or null; a null
                            // next URL ends paging.
                            nextPageUrl = (String) postData.getNextPageUrl();
                            prevPageUrl = (String) postData.getPrevPageUrl();
                            currentPage  =page;

                            // All three visibilities are reset because an empty first page may
                            // have hidden the list and shown the empty-state text.
                            mnestedScrollView.setVisibility(View.VISIBLE);
                            mpostRecyclerview.setVisibility(View.VISIBLE);
                            mtxtNoPosts.setVisibility(View.GONE);

                            if (startPage == 1) {
                                if (!responsePosts.isEmpty()) {
                                    if(responsePosts.size() > 0){
                                        responsePosts.clear();
                                    }
                                }
                            }

                            final List<PostUploadsResponse.PostUploadsPage.PostUpload> moreResponsePosts = new ArrayList<>();

                            // From here responsePosts refers to this page's list only; rows from
                            // earlier pages exist only in postItems.
                            responsePosts = postData.getData();
                            responsePosts.addAll(moreResponsePosts);

                            // Each upload is flattened into an EventRecord, with author fields
                            // copied from getUser(). A null author throws, and the loop ends in
                            // the catch.
                            for(int i = 0;i < responsePosts.size();i++) {

                                Log.e("postList.get(i)", " " + i + " " + responsePosts.get(i).getId() + " " + responsePosts.get(i).getTitle());

                                EventRecord post = new EventRecord();

                                post.setId(responsePosts.get(i).getId());
                                post.setTitle(responsePosts.get(i).getTitle());
                                post.setDescription(responsePosts.get(i).getDescription());
                                post.setLink((String) responsePosts.get(i).getLink());
                                post.setStartDate(responsePosts.get(i).getDate());
                                post.setOemId(responsePosts.get(i).getOemId());
                                post.setPicture(responsePosts.get(i).getImage());
                                post.setRatingsCount(responsePosts.get(i).getRatingsCount());
                                post.setAverageRating(responsePosts.get(i).getAverageRating());
                                post.setCommentsCount(responsePosts.get(i).getCommentsCount());
                                post.setUserId(responsePosts.get(i).getUser().getId());
                                post.setFirstName(responsePosts.get(i).getUser().getFirstName());
                                post.setLastName(responsePosts.get(i).getUser().getLastName());
                                post.setUserPicture(responsePosts.get(i).getUser().getPicture());
                                post.setPublicId(responsePosts.get(i).getUser().getPublicId());
                                post.setHasRegistered(responsePosts.get(i).getUser().getHasRegistered());

                                // The current user's own rating is present only if they have rated
                                // this post; otherwise the record's rating fields are left unset.
                                if (responsePosts.get(i).getMyRatings() != null) {
                                    post.setRatingId(responsePosts.get(i).getMyRatings().getId());
                                    post.setRatingUserId(responsePosts.get(i).getMyRatings().getUserId());
                                    post.setRatingRating(responsePosts.get(i).getMyRatings().getRating());
                                    post.setRatingCreatedAt(responsePosts.get(i).getMyRatings().getCreatedAt());
                                }

                                // Appended, so postItems grows page by page in request order, and
                                // list positions match adapter positions.
                                postItems.add(post);
                            }

                            // The first page with posts sets up the list. Auto-measure and
                            // disabled nested scrolling make the outer NestedScrollView do the
                            // scrolling, and the listener above watches that scrolling to see the
                            // bottom.
                            if (adapter == null) {
                                layoutManager = new LinearLayoutManager(getActivity());
                                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                                mpostRecyclerview.setLayoutManager(layoutManager);
                                adapter = new PostsAdapter2(postItems, VYPostFragment.this);
                                mpostRecyclerview.setAdapter(adapter);
                                mpostRecyclerview.setNestedScrollingEnabled(false);
                            }
                            else {
                                // postItems is the same list the adapter was built with; setPosts
                                // hands it back after this page's rows were appended.
                                adapter.setPosts(postItems);
                            }
                        }
                        else if (page == 1) {
                            mnestedScrollView.setVisibility(View.GONE);
                            mpostRecyclerview.setVisibility(View.GONE);
                            mtxtNoPosts.setVisibility(View.VISIBLE);
                        }
                        hideProgress();
                    }
                    catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                }
                else {
                    hideProgress();
                    // Receives the HTTP status code of the unsuccessful response, for example 401
                    // or 500.
                    showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<PostUploadsResponse> call, Throwable t) {
                if (getActivity() == null) return;
                requestedPage = -1;

                // Timeouts, refused connections and NetworkErrorException get the connectivity
                // message; any other throwable, such as a body that failed to parse, gets the
                // generic one.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                }
                else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        });
    }

    /**
     * Opens the details screen with request code 2 and remembers position for onActivityResult.
     * The title and both access flags come from the hosting VYPostActivity.
     */
    public void openPostDetails(int detailID,String detailPublicID,int position){

        selectedPosition = position;

        Intent intent;
        intent = new Intent(getActivity(), VYPostDetailsActivity.class);
        intent.putExtra("Title", activity.title);
        intent.putExtra("publicID", detailPublicID);
        intent.putExtra("ID", detailID);
        intent.putExtra("is_admin_access", activity.isAdminAccess);
        intent.putExtra("is_owner_access", activity.isOwnerAccess);
        startActivityForResult(intent, 2);
    }

    /**
     * Sends commentText against targetId, which showCommentDialog set, and on success refetches
     * the post so its row shows the new comment count. The progress shown here is hidden in
     * loadPostDetails' callback or in this method's own error branches.
     */
    private void postComment(final int detailID,final int position) {

        showProgress();

        Call<EmptyResponse> call = apiService.CommentsApiCall(new FeedbackRequest(commentText,"post",targetId));
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse output = response.body();
                if (response.isSuccessful()) {
                    try {

                        // Emptied only after the server has accepted the comment.
                        commentText = "";
                        loadPostDetails(detailID,VYPostActivity.oemId,position);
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
     * Reached through ratePostAndReload, which fills the fields this request reads. detailID and
     * position are used only for the reload that follows success.
     */
    public void ratePost(final int detailID,final int position) {

        showProgress();

        // ratingValue holds the rating value (see ratePostAndReload), and targetId is the post being
        // rated.
        Call<EmptyResponse> call = apiService.RatingApiCall(new RatingRequest(ratingValue,"post",targetId));
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse output = response.body();
                if (response.isSuccessful()) {
                    try {
                        loadPostDetails(detailID,VYPostActivity.oemId,position);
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
     * Unlike ratePost, this request sends no post id, only the type and value plus ratingId.
     * detailID names the post only in the reload after success.
     */
    public void editRating(final int detailID,final int position) {

        showProgress();

        // ratingValue is again the rating value. ratingId selects the existing rating to change.
        final RatingEntry details = new RatingEntry("post", ratingValue);
        Call<EmptyResponse> call = apiService.RatingEditApiCall(details,ratingId);
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse output = response.body();
                if (response.isSuccessful()) {
                    try {

                        loadPostDetails(detailID,VYPostActivity.oemId,position);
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
     * Stores the arguments in fields before ratePost builds its request from them.
     * ratePostAndReload(4, 17, 3) rates post 17 with 4 and, on success, refreshes row 3.
     */
    public void ratePostAndReload(int rating,int detailID,int position) {

        ratingValue = rating;
        targetId = detailID;
        ratePost(detailID,position);
    }

    /**
     * Same flow as ratePostAndReload, but for a rating the user already has; existingRatingId is
     * sent as ratingId to name the rating to change.
     */
    public void editRatingAndReload(int rating,int existingRatingId,int detailID,int position) {

        ratingValue = rating;
        ratingId = existingRatingId;
        targetId = detailID;
        editRating(detailID,position);
    }

    public void showCommentDialog(int detailID,int position) {

        // Set when the dialog opens and read later by postComment when Post is tapped.
        targetId = detailID;

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.comments_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText etComment = (EditText) dialog.findViewById(R.id.etComment);

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes whitespace-only input count as empty, so it is refused below.
                commentText = etComment.getText().toString().trim();

                if(!commentText.isEmpty()){
                    hideKeyboard();
                    // When offline the dialog is not dismissed, so the typed text stays in the box
                    // for another try.
                    if (isNetworkAvailable()) {
                        postComment(detailID,position);
                        // Dismissed as soon as the request is sent; success or failure is reported
                        // by postComment's callbacks.
                        dialog.dismiss();
                    } else {
                        showToast("Please check internet connection");
                    }
                }
                else {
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

    public void sharePost(String title, String description){

        // The shared text is the title and description, separated by blank lines, between two
        // fixed lines.
        String shareText = "Post" +" in Eventhub " + "\n" + title + "\n\n" + description + "\n\n" + "To see more details please download the Eventhub mobile app from https://share.example/apps";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // An implicit ACTION_SEND lets the system offer apps that accept plain text.
        startActivity(sendIntent);
    }

    public void openProfile(String publicID){

        Intent intent = new Intent(getActivity(), VYMiniProfileScreen.class);
        intent.putExtra("publicID", publicID);
        startActivity(intent);
    }

    /**
     * Fetches one post and replaces its row. It does not show progress itself but hides the
     * indicator its callers showed. Every caller here passes VYPostActivity.oemId as oemId.
     */
    private void loadPostDetails(final int detailID,final int oemId,final int position) {

        // Closes the keyboard left from the comment dialog; the rating paths pass through here as
        // well.
        hideKeyboard();
        Call<PostDetailsResponse> call = apiService.PostDetailsApiCall(new OemRequest(oemId), detailID);
        call.enqueue(new Callback<PostDetailsResponse>() {
            @Override
            public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                if (getActivity() == null) return;
                PostDetailsResponse output = response.body();
                if (response.isSuccessful()) {
                    try {

                        hideProgress();

                        // An exception from updatePostItem, such as a position outside postItems,
                        // is caught below, which only hides the progress.
                        updatePostItem(output,position);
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
            public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                if (getActivity() == null) return;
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
     * Builds a new EventRecord from a details response, with the same mapping as loadPage except
     * that the author id comes from getUserId() and the link from getWebLink(). position must
     * already be an index in postItems: after two pages of 10 posts, valid positions are 0 to 19.
     */
    private void updatePostItem(PostDetailsResponse output, int position) {

        EventRecord post = new EventRecord();
        PostDetailsResponse.PostDetails details = output.getPostDetails();
        post.setId(details.getId());
        post.setTitle(details.getTitle());
        post.setDescription(details.getDescription());
        post.setLink((String) details.getWebLink());
        post.setStartDate(details.getDate());
        post.setOemId(details.getOemId());
        post.setPicture(details.getImage());
        post.setRatingsCount(details.getRatingsCount());
        post.setAverageRating(details.getAverageRating());
        post.setCommentsCount(details.getCommentsCount());
        post.setUserId(details.getUserId());
        post.setFirstName(details.getUser().getFirstName());
        post.setLastName(details.getUser().getLastName());
        post.setUserPicture(details.getUser().getPicture());
        post.setPublicId(details.getUser().getPublicId());
        post.setHasRegistered(details.getUser().getHasRegistered());

        if (details.getMyRatings() != null) {
            post.setRatingId(details.getMyRatings().getId());
            post.setRatingUserId(details.getMyRatings().getUserId());
            post.setRatingRating(details.getMyRatings().getRating());
            post.setRatingCreatedAt(details.getMyRatings().getCreatedAt());
        }

        // set replaces an entry and never adds one, and notifyItemChanged redraws just that row.
        this.postItems.set(position, post);
        adapter.notifyItemChanged(position);

    }

    /**
     * Checks resultCode, not requestCode, against 2. A result of 2 must carry a
     * PostDetailsResponse as the Serializable extra "Obj", which then replaces the row remembered
     * in selectedPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 2) {
            PostDetailsResponse returnedPost = (PostDetailsResponse) (data.getExtras().getSerializable("Obj"));

            updatePostItem(returnedPost,selectedPosition);
        }

    }
}
