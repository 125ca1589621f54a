/*
 * Lets the user search subscribers and build a set of selected users, then returns that set to the
 * calling screen. onCreate reads the oem_id and any earlier selected_users from the intent,
 * prepares a results list and a selected list, and attaches a text watcher that sends one search
 * request per edit with a non-empty query. searchUsers keeps only the latest request in
 * searchCall, then merges the current selection into the response and shows it sorted by first
 * name. updateSelection rewrites selectedUsers for a toggled user and, for the Select_User type,
 * rebuilds the results from the last response kept in subscriberResponse.
 */
package post;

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
import com.dalnevel.adapters.CategoriesAdapter;
import com.dalnevel.adapters.CategoriesAdapter2;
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

public class VYSelectCrew extends ProfileImageActivity {


  @BindView(R.id.btnBack)
  Button mbtnBack;

  @BindView(R.id.relBack)
  RelativeLayout mrelBack;

  @BindView(R.id.txthomeTitle)
  TextView mtxtTitle;

  @BindView(R.id.users_recyclerview)
  RecyclerView musersRecyclerview;

  @BindView(R.id.selected_user_recyclerview)
  RecyclerView selected_users_recyclerview;

  @BindView(R.id.et_search)
  EditText metSearch;

  @BindView(R.id.rel_save)
  RelativeLayout mrelDone;

  @BindView(R.id.txtSave)
  TextView mtxtDone;

  private RecyclerView.LayoutManager layoutManager;
  CategoriesAdapter2 usersAdapter;
  CategoriesAdapter selectedUsersAdapter;
  /**
   * Current selection, shared by reference with the selected-list adapter and returned under the
   * Obj key. It is replaced by the caller's list when one is passed in.
   */
  ArrayList<UserListResponse.UserSelection> selectedUsers = new ArrayList<>();
  String oemId;
  boolean selectionDone = false;
  /**
   * Body of the latest accepted search response; updateSelection reorders its user list in place.
   * An unsuccessful response sets it to null, since Retrofit gives no body then.
   */
  UserListResponse subscriberResponse;
  APIInterface apiInterface;
  /**
   * Most recent request sent; replies to any earlier call are dropped by the check in onResponse.
   */
  private Call<UserListResponse> searchCall;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_crew);

    ButterKnife.bind(this);
    com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);
    if (getIntent().getStringExtra("oem_id") != null) {
      oemId = getIntent().getStringExtra("oem_id");
    }
    if (getIntent().getSerializableExtra("selected_users") != null) {
      // Unchecked cast: the caller must pass an ArrayList of UserListResponse.UserSelection under
      // selected_users.
      selectedUsers = (ArrayList<UserListResponse.UserSelection>) getIntent().getSerializableExtra("selected_users");
    }

    apiInterface = RetrofitClient.createRetrofit().create(
      APIInterface.class);

    mtxtTitle.setText("New event");
    mtxtDone.setText(getResources().getString(R.string.done));

    mrelBack.setOnClickListener(this);
    mbtnBack.setOnClickListener(this);
    mtxtDone.setOnClickListener(this);
    mrelDone.setOnClickListener(this);


    // A LayoutManager can serve only one RecyclerView, so a new one is made for each list even
    // though the same field holds both.
    layoutManager = new LinearLayoutManager(VYSelectCrew.this);
    layoutManager.setAutoMeasureEnabled(true);
    musersRecyclerview.setLayoutManager(layoutManager);
    musersRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    musersRecyclerview.setItemAnimator(new DefaultItemAnimator());

    layoutManager = new LinearLayoutManager(VYSelectCrew.this);
    layoutManager.setAutoMeasureEnabled(true);
    selected_users_recyclerview.setLayoutManager(layoutManager);
    selected_users_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    selected_users_recyclerview.setItemAnimator(new DefaultItemAnimator());

    // The selected list is filled at start only when the caller passed users in.
    if (selectedUsers.size() > 0) {
      selected_users_recyclerview.setVisibility(View.VISIBLE);
      selectedUsersAdapter = new CategoriesAdapter(selectedUsers, this);
      selected_users_recyclerview.setAdapter(selectedUsersAdapter);
    }

    selected_users_recyclerview.setNestedScrollingEnabled(false);

    metSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // The query is read from the field and lower-cased. Each edit that leaves at least one
        // character sends a new request, with no delay between keystrokes.
        String text = metSearch.getText().toString().toLowerCase();

        if (text.length() >= 1) {
          if (isNetworkAvailable()) {
            searchUsers(text);
          } else {
            showToast(getResources().getString(R.string.no_internet));
          }
        } else {
          // An emptied search box brings back the selected list and hides the results, but only
          // when something is selected; with nothing selected, the last results stay on screen.
          if (selectedUsers.size() > 0) {
            selected_users_recyclerview.setVisibility(View.VISIBLE);
            selectedUsersAdapter = new CategoriesAdapter(selectedUsers, VYSelectCrew.this);
            selected_users_recyclerview.setAdapter(selectedUsersAdapter);
            selectedUsersAdapter.notifyDataSetChanged();

            if (usersAdapter != null) {
              musersRecyclerview.setVisibility(View.GONE);
              usersAdapter.notifyDataSetChanged();
            }
          }

        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @Override
  public void onClick(View v) {

    // Both back controls go through onBackPressed and both save controls go through
    // returnSelection, so either control of a pair behaves the same.
    switch (v.getId()) {
      case R.id.btnBack:
        onBackPressed();
        break;
      case R.id.relBack:
        onBackPressed();
        break;
      case R.id.rel_save:
        returnSelection();
        break;
      case R.id.txtSave:
        returnSelection();
        break;
    }
  }

  /**
   * Finishes with result code 9 and the selection under Obj when at least one user is selected, or
   * with code 8 and no extras when none is. The caller must test these codes rather than
   * RESULT_OK.
   */
  private void returnSelection() {

    if (selectedUsers.size() > 0) {
      Intent returnIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("Obj", selectedUsers);
      returnIntent.putExtras(bundle);
      setResult(9, returnIntent);
      finish();

    } else {
      Intent returnIntent = new Intent();
      setResult(8, returnIntent);
      finish();
    }
  }

  private void searchUsers(String searchText) {
    Call<UserListResponse> call = apiInterface.SearchSubscriberApi(searchText, oemId);
    // Recorded before enqueue so the callback can tell whether it belongs to the newest query.
    searchCall = call;
    call.enqueue(new Callback<UserListResponse>() {
      @Override
      public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
        // For example, typing a then ab sends two calls. If the reply to a arrives after ab was
        // sent, its call no longer matches searchCall and is ignored.
        if (call != searchCall) {
          return;
        }
        UserListResponse results = response.body();
        subscriberResponse = response.body();
        if (!response.isSuccessful()) {
          hideProgress();
          showErrorForCode(response.code());
        } else {
          try {
            if (results.getUsers().size() > 0) {
              hideProgress();
              // Drop results that are already selected, then put the selected users in front
              ArrayList<UserListResponse.UserSelection> toRemoveItems = new ArrayList<>();
              if (selectedUsers.size() > 0) {
                for (int i = 0; i < results.getUsers().size(); i++) {
                  for (int j = 0; j < selectedUsers.size(); j++) {
                    if (selectedUsers.get(j).getId() == results.getUsers().get(i).getId()) {
                      toRemoveItems.add(results.getUsers().get(i));
                    }
                  }
                }
              }
              // Worked example: results A,B,C with selection B,D lose B here and become B,D,A,C
              // after the inserts below. The sort then reorders all four by first name, so the
              // final order depends on names rather than on the inserts.
              results.getUsers().removeAll(toRemoveItems);
              if (selectedUsers.size() > 0) {
                for (int i = 0; i < selectedUsers.size(); i++) {
                  results.getUsers().add(i, selectedUsers.get(i));
                }
              }

              // Both first names are upper-cased before comparing, so letter case is ignored: anna
              // and Bob sort as ANNA before BOB.
              Collections.sort(results.getUsers(), new Comparator<UserListResponse.UserSelection>() {
                @Override
                public int compare(UserListResponse.UserSelection leftSide,
                                   UserListResponse.UserSelection rightSide) {
                  return leftSide.getFirstName().toUpperCase()
                    .compareTo(rightSide.getFirstName().toUpperCase());

                }
              });
              musersRecyclerview.setVisibility(View.VISIBLE);
              // Both branches build a new adapter over the merged list; the else branch also
              // forces a redraw.
              if (usersAdapter == null) {
                usersAdapter = new CategoriesAdapter2(results.getUsers(), VYSelectCrew.this);
                musersRecyclerview.setAdapter(usersAdapter);
              } else {
                usersAdapter = new CategoriesAdapter2(results.getUsers(), VYSelectCrew.this);
                musersRecyclerview.setAdapter(usersAdapter);
                usersAdapter.notifyDataSetChanged();
                musersRecyclerview.invalidate();
              }
              musersRecyclerview.setNestedScrollingEnabled(false);
            } else {
              // An empty user list hides the results view after the No results toast.
              showToast("No results");
              musersRecyclerview.setVisibility(View.GONE);
              usersAdapter.notifyDataSetChanged();
              musersRecyclerview.invalidate();
            }
          } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
          }
        }
        if (!response.isSuccessful()) {
          hideProgress();
          showErrorForCode(response.code());
        }
      }

      @Override
      public void onFailure(Call<UserListResponse> call, Throwable t) {
        // Timeouts, refused connections, network errors and unknown hosts get the enable-internet
        // toast; any other failure gets the generic snackbar.
        if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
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
   * Entries with the same id as selection are removed first, and selection is added back only when
   * it is marked selected. Selecting therefore moves the user to the end of selectedUsers, and
   * deselecting leaves it out.
   */
  public void updateSelection(UserListResponse.UserSelection selection, String requestType) {
    for (int i = 0; i < selectedUsers.size(); i++) {
      if (selection.getId() == selectedUsers.get(i).getId()) {
        selectedUsers.remove(i);
      }
    }

    if (selection.isSelected()) {
      selectedUsers.add(selection);
    } else {
      for (int i = 0; i < selectedUsers.size(); i++) {
        if (selection.getId() == selectedUsers.get(i).getId()) {
          selectedUsers.remove(i);
        }
      }
    }

    // With an empty selection, only the selected list is hidden and the results list is not
    // rebuilt.
    if (selectedUsers.size() > 0) {

      if (selectedUsers.size() > 0) {
        selected_users_recyclerview.setVisibility(View.VISIBLE);
        // A new adapter over the same selectedUsers list replaces the old one on each change.
        selectedUsersAdapter = new CategoriesAdapter(selectedUsers, VYSelectCrew.this);
        selected_users_recyclerview.setAdapter(selectedUsersAdapter);


      } else {
        selected_users_recyclerview.setVisibility(View.GONE);
      }

      // Only the Select_User type rebuilds the results list; any other value stops after the
      // selected list is refreshed.
      if (requestType.equals("Select_User")) {
        ArrayList<UserListResponse.UserSelection> toRemoveItems = new ArrayList<>();
        // This is null until a successful search has returned, and in that case the results are
        // left as they are.
        if (subscriberResponse != null) {

          // Rebuild the result list with the selected users in front, without duplicates
          if (selectedUsers.size() > 0) {
            for (int i = 0; i < subscriberResponse.getUsers().size(); i++) {
              for (int j = 0; j < selectedUsers.size(); j++) {
                if (selectedUsers.get(j).getId() == subscriberResponse.getUsers().get(i).getId()) {
                  toRemoveItems.add(subscriberResponse.getUsers().get(i));
                }
              }
            }
          }

          // The stored response list is edited in place, so later calls start from this merged,
          // sorted list.
          subscriberResponse.getUsers().removeAll(toRemoveItems);

          if (selectedUsers.size() > 0) {
            for (int i = 0; i < selectedUsers.size(); i++) {
              subscriberResponse.getUsers().add(i, selectedUsers.get(i));
            }
          }

          musersRecyclerview.setVisibility(View.VISIBLE);


          Collections.sort(subscriberResponse.getUsers(), new Comparator<UserListResponse.UserSelection>() {
            @Override
            public int compare(UserListResponse.UserSelection leftSide,
                               UserListResponse.UserSelection rightSide) {
              return leftSide.getFirstName().toUpperCase()
                .compareTo(rightSide.getFirstName().toUpperCase());

            }
          });

          if (usersAdapter == null) {
            usersAdapter = new CategoriesAdapter2(subscriberResponse.getUsers(), this);
            musersRecyclerview.setAdapter(usersAdapter);
          } else {
            usersAdapter = new CategoriesAdapter2(subscriberResponse.getUsers(), this);
            musersRecyclerview.setAdapter(usersAdapter);
            usersAdapter.notifyDataSetChanged();
            musersRecyclerview.invalidate();
          }
          musersRecyclerview.setNestedScrollingEnabled(false);
        }
      } else {
        requestType.equals("Subscribe_User");
      }

    } else {
      selected_users_recyclerview.setVisibility(View.GONE);
    }
  }

  /**
   * With selectionDone set, back returns the selection under Obj with RESULT_OK. Otherwise the
   * default back handling finishes the screen without setting a result here.
   */
  @Override
  public void onBackPressed() {

    if (selectionDone) {
      Intent returnIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("Obj", selectedUsers);
      returnIntent.putExtras(bundle);
      setResult(RESULT_OK, returnIntent);
      finish();

    } else {
      super.onBackPressed();
    }
  }
}
