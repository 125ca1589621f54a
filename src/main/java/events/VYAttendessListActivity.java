/*
 * Shows an event's crew members, organiser and attendees. onCreate reads the event id, title,
 * public id, logo, crew list and organiser name from the launching Intent and fills the crew list
 * at once. It then calls loadAttendeesIfOnline, which fetches the attendee list asynchronously
 * through Retrofit. The response callback switches between the attendee list and the empty-list
 * view, and failures appear as a toast or snackbar. Back controls finish the screen, retry repeats
 * the online check and fetch, and any organiser view opens the mini profile for publicId.
 */
package events;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.adapters.AttendeesAdapter;
import com.dalnevel.adapters.EventAttendeesAdapter;
import com.dalnevel.model.AttendeesResponse;
import com.dalnevel.model.EventDetailsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import profile.VYMiniProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

/**
 * loadImage, isNetworkAvailable and the progress, toast, snackbar and error helpers are not
 * defined here, so they come from ProfileImageActivity, which must also be the click listener
 * passed to each view below.
 */
public class VYAttendessListActivity extends ProfileImageActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so none of them may be used before
     * that call.
     */
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.attendees_recyclerview)
    RecyclerView mattendees_Recyclerview;
    @BindView(R.id.linear_no_users)
    LinearLayout mlienarNoAttendees;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.linear_organiser)
    LinearLayout mlinearOrganiser;
    @BindView(R.id.organiser_image)
    CircleImageView morganiserImageview;
    @BindView(R.id.txt_organiser_name)
    TextView mtxtOrganiserName;
    @BindView(R.id.crew_recyclerview)
    RecyclerView mcrewRecyclerView;
    @BindView(R.id.linear_crew_members)
    LinearLayout mlinearCrew;
    @BindView(R.id.nested_scrollview_crew_members)
    NestedScrollView mCrewMembersNestedScrollView;
    @BindView(R.id.nested_scrollview_attendees)
    NestedScrollView mAttendeesNestedScrollView;
    @BindView(R.id.nested_scrollview_linear_no_users)
    NestedScrollView mLinearNoUSersNestedScrollView;

    /**
     * Built once in onCreate and used by loadAttendees for each request, including retries.
     */
    APIInterface apiService;
    /**
     * Sent to the attendees call; stays 0 when the Intent carries no non-zero "ID" extra.
     */
    int eventId;
    /**
     * publicId is the organiser's public id that openProfile forwards; title and screenTitle are
     * both read from the "title" extra.
     */
    String logoUrl, screenTitle, publicId, title;
    /**
     * Each assignment creates a fresh LinearLayoutManager, so the crew and attendee RecyclerViews
     * never share one instance.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * onCreate replaces this with the "crew_members" extra, so the initial empty list is
     * discarded.
     */
    List<EventDetailsResponse.EventDetails.CrewUser> crewMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in the
        // content view.
        setContentView(R.layout.attendees_list_layout);
        ButterKnife.bind(this);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        // A zero "ID" extra is treated as absent, and eventId keeps its default of 0.
        if (getIntent().getIntExtra("ID", 0) != 0) {
            eventId = getIntent().getIntExtra("ID", 0);
        }

        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }

        if (getIntent().getStringExtra("publicID") != null) {
            publicId = getIntent().getStringExtra("publicID");
        }

        // The logo is loaded into the organiser avatar only when the extra is present and
        // non-empty; otherwise the view keeps what the layout gives it.
        if (getIntent().getStringExtra("logo") != null) {
            logoUrl = getIntent().getStringExtra("logo");
            if (!TextUtils.isEmpty(logoUrl)) {
                loadImage(this, morganiserImageview, logoUrl);
            }
        }
        // The header shows the "title" extra and the organiser row the "organiser_name" extra.
        screenTitle = getIntent().getStringExtra("title");

        // The extra is read as a raw List, and its elements are taken to be CrewUser objects
        // supplied by the caller.
        crewMembers = (List) getIntent().getSerializableExtra("crew_members");
        // An empty crew list hides the whole crew section instead of showing an empty
        // RecyclerView.
        if (crewMembers.size() > 0) {
            mCrewMembersNestedScrollView.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManager(this);
            mcrewRecyclerView.setLayoutManager(layoutManager);
            mcrewRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            EventAttendeesAdapter adapter = new EventAttendeesAdapter(crewMembers, this);
            mcrewRecyclerView.setAdapter(adapter);
        } else {
            mCrewMembersNestedScrollView.setVisibility(View.GONE);
        }

        mtxtOrganiserName.setText(getIntent().getStringExtra("organiser_name"));
        // Starts the network check and attendee fetch; the result arrives later in the
        // loadAttendees callback.
        loadAttendeesIfOnline();
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        // The organiser row, avatar and name all lead to openProfile with the same publicId.
        mlinearOrganiser.setOnClickListener(this);
        morganiserImageview.setOnClickListener(this);
        mtxtOrganiserName.setOnClickListener(this);
        mtxtTitle.setText(screenTitle);

    }

    // Loads the attendees when online, otherwise shows the no-connection view.
    private void loadAttendeesIfOnline() {
        // When online, the attendee area is shown with a progress indicator until the callback
        // hides it. When offline, only the no-connection view with its retry button is shown and
        // no request is made.
        if (isNetworkAvailable()) {
            mAttendeesNestedScrollView.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            showProgress();
            loadAttendees();
        } else {
            mAttendeesNestedScrollView.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Superclass handling runs first for every click, and then the ids below are matched; any
        // other id does nothing here.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.relBack:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            // Retry re-runs the connectivity check, so a request is sent only once the network is
            // available.
            case R.id.btnRetry:
                loadAttendeesIfOnline();
                break;
            case R.id.linear_organiser:
                openProfile(publicId);
                break;
            case R.id.organiser_image:
                openProfile(publicId);
                break;
            case R.id.txt_organiser_name:
                openProfile(publicId);
                break;
        }
    }

    private void loadAttendees() {

        Call<AttendeesResponse> call = apiService.AttendeesListApiCall(eventId);
        call.enqueue(new Callback<AttendeesResponse>() {
            @Override
            public void onResponse(Call<AttendeesResponse> call, Response<AttendeesResponse> response) {
                // body() is read before the success check, but it is used only in the successful
                // branch.
                AttendeesResponse serviceResponse = response.body();
                // On success, a list with at least one attendee fills the RecyclerView, and an
                // empty list shows the no-users view and hides the attendee area. An exception in
                // this block, such as one from a null body, is caught and the progress indicator
                // is still hidden.
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        if (serviceResponse.getAttendees().size() > 0) {
                            mAttendeesNestedScrollView.setVisibility(View.VISIBLE);
                            layoutManager = new LinearLayoutManager(VYAttendessListActivity.this);
                            mattendees_Recyclerview.setLayoutManager(layoutManager);
                            mattendees_Recyclerview.addItemDecoration(new DividerItemDecoration(VYAttendessListActivity.this, DividerItemDecoration.VERTICAL));
                            AttendeesAdapter adapter = new AttendeesAdapter(serviceResponse.getAttendees(), VYAttendessListActivity.this);
                            mattendees_Recyclerview.setAdapter(adapter);
                        } else {
                            mLinearNoUSersNestedScrollView.setVisibility(View.VISIBLE);
                            mAttendeesNestedScrollView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response hides the progress indicator and passes the HTTP status,
                    // for example 404, to showErrorForCode.
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<AttendeesResponse> call, Throwable t) {
                // Timeouts and connection failures get the enable-internet toast. Every other
                // failure, such as a response that could not be converted, gets the generic
                // snackbar.
                if ((t instanceof SocketTimeoutException) ||
                        (t instanceof ConnectException) ||
                        (t instanceof NetworkErrorException)) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }

                // The progress indicator is hidden in both branches before the call is cancelled.
                hideProgress();
                call.cancel();
            }
        });
    }

    /**
     * Opens the mini profile screen and passes the id under the same "publicID" key that this
     * screen reads from its own Intent.
     */
    public void openProfile(String publicID) {
        Intent in = new Intent(VYAttendessListActivity.this, VYMiniProfileScreen.class);
        in.putExtra("publicID", publicID);
        startActivity(in);
    }


}
