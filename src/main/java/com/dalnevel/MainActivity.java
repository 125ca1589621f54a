/*
 * Home screen that loads one dashboard response and shows its notification count, its event
 * announcements and a grid of OEM tiles. onCreate binds the views, builds the API service and
 * calls checkConnection, which switches between the content panel and the no-connection panel and
 * starts fetchDashboard; onResume fetches again whenever a network is available. The response
 * callback rebuilds the shared products list in place, adds a tile for the session's own OEM when
 * it is missing and a closing "New Suite" tile, then hands the list to one OemAdapter.
 * Announcements feed a popup that two views toggle and that Back also closes. The remaining clicks
 * and the public open methods start other screens with intent extras.
 */
package com.dalnevel;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.adapters.AnnouncementsAdapter;
import com.dalnevel.adapters.OemAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.OemSubscriptionResponse;
import com.dalnevel.model.OemSubscriptionResponse.EventAnnouncement;
import com.dalnevel.model.OemSubscriptionResponse.SubscribedOem;

import events.VYEventDetailsActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import notification.VYNotificationListActivity;

import post.VYPostActivity;

import profile.VYProfileScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ApiConfig;
import utils.ProfileImageActivity;
import utils.SessionManager;

public class MainActivity extends ProfileImageActivity {
	
	/**
	 * Static reference to the most recently created instance, assigned in onCreate after the views
	 * are bound and the service is built.
	 */
	public static MainActivity instance;

	@BindView(R.id.gridview_products)
	GridView mproductsGridView;

	@BindView(R.id.notification_count)
	TextView mtxtNotificationCount;

	@BindView(R.id.notification_count_layout)
	LinearLayout mlinearNotificationCountLayout;

	@BindView(R.id.txtSearch)
	TextView mtxtSearch;

	@BindView(R.id.btnProfile)
	Button mbtnProfile;

	@BindView(R.id.txthomeTitle)
	TextView mtxtTitle;

	@BindView(R.id.home_notification)
	ImageView mimgNotification;

	@BindView(R.id.img_search_icon)
	ImageView mimgSearch;

	@BindView(R.id.notificationLayout)
	RelativeLayout mrelNotification;

	@BindView(R.id.rel_development)
	RelativeLayout mrelDevelopment;

	@BindView(R.id.linear_search)
	LinearLayout mlinearSearch;

	@BindView(R.id.relProfile)
	RelativeLayout mrelProfile;

	@BindView(R.id.txt_No_Details)
	TextView mtxtNoDetails;

	@BindView(R.id.rootLayout)
	LinearLayout mRootLayout;
	@BindView(R.id.btnRetry)
	Button mbtnRetry;
	@BindView(R.id.linConnection)
	LinearLayout mlinConnection;
	@BindView(R.id.linNoConnection)
	LinearLayout mlinNoConnection;

	@BindView(R.id.rel_announcements_layout)
	RelativeLayout mrelAnnouncementsLayout;
	@BindView(R.id.announcements_count)
	TextView mtxtannouncements;
	@BindView(R.id.announcements_count_layout)
	LinearLayout mannouncements_count_layout;
	@BindView(R.id.btn_announcements)
	Button mbtnAnnouncements;

	/**
	 * Cleared and refilled in place by each successful response and never reassigned, so the
	 * object passed to OemAdapter is always the one being updated.
	 */
	List<SubscribedOem> products = new ArrayList<>();
	/**
	 * Read once per creation from the default display; only screenHeight is used, to pick the
	 * popup's vertical offset.
	 */
	int screenWidth, screenHeight;
	/**
	 * A new window is assigned on every showAnnouncementsPopup call; it stays null until the first
	 * call, so onClick and onBackPressed check it for null first.
	 */
	PopupWindow popupWindow;
    /**
     * Set by a first Back press and cleared 2000 ms later; a second press while it is set leaves
     * the screen.
     */
    boolean backPressedOnce = false;
    /**
     * Handed to the popup's adapter; replaced only when a response carries at least one
     * announcement, otherwise the earlier contents stay.
     */
    public List<EventAnnouncement> announcements = new ArrayList<>();
	/**
	 * On-screen position of the announcements button, taken on each window focus change.
	 */
	Point anchorLocation;

    /**
     * Built in onCreate before checkConnection runs, so it exists before fetchDashboard is first
     * called from either onCreate or onResume.
     */
    APIInterface apiService ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_layout);
		// Must follow setContentView, because it looks up each @BindView id in the layout just
		// inflated; every field use below depends on it.
		ButterKnife.bind(this);
		com.norbsoft.typefacehelper.TypefaceHelper.typeface(this);

        apiService= RetrofitClient.createRetrofit().create(APIInterface.class);

		instance = this;

		mtxtTitle.setText("Dalnevel");

		// The development banner is visible only when ApiConfig.baseUrl equals devBaseUrl, and
		// hidden for any other base URL.
		if (ApiConfig.baseUrl.equals(ApiConfig.devBaseUrl)) {
			mrelDevelopment.setVisibility(View.VISIBLE);
		} else {
			mrelDevelopment.setVisibility(View.GONE);
		}

		// Each of these views routes to onClick, which dispatches on the view id, so several views
		// can share one action.
		mrelProfile.setOnClickListener(this);
		mbtnProfile.setOnClickListener(this);
		mrelNotification.setOnClickListener(this);
		mimgNotification.setOnClickListener(this);
		mbtnRetry.setOnClickListener(this);
		mtxtSearch.setOnClickListener(this);
		mlinearSearch.setOnClickListener(this);
		mimgSearch.setOnClickListener(this);

		mbtnAnnouncements.setOnClickListener(this);
		mannouncements_count_layout.setOnClickListener(this);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		Log.e("height", " " + screenHeight + " " + screenWidth);
		// Called last, so the service, the views and the screen size are all ready before the
		// first request.
		checkConnection();
	}

	/**
	 * With a network, shows the content panel and progress and starts a request; without one,
	 * shows the no-connection panel, whose Retry button calls this again.
	 */
	private void checkConnection() {
		if (isNetworkAvailable()) {
			mlinConnection.setVisibility(View.VISIBLE);
			mlinNoConnection.setVisibility(View.GONE);
			showProgress();
			fetchDashboard();
		} else {
			mlinConnection.setVisibility(View.GONE);
			mlinNoConnection.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike checkConnection, this neither shows progress nor switches panels. onResume also
		// runs right after onCreate, so the first start sends two requests; the products.clear()
		// in the callback keeps the second response from doubling the tiles.
		if (isNetworkAvailable()) {
			fetchDashboard();
		}
	}

	private void fetchDashboard() {
        // Enqueues the dashboard request; onResponse updates the badge, the announcements and the
        // grid from the body, and onFailure picks between the offline panel and a snackbar.
        apiService.OemGetApiCall().enqueue(new Callback<OemSubscriptionResponse>() {

            @Override
            public void onResponse(Call<OemSubscriptionResponse> call, Response<OemSubscriptionResponse> response) {
                // Retrofit's body() is null for a non-2xx response, so dashboard is dereferenced
                // only in the success branch.
                OemSubscriptionResponse dashboard = response.body();
                if (response.isSuccessful()) {
                    // success
                    if (dashboard.getBadge() > 0) {
                        // A badge of 3 shows the text "3"; zero or a negative count hides the
                        // badge layout.
                        mlinearNotificationCountLayout.setVisibility(View.VISIBLE);
                        mtxtNotificationCount.setText("" + dashboard.getBadge());
                    } else {
                        mlinearNotificationCountLayout.setVisibility(View.GONE);
                    }
                    try {
                        // Cleared before either branch below runs, so each response builds the
                        // tiles from nothing.
                        products.clear();
                        // With no announcements only the layout is hidden; the announcements list
                        // keeps whatever an earlier response put in it.
                        if (dashboard.getEventAnnouncements().size() > 0) {
                            announcements.clear();
                            announcements.addAll(dashboard.getEventAnnouncements());
                            mrelAnnouncementsLayout.setVisibility(View.VISIBLE);
                            mtxtannouncements.setText("" + dashboard.getEventAnnouncements().size());
                        } else {
                            mrelAnnouncementsLayout.setVisibility(View.GONE);
                        }

                        if (dashboard.getSubscribedOems().size() > 0) {
                            mproductsGridView.setVisibility(View.VISIBLE);
                            mtxtNoDetails.setVisibility(View.GONE);
                            // products is the adapter's list: it is refilled from the response, and
                            // the extra tiles below are appended to it.
                            products.addAll(dashboard.getSubscribedOems());
                            // Searches the freshly added response entries for the session's OEM by
                            // comparing OEM codes.
                            boolean oemFound = false;
                            if (products.size() > 0) {
                                for (int i = 0; i < products.size(); i++) {
                                    if (products.get(i).getOemCode().equals(SessionManager.getInstance().getOemCode())) {
                                        oemFound = true;
                                        break;
                                    }
                                }
                            }
                            // Example: the response lists codes A and B and the session code is C,
                            // giving the tiles A, B, C and New Suite; the C tile is built from the
                            // session's cached values with subscribed false. If C were already
                            // listed, or the session code empty, only New Suite is appended after
                            // A and B.
                            if (!oemFound && !TextUtils.isEmpty(SessionManager.getInstance().getOemCode())) {
                                SubscribedOem item = new SubscribedOem();
                                item.setId(SessionManager.getInstance().getOemIdCached());
                                item.setName(SessionManager.getInstance().getOemName());
                                item.setEmail(SessionManager.getInstance().getOemEmail());
                                item.setDomain(SessionManager.getInstance().getOemDomain());
                                item.setLogo(SessionManager.getInstance().getOemLogo());
                                item.setOemCode(SessionManager.getInstance().getOemCode());
                                item.setCoverImage(SessionManager.getInstance().getOemCoverImage());
                                item.setDescription(SessionManager.getInstance().getOemDescription());
                                item.subscribed = false;
                                products.add(item);
                            }
                            // The "New Suite" tile (id 1, empty strings) is always the last one. The
                            // adapter is created once; later responses call notifyDataSetChanged().
                            SubscribedOem item = new SubscribedOem();
                            item.setId(1);
                            item.setName("New Suite");
                            item.setEmail("");
                            item.setDomain("");
                            item.setLogo("");
                            item.setOemCode("");
                            item.setCoverImage("");
                            item.setDescription("");
                            products.add(item);
                            if (productAdapter == null) {
                                productAdapter = new OemAdapter(MainActivity.this, products);
                                mproductsGridView.setAdapter(productAdapter);
                            } else {
                                productAdapter.notifyDataSetChanged();
                            }

                        } else {

                            // On this path neither the grid nor mtxtNoDetails changes visibility,
                            // and the search runs on the list emptied above.
                            boolean oemFound = false;
                            // products was emptied above and nothing has been added, so this loop
                            // never runs and oemFound stays false; a session code C therefore
                            // yields C then New Suite, and an empty code yields New Suite alone.
                            if (products.size() > 0) {
                                for (int i = 0; i < products.size(); i++) {
                                    if (products.get(i).getOemCode().equals(SessionManager.getInstance().getOemCode())) {
                                        oemFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!oemFound && !TextUtils.isEmpty(SessionManager.getInstance().getOemCode())) {
                                SubscribedOem item = new SubscribedOem();
                                item.setId(SessionManager.getInstance().getOemIdCached());
                                item.setName(SessionManager.getInstance().getOemName());
                                item.setEmail(SessionManager.getInstance().getOemEmail());
                                item.setDomain(SessionManager.getInstance().getOemDomain());
                                item.setLogo(SessionManager.getInstance().getOemLogo());
                                item.setOemCode(SessionManager.getInstance().getOemCode());
                                item.setCoverImage(SessionManager.getInstance().getOemCoverImage());
                                item.setDescription(SessionManager.getInstance().getOemDescription());
                                item.subscribed = false;
                                products.add(item);
                            }

                            SubscribedOem item = new SubscribedOem();
                            item.setId(1);
                            item.setName("New Suite");
                            item.setEmail("");
                            item.setDomain("");
                            item.setLogo("");
                            item.setOemCode("");
                            item.setCoverImage("");
                            item.setDescription("");
                            products.add(item);
                            if (productAdapter == null) {
                                productAdapter = new OemAdapter(MainActivity.this, products);
                                mproductsGridView.setAdapter(productAdapter);
                            } else {
                                productAdapter.notifyDataSetChanged();
                            }
                        }
                        hideProgress();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // error case
                    hideProgress();
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<OemSubscriptionResponse> call, Throwable t) {
                // Timeouts, refused connections, NetworkErrorException and unknown hosts show a
                // toast and switch to the no-connection panel so Retry is offered; any other
                // failure only shows a snackbar and leaves the panels unchanged.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException
                        || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    mlinConnection.setVisibility(View.GONE);
                    mlinNoConnection.setVisibility(View.VISIBLE);
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                // Runs for both kinds of failure, so the progress started by checkConnection is
                // always hidden here.
                hideProgress();
                call.cancel();
            }
        });
    }

	/**
	 * Created on the first successful response and bound to the grid; later responses only notify
	 * it after products has been rebuilt in place.
	 */
	OemAdapter productAdapter;

	@Override
	public void onClick(View v) {
		// Two views each lead to the profile screen and to notifications, three to search, and two
		// toggle the announcements popup.
		switch (v.getId()) {
			case R.id.relProfile:
				openProfileScreen();
				break;

			case R.id.btnProfile:
				openProfileScreen();
				break;

			case R.id.img_search_icon:
				openSearch();
				break;

			case R.id.linear_search:
				openSearch();
				break;
			case R.id.btnRetry:
				// Retry reruns the connectivity check, which sends a fresh request as soon as a
				// network is available.
				checkConnection();
				break;
			case R.id.txtSearch:
				openSearch();
				break;
			case R.id.notificationLayout:
				openNotifications();
				break;

			case R.id.home_notification:
				openNotifications();
				break;
			case R.id.announcements_count_layout:
				// Both announcement views toggle: a showing popup is dismissed, otherwise a new
				// popup is built from the current announcements.
				if(popupWindow!=null) {
					Log.e("popup is ", "showing " + popupWindow.isShowing());
				}
				if(popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
				}else {
					showAnnouncementsPopup(announcements, anchorLocation);
				}

				break;
			case R.id.btn_announcements:
				if(popupWindow!=null) {
					Log.e("popup is ", "showing " + popupWindow.isShowing());
				}
				if(popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
				}else {
					showAnnouncementsPopup(announcements, anchorLocation);
				}
				break;
			default:
				break;
		}
	}

	private void openSearch() {
		Intent i = new Intent(MainActivity.this, VYSearchScreen.class);
		// The From extra tells the search screen that it was opened from this activity.
		i.putExtra("From","MainActivity");
		startActivity(i);
	}

	private void openNotifications() {
		Intent i = new Intent(MainActivity.this, VYNotificationListActivity.class);
		startActivity(i);
	}

	public void openProfileScreen() {
		Intent intent = new Intent(MainActivity.this, VYProfileScreen.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Order matters: while the flag is set, Back exits even with the popup open; while it is
		// clear, a press first closes an open popup without setting the flag, and only a press
		// with no popup showing sets it and shows the toast.
		if (this.backPressedOnce) {
			super.onBackPressed();
			return;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		this.backPressedOnce = true;
		showToast("Please click BACK again to exit");
		// Clears the flag 2000 ms later, so the two presses must fall within two seconds for the
		// screen to close.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backPressedOnce = false;
			}
		}, 2000);
	}


	/**
	 * Starts the post screen for one OEM and passes the id, title, cover image, logo and both
	 * access flags as extras under these keys.
	 */
	public void openOemPosts(int oemId, String title, String coverImage, String logo, int adminAccess, int ownerAccess) {
		Intent i = new Intent(MainActivity.this, VYPostActivity.class);
		i.putExtra("title", title);
		i.putExtra("ID", oemId);
		i.putExtra("cover_image", coverImage);
		i.putExtra("logo", logo);
		i.putExtra("is_admin_access", adminAccess);
		i.putExtra("is_owner_access", ownerAccess);
		startActivity(i);
	}

	/**
	 * Builds a fresh popup on each call, replacing the field's previous window, and lists the
	 * given announcements in a vertical RecyclerView with dividers.
	 */
	public void showAnnouncementsPopup(List<EventAnnouncement> announcements, Point p) {
		// Inflate the popup layout
		View popupView = LayoutInflater.from(this).inflate(R.layout.recycler_popup_window, null);

		// Creating the PopupWindow
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);

		// Populate the list
		RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.announcements_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
		AnnouncementsAdapter adapter = new AnnouncementsAdapter(announcements, this);
		recyclerView.setAdapter(adapter);

		// Set the location of the window on the screen, offset by screen height
		if(screenHeight>2000){
			popupWindow.showAtLocation(mbtnAnnouncements, Gravity.BOTTOM, 0, 340);
		}else if(screenHeight>800 && screenHeight<1200){
			popupWindow.showAtLocation(mbtnAnnouncements, Gravity.BOTTOM, 0, 120);
		}else {
			popupWindow.showAtLocation(mbtnAnnouncements, Gravity.BOTTOM, 0, 150);
		}
	}

	public void openEventDetails(EventAnnouncement item) {
		// Needs popupWindow to be set, as it is once showAnnouncementsPopup has run; the popup is
		// closed before the event screen opens with the announcement's OEM id, its event id and an
		// empty title.
		popupWindow.dismiss();
		Intent intent = new Intent(MainActivity.this, VYEventDetailsActivity.class);
		intent.putExtra("Title", "");
		intent.putExtra("OEM_ID", item.getOemId());
		intent.putExtra("ID", item.getEvent().getId());
		startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Get the on-screen location of the announcements button
		// 0 index will contain the left most corner
		int arr[] = new int[2];
		// A view's screen position is only meaningful once the window has been laid out, so the
		// button's position is read again on every focus change, gained or lost.
		mbtnAnnouncements.getLocationOnScreen(arr);
		anchorLocation = new Point();
		anchorLocation.x = arr[0];
		anchorLocation.y = arr[1];
	}

}
