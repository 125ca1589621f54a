/*
 * Lets the user share a new post either publicly or privately to chosen users. In onCreate the
 * screen reads the users already chosen from the intent, sorts them by name and shows the private
 * panel if there are any. Typing in the search box calls searchSubscribers, which fetches matching
 * users and merges the current selection into the hits. updateSelection applies a row toggle and
 * redraws both lists. selectedUsers, searchResult and searchCall are shared across these paths.
 * Done and back close the screen and return the visibility choice and the user list through the
 * activity result.
 */
package post;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.adapters.CategoriesListAdapter;
import com.dalnevel.adapters.SharedAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.UserListResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYSharedPublicPrivate extends ProfileImageActivity {
    APIInterface apiService;
    /**
     * Stays null unless the starting intent carries an "oem_id" extra. It is passed unchanged to
     * every search request.
     */
    String oemId;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.txtSave)
    TextView mtxtDone;
    @BindView(R.id.rel_save)
    RelativeLayout mrelDone;
    @BindView(R.id.et_search)
    EditText metSearch;
    @BindView(R.id.users_recyclerview)
    RecyclerView musersRecyclerview;
    @BindView(R.id.linear_selected_users)
    LinearLayout mlinearSelectedUsers;
    @BindView(R.id.txt_shared_number)
    TextView mtxtSharedNumber;
    @BindView(R.id.selected_user_recyclerview)
    RecyclerView selected_users_recyclerview;
    @BindView(R.id.txt_make_it_public)
    TextView mtxt_make_it_public;
    @BindView(R.id.txt_make_it_private)
    TextView mtxt_make_it_private;
    @BindView(R.id.linear_public)
    LinearLayout mlinearPublic;
    /**
     * Holds the body of the last search response so updateSelection can re-merge the selection
     * into the same hit list without a new request. It is assigned before the success check.
     */
    UserListResponse searchResult;
    /**
     * The request currently in flight, if any. A new search cancels it so that only the latest
     * query's response updates the list.
     */
    Call<UserListResponse> searchCall;

    @BindView(R.id.linear_private)
    LinearLayout mlinearPrivate;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Users the post is shared to. onCreate replaces this list with the "selected_users" extra, so
     * the starting intent must supply that extra, even as an empty list, for the sort and size
     * checks that follow.
     */
    ArrayList<UserListResponse.UserSelection> selectedUsers = new ArrayList<>();

    CategoriesListAdapter usersAdapter;
    SharedAdapter selectedAdapter;

    /**
     * True only when the screen opened with at least one selected user. In that case onBackPressed
     * returns the list as a result instead of just closing.
     */
    boolean hasSelection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_to_public_private);
        // Binding has to follow setContentView so that the annotated fields can find their views
        // in the inflated layout.
        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        selectedUsers = (ArrayList<UserListResponse.UserSelection>) getIntent().getSerializableExtra("selected_users");
        // Orders users by upper-cased name, so the comparison ignores case. For example "bob"
        // sorts before "Carl" because "BOB" is less than "CARL".
        Collections.sort(selectedUsers, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareUsers((UserListResponse.UserSelection) o, (UserListResponse.UserSelection) o1);
            }

            public int compareUsers(UserListResponse.UserSelection e1, UserListResponse.UserSelection e2) {
                return e1.getName().toUpperCase().compareTo(e2.getName().toUpperCase());
            }
        });

        // A non-empty starting list means the post is already private, so the private panel
        // replaces the public one.
        if (selectedUsers.size() > 0) {
            hasSelection = true;
            mlinearPublic.setVisibility(View.GONE);
            mlinearPrivate.setVisibility(View.VISIBLE);
        }
        if (getIntent().getStringExtra("oem_id") != null) {
            oemId = getIntent().getStringExtra("oem_id");
        }
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        mtxtTitle.setText("New post");
        mtxtDone.setText(getResources().getString(R.string.done));
        // The activity itself is the click listener for these views, and onClick routes each click
        // by view id.
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mtxtDone.setOnClickListener(this);
        mtxt_make_it_public.setOnClickListener(this);
        mtxt_make_it_private.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        musersRecyclerview.setLayoutManager(layoutManager);
        musersRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        musersRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // A new manager is created because a LayoutManager can be attached to only one
        // RecyclerView. The field ends up pointing at the selected list's manager.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        selected_users_recyclerview.setLayoutManager(layoutManager);
        selected_users_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        selected_users_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The "Shared to (n)" header and the selected list appear only when users were passed in.
        // For example, three users give "Shared to (3)".
        if (selectedUsers.size() > 0) {
            mlinearSelectedUsers.setVisibility(View.VISIBLE);
            selected_users_recyclerview.setVisibility(View.VISIBLE);
            mtxtSharedNumber.setText("Shared to (" + selectedUsers.size() + ")");
            selectedAdapter = new SharedAdapter(selectedUsers, VYSharedPublicPrivate.this);
            selected_users_recyclerview.setAdapter(selectedAdapter);
        }

        selected_users_recyclerview.setNestedScrollingEnabled(false);
        metSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = metSearch.getText().toString().toLowerCase();
                // Any non-empty text starts a search on each keystroke. searchSubscribers cancels
                // the previous request, so only the newest query's results are shown.
                if (search.length() >= 1) {
                    if (isNetworkAvailable()) {
                        searchSubscribers(search);
                    } else {
                        showToast(getResources().getString(R.string.no_internet));
                    }
                } else {
                    // Clearing the box hides the hit list and redraws the selected list. With no
                    // selection, clearing changes nothing on screen.
                    if (selectedUsers.size() > 0) {
                        mtxtSharedNumber.setText("Shared to (" + selectedUsers.size() + ")");
                        selectedAdapter = new SharedAdapter(selectedUsers, VYSharedPublicPrivate.this);
                        selected_users_recyclerview.setAdapter(selectedAdapter);
                        selectedAdapter.notifyDataSetChanged();
                        if (usersAdapter != null) {
                            musersRecyclerview.setVisibility(View.GONE);
                            usersAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private void searchSubscribers(String search){
        // The earlier request is cancelled before it is replaced so that a slower old response
        // cannot overwrite newer hits. The cancelled call reaches onFailure, which ignores it.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = apiService.SearchSubscriberApi(search,oemId);
        searchCall.enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
               UserListResponse responseBody = response.body();
                searchResult = response.body();
                if(response.isSuccessful()){
                    try{
                        // An empty hit list goes to the "No results" branch, which hides the list.
                        if (responseBody.getUsers().size()>0){
                            hideProgress();
                            ArrayList<UserListResponse.UserSelection> alreadySelectedHits = new ArrayList<UserListResponse.UserSelection>();
                            // Collects hits whose id matches a selected user by comparing every
                            // hit with every selected entry.
                            if (selectedUsers.size()>0){
                                for (int i = 0; i < responseBody.getUsers().size(); i++) {
                                    for (int j = 0; j < selectedUsers.size(); j++) {
                                        if (selectedUsers.get(j).getId()==responseBody.getUsers().get(i).getId()){
                                            alreadySelectedHits.add(responseBody.getUsers().get(i));
                                        }
                                    }
                                }
                            }
                            // Selected users replace their own hits and are inserted at the front,
                            // so each selected user appears exactly once, as the same object held
                            // in selectedUsers. For example, hits [A, B, C] with B selected become
                            // [B, A, C] before sorting.
                            responseBody.getUsers().removeAll(alreadySelectedHits);
                            if (selectedUsers.size()>0){
                                for (int i = 0; i < selectedUsers.size() ; i++) {
                                    responseBody.getUsers().add(i,selectedUsers.get(i));
                                }
                            }


                            // Sorting after the merge blends the selected users back into name
                            // order with the other hits.
                            Collections.sort(responseBody.getUsers(), new Comparator() {
                                @Override
                                public int compare(Object o, Object o1) {
                                    return compareUsers((UserListResponse.UserSelection)o,(UserListResponse.UserSelection)o1);
                                }

                                public int compareUsers(UserListResponse.UserSelection e1, UserListResponse.UserSelection e2){
                                    return e1.getName().toUpperCase().compareTo(e2.getName().toUpperCase());
                                }
                            });
                            musersRecyclerview.setVisibility(View.VISIBLE);
                            // Both branches build a fresh adapter over the merged list and attach
                            // it. The else branch then also requests a redraw.
                            if (usersAdapter==null){
                                usersAdapter= new CategoriesListAdapter(responseBody.getUsers(),VYSharedPublicPrivate.this);
                                musersRecyclerview.setAdapter(usersAdapter);
                            }
                            else {
                                usersAdapter= new CategoriesListAdapter(responseBody.getUsers(),VYSharedPublicPrivate.this);
                                musersRecyclerview.setAdapter(usersAdapter);
                                usersAdapter.notifyDataSetChanged();
                                musersRecyclerview.invalidate();

                            }

                            musersRecyclerview.setNestedScrollingEnabled(false);
                        }
                        else {
                            showToast("No results");
                            musersRecyclerview.setVisibility(View.GONE);
                            usersAdapter.notifyDataSetChanged();
                            musersRecyclerview.invalidate();
                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
                // A non-successful response reaches this check as well as the else branch above,
                // so hideProgress and showErrorForCode each run twice for it.
                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                // Superseded searches are ignored.
                if (call.isCanceled()) {
                    return;
                }
                // Connectivity failures (timeout, refused connection, network error or unknown
                // host) show the no-internet toast. Any other failure shows a generic snackbar.
                if (t instanceof SocketTimeoutException
                        ||  t instanceof ConnectException
                        ||  t instanceof NetworkErrorException ||
                        t instanceof UnknownHostException ) {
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

    @Override
    public void onClick(View v) {
        // Routes clicks from the views this activity registered itself on in onCreate.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.relBack:
                onBackPressed();
                break;
            // The save text ends the screen through returnSelection, which returns a result.
            case R.id.txtSave:

                returnSelection();
                break;
            case R.id.rel_done:
                returnSelection();
                break;
            // Both visibility options go through a confirmation dialog instead of switching panels
            // directly.
            case R.id.txt_make_it_private:
                showConfirmDialog("to_make_private");
                break;
            case R.id.txt_make_it_public:
                showConfirmDialog("to_make_public");
                break;
        }


    }

    /**
     * action chooses the dialog title and which panel the yes button reveals. Any value other than
     * "to_make_private" or "to_make_public" leaves the title as laid out and makes yes only
     * dismiss the dialog.
     */
    private void showConfirmDialog(String action) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.shareto_public_private);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user must answer yes or no, because touches outside the dialog and the back key do
        // not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.txtTitle);
        Button mbtn_no = (Button) dialog.findViewById(R.id.btn_no);
        Button mbtn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        if (action.equals("to_make_private")) {
            title.setText("Would you like to share  the post to private");
        } else if (action.equals("to_make_public")) {
            title.setText("Would you like to share  the post to public");
        }
        mbtn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mbtn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes swaps which panel is visible. returnSelection later reads that visibility to
                // decide the result.
                if (action.equals("to_make_private")) {
                    mlinearPrivate.setVisibility(View.VISIBLE);
                    mlinearPublic.setVisibility(View.GONE);
                } else if (action.equals("to_make_public")) {
                    mlinearPrivate.setVisibility(View.GONE);
                    mlinearPublic.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void returnSelection() {
        // The visible panel decides the outcome. Private with at least one user returns RESULT_OK
        // with the list under "Obj". Private with no users shows a toast and stays open. Public
        // returns RESULT_CANCELED with an empty intent.
        if (mlinearPrivate.getVisibility() == View.VISIBLE){
            if (selectedUsers.size() > 0) {
                Intent returnIntent = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("Obj", selectedUsers);
                returnIntent.putExtras(b);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                showToast("Select users");
            }
        }
        else if (mlinearPublic.getVisibility() == View.VISIBLE) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * Applies a selection toggle for model. Entries with the same id are removed first, and model
     * is added back only if it is marked selected, so a re-selected user ends up at the end of
     * selectedUsers as the passed object.
     */
    public void updateSelection(UserListResponse.UserSelection model, String type) {
        for (int j = 0; j < selectedUsers.size(); j++) {
            if (model.getId() == selectedUsers.get(j).getId()) {
                selectedUsers.remove(j);
            }
        }
        if (model.isSelected()){
            selectedUsers.add(model);
        }
        else {
            for (int j = 0; j < selectedUsers.size(); j++) {
                if (model.getId() == selectedUsers.get(j).getId()) {
                    selectedUsers.remove(j);
                }
            }
        }
        // With a non-empty selection, the count label and selected list are rebuilt. When the
        // selection becomes empty, both are hidden and the hit list is left as it was.
        if (selectedUsers.size() > 0) {
            mlinearSelectedUsers.setVisibility(View.VISIBLE);
            mtxtSharedNumber.setText("Shared to (" + selectedUsers.size() + ")");

            if (selectedUsers.size() > 0) {
                selected_users_recyclerview.setVisibility(View.VISIBLE);
                mlinearSelectedUsers.setVisibility(View.VISIBLE);
                mtxtSharedNumber.setText("Shared to (" + selectedUsers.size() + ")");
                selectedAdapter = new SharedAdapter(selectedUsers, VYSharedPublicPrivate.this);
                selected_users_recyclerview.setAdapter(selectedAdapter);
            } else {
                selected_users_recyclerview.setVisibility(View.GONE);
            }


            // "Select_User" re-merges the last search hits with the updated selection, the same
            // way searchSubscribers does, so the hit list reflects the change without a new
            // request. This happens only after a search has returned.
            if (type.equals("Select_User")) {
                ArrayList<UserListResponse.UserSelection> alreadySelectedHits = new ArrayList<UserListResponse.UserSelection>();
                if (searchResult != null) {
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < searchResult.getUsers().size(); i++) {
                            for (int j = 0; j < selectedUsers.size(); j++) {
                                if (selectedUsers.get(j).getId() == searchResult.getUsers().get(i).getId()) {
                                    alreadySelectedHits.add(searchResult.getUsers().get(i));
                                }
                            }
                        }
                    }
                    // Removing the matches before reinserting the selected users keeps each
                    // selected user from appearing twice in searchResult.
                    searchResult.getUsers().removeAll(alreadySelectedHits);
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            searchResult.getUsers().add(i, selectedUsers.get(i));
                        }
                    }
                    musersRecyclerview.setVisibility(View.VISIBLE);
                    Collections.sort(searchResult.getUsers(), new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareUsers((UserListResponse.UserSelection)o,(UserListResponse.UserSelection)o1);
                        }

                        public int compareUsers(UserListResponse.UserSelection e1, UserListResponse.UserSelection e2){
                            return e1.getName().toUpperCase().compareTo(e2.getName().toUpperCase());
                        }
                    });
                    if (usersAdapter == null) {
                        usersAdapter = new CategoriesListAdapter(searchResult.getUsers(), VYSharedPublicPrivate.this);
                        musersRecyclerview.setAdapter(usersAdapter);
                    } else {
                        usersAdapter = new CategoriesListAdapter(searchResult.getUsers(), VYSharedPublicPrivate.this);
                        musersRecyclerview.setAdapter(usersAdapter);
                        usersAdapter.notifyDataSetChanged();
                        musersRecyclerview.invalidate();

                    }

                    musersRecyclerview.setNestedScrollingEnabled(false);
                }
            }
            else if (type.equals("Subscribe_User")) {

            }

        } else {
            mlinearSelectedUsers.setVisibility(View.GONE);
            selected_users_recyclerview.setVisibility(View.GONE);
        }
    }



    @Override
    public void onBackPressed() {
        // When the screen opened with a selection, back returns the current list as RESULT_OK
        // under "Obj". Unlike Done, it does not check for an empty list or the visible panel.
        if (hasSelection){
            Intent returnIntent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("Obj", selectedUsers);
            returnIntent.putExtras(b);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

        else
        {
            // Without a starting selection, back just closes the screen with whatever result the
            // activity already has.
            super.onBackPressed();
        }
    }
}
