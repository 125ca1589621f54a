/*
 * Renders notification rows. Each row shows the sender's name, an HTML-styled sentence built from
 * the notification type, author and related title, a relative age such as "5 min" or "2 days", and
 * a background shaded by read status. Taps and long presses go back to the owning notification
 * list activity with the item and its bound position, and the activity handles the rest. Each bind
 * resets the age text and replaces the listeners from the current item.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.NotificationItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import notification.VYNotificationListActivity;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public List<NotificationItem> notifications = new ArrayList<>();

    VYNotificationListActivity activity;

    public NotificationAdapter(List<NotificationItem> notification, VYNotificationListActivity notificationActivity) {
        this.notifications = notification;
        this.activity = notificationActivity;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_adapter, parent, false);
        NotificationViewHolder vh = new NotificationViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {

        final NotificationItem item = notifications.get(position);

        SpannableStringBuilder sb = new SpannableStringBuilder();

        holder.logoView.setText(item.getName());

        String action = "";
        String title = "";

        // "new_event", "new_post" and "new_agenda" are matched case-sensitively, and the later
        // types are matched ignoring case. A type that matches none leaves the action and title
        // empty. A null type throws at this first comparison.
        if (item.getType().equals("new_event")) {
            action = "published new event";
            title = item.getEventTitle(); // Event Title
        } else if (item.getType().equals("new_post")) {
            action = "published new post";
            title = item.getPostTitle(); // Post Title
        } else if (item.getType().equals("new_agenda")) {
            title = item.getAgendaTitle(); // Agenda Title
            action = "published new agenda";
        } else if (item.getType().equalsIgnoreCase("new_comment")) {
            if (!TextUtils.isEmpty(item.getEventTitle())) {
                action = "commented on Event";
                title = item.getEventTitle();
            } else if (!TextUtils.isEmpty(item.getPostTitle())) {
                action = "commented on Post";
                title = item.getPostTitle();
            } else if (!TextUtils.isEmpty(item.getAgendaTitle())) {
                action = "commented on Agenda";
                title = item.getAgendaTitle();
            }
        } else if (item.getType().equalsIgnoreCase("event_announcement")) {
            // Announcements swap roles: the message becomes the bold title, and the event title
            // fills the action slot.
            title = item.getMessage();
            action = item.getEventTitle();
        }

        String author = "Author";

        // Announcements never show an author. Other types use the first name, or the placeholder
        // "Author" when the first name is null.
        if (item.getFirstName() != null) {
            if (!item.getType().equalsIgnoreCase("event_announcement")) {
                author = item.getFirstName();
            } else {
                author = "";
            }
        } else {
            if (!item.getType().equalsIgnoreCase("event_announcement")) {
                author = "Author";
            } else {
                author = "";
            }
        }

        if (item.getType().equalsIgnoreCase("event_announcement")) {
            // Here the author is always empty, so the colored part carries only the bold event
            // title, followed by the bold message.
            String html = "<font color=\"#46A8EA\"><b>"+ author +"</b></font>"+"    "+"<font color=\"#46A8EA\"><b>"+ action + "</b></font>  \n" +"<b>" + title+"</b> ";
            holder.descriptionView.setText(Html.fromHtml(html ));
        } else {
            // With a null first name and a new post titled "Launch", this renders a colored bold
            // "Author", then plain "published new post", then a bold "Launch".
            String html = "<font color=\"#46A8EA\"><b>" + author + "</b></font>" + "   " + action + " " + "<b>" + title + "</b> ";
            holder.descriptionView.setText(Html.fromHtml(html));
        }

        // The age must be reset first because the branches below only ever set this text and never
        // clear it.
        holder.hoursView.setText("");

        // Elapsed time between now and the notification's creation time
        Date createdDate = null;
        Calendar today = Calendar.getInstance();

        // The current time is formatted in the device time zone and parsed back with the same
        // pattern. This yields the current instant truncated to whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = sdf.format(today.getTime());

        String givenDate = item.getCreatedAt();

        try {

            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


            // The creation time is read as UTC, so the difference below compares real instants
            // whatever the device's zone.
            TimeZone zone = TimeZone.getTimeZone("Etc/UTC");
            utcFormat.setTimeZone(zone);

            // If createdAt is missing or does not parse, createdDate stays null and the elapsed
            // time is left blank.
            if (givenDate != null) createdDate = utcFormat.parse(givenDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (createdDate != null) try {
            // A difference of 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds. Each
            // unit is the remainder within the next larger unit, except days, which has no upper
            // bound.
            long diff = sdf.parse(formattedDate).getTime() - createdDate.getTime();
            long diffSeconds = diff/1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);


            // Trace output to standard out only. It does not change the row.
            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMinutes + " minutes, ");
            System.out.print(diffSeconds + " seconds.");



            // Each later check overwrites the text, so the largest non-zero unit wins. In the
            // example above, "5 seconds" is replaced by "2 min" and then by "1 hr".
            if (diffSeconds > 0){
                holder.hoursView.setText(diffSeconds + " seconds");
            }


            if (diffMinutes>0){
                holder.hoursView.setText(diffMinutes + " min");
            }else if (diffMinutes >= 0){
                holder.hoursView.setText("now");
            }


            if (diffHours > 0){

                if (diffHours == 1){
                    holder.hoursView.setText(diffHours + " hr");
                }else {
                    holder.hoursView.setText(diffHours + " hrs");
                }

            }

            // Days use the plural label for every count, unlike hours, which distinguish 1 hr from
            // hrs.
            if (diffDays > 0){
                holder.hoursView.setText(diffDays + " days");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }




        // "New" and "UnRead" share the gray background and "Read" gets white, all compared
        // ignoring case. Any other status leaves the background unchanged.
        if (item.getStatus().equalsIgnoreCase("New")) {
            holder.rootLayout.setBackgroundResource(R.color.gray);
        } else if (item.getStatus().equalsIgnoreCase("Read")) {
            holder.rootLayout.setBackgroundResource(R.color.colorWhite);
        } else if (item.getStatus().equalsIgnoreCase("UnRead")) {
            holder.rootLayout.setBackgroundResource(R.color.gray);
        }

        // A long press offers the opposite state: "New" and "UnRead" offer "read", and "Read"
        // offers "unread". It consumes the press, so releasing it does not also fire the click.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.getStatus().equalsIgnoreCase("New")) {
                    // The position sent is the one captured when this row was bound.
                    activity.showActionDialog(item, "read", position);
                } else if (item.getStatus().equalsIgnoreCase("Read")) {
                    activity.showActionDialog(item, "unread", position);
                } else if (item.getStatus().equalsIgnoreCase("UnRead")) {
                    activity.showActionDialog(item, "read", position);
                }
                return true;
            }
        });


        // A tap passes "read" to openNotification only for the four content types, which are
        // compared case-sensitively here. Announcements and other types ignore taps.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.getType().equals("new_event")) {
                    activity.openNotification(item, "read", position);
                } else if (item.getType().equals("new_post")) {
                    activity.openNotification(item, "read", position);
                } else if (item.getType().equals("new_agenda")) {
                    activity.openNotification(item, "read", position);
                } else if (item.getType().equals("new_comment")) {
                    activity.openNotification(item, "read", position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;

        TextView descriptionView;

        TextView titleView;

        TextView hoursView;

        TextView logoView;

        public NotificationViewHolder(View v) {
            super(v);
            rootLayout = (LinearLayout) v.findViewById(R.id.linear_root_layout);
            descriptionView = (TextView) v.findViewById(R.id.txtDescription);
            titleView = (TextView) v.findViewById(R.id.txtTitle);
            hoursView = (TextView) v.findViewById(R.id.txtHours);
            logoView = (TextView) v.findViewById(R.id.btn_logo);
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(activity);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as view type, so each row keeps a holder made for that position
        // alone.
        return position;
    }}
