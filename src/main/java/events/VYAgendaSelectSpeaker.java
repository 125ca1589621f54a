/*
 * Lets the user pick one speaker for a new agenda. It starts from a pre-selected list passed in
 * the intent, sorts it by name and shows it above a search list. Each non-empty keystroke in the
 * search field sends a subscriber search through Retrofit. Each response has the selected users
 * merged into it before it is shown. selectUser changes the shared selectedUsers and searchResult
 * lists and rebuilds both adapters. The done and back controls finish the activity, handing
 * selectedUsers back as the result under the key "Obj".
 */
package events;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.adapters.SpeakerAdapter;
import com.dalnevel.adapters.SubscribersAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.UserListResponse;
import utils.ProfileImageActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Response;

public class VYAgendaSelectSpeaker extends ProfileImageActivity {

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreate, so every view access
     * must come after that call.
     */
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.txtSave)
    TextView mtxtDone;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;
    @BindView(R.id.selected_user_recyclerview)
    RecyclerView selected_users_recyclerview;
    @BindView(R.id.users_recyclerview)
    RecyclerView musersRecyclerview;
    @BindView(R.id.et_search)
    EditText metSearch;

    /**
     * Reassigned in onCreate, so that each RecyclerView gets its own LayoutManager; one instance
     * cannot be attached to two RecyclerViews.
     */
    private RecyclerView.LayoutManager layoutManager;
    APIInterface apiInterface;
    SubscribersAdapter userAdapter;
    SpeakerAdapter selectedAdapter;
    /**
     * Body of the latest accepted search response, kept so that selectUser can rebuild the result
     * list. It stays null until the first search answers.
     */
    UserListResponse searchResult;
    /**
     * Latest enqueued search; onResponse ignores any response whose call is not this one.
     */
    Call<UserListResponse> searchCall;
    /**
     * The initializer is replaced in onCreate by the intent extra. The activity edits this list in
     * place and returns it as "Obj".
     */
    ArrayList<UserListResponse.UserSelection> selectedUsers = new ArrayList<>();
    /**
     * When true, onBackPressed returns the selection with RESULT_OK instead of the default back
     * handling.
     */
    boolean returnSelected = false;
    /**
     * Sent with every search. It stays null when the intent has no "oem_id" extra.
     */
    String oemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_crew);
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(VYAgendaSelectSpeaker.this);
        // The caller must pass "selected_users" as a serializable ArrayList of UserSelection,
        // because the sort and size checks below dereference it directly.
        selectedUsers = (ArrayList<UserListResponse.UserSelection>) getIntent().getSerializableExtra("selected_users");

        // Case-insensitive name order, done by upper-casing both names; for example "bob" sorts
        // before "Carl" because "BOB" < "CARL".
        Collections.sort(selectedUsers, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareUsers((UserListResponse.UserSelection) o1, (UserListResponse.UserSelection) o2);
            }

            public int compareUsers(UserListResponse.UserSelection user1, UserListResponse.UserSelection user2) {
                return user1.getName().toUpperCase().compareTo(user2.getName().toUpperCase());
            }
        });

        if (getIntent().getStringExtra("oem_id") != null) {
            oemId = getIntent().getStringExtra("oem_id");
        }
        // Built before any listener is attached, because searchSubscribers relies on apiInterface
        // being set.
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText("New Agenda");
        mtxtDone.setText(getResources().getString(R.string.done));
        // The container layouts and their inner views all route to onClick, so a tap on either
        // area counts.
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtDone.setOnClickListener(this);
        mrelDone.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        musersRecyclerview.setLayoutManager(layoutManager);
        // VERTICAL (1) is the vertical orientation, giving horizontal dividers between rows.
        musersRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        musersRecyclerview.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        selected_users_recyclerview.setLayoutManager(layoutManager);
        selected_users_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        selected_users_recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The selected list is shown only when something arrived preselected; otherwise it keeps
        // its layout visibility until a selection exists.
        if (selectedUsers.size() > 0) {
            selected_users_recyclerview.setVisibility(View.VISIBLE);
            selectedAdapter = new SpeakerAdapter(selectedUsers, VYAgendaSelectSpeaker.this);
            selected_users_recyclerview.setAdapter(selectedAdapter);
        }

        // Turning off nested scrolling lets the selected list scroll with its parent instead of on
        // its own.
        selected_users_recyclerview.setNestedScrollingEnabled(false);

        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the field rather than charSequence and lowercases it. Every change that
                // leaves at least one character starts a new request.
                String search_val = metSearch.getText().toString().toLowerCase();
                if (search_val.length() >= 1) {
                    if (isNetworkAvailable()) {
                        searchSubscribers(search_val);
                    } else {
                        showToast(getResources().getString(R.string.no_internet));
                    }
                } else {
                    // A cleared field hides the search results and shows only the current
                    // selection again, with a fresh adapter over selectedUsers.
                    musersRecyclerview.setVisibility(View.GONE);
                    if (selectedUsers.size() > 0) {
                        selected_users_recyclerview.setVisibility(View.VISIBLE);
                        selectedAdapter = new SpeakerAdapter(selectedUsers, VYAgendaSelectSpeaker.this);
                        selected_users_recyclerview.setAdapter(selectedAdapter);
                        selectedAdapter.notifyDataSetChanged();
                        if (userAdapter != null) {
                            musersRecyclerview.setVisibility(View.GONE);
                            userAdapter.notifyDataSetChanged();
                        }
                    } else {
                        selected_users_recyclerview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void searchSubscribers(String search_val) {
        retrofit2.Callback<UserListResponse> callback = new retrofit2.Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                // Drops stale responses. For example, after typing "a" then "ab", a late answer
                // for "a" is ignored, because searchCall now holds the "ab" call.
                if (call != searchCall) {
                    return;
                }
                UserListResponse responseObj = response.body();
                // On a non-2xx response the body is null. Any dereference of it inside the try is
                // caught below.
                searchResult = response.body();
                if (response.isSuccessful()) {
                    try {
                        if (responseObj.getUsers().size() > 0) {
                            hideProgress();

                            // Replace matching search results with the already selected users
                            ArrayList<UserListResponse.UserSelection> matchedResults = new ArrayList<>();
                            // Collects result entries whose id matches a selected user. For
                            // example, results [3,5,7] with selected [5] give matched [5].
                            if (selectedUsers.size() > 0) {
                                for (int i = 0; i < responseObj.getUsers().size(); i++) {
                                    for (int j = 0; j < selectedUsers.size(); j++) {
                                        if (selectedUsers.get(j).getId() == responseObj.getUsers().get(i).getId()) {
                                            matchedResults.add(responseObj.getUsers().get(i));
                                        }
                                    }
                                }
                            }

                            // The matched entries are the result list's own objects, so removeAll
                            // takes them out; then the selected instances go in at the front. In
                            // the example this gives [5,3,7] before sorting. The list thus holds
                            // the same objects as selectedUsers, carrying their selected flags.
                            responseObj.getUsers().removeAll(matchedResults);
                            if (selectedUsers.size() > 0) {
                                for (int i = 0; i < selectedUsers.size(); i++) {
                                    responseObj.getUsers().add(i, selectedUsers.get(i));
                                }
                            }
                            // Same upper-cased name order as the preselected list, so the merged
                            // users fall into alphabetical place.
                            Collections.sort(responseObj.getUsers(), new Comparator() {
                                public int compare(Object o1, Object o2) {
                                    return compareUsers((UserListResponse.UserSelection) o1, (UserListResponse.UserSelection) o2);
                                }

                                public int compareUsers(UserListResponse.UserSelection user1, UserListResponse.UserSelection user2) {
                                    return user1.getName().toUpperCase().compareTo(user2.getName().toUpperCase());
                                }
                            });

                            musersRecyclerview.setVisibility(View.VISIBLE);

                            // Both branches install a new adapter over the current result list;
                            // the else branch also forces a data refresh and redraw.
                            if (userAdapter == null) {
                                userAdapter = new SubscribersAdapter(responseObj.getUsers(), VYAgendaSelectSpeaker.this);
                                musersRecyclerview.setAdapter(userAdapter);
                            } else {
                                userAdapter = new SubscribersAdapter(responseObj.getUsers(), VYAgendaSelectSpeaker.this);
                                musersRecyclerview.setAdapter(userAdapter);
                                userAdapter.notifyDataSetChanged();
                                musersRecyclerview.invalidate();
                            }

                            musersRecyclerview.setNestedScrollingEnabled(false);
                        } else {
                            // An empty user list hides the results and shows a "No results" toast.
                            showToast("No results");
                            musersRecyclerview.setVisibility(View.GONE);
                            userAdapter.notifyDataSetChanged();
                            musersRecyclerview.invalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    // Non-2xx responses are reported through the HTTP status code.
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                // Connection-type failures get an internet-specific toast; every other throwable
                // gets a generic snackbar.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof NetworkErrorException
                        || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                call.cancel();
            }
        };

        // searchCall is assigned before enqueue, so the stale-response check compares against this
        // call.
        searchCall = apiInterface.SearchSubscriberApi(search_val, oemId);
        searchCall.enqueue(callback);
    }

    @Override
    public void onClick(View view) {
        // Back controls leave the screen. The done controls return the selection through
        // returnSelection.
        switch (view.getId()) {
            case R.id.relBack:
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.rel_save:
            case R.id.txtSave:
                returnSelection();
                break;
        }
    }

    /**
     * Result code 9 carries the selection under "Obj". Code 8 with an empty intent means nothing
     * was chosen, so the caller tells the two apart by code.
     */
    private void returnSelection() {
        if (selectedUsers.size() > 0) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("Obj", selectedUsers);
            intent.putExtras(b);
            setResult(9, intent);
            finish();
        } else {
            Intent intent = new Intent();
            setResult(8, intent);
            finish();
        }
    }

    // Only one speaker stays selected; both lists are rebuilt afterwards
    public void selectUser(UserListResponse.UserSelection selectedUser, String request_type) {
        // First pass: clears the selected flag on every selected user and on any search entry with
        // the same id. It also removes the tapped user from selectedUsers by id.
        for (int i = 0; i < selectedUsers.size(); i++) {
            selectedUsers.get(i).setSelected(false);
            if (searchResult != null) {
                for (int j = 0; j < searchResult.getUsers().size(); j++) {
                    if (selectedUsers.get(i).getId() == searchResult.getUsers().get(j).getId()) {
                        searchResult.getUsers().get(j).setSelected(false);
                    }
                }
            }

            if (selectedUser.getId() == selectedUsers.get(i).getId()) {
                selectedUsers.remove(i);
            }
        }

        // Branches on the tapped user's own flag. If that object is itself an entry of
        // selectedUsers, the first pass has already cleared its flag, so it takes the else path.
        if (selectedUser.isSelected()) {
            for (int i = 0; i < selectedUsers.size(); i++) {
                selectedUsers.get(i).setSelected(false);
                for (int j = 0; j < searchResult.getUsers().size(); j++) {
                    if (selectedUsers.get(i).getId() == searchResult.getUsers().get(j).getId()) {
                        searchResult.getUsers().get(j).setSelected(false);
                    }
                }
            }
            // Keeps the single-speaker rule: the tapped user replaces the whole selection. For
            // example, selected [A] and tapping a flagged B gives [B].
            selectedUsers.clear();
            selectedUsers.add(selectedUser);
        } else {
            // Deselect path: rebuilds the results adapter from searchResult with the cleared
            // flags, then removes the user by id once more.
            if (searchResult != null) {
                for (int i = 0; i < selectedUsers.size(); i++) {
                    selectedUsers.get(i).setSelected(false);
                    for (int j = 0; j < searchResult.getUsers().size(); j++) {
                        if (selectedUsers.get(i).getId() == searchResult.getUsers().get(j).getId()) {
                            searchResult.getUsers().get(j).setSelected(false);
                        }
                    }
                }

                if (userAdapter == null) {
                    userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                    musersRecyclerview.setAdapter(userAdapter);
                } else {
                    userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                    musersRecyclerview.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();
                    musersRecyclerview.invalidate();
                }
            }
            for (int j = 0; j < selectedUsers.size(); j++) {
                if (selectedUser.getId() == selectedUsers.get(j).getId()) {
                    selectedUsers.remove(j);
                }
            }
        }

        if (selectedUsers.size() > 0) {
            if (selectedUsers.size() > 0) {
                // Refreshes the top list from the current selection with a fresh SpeakerAdapter.
                selected_users_recyclerview.setVisibility(View.VISIBLE);
                selectedAdapter = new SpeakerAdapter(selectedUsers, VYAgendaSelectSpeaker.this);
                selected_users_recyclerview.setAdapter(selectedAdapter);
            } else {
                selected_users_recyclerview.setVisibility(View.GONE);
            }

            // "Select_User" merges the selection into the results, as searchSubscribers does.
            // "Subscribe_User" only rebuilds the results adapter, and any other value changes
            // nothing further.
            if (request_type.equals("Select_User")) {

                ArrayList<UserListResponse.UserSelection> matchedResults = new ArrayList<>();
                if (searchResult != null) {
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < searchResult.getUsers().size(); i++) {
                            for (int j = 0; j < selectedUsers.size(); j++) {
                                if (selectedUsers.get(j).getId() == searchResult.getUsers().get(i).getId()) {
                                    matchedResults.add(searchResult.getUsers().get(i));
                                }
                            }
                        }
                    }

                    // Swaps the result entries matching selected ids for the selected instances,
                    // then re-sorts by name, so that flags shown in both lists come from the same
                    // objects.
                    searchResult.getUsers().removeAll(matchedResults);
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            searchResult.getUsers().add(i, selectedUsers.get(i));
                        }
                    }
                    musersRecyclerview.setVisibility(View.VISIBLE);
                    Collections.sort(searchResult.getUsers(), new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareUsers((UserListResponse.UserSelection) o1, (UserListResponse.UserSelection) o2);
                        }

                        public int compareUsers(UserListResponse.UserSelection user1, UserListResponse.UserSelection user2) {
                            return user1.getName().toUpperCase().compareTo(user2.getName().toUpperCase());
                        }
                    });

                    if (userAdapter == null) {
                        userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                        musersRecyclerview.setAdapter(userAdapter);
                    } else {
                        userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                        musersRecyclerview.setAdapter(userAdapter);
                        userAdapter.notifyDataSetChanged();
                        musersRecyclerview.invalidate();
                    }

                    musersRecyclerview.setNestedScrollingEnabled(false);
                }
            } else if (request_type.equals("Subscribe_User")) {

                // Rebuilds the results adapter over searchResult without merging the selection
                // into it.
                if (userAdapter == null) {
                    userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                    musersRecyclerview.setAdapter(userAdapter);
                } else {
                    userAdapter = new SubscribersAdapter(searchResult.getUsers(), VYAgendaSelectSpeaker.this);
                    musersRecyclerview.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();
                    musersRecyclerview.invalidate();
                }
                musersRecyclerview.setNestedScrollingEnabled(false);
            }
        } else {
            // An empty selection hides the top list; the results list is left as it was.
            selected_users_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When returnSelected is set, back returns the selection with RESULT_OK and "Obj", unlike
        // the 9/8 codes used by returnSelection.
        if (returnSelected) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("Obj", selectedUsers);
            intent.putExtras(b);
            setResult(RESULT_OK, intent);
            finish();
        } else
            super.onBackPressed();
    }
}
