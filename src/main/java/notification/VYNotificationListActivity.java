/*
 * Shows the user's notifications: the list starts with those kept in the local store, and the
 * server is asked for ones newer than the last sync time, which are appended to the same list.
 * onCreate fills the list from the store and picks the sync time. loadNotifications checks the
 * network, saves the current time as the next sync point and fires the request. The callback then
 * builds rows and saves the list, or puts the older time back on any failure. The adapter, the
 * action dialog, delete and open all share the in-memory list by position and copy each change
 * into the store.
 */
package notification;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.adapters.NotificationAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.NotificationItem;
import com.dalnevel.model.NotificationResponse;
import com.dalnevel.request.SyncRequest;

import database.SearchHistoryStore;

import events.VYAgendaDetailsActivity;
import events.VYEventDetailsActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import post.VYPostDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;
import utils.SessionManager;

/**
 * The activity is itself the click listener for its three buttons; onClick overrides the parent's
 * handler and calls it first.
 */
public class VYNotificationListActivity extends ProfileImageActivity {

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;
    @BindView(R.id.btnBack)
    Button mbtnBack;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.notification_recyclerview)
    RecyclerView mnotification_Recyclerview;
    @BindView(R.id.linear_no_notification)
    LinearLayout mlienarNonotification;
    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;
    @BindView(R.id.btnRetry)
    Button mbtnRetry;
    /**
     * Built once in onCreate and used for every fetch, including retries.
     */
    APIInterface api;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Filled from the "ID" extra only when that extra is nonzero; otherwise it stays 0.
     */
    int notificationId;
    /**
     * The sync time read when the screen was created. The request sends it, and failures write it
     * back to the session, because saveLastSyncTime changes only the session, not this field.
     */
    String lastSyncTime = "";
    NotificationAdapter adapter;
    /**
     * Holds the stored notifications first and then the fetched ones. The adapter, the dialog and
     * open/delete index this same list by position, so its order must match the rows on screen.
     */
    List<NotificationItem> notifications = new ArrayList<>();

    private SearchHistoryStore store;
    /**
     * Empty unless the "From" extra is given; onBackPressed compares it to "SplashScreen".
     */
    String from="";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_list_layout);
        ButterKnife.bind(this);
        store=new SearchHistoryStore(this);
        // Cached notifications go in before any fetch, so rows can be shown even when the server
        // returns nothing new.
        notifications.addAll(store.getNotifications());
        if(getIntent().getStringExtra("From")!=null){
            from=getIntent().getStringExtra("From");
        }
        mtxtTitle.setText("Notifications");
        api = RetrofitClient.createRetrofit().create(APIInterface.class);

        if (getIntent().getIntExtra("ID", 0) != 0) {
            notificationId= getIntent().getIntExtra("ID",0);
        }
        // Any exception from the session lookup falls back to the same one-month-ago time as an
        // empty value does.
        try {
            if (!TextUtils.isEmpty(SessionManager.getInstance().getLastSyncTime())) {
                lastSyncTime = SessionManager.getInstance().getLastSyncTime();
            }else {
                // Default to notifications of the last month
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                Date date = calendar.getTime();
                // Same pattern and zone as saveLastSyncTime: UTC, like the server's times.
                lastSyncTime = utcFormat().format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For example, a local time of 14:30 in a zone two hours ahead of UTC is sent as 12:30
            // one month earlier.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            Date date = calendar.getTime();
            lastSyncTime = utcFormat().format(date);
        }
        // Called after the sync time is settled, because fetchNotifications reads lastSyncTime
        // when it builds the request.
        loadNotifications();

        /**
         * onClicks
         */
        mrelBack.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        // Retry runs the whole load again, including the network check and a new saved sync point.
        mbtnRetry.setOnClickListener(this);
    }

    private void loadNotifications() {
        // With no network, no request is made and the saved sync time is left as it was.
        if (isNetworkAvailable()) {
            mnotification_Recyclerview.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);

            showProgress();
            // This runs before the request. The request still sends the older lastSyncTime field,
            // so this call covers the gap since the previous sync, and the next launch starts from
            // now. A failed request puts the older time back.
            saveLastSyncTime();
            fetchNotifications();
        } else {
            // The empty-list panel is hidden too, so only the no-connection panel shows.
            mnotification_Recyclerview.setVisibility(View.GONE);
            mlienarNonotification.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the current time, in UTC, in the pattern the sync request is built from.
     */
    private void saveLastSyncTime() {
        // The device's current instant, formatted in UTC, so the next launch asks for
        // notifications from this moment on.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String nowUtc = utcFormat().format(date);
        SessionManager.getInstance().setLastSyncTime(nowUtc);
    }

    /** The sync time's pattern in UTC, the zone the server's notification times are in. */
    private static SimpleDateFormat utcFormat() {
        // A new formatter is made on each call, so no instance is shared between the main thread
        // and callbacks.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return format;
    }

    @Override
    public void onClick(View view) {
        // The parent handles its own views first; the switch below handles only this screen's
        // three ids.
        super.onClick(view);

        switch (view.getId()) {

            case R.id.relBack:
                // Back
                onBackPressed();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnRetry:
                // Retry can run more than once, and each successful response appends to the same
                // list again.
                loadNotifications();
                break;
        }
    }

    private void fetchNotifications() {
        // The request is sent asynchronously; its callback reports back on the main thread, which
        // is why it updates views directly.
        api.NotificationListApiCall(new SyncRequest(lastSyncTime)).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {

                // The body is used only on the success branch. A successful response with a null
                // body throws inside the try below, is logged, and puts the older sync time back.
                NotificationResponse notificationResponse = response.body();
                if (response.isSuccessful()) {
                    try {

                        hideProgress();

                        // The rows are shown if either the server or the cache has items, so an
                        // empty response still shows the cached list.
                        if (notificationResponse.getNotification().size() > 0 || notifications.size()>0) {
                            mnotification_Recyclerview.setVisibility(View.VISIBLE);

                            // A new layout manager and divider are attached on every successful
                            // response.
                            layoutManager = new LinearLayoutManager(VYNotificationListActivity.this);
                            mnotification_Recyclerview.setLayoutManager(layoutManager);
                            mnotification_Recyclerview.addItemDecoration(new DividerItemDecoration(VYNotificationListActivity.this, DividerItemDecoration.VERTICAL));

                            // To reverse the list order
                            Collections.reverse(notificationResponse.getNotification());
                            for (int i = 0; i < notificationResponse.getNotification().size(); i++) {

                                NotificationItem item=new NotificationItem();
                                // Every fetched item starts as "New"; the dialog and
                                // openNotification later change this status.
                                item.setStatus("New");
                                item.setId(notificationResponse.getNotification().get(i).getId());
                                item.setType(notificationResponse.getNotification().get(i).getType());
                                // The three ids are copied only when present, so a notification
                                // with no event keeps the item's unset event id, which
                                // openNotification later tests against 0.
                                if (notificationResponse.getNotification().get(i).getEventId() != null){
                                    item.setEventId((Double) notificationResponse.getNotification().get(i).getEventId());
                                }
                                if (notificationResponse.getNotification().get(i).getPostId() != null){
                                    item.setPostId((Double) notificationResponse.getNotification().get(i).getPostId());
                                }
                                if (notificationResponse.getNotification().get(i).getAgendaId() != null){
                                    item.setAgendaId((Double) notificationResponse.getNotification().get(i).getAgendaId());
                                }
                                item.setOemId(notificationResponse.getNotification().get(i).getOemId());
                                item.setCreatorUserId(notificationResponse.getNotification().get(i).getCreatorUserId());
                                item.setMessage(notificationResponse.getNotification().get(i).getMessage());
                                item.setDate(String.valueOf(notificationResponse.getNotification().get(i).getDate()));
                                item.setCreatedAt(notificationResponse.getNotification().get(i).getCreatedAt());

                                // Each title is copied only when its nested object exists and its
                                // text is non-empty. openNotification uses a non-null title to
                                // choose where a comment leads.
                                if (notificationResponse.getNotification().get(i).getPost() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getPost().getTitle())){
                                    item.setPostTitle(String.valueOf(notificationResponse.getNotification().get(i).getPost().getTitle()));
                                }

                                if (notificationResponse.getNotification().get(i).getEvent() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getEvent().getText())){
                                    item.setEventTitle(String.valueOf(notificationResponse.getNotification().get(i).getEvent().getText()));
                                }

                                if (notificationResponse.getNotification().get(i).getAgenda() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getAgenda().getTitle())){
                                    item.setAgendaTitle(String.valueOf(notificationResponse.getNotification().get(i).getAgenda().getTitle()));
                                }

                                if (notificationResponse.getNotification().get(i).getPostComment() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getPostComment().getTitle())){
                                    item.setPostCommentTitle(String.valueOf(notificationResponse.getNotification().get(i).getPostComment().getTitle()));
                                }

                                if (notificationResponse.getNotification().get(i).getEventComment() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getEventComment().getTitle())){
                                    item.setEventCommentTitle(String.valueOf(notificationResponse.getNotification().get(i).getEventComment().getTitle()));
                                }

                                if (notificationResponse.getNotification().get(i).getAgendaComment() != null && !TextUtils.isEmpty(notificationResponse.getNotification().get(i).getAgendaComment().getTitle())){
                                    item.setAgendaCommentTitle(String.valueOf(notificationResponse.getNotification().get(i).getAgendaComment().getTitle()));
                                }

                                // The creator profile and oem are read without a null check. A
                                // notification missing either sends the whole response to the
                                // catch, which restores the older sync time. String.valueOf turns
                                // a null name or path into the text "null".
                                item.setFirstName(String.valueOf(notificationResponse.getNotification().get(i).getCreaterMiniProfile().getFirstName()));
                                item.setLastName(String.valueOf(notificationResponse.getNotification().get(i).getCreaterMiniProfile().getLastName()));
                                item.setPicture(String.valueOf(notificationResponse.getNotification().get(i).getCreaterMiniProfile().getPicture()));

                                item.setName(String.valueOf(notificationResponse.getNotification().get(i).getOem().getName()));
                                item.setFullLogoPath(String.valueOf(notificationResponse.getNotification().get(i).getOem().getFullLogoPath()));
                                item.setFullPathCoverImage(String.valueOf(notificationResponse.getNotification().get(i).getOem().getFullPathCoverImage()));

                                notifications.add(item);

                            }

                            // The adapter gets the shared list itself, so later set and remove
                            // calls on notifications are what notifyItemChanged and
                            // notifyItemRemoved report.
                            adapter = new NotificationAdapter(notifications, VYNotificationListActivity.this);
                            mnotification_Recyclerview.setAdapter(adapter);


                            // The list is written to the store only when the server sent something
                            // new. For example, 3 cached plus 2 fetched saves all 5; 3 cached plus
                            // 0 fetched saves nothing.
                            if(notificationResponse.getNotification().size()>0){
                                storeNotifications(notifications);
                            }
                        } else {

                            // The server sent none and the cache is empty, so the empty panel
                            // replaces the list.
                            mlienarNonotification.setVisibility(View.VISIBLE);
                            mnotification_Recyclerview.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {
                        hideProgress();
                        // Putting the older time back means the next load asks again for the same
                        // period.
                        SessionManager.getInstance().setLastSyncTime(lastSyncTime);

                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    // A non-success HTTP status also restores the older sync time before the error
                    // for that code is shown.
                    SessionManager.getInstance().setLastSyncTime(lastSyncTime);
                    showErrorForCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // Timeouts, refused connections and network errors show the no-connection panel
                // with Retry; any other failure only shows a snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                    mnotification_Recyclerview.setVisibility(View.GONE);
                    mlienarNonotification.setVisibility(View.GONE);
                    mlinNoConnection.setVisibility(View.VISIBLE);
                } else {
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                }
                hideProgress();
                // Every failure restores the sync time that was sent, so nothing from that period
                // is skipped next time.
                SessionManager.getInstance().setLastSyncTime(lastSyncTime);

                call.cancel();
            }
        });
    }

    private void storeNotifications(List<NotificationItem> notificationItems) {
        store.saveNotifications(notificationItems);
        // Logs the store object's string form under an empty tag.
        Log.e("",""+store);
    }


    /**
     * Opens a three-button dialog for the row at position. action is the status to apply, shown on
     * the first button: "Read" makes it read "Mark as Read".
     */
    public void showActionDialog(NotificationItem item, String action, int position) {
        final Dialog actionDialog = new Dialog(this);
        actionDialog.setContentView(R.layout.notification_action_dialog);
        actionDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        actionDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnRead_UnRead = (Button) actionDialog.findViewById(R.id.btnRead_UnRead);
        Button btnDelete = (Button) actionDialog.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) actionDialog.findViewById(R.id.btnCancel);

        btnRead_UnRead.setText("Mark as "+action);

        btnRead_UnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read from the list by position, not from the item argument, so the
                // change applies to what is shown at that position.
                NotificationItem item=notifications.get(position);
                item.setStatus(action);
                // The new status goes to the store as well as the list, so it survives the next
                // reload from the store.
                store.updateStatus(item,action);

                notifications.set(position,item);
                adapter.notifyItemChanged(position);

                actionDialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting works by position; the item and action are passed along unchanged.
                deleteNotification(item,action,position);
                actionDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                actionDialog.dismiss();

            }

        });

        actionDialog.show();

    }

    private void deleteNotification(NotificationItem item, String status, int position) {
        // The store entry is deleted before the list entry, since it is found through the list
        // element at position.
        store.deleteNotification(notifications.get(position));
        notifications.remove(position);
        // Removing the last row shows the empty panel instead of animating the removal.
        if(notifications.size()>0){
            adapter.notifyItemRemoved(position);
        }else {
            mlienarNonotification.setVisibility(View.VISIBLE);
            mnotification_Recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the row at position with status, saves it and refreshes it, then opens a detail screen
     * chosen by the item's type. An unknown type changes only the status.
     */
    public void openNotification(NotificationItem item, String status, int position) {
        NotificationItem storedItem=notifications.get(position);
        storedItem.setStatus(status);
        store.updateStatus(storedItem,status);

        notifications.set(position,storedItem);
        adapter.notifyItemChanged(position);

        // The stored ids are truncated to int for the intents; for example 12.0 becomes 12. An id
        // that was never set is tested as 0 below.
        int eventId= (int) item.getEventId();
        int postId= (int) item.getPostId();
        int agendaId= (int) item.getAgendaId();

        // The item's type must be non-null here, or equals throws.
        if(item.getType().equals("new_event")){
            Intent eventIntent=new Intent(VYNotificationListActivity.this,VYEventDetailsActivity.class);
            eventIntent.putExtra("ID", eventId);
            eventIntent.putExtra("OEM_ID",item.getOemId());
            eventIntent.putExtra("Title", item.getName());
            eventIntent.putExtra("From", "Notification");
            eventIntent.putExtra("OEM_Logo", item.getFullLogoPath());
            eventIntent.putExtra("OEM_Logo_Cover", item.getFullPathCoverImage());
            startActivity(eventIntent);
        }

        // The post screen gets OEM_ID as a String, while the event and agenda screens get the raw
        // value.
        if(item.getType().equals("new_post")){
            Intent postIntent=new Intent(VYNotificationListActivity.this,VYPostDetailsActivity.class);
            postIntent.putExtra("ID", postId);
            postIntent.putExtra("Title", item.getName());
            postIntent.putExtra("From", "Notification");
            postIntent.putExtra("OEM_ID", String.valueOf(item.getOemId()));
            postIntent.putExtra("OEM_Logo", item.getFullLogoPath());
            postIntent.putExtra("OEM_Logo_Cover", item.getFullPathCoverImage());
            startActivity(postIntent);
        }

        if (item.getType().equals("new_agenda")){
            // The agenda screen uses different extra keys ("oem_id", "Logo", "Cover_Image") and
            // also gets the event id.
            Intent agendaIntent=new Intent(VYNotificationListActivity.this,VYAgendaDetailsActivity.class);
            agendaIntent.putExtra("ID", agendaId);
            agendaIntent.putExtra("From", "Notification");
            agendaIntent.putExtra("Title", item.getName());
            agendaIntent.putExtra("oem_id", item.getOemId());
            agendaIntent.putExtra("event_id", eventId);
            agendaIntent.putExtra("Logo", item.getFullLogoPath());
            agendaIntent.putExtra("Cover_Image", item.getFullPathCoverImage());
            startActivity(agendaIntent);
        }

        // A comment opens the first target that has both a title and a nonzero id, tried in this
        // order: event, post, agenda. If none qualifies, nothing opens.
        if(item.getType().equals("new_comment")){
            if(item.getEventTitle()!=null && item.getEventId()!=0){
                Intent eventIntent=new Intent(VYNotificationListActivity.this,VYEventDetailsActivity.class);
                eventIntent.putExtra("ID", eventId);
                eventIntent.putExtra("OEM_ID",item.getOemId());
                eventIntent.putExtra("Title", item.getName());
                eventIntent.putExtra("From", "Notification");
                eventIntent.putExtra("OEM_Logo", item.getFullLogoPath());
                eventIntent.putExtra("OEM_Logo_Cover", item.getFullPathCoverImage());
                startActivity(eventIntent);
            }else if(item.getPostTitle()!=null && item.getPostId()!=0){
                Intent postIntent=new Intent(VYNotificationListActivity.this,VYPostDetailsActivity.class);
                postIntent.putExtra("ID", postId);
                postIntent.putExtra("Title", item.getName());
                postIntent.putExtra("From", "Notification");
                postIntent.putExtra("OEM_ID", String.valueOf(item.getOemId()));
                postIntent.putExtra("OEM_Logo", item.getFullLogoPath());
                postIntent.putExtra("OEM_Logo_Cover", item.getFullPathCoverImage());
                startActivity(postIntent);
            }else if(item.getAgendaTitle()!=null && item.getAgendaId()!=0){
                Intent agendaIntent=new Intent(VYNotificationListActivity.this,VYAgendaDetailsActivity.class);
                agendaIntent.putExtra("ID", agendaId);
                agendaIntent.putExtra("From", "Notification");
                agendaIntent.putExtra("Title", item.getName());
                agendaIntent.putExtra("oem_id", item.getOemId());
                agendaIntent.putExtra("event_id", eventId);
                agendaIntent.putExtra("Logo", item.getFullLogoPath());
                agendaIntent.putExtra("Cover_Image", item.getFullPathCoverImage());
                startActivity(agendaIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the splash screen, Back opens the main screen and closes
        // this one instead of popping the stack. The match ignores case.
        if(from.equalsIgnoreCase("SplashScreen")){
            Intent  intent = new Intent(VYNotificationListActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
