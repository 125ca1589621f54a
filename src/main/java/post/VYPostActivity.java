/*
 * Shows a tabbed page with header images, search and an add menu for one item, identified by an
 * integer ID taken from the launching intent. onCreate reads the intent extras into fields,
 * decides whether the add button is shown, then calls loadContent and registers one shared click
 * handler. loadContent either builds the pager and tabs or, with no network, shows a retry panel;
 * taps route through onClick to search, the add dialog, the options popup or back navigation. The
 * popup leads to onMenuItemClick and unsubscribe, which posts the ID through Retrofit and returns
 * to MainActivity on status 0.
 */
package post;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.VYSearchScreen;
import com.dalnevel.adapters.HomePagerAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.request.OemIdRequest;
import com.dalnevel.model.StatusMessageResponse2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYPostActivity extends ProfileImageActivity implements PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.linConnection)
    CoordinatorLayout mlinConnection;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinearNoConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.img_header_cover)
    ImageView mimgHeaderCover;
    @BindView(R.id.img_logo)
    CircleImageView mimgLogo;
    @BindView(R.id.tabs)
    TabLayout mtabLayout;
    @BindView(R.id.viewpager)
    ViewPager mviewPager;
    @BindView(R.id.rel_options)
    RelativeLayout mrelOptions;
    @BindView(R.id.img_options)
    ImageView mimgOptions;
    @BindView(R.id.btn_add_post_event)
    Button mbtnAdd_post_event;
    @BindView(R.id.txtSearch)
    TextView mtxtSearch;
    @BindView(R.id.linear_search)
    LinearLayout mlinearSearch;
    @BindView(R.id.img_search_icon)
    ImageView mimgSearch;
    /**
     * Icons for tab 0 and tab 1, applied by index in setupTabIcons.
     */
    private int[] tabIcons = {
            R.drawable.posts_bg,
            R.drawable.events_bg,

    };
    /**
     * Static, so it refers to the most recently created instance and outlives that instance.
     */
    public static Activity currentActivity;
    /**
     * Static and set only when the intent carries a non-zero ID; otherwise it keeps whatever an
     * earlier instance stored, or 0 if none did. The dialog, search and unsubscribe paths all read
     * it.
     */
    public static int oemId;
    public String coverImage = "";
    public String logo = "";
    public String title = "";

    /**
     * Caller tag from the intent extra "From", empty by default so the equals checks on it never
     * see null.
     */
    String from = "";
    HomePagerAdapter pagerAdapter;
    APIInterface apiService;
    /**
     * Access flags from the intent, defaulting to 0; a value of exactly 1 in either one grants the
     * add button.
     */
    public int isAdminAccess, isOwnerAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_layout);
        ButterKnife.bind(this);
        currentActivity = this;
        apiService =
                RetrofitClient.createRetrofit().create(APIInterface.class);


        if (getIntent().getStringExtra("From") != null) {
            from = getIntent().getStringExtra("From");
        }
        if (getIntent().getStringExtra("cover_image") != null) {
            coverImage = getIntent().getStringExtra("cover_image");
        }
        if (getIntent().getStringExtra("logo") != null) {
            logo = getIntent().getStringExtra("logo");
        }
        // Reading with default 0 means an absent extra and an explicit 0 look the same, and both
        // leave oemId unchanged.
        if (getIntent().getIntExtra("ID", 0) != 0) {
            oemId = getIntent().getIntExtra("ID", 0);
        }

        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }

        isAdminAccess = getIntent().getIntExtra("is_admin_access", 0);
        isOwnerAccess = getIntent().getIntExtra("is_owner_access", 0);

        // The add button shows when either flag is exactly 1. For example, admin 0 and owner 1
        // gives VISIBLE, while admin 2 and owner 0 gives GONE.
        if (isAdminAccess != 1 && isOwnerAccess != 1) {
            mbtnAdd_post_event.setVisibility(View.GONE);
        } else {
            mbtnAdd_post_event.setVisibility(View.VISIBLE);
        }
        // Both options views start hidden, which keeps the unsubscribe popup out of reach until
        // they are shown.
        mrelOptions.setVisibility(View.GONE);
        mimgOptions.setVisibility(View.GONE);
        loadContent();
        setClickListeners();
    }

    /**
     * Also serves as the retry action. Each call rechecks the network and, when it is up, sets the
     * title, loads the images and builds a fresh adapter for the pager, so a retry replaces any
     * earlier adapter.
     */
    private void loadContent() {
        if (isNetworkAvailable()) {
            mlinConnection.setVisibility(View.VISIBLE);
            mlinearNoConnection.setVisibility(View.GONE);
            // Prefixing with an empty string makes the argument a String. title defaults to empty,
            // so the view never shows null.
            mtxtTitle.setText("" + title);
            if (!TextUtils.isEmpty(coverImage)) {

                loadImage(VYPostActivity.this, mimgHeaderCover, coverImage);

            }

            if (!TextUtils.isEmpty(logo)) {
                loadImage(this, mimgLogo, logo);
            }
            // Keeps two off-screen pages alive, so neighbouring tabs are not rebuilt while
            // swiping.
            mviewPager.setOffscreenPageLimit(2);
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
            mviewPager.setAdapter(pagerAdapter);
            // The tabs are created from the adapter here, so setupTabIcons must follow. Before
            // this call getTabAt would return null and the icon calls would throw.
            mtabLayout.setupWithViewPager(mviewPager);
            setupTabIcons();
            // The first child of the TabLayout is cast as the row holding the tab views. A 1x1
            // gray drawable with padding 10 becomes the divider, drawn only between tabs.
            LinearLayout linearLayout = ((LinearLayout) mtabLayout.getChildAt(0));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.GRAY);
            drawable.setSize(1, 1);
            linearLayout.setDividerPadding(10);
            linearLayout.setDividerDrawable(drawable);
            // A caller tagged "New_Event" opens with the pager at index 2 rather than on the first
            // page.
            if (from.equals("New_Event")){
                mviewPager.setCurrentItem(2);
            }
        } else {
            mlinConnection.setVisibility(View.GONE);
            mlinearNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indexes 0 and 1 match the two entries in tabIcons; an adapter with fewer pages would make
     * getTabAt return null here.
     */
    private void setupTabIcons() {

        mtabLayout.getTabAt(0).setIcon(tabIcons[0]);

        mtabLayout.getTabAt(1).setIcon(tabIcons[1]);

    }

    private void setClickListeners() {
        // The activity itself is the listener for every view, so all taps meet in onClick and are
        // told apart by view ID.
        mbtnAdd_post_event.setOnClickListener(this);
        mtxtSearch.setOnClickListener(this);
        mlinearSearch.setOnClickListener(this);
        mimgSearch.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mrelOptions.setOnClickListener(this);
        mimgOptions.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                loadContent();
                break;
            // Back from a subscription flow starts MainActivity with CLEAR_TOP, which removes the
            // screens above it in the task; from any other caller the activity just finishes.
            case R.id.btnBack:
                if (from.equalsIgnoreCase("Subscription")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            // Same behaviour as btnBack, for the larger back area.
            case R.id.relBack:
                if (from.equalsIgnoreCase("Subscription")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            // Both options views open the same popup, anchored at the tapped view.
            case R.id.rel_options:
                showOptionsMenu(v);
                break;
            case R.id.btn_add_post_event:
                showAddPostEventDialog();
                break;
            case R.id.img_options:
                showOptionsMenu(v);
                break;
            // All three search views open the same screen.
            case R.id.txtSearch:
                openSearch();
                break;
            case R.id.linear_search:
                openSearch();
                break;
            case R.id.img_search_icon:
                openSearch();
                break;
        }
    }


    private void showOptionsMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        // The inflated menu supplies the unsubscribe item that onMenuItemClick handles.
        popupMenu.inflate(R.menu.menu_unsubscibe);

        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Returns true and so consumes the click even when the network is down and only a
            // toast is shown.
            case R.id.unsubscribe:
                if (isNetworkAvailable()) {
                    unsubscribe();
                } else {
                    showToast(getResources().getString(R.string.netConnetion));
                }
                return true;

            default:
                // Any other item is left unhandled by returning false.
                return false;

        }
    }

    /**
     * Shows progress, then sends the static oemId asynchronously. Every path of the callback hides
     * the progress again.
     */
    private void unsubscribe() {
        showProgress();
        Call<StatusMessageResponse2> call = apiService.UnsubscribeOEMApiCall(new OemIdRequest(VYPostActivity.oemId));
        call.enqueue(new Callback<StatusMessageResponse2>() {
            @Override
            public void onResponse(Call<StatusMessageResponse2> call, Response<StatusMessageResponse2> response) {
                StatusMessageResponse2 statusResponse = response.body();

                // Only a 2xx reply reaches the body. A null body makes getStatus throw inside the
                // try, and the catch still hides progress.
                if (response.isSuccessful()) {

                    try {
                        hideProgress();

                        // Status 0 counts as success and returns to MainActivity with the top
                        // cleared; any other status shows the server's message in a snackbar.
                        if (statusResponse.getStatus() == 0) {
                            Intent intent = new Intent(VYPostActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else {
                            showSnackbar(statusResponse.getMessage());
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // For non-2xx replies the HTTP code, for example 404, is passed to
                    // showErrorForCode.
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse2> call, Throwable t) {
                // Timeouts, refused connections and NetworkErrorException get the enable-internet
                // toast; any other failure gets a generic snackbar.
                if ((t instanceof SocketTimeoutException) || (t instanceof java.net.ConnectException) || (t instanceof NetworkErrorException)) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else
                    showSnackbar(VYPostActivity.this.getResources().getString(R.string.something_went_wrong));

                hideProgress();
                call.cancel();
            }
        });
    }

    /**
     * Passes the ID as an int under "OEM_ID", unlike the dialog paths, which send it as a String
     * under "oem_id".
     */
    private void openSearch() {
        Intent intent = new Intent(this, VYSearchScreen.class);
        intent.putExtra("From", "Post_Event_Screen");
        intent.putExtra("OEM_ID", oemId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the branch, so the MainActivity launch or the finish
        // call happens after the default back handling.
        super.onBackPressed();
        if (from.equalsIgnoreCase("Subscription")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Builds a dialog with no title and a transparent window, so only the layout's own shapes
     * show. It is anchored bottom-right and closes on outside taps or back. Each option dismisses
     * the dialog before starting its screen. The new-post option also forwards the two access
     * flags, which the new-event option does not.
     */
    public void showAddPostEventDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_post_event);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RelativeLayout mrelNewEvent = dialog.findViewById(R.id.rel_new_event);
        RelativeLayout mrelNewPost = dialog.findViewById(R.id.rel_new_post);

        mrelNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(VYPostActivity.this, VYAddNewEvent.class);
                intent.putExtra("oem_id", String.valueOf(VYPostActivity.oemId));
                intent.putExtra("From", "Add_Event");
                startActivity(intent);
            }
        });

        mrelNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(VYPostActivity.this, VYAddNewPost.class);
                intent.putExtra("oem_id", String.valueOf(VYPostActivity.oemId));
                intent.putExtra("From", "Add_Post");
                intent.putExtra("is_admin_access", isAdminAccess);
                intent.putExtra("is_owner_access", isOwnerAccess);
                startActivity(intent);
            }
        });

        dialog.show();
    }
}
