/*
 * Runs a keyword search screen: the user types a term or picks a stored one, the term goes to a
 * remote search call, and the events and posts it returns are listed. onCreate binds the views,
 * builds the history store and the API client, reads the search text, source screen and id from
 * the intent, and shows any stored history. It then calls searchFromIntent to run a first search
 * when text was passed in. Every search path ends in performSearch, whose asynchronous callback
 * switches between the history list, the results list and the empty-results panel. searchFor,
 * openPostDetails and openEventDetails are public entry points that start a search or open a
 * result's details.
 */
package com.dalnevel;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.adapters.SearchAdapter;
import com.dalnevel.adapters.SearchHistoryAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EventPostsResponse;
import com.dalnevel.request.KeywordSearch;

import database.SearchHistoryStore;

import events.VYEventDetailsActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import post.VYPostDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYSearchScreen extends ProfileImageActivity {
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.etSearch)
    EditText metSearch;
    @BindView(R.id.search_recyclerview)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;
    @BindView(R.id.linConnection)
    LinearLayout mlinConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.linear_no_searchList)
    LinearLayout mlinearNoSearchList;
    @BindView(R.id.recyclerview_search_history)
    RecyclerView mrecyclerview_search_history;
    @BindView(R.id.txtCancel)
    TextView mtxtCancel;

    /**
     * Empty unless the intent supplies a "From" extra; performSearch compares it to decide whether
     * oemId is sent with the keyword.
     */
    String fromScreen = "";
    /**
     * Text passed in the intent; searchFromIntent searches for it only when it is non-empty.
     */
    String searchText = "";
    /**
     * Backing list for the history adapter; Cancel clears and refills this same list from the
     * store.
     */
    List<String> searchHistory = new ArrayList<>();

    private RecyclerView.LayoutManager layoutManager;
    private SearchHistoryStore historyStore;
    APIInterface api;
    /**
     * Stays 0 unless the intent carries a nonzero OEM_ID, so a passed 0 and a missing extra look
     * the same.
     */
    int oemId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        ButterKnife.bind(this);

        historyStore = new SearchHistoryStore(this);
        // Built once per screen and reused by every search.
        api = RetrofitClient.createRetrofit().create(APIInterface.class);
        if (getIntent().getStringExtra("Search_Text") != null) {
            searchText = getIntent().getStringExtra("Search_Text");
        }
        if (getIntent().getStringExtra("From") != null) {
            fromScreen = getIntent().getStringExtra("From");
        }
        if (getIntent().getIntExtra("OEM_ID",0) != 0) {
            oemId = getIntent().getIntExtra("OEM_ID",0);
        }
        // History is read from the store here and again on Cancel. When it is empty, the history
        // list is hidden rather than shown blank.
        searchHistory.addAll(historyStore.getSearchHistory());
        if(searchHistory.size()>0){
            mrecyclerview_search_history.setVisibility(View.VISIBLE);
            mrecyclerview_search_history.setLayoutManager(new LinearLayoutManager(this));

            SearchHistoryAdapter historyAdapter  = new SearchHistoryAdapter(this,searchHistory);
            mrecyclerview_search_history.setAdapter(historyAdapter);
        }else{
            mrecyclerview_search_history.setVisibility(View.GONE);
        }
        mtxtTitle.setText("Search");
        // Only the keyboard's search action is handled; other actions return false so their
        // default handling still runs. When offline, the term is neither stored nor searched.
        metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    if(isNetworkAvailable()){
                        // The term is stored only if it is not already in the store, so repeating
                        // a search adds no duplicate history entry; both branches then search the
                        // same text. An empty term is stored and searched like any other.
                        if(historyStore.containsSearch(textView.getText().toString())){
                            performSearch(textView.getText().toString());
                        }else{
                            historyStore.addSearch(textView.getText().toString());
                            performSearch(textView.getText().toString());
                        }
                    }else{
                        showToast(getResources().getString(R.string.no_internet));
                    }
                    return true;
                }
                return false;
            }
        });
        // The activity listens for all four views and tells them apart by id in onClick.
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        mtxtCancel.setOnClickListener(this);
        // Runs last so that all listeners and the history list are in place before any search
        // passed in by the intent starts.
        searchFromIntent();
    }


    /**
     * Shows Cancel at once, picks the request form and returns before the response arrives; the
     * views change only inside the callback. Example: with From set to "Post_Event_Screen" and
     * OEM_ID 7, the keyword is sent together with 7, while any other source sends the keyword
     * alone.
     */
    private void performSearch(final String searchtext) {
        mtxtCancel.setVisibility(View.VISIBLE);
        Call<EventPostsResponse> call;
        // fromScreen is never null here, because it starts empty and is only overwritten by a
        // non-null extra.
        if(fromScreen.equals("Post_Event_Screen")){
            call = api.SearchApi(new KeywordSearch(searchtext,oemId));
        }else{
            call = api.SearchApi(new KeywordSearch(searchtext));
        }
        call.enqueue(new Callback<EventPostsResponse>() {
            @Override
            public void onResponse(Call<EventPostsResponse> call, Response<EventPostsResponse> response) {
                // The body is read before the success check but is used only on the successful
                // branch.
                EventPostsResponse results= response.body();
                if (response.isSuccessful()) {
                    // The catch also covers a null body or null event and post lists; the progress
                    // indicator is hidden and the result views are left as they were.
                    try {
                        hideProgress();
                        mrecyclerview_search_history.setVisibility(View.GONE);

                        // Results are shown if either list has entries: 2 events and 0 posts show
                        // the list, while 0 and 0 show the empty panel.
                        if(results.getEvents().size()>0||results.getPosts().size()>0){
                            mSearchRecyclerView.setVisibility(View.VISIBLE);
                            mlinearNoSearchList.setVisibility(View.GONE);
                            layoutManager = new LinearLayoutManager(VYSearchScreen.this);
                            mSearchRecyclerView.setLayoutManager(layoutManager);
                            mSearchRecyclerView.addItemDecoration(new DividerItemDecoration(VYSearchScreen.this, DividerItemDecoration.VERTICAL));
                            final SearchAdapter searchAdapter = new SearchAdapter(results.getEvents(), results.getPosts(),VYSearchScreen.this);
                            mSearchRecyclerView.setAdapter(searchAdapter);
                        }else{
                            mlinearNoSearchList.setVisibility(View.VISIBLE);
                            mSearchRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    // A response that is not successful passes its status code to the inherited
                    // error display.
                    showErrorForCode(response.code());
                }
            }


            @Override
            public void onFailure(Call<EventPostsResponse> call, Throwable t) {

                // Timeouts, refused connections and network errors get the enable-internet
                // message; any other failure gets a generic snackbar.
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                }else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();

            }
        });
    }

    // Shows the connection state and runs the search passed in by the intent, if any.
    private void searchFromIntent() {
        // Retry also lands here, so pressing it checks the connection again and reruns the
        // intent's text, not what the user last typed.
        if(isNetworkAvailable()){
            mlinConnection.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(searchText)){
                metSearch.setText(searchText);
                performSearch(searchText);
            }
        }else{
            mlinConnection.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.relBack:
                finish();
                break;
            case R.id.btnRetry:
                searchFromIntent();
                break;
            // Returns the screen to its history state. The history is reloaded from the store so
            // terms added during this visit appear, and both result views are hidden. Unlike
            // onCreate, this shows the history list even when the store is empty.
            case R.id.txtCancel:
                mtxtCancel.setVisibility(View.GONE);
                searchHistory.clear();
                searchHistory.addAll(historyStore.getSearchHistory());
                mrecyclerview_search_history.setLayoutManager(new LinearLayoutManager(this));
                mrecyclerview_search_history.setAdapter(new SearchHistoryAdapter(this, searchHistory));
                mrecyclerview_search_history.setVisibility(View.VISIBLE);
                mSearchRecyclerView.setVisibility(View.GONE);
                mlinearNoSearchList.setVisibility(View.GONE);

                // Clearing the field starts no search, since searches start only from the editor
                // action, Retry or searchFor.
                metSearch.setText("");
                break;
            default:
                break;
        }

    }

    // Opens the details screen of the given post.
    public void openPostDetails(int postId) {
        Intent postDetailIntent = new Intent(this, VYPostDetailsActivity.class);
        postDetailIntent.putExtra("ID",postId);
        startActivity(postDetailIntent);
    }
    /**
     * Sends the event's own OEM id, not this screen's oemId, together with the event id.
     */
    public void openEventDetails(int eventId,int eventOemId) {
       Intent eventDetailIntent = new Intent(this, VYEventDetailsActivity.class);
       eventDetailIntent.putExtra("OEM_ID",eventOemId);
       eventDetailIntent.putExtra("ID",eventId);
       startActivity(eventDetailIntent);
    }
    /**
     * Fills the field with the term and searches for it; unlike the editor action, it does not add
     * the term to history. When offline, it only shows a toast.
     */
    public void searchFor(String searchtext) {
        if(isNetworkAvailable()){
           metSearch.setText(searchtext);
           performSearch(searchtext);
        }else{
            showToast(getResources().getString(R.string.no_internet));
        }
    }
}
