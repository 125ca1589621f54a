/*
 * Activity that shows saved search texts from SearchHistoryStore, or a placeholder when there are
 * none, and offers openSearch to start VYSearchScreen with a chosen text. onCreate reads the
 * history into searchTexts, which is then handed to SearchHistoryAdapter along with this activity.
 * onClick handles only back navigation.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import database.SearchHistoryStore;

import com.dalnevel.R;
import com.dalnevel.VYSearchScreen;
import com.dalnevel.adapters.SearchHistoryAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import utils.ProfileImageActivity;

public class VYSearchHistoryScreen extends ProfileImageActivity {


    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.recyclerview_search_history)
    RecyclerView mrecyclerview_search_history;

    @BindView(R.id.linear_no_searchList)
    LinearLayout mlinearNoSearchList;



    APIInterface apiInterface;

    private SearchHistoryStore historyStore;
    /**
     * onCreate fills this from the store, and it is the list passed to the adapter, so it reflects
     * the stored searches as of screen creation.
     */
    List<String> searchTexts = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history);

        ButterKnife.bind(this);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);


        historyStore = new SearchHistoryStore(this);
        searchTexts.addAll(historyStore.getAllSearches());

        // With two stored searches, for example, the placeholder is hidden and the RecyclerView
        // shows both. With none, the placeholder is shown, the list is hidden and no adapter is
        // set.
        if (searchTexts.size() > 0){
            mlinearNoSearchList.setVisibility(View.GONE);
            mrecyclerview_search_history.setVisibility(View.VISIBLE);
            mrecyclerview_search_history.setLayoutManager(new LinearLayoutManager(this));
            SearchHistoryAdapter mSearchHistoryAdapter = new SearchHistoryAdapter(this,searchTexts);
            mrecyclerview_search_history.setAdapter(mSearchHistoryAdapter);
        }else{
            mlinearNoSearchList.setVisibility(View.VISIBLE);
            mrecyclerview_search_history.setVisibility(View.GONE);
        }


        mtxtTitle.setText("Recent searches");


        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relBack:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Passes the chosen text to VYSearchScreen in the Search_Text extra; this activity does not
     * call finish, so it stays behind the search screen.
     */
    public void openSearch(String searchText) {
        Intent nextWindow = new Intent(this, VYSearchScreen.class);
        nextWindow.putExtra("Search_Text", searchText);
        startActivity(nextWindow);
    }
}
