/*
 * Shows agenda comments with the author's first name, picture and text, plus an age label such as
 * "5 min" or "2 days". The age compares the current time with the comment's creation time, which
 * is parsed as UTC. Tapping the picture opens the author's profile. A comment without a user only
 * gets the listener, which then does nothing.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.AgendaDetailsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import events.VYAgendaDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommentsAdapter extends RecyclerView.Adapter {
    VYAgendaDetailsActivity activity;
    public List<AgendaDetailsResponse.AgendaDetails.AgendaComment> items;

    public CommentsAdapter(List<AgendaDetailsResponse.AgendaDetails.AgendaComment> items, VYAgendaDetailsActivity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemViewType(int position) {
        // With one view type per position, text set on a row is never reused by a different
        // comment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public CommentHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_deatils_comments_list_adapter, parent, false);
        return new CommentHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindHolder((CommentHolder) holder, position);
    }

    public void bindHolder(final CommentHolder holder, int position) {
        final AgendaDetailsResponse.AgendaDetails.AgendaComment comment = (AgendaDetailsResponse.AgendaDetails.AgendaComment) items.get(position);

        // Without a user the name, text and age are left as the layout sets them.
        if (comment.getUser() != null) {
            holder.userNameView.setText(comment.getUser().getFirstName());
            String pictureUrl = comment.getUser().getPicture();
            if (!TextUtils.isEmpty(pictureUrl)) {

                activity.loadImage(activity, holder.profileImage, pictureUrl);

            }
            holder.commentsView.setText(comment.getText());
            // The age is cleared first, so it stays blank when the creation time cannot be parsed.
            holder.daysView.setText("");
            Calendar calendar = Calendar.getInstance();

            // The current time is formatted and then parsed again with the same formatter in the
            // device's default zone, which drops the milliseconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowText = simpleDateFormat.format(calendar.getTime());


            String createdAtText = comment.getCreatedAt();
            SimpleDateFormat sdf;
            Date createdDate = null;
            try {
                // Locale.US keeps the parse independent of the device's language. The creation
                // text is read as UTC.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                createdDate = sdf.parse(createdAtText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (createdDate != null) try {
                Date d1 = simpleDateFormat.parse(nowText);

                //in milliseconds
                long diff = d1.getTime() - createdDate.getTime();

                // The gap is split into units. For example, 93,784,000 ms gives 1 day, 2 hours, 3
                // minutes and 4 seconds.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // The same breakdown is also written to standard output.
                System.out.print(diffDays + " days, ");
                System.out.print(diffHours + " hours, ");
                System.out.print(diffMinutes + " minutes, ");
                System.out.print(diffSeconds + " seconds.");

                // Later checks overwrite earlier ones, so the largest non-zero unit wins; the
                // example above ends as "1 days".
                if (diffSeconds > 0)
                    holder.daysView.setText(diffSeconds + " seconds");

                // For any gap of zero or more, this branch replaces the seconds text, so a 45
                // second gap shows "now".
                if (diffMinutes > 0)
                    holder.daysView.setText(diffMinutes + " min");
                else if (diffMinutes >= 0)
                    holder.daysView.setText("now");

                if (diffHours > 0)
                    holder.daysView.setText(diffHours + " hrs");

                if (diffDays > 0)
                    holder.daysView.setText(diffDays + " days");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // The user is checked again inside the listener, because the listener is also attached to
        // rows whose comment has no user.
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getUser() != null)
                    activity.openProfile(comment.getUser().getPublicId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Caches the name, age, text and picture views of one comment row.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        TextView userNameView,daysView,commentsView;
        CircleImageView profileImage;

        LinearLayout rootLayout;

        public CommentHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
            profileImage = (CircleImageView) itemView.findViewById(R.id.img_user_profile);
            userNameView = (TextView) itemView.findViewById(R.id.txtUserName);
            daysView = (TextView) itemView.findViewById(R.id.txtDays);
            commentsView = (TextView) itemView.findViewById(R.id.txtComments);

            // This reads the activity field, so the adapter's activity must be set before holders
            // are created.
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(activity);
        }
    }}
