/*
 * Lists the events of the organization whose id the hosting VYPostActivity holds, one server page
 * at a time, and lets the user rate, re-rate, comment on, share and open each event. loadEvents
 * fetches a page through Retrofit and rebuilds eventItems from every summary gathered so far in
 * eventEntries; a scroll listener on the nested scroll view asks for the next page when the bottom
 * is reached. The rating and comment actions first store their inputs in fields (ratingValue,
 * ratingId, targetEventId, commentText) and then send a request. On success the request reloads
 * that one event through loadEventDetails, and updateEventItem replaces its row at the given
 * position. Every network callback returns early once the fragment has no activity.
 */
package fragments;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.dalnevel.adapters.EventListAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EmptyResponse;
import com.dalnevel.model.EventDetailsResponse;
import com.dalnevel.model.EventListResponse;
import com.dalnevel.model.EventRecord;
import com.dalnevel.request.FeedbackRequest;
import com.dalnevel.request.OemRequest;
import com.dalnevel.request.RatingEntry;
import com.dalnevel.request.RatingRequest;

import events.VYEventDetailsActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import post.VYPostActivity;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.BaseFragment;

public class VYEventsFragment extends BaseFragment {

    /**
     * Last page object received; its paging values are copied into the int and String fields
     * below.
     */
    EventListResponse.EventPage pageData;
    /**
     * Host activity, cast in onAttach, so attaching to any other activity type throws
     * ClassCastException; its oemId, title and coverImage are read when requests and intents are
     * built.
     */
    VYPostActivity postActivity;

    Context context;
    private LinearLayoutManager layoutManager;

    Unbinder unbinder;
    @BindView(R.id.events_recyclerview)
    RecyclerView meventRecyclerview;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mnestedScrollView;
    @BindView(R.id.txt_no_events)
    TextView mtxtNoEvents;

    int visibleItemCount;
    int totalItemCount;
    int firstVisiblePosition;
    int perPage = 0;
    /**
     * Last page that came back with events; the scroll listener asks for pageNumber+1.
     */
    int pageNumber = 1;
    /**
     * -1 is the idle value; the scroll listener checks it, and both list callbacks restore it.
     */
    int requestedPage = -1;
    /**
     * Page number reported by the server; a value of 1 on a non-empty page clears the entries
     * gathered before.
     */
    int currentPage = 1;
    int fromIndex = 0;
    int toIndex = 0;
    /**
     * Starts empty, so scrolling cannot load another page until a first non-empty page has set it.
     */
    String nextPageUrl = "";
    String prevPageUrl = "";

    /**
     * Created on the first non-empty page; later pages pass the rebuilt list through setEvents.
     */
    EventListAdapter eventsAdapter = null;

    /**
     * Raw summaries from every page received so far, in arrival order; eventItems is rebuilt from
     * it after each page.
     */
    List<EventListResponse.EventPage.EventSummary> eventEntries = new ArrayList<>();

    /**
     * Rows shown by the adapter; after each page it has one row per entry in eventEntries, in the
     * same order, so a row position indexes both lists.
     */
    List<EventRecord> eventItems = new ArrayList<>();

    /**
     * Inputs for the rating or comment request about to be sent, set by rateEvent, editEventRating
     * and showCommentDialog just before sending.
     */
    int ratingValue, ratingId, targetEventId;
    /**
     * Row of the event last opened in details; onActivityResult writes the returned event into
     * this row.
     */
    int clickedPosition;
    /**
     * Trimmed text from the comment dialog; it is reset to empty after a successful post.
     */
    String commentText;

    APIInterface apiInterface;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflate the layout for this fragment
       View rootView = inflater.inflate(R.layout.events_fragment_layout, container, false);
       // Fills the three @BindView fields from rootView, so they are null before this line runs;
       // the returned Unbinder is kept.
       unbinder = ButterKnife.bind(this, rootView);
       // onAttach runs earlier in the fragment lifecycle, so this replaces its context with the
       // root view's context.
       this.context = rootView.getContext();
       // A new Retrofit client is built each time the view is created; every request in the class
       // goes through apiInterface.
       apiInterface=RetrofitClient.createRetrofit().create(APIInterface.class);
       return rootView;
   }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
        this.postActivity=(VYPostActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is null if onCreateView gave no view; then no listener is set and nothing
        // loads.
        if (getView() != null) {
            mnestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // on scroll change we are checking when users scroll as bottom.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // The bottom is reached when scrollY is at least the child's height minus
                        // the scroll view's height; for example, content 3000 px tall in a 1000 px
                        // view triggers at scrollY 2000 or more. The scrollY > oldScrollY test
                        // keeps it to downward scrolls.
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                            // A null or empty next-page URL marks the last page; TextUtils.isEmpty
                            // covers both. No page is asked for while another is on its way.
                            if (!TextUtils.isEmpty(nextPageUrl) && requestedPage == -1) {
                                int nextPage = pageNumber+1;
                                loadEvents(nextPage);
                            }
                        }
                    }
                }
            });
            // Only the first page shows the progress indicator; pages loaded by scrolling show
            // none, though hideProgress still runs when they answer.
            if (isNetworkAvailable() == true) {
                showProgress();
                loadEvents(pageNumber);
            } else {
                // With no network nothing is requested and nextPageUrl stays empty, so scrolling
                // cannot start a load either.
                showSnackbar(getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onClick(View view) {
       view.getId();
    }

    public void loadEvents(int page) {
        // requestedPage holds the page on its way until its answer comes. pageNumber moves to the
        // page once it has come with events, so after a failure the next scroll asks for it again.
        requestedPage = page;
        // The organization id is read from the host activity on every call, and the page number
        // goes along as a separate argument.
        apiInterface.EventListApiCall(new OemRequest(postActivity.oemId), page).enqueue(new Callback<EventListResponse>() {
            @Override
            public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                // Once the fragment is detached the answer is dropped without touching views or
                // state, requestedPage included.
                if (getActivity() == null) return;
                // With Retrofit the body is null for unsuccessful responses, so it is only used
                // inside the success branch.
                EventListResponse apiResponse = response.body();
                requestedPage = -1;
                if (response.isSuccessful()) {
                    try {
                        pageData = apiResponse.getEvents();
                        // An empty first page hides the list and shows the no-events text; an
                        // empty later page leaves the rows already shown. nextPageUrl keeps its
                        // previous value.
                        if(apiResponse.getEvents().getItems().size() > 0) {
                            pageNumber = page;
                            nextPageUrl = (String) pageData.getNextPageUrl();
                            prevPageUrl = (String) pageData.getPrevPageUrl();
                            fromIndex = pageData.getFromIndex();
                            toIndex = pageData.getToIndex();
                            perPage = pageData.getPerPage();
                            currentPage = pageData.getCurrentPage();

                            mnestedScrollView.setVisibility(View.VISIBLE);
                            meventRecyclerview.setVisibility(View.VISIBLE);
                            mtxtNoEvents.setVisibility(View.GONE);

                            // A response reporting page 1 while entries exist means the list
                            // starts over, so the old entries and rows are dropped instead of
                            // being duplicated.
                            if (currentPage == 1 && !eventEntries.isEmpty() && eventEntries.size() > 0) {
                                eventEntries.clear();
                                eventItems.clear();
                            }

                            List<EventListResponse.EventPage.EventSummary> postList = new ArrayList<>();
                            postList = pageData.getItems();
                            // Appends: with 10 entries from page 1 and 10 from page 2,
                            // eventEntries holds 20, and all 20 rows are rebuilt below.
                            eventEntries.addAll(postList);
                            // Rows are rebuilt in full each time, so the adapter always gets one
                            // row per gathered entry, in order.
                            eventItems.clear();


                            for(int i=0;i<eventEntries.size();i++){
                                Log.e("postList.get(i)"," "+i+" "+
                                        eventEntries.get(i).getId()+" "+ eventEntries.get(i).getTitle() );
                                EventRecord event=new EventRecord();
                                event.setId(eventEntries.get(i).getId());
                                event.setTitle(eventEntries.get(i).getTitle());
                                event.setDescription(eventEntries.get(i).getDescription());
                                event.setLink((String) eventEntries.get(i).getLink());
                                event.setStartDate(eventEntries.get(i).getStartDate());
                                event.setEndDate(eventEntries.get(i).getEndDate());
                                event.setOemId(eventEntries.get(i).getOemId());
                                event.setPicture(eventEntries.get(i).getPicture());
                                event.setHasRegistered(eventEntries.get(i).getHasRegistered());
                                event.setRatingsCount(eventEntries.get(i).getRatingsCount());
                                event.setAverageRating(eventEntries.get(i).getAverageRating());
                                event.setCommentsCount(eventEntries.get(i).getCommentsCount());
                                event.setAttendeesCount(eventEntries.get(i).getAttendeesCount());
                                // The organizer is read without a null check; a summary without
                                // one throws, and the catch below only hides progress and logs.
                                event.setUserId(eventEntries.get(i).getOrganizer().getId());
                                event.setFirstName(eventEntries.get(i).getOrganizer().getFirstName());
                                event.setLastName(eventEntries.get(i).getOrganizer().getLastName());
                                event.setUserPicture(eventEntries.get(i).getOrganizer().getPicture());
                                event.setPublicId(eventEntries.get(i).getOrganizer().getPublicId());
                                // The my-rating fields stay unset when the user has not rated this
                                // event.
                                if(eventEntries.get(i).getMyRatings()!=null) {
                                    event.setRatingId(eventEntries.get(i).getMyRatings().getId());
                                    event.setRatingUserId(eventEntries.get(i).getMyRatings().getUserId());
                                    event.setRatingRating(eventEntries.get(i).getMyRatings().getRating());
                                    event.setRatingEventId(eventEntries.get(i).getMyRatings().getEventId());
                                    event.setRatingCreatedAt(eventEntries.get(i).getMyRatings().getCreatedAt());
                                }
                                eventItems.add(event);
                            }
                            // The first non-empty page builds the layout manager and adapter;
                            // later pages hand the rebuilt list to the existing adapter.
                            if (eventsAdapter == null) {
                                layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setAutoMeasureEnabled(true);
                                meventRecyclerview.setLayoutManager(layoutManager);
                                eventsAdapter = new EventListAdapter(eventItems, VYEventsFragment.this);
                                meventRecyclerview.setAdapter(eventsAdapter);
                                // Nested scrolling is turned off on the list, so the outer
                                // NestedScrollView scrolls everything and its bottom check drives
                                // paging.
                                meventRecyclerview.setNestedScrollingEnabled(false);
                            } else {
                                eventsAdapter.setEvents(eventItems);
                            }
                        } else if (page == 1) {
                            mnestedScrollView.setVisibility(View.GONE);
                            meventRecyclerview.setVisibility(View.GONE);
                            mtxtNoEvents.setVisibility(View.VISIBLE);
                        }
                        hideProgress();

                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                   // showErrorMessage receives the HTTP status code; requestedPage was reset
                   // above, so the same page can be asked for again.
                   showErrorMessage(response.code());
                }
            }

            @Override
            public void onFailure(Call<EventListResponse> call, Throwable t) {
                if (getActivity() == null) return;
                // Reset so that the next bottom scroll retries the same page, since pageNumber did
                // not move.
                requestedPage = -1;
                // Timeouts, refused connections and NetworkErrorException all show the same
                // network toast; any other failure shows a generic snackbar.
                if (t instanceof SocketTimeoutException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof ConnectException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof NetworkErrorException) {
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
     * Opens details with request code 2 and remembers position for onActivityResult; the title,
     * organization id and cover image come from the host activity, and the rest comes from the
     * tapped row.
     */
    public void openEventDetails(int eventId, String publicID, String organiser_name, String logo, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getActivity(), VYEventDetailsActivity.class);
        intent.putExtra("Title", postActivity.title);
        intent.putExtra("OEM_ID", postActivity.oemId);
        intent.putExtra("Logo", logo);
        intent.putExtra("Cover_Image", postActivity.coverImage);
        intent.putExtra("ID", eventId);
        intent.putExtra("publicID", publicID);
        intent.putExtra("organiser_name", organiser_name);
        startActivityForResult(intent, 2);
    }

    /**
     * id and position are used only to reload the event after success; the comment text comes from
     * commentText.
     */
    private void submitComment(int id, int position) {
        showProgress();
        // Posts against targetEventId, which showCommentDialog sets to the same id that is passed here
        // for the refresh.
        apiInterface.CommentsApiCall(new FeedbackRequest(commentText, "event", targetEventId)).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse api=response.body();
                if (response.isSuccessful()) {
                    try {
                        // Cleared only on success; after a failure the field keeps the text,
                        // although the dialog has already closed.
                        commentText = "";
                        // The progress shown at the start stays up until loadEventDetails answers,
                        // which hides it.
                        loadEventDetails(id, postActivity.oemId, position);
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
                // Failures are handled as in loadEvents, with no paging state to reset.
                if (t instanceof SocketTimeoutException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof ConnectException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        });
    }

    public void submitRating(int id, int position) {
        showProgress();
        // Reads the ratingValue and targetEventId fields that rateEvent sets just before. Calling this
        // directly sends whatever values the last caller left.
        apiInterface.RatingApiCall(new RatingRequest(ratingValue,"event", targetEventId)).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse api=response.body();
                if (response.isSuccessful()) {
                    try {
                        // The event is fetched again so that its row shows the server's new
                        // average rating and ratings count.
                        loadEventDetails(id, postActivity.oemId, position);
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
                if (t instanceof SocketTimeoutException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof ConnectException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        });
    }

    public void updateRating(int id, int position) {
        showProgress();
        // Edits the existing rating identified by ratingId; the event id is not sent and is used
        // only for the reload.
        apiInterface.RatingEditApiCall(new RatingEntry( "event",ratingValue),ratingId).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (getActivity() == null) return;
                EmptyResponse api=response.body();
                if (response.isSuccessful()) {
                    try {
                        loadEventDetails(id, postActivity.oemId, position);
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
                if (t instanceof SocketTimeoutException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof ConnectException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        });
    }

    public void rateEvent(int ratingValue, int eventId, int position) {
        // The field ratingValue takes the ratingValue argument and targetEventId takes the eventId argument.
        // submitRating reads them in that arrangement.
        this.ratingValue = ratingValue;
        this.targetEventId = eventId;
        // targetEventId doubles as the event id reloaded after rating.
        submitRating(targetEventId, position);
    }

    /**
     * Follows the same pattern as rateEvent, and also stores ratingId for updateRating's request.
     */
    public void editEventRating(int ratingValue, int ratingId, int eventID, int position) {
        this.ratingValue = ratingValue;
        this.ratingId=ratingId;
        this.targetEventId=eventID;
        updateRating(targetEventId, position);
    }

    public void showCommentDialog(int id, int position) {
        // Set when the dialog opens, so rating another event before posting changes which event
        // the comment is sent to.
        this.targetEventId = id;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.comments_dialog);
        // Transparent window background, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touching outside the dialog or pressing back closes it without posting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Button btnPost = (Button) dialog.findViewById(R.id.btnPost);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final EditText etComment = (EditText) dialog.findViewById(R.id.etComment);

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of whitespace counts as empty and is refused.
                commentText = etComment.getText().toString().trim();
                if (!commentText.isEmpty()) {
                    hideKeyboard();
                    if (isNetworkAvailable()) {
                        submitComment(id, position);
                        // Dismissed only after a request was sent; with no network or empty text
                        // the dialog stays open for another try.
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

    /**
     * Sends plain text: a fixed heading, then the title, then after blank lines the link and a
     * fixed closing line about getting the app.
     */
    public void shareEvent(String title, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Event in Meetly \n"+title+"\n\n"+link
                + "\n\nTo see more details please download the Meetly mobile app from https://meetly.example/apps");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Called only after a successful rating or comment request, and hides the progress indicator
     * that request showed.
     */
    private void loadEventDetails(int id, int oemId, int position) {
        hideKeyboard();
        apiInterface.EventDeatilsApiCall(new OemRequest(oemId), id).enqueue(new Callback<EventDetailsResponse>() {
            @Override
            public void onResponse(Call<EventDetailsResponse> call, Response<EventDetailsResponse> response) {
                if (getActivity() == null) return;
                EventDetailsResponse eventDetails = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // An exception inside updateEventItem, such as a position outside
                        // eventItems, is caught and logged, and the row stays unchanged.
                        updateEventItem(eventDetails, position);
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
            public void onFailure(Call<EventDetailsResponse> call, Throwable t) {
                if (getActivity() == null) return;
                if (t instanceof SocketTimeoutException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof ConnectException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else if (t instanceof NetworkErrorException) {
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
     * Builds a new row from the details response with the same fields the list mapping in
     * loadEvents uses, but taken from the details model: getWebLink gives the link and getUser
     * gives the organizer. position must be a valid index into eventItems, or set throws.
     */
    private void updateEventItem(EventDetailsResponse eventDetails, int position) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setId(eventDetails.getEventDetails().getId());
        eventRecord.setTitle(eventDetails.getEventDetails().getTitle());
        eventRecord.setDescription(eventDetails.getEventDetails().getDescription());
        eventRecord.setLink((String) eventDetails.getEventDetails().getWebLink());
        eventRecord.setStartDate(eventDetails.getEventDetails().getStartDate());
        eventRecord.setEndDate(eventDetails.getEventDetails().getEndDate());
        eventRecord.setOemId(eventDetails.getEventDetails().getOemId());
        eventRecord.setPicture(eventDetails.getEventDetails().getPicture());
        eventRecord.setHasRegistered(eventDetails.getEventDetails().getHasRegistered());
        eventRecord.setRatingsCount(eventDetails.getEventDetails().getRatingsCount());
        eventRecord.setAverageRating(eventDetails.getEventDetails().getAverageRating());
        eventRecord.setCommentsCount(eventDetails.getEventDetails().getCommentsCount());
        eventRecord.setAttendeesCount(eventDetails.getEventDetails().getAttendeesCount());
        eventRecord.setUserId(eventDetails.getEventDetails().getUser().getId());
        eventRecord.setFirstName(eventDetails.getEventDetails().getUser().getFirstName());
        eventRecord.setLastName(eventDetails.getEventDetails().getUser().getLastName());
        eventRecord.setUserPicture(eventDetails.getEventDetails().getUser().getPicture());
        eventRecord.setPublicId(eventDetails.getEventDetails().getUser().getPublicId());
        if(eventDetails.getEventDetails().getMyRatings()!=null) {
            eventRecord.setRatingId(eventDetails.getEventDetails().getMyRatings().getId());
            eventRecord.setRatingUserId(eventDetails.getEventDetails().getMyRatings().getUserId());
            eventRecord.setRatingRating(eventDetails.getEventDetails().getMyRatings().getRating());
            eventRecord.setRatingEventId(eventDetails.getEventDetails().getMyRatings().getEventId());
            eventRecord.setRatingCreatedAt(eventDetails.getEventDetails().getMyRatings().getCreatedAt());
        }
        // Only eventItems changes; eventEntries keeps the older summary, so the next page load
        // rebuilds this row from it.
        eventItems.set(position, eventRecord);
        // Redraws just this row instead of the whole list.
        eventsAdapter.notifyItemChanged(position);
    }

    public void openMiniProfile(String id) {
        Intent intent = new Intent(getActivity(), VYMiniProfileScreen.class);
        intent.putExtra("publicID", id);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details screen's answer is recognized by result code 2; its "Obj" extra holds the
        // refreshed event, which is written into the row opened last.
        if (resultCode == 2) {
            Bundle extras = data.getExtras();
            EventDetailsResponse eventDetails = (EventDetailsResponse) extras.getSerializable("Obj");
            updateEventItem(eventDetails, clickedPosition);
        }
    }
}
