/*
 * Fills each row of a comment list with the commenter's first name, an avatar loaded through the
 * fragment, the comment text and a short age label such as "3 mins" or "2 days". The constructor
 * keeps the list and the fragment. onCreateViewHolder inflates a row, and the holder looks its
 * views up once. onBindViewHolder writes the data and wires an avatar tap that asks the fragment
 * to open the commenter's profile. The age comes from parsing the comment's creation time as UTC
 * and subtracting it from the current time.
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
import com.dalnevel.model.EventDetailsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import events.VYEventsInfoFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommentsAdapter2 extends RecyclerView.Adapter<CommentsAdapter2.CommentViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null, and any change
     * to it must be followed by an adapter notification.
     */
    public List<EventDetailsResponse.EventDetails.EventComment> items;
    /**
     * Supplies image loading, the activity passed to it, and profile opening; it must be non-null
     * once rows are bound.
     */
    VYEventsInfoFragment fragment;

    public CommentsAdapter2(List<EventDetailsResponse.EventDetails.EventComment> items
            , VYEventsInfoFragment fragment) {

        this.items = items;
        this.fragment = fragment;

    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_deatils_comments_list_adapter, parent, false);
        return new CommentViewHolder(v);
    }


    /**
     * Looks up each view once per inflated row, so binding does not search the view tree again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        RelativeLayout cardView;
        TextView userName, daysText, commentsText;
        CircleImageView userImage;

        public CommentViewHolder(View view) {
            super(view);

            rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            cardView = (RelativeLayout) view.findViewById(R.id.card_view);
            userName = (TextView) view.findViewById(R.id.txtUserName);
            userImage = (CircleImageView) view.findViewById(R.id.img_user_profile);
            commentsText = (TextView) view.findViewById(R.id.txtComments);
            daysText = (TextView) view.findViewById(R.id.txtDays);

        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Final so the avatar click listener below can capture it.
        final EventDetailsResponse.EventDetails.EventComment item = items.get(position);

        // With no user, none of the texts or the avatar are written here; only the click listener
        // is set.
        if(item.getUser()!=null){
            holder.userName.setText(item.getUser().getFirstName());
            String userImg=item.getUser().getPicture();
            if(!TextUtils.isEmpty(userImg))
                fragment.loadImage(fragment.getActivity(),holder.userImage,userImg);
            holder.commentsText.setText(item.getText());
            // Cleared before parsing so that a failed parse leaves the label blank instead of an
            // older age.
            holder.daysText.setText("");


            //calculate days ago
            Date createdDate=null;
            // Current local time is formatted and then parsed back below with the same
            // default-zone format, which drops milliseconds, so now is in whole seconds.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = df.format(c.getTime());
            String date=item.getCreatedAt();
            try {
                // The creation time is read as UTC with a fixed US locale; on ParseException
                // createdDate stays null and the age step is skipped.
                SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.US);
                dateFormatGmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                createdDate = dateFormatGmt.parse(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }


            if (createdDate != null) try {
                Date now = df.parse(currentDate);
                long diff = now.getTime()- createdDate.getTime();

                // Splits the gap into parts, e.g. 93,784,000 ms gives 1 day, 2 hours, 3 minutes
                // and 4 seconds.
                long diffSeconds = diff/1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                System.out.print(diffDays + " days, ");
                System.out.print(diffHours + " hours, ");
                System.out.print(diffMinutes + " minutes, ");
                System.out.print(diffSeconds + " seconds.");

                // Each larger non-zero unit overwrites the label, so the largest one wins and the
                // example above ends as "1 day". A zero minute part writes "now" over any seconds,
                // so 45 s shows "now". A creation time in the future gives non-positive parts:
                // less than a minute ahead still shows "now", and further ahead leaves the label
                // blank.
                if (diffSeconds>0) {
                    if(diffSeconds==1)
                        holder.daysText.setText(diffSeconds + " second");
                    else
                        holder.daysText.setText(diffSeconds + " seconds");
                }
                if(diffMinutes>0){
                    if (diffMinutes == 1) {
                        holder.daysText.setText(diffMinutes + " min");
                    } else {
                        holder.daysText.setText(diffMinutes + " mins");
                    }
                }
                else if(diffMinutes>=0){
                    holder.daysText.setText("now");
                }
                if(diffHours>0)
                {
                    if (diffHours == 1) {
                        holder.daysText.setText(diffHours + " hr");
                    } else {
                        holder.daysText.setText(diffHours + " hrs");
                    }
                }
                if (diffDays>0) {
                    if (diffDays == 1) {
                        holder.daysText.setText(diffDays + " day");
                    } else {
                        holder.daysText.setText(diffDays + " days");
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

        // Set on every row; the user is checked at tap time, so a comment with no user ignores the
        // tap.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUser() != null)
                    fragment.openProfile(item.getUser().getPublicId());
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids simply equal positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position.
        return position;
    }


}
