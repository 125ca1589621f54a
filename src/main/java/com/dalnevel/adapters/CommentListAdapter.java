/*
 * Renders the comments of a post as rows showing the author's first name, avatar, text and a rough
 * age of the comment. The host VYFeedDetailsActivity is kept so bindHolder can call its loadImage
 * for avatars. Row creation goes through inflateViewHolder and binding through bindHolder. On each
 * bind the age is worked out by comparing the current clock with the comment's creation timestamp,
 * and a single unit is shown.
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
import com.dalnevel.model.PostDetailsResponse2.PostDetails.PostComment;

import de.hdodenhof.circleimageview.CircleImageView;

import events.VYFeedDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommentListAdapter extends RecyclerView.Adapter {

    public List<PostComment> comments;
    VYFeedDetailsActivity activity;

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        RelativeLayout cardView;
        CircleImageView profileImage;
        TextView userNameText, daysText, commentsText;

        public CommentViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            cardView = (RelativeLayout) view.findViewById(R.id.card_view);
            profileImage = (CircleImageView) view.findViewById(R.id.img_user_profile);
            userNameText = (TextView) view.findViewById(R.id.txtUserName);
            daysText = (TextView) view.findViewById(R.id.txtDays);
            commentsText = (TextView) view.findViewById(R.id.txtComments);
        }
    }

    public CommentListAdapter(List<PostComment> comments, VYFeedDetailsActivity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_deatils_comments_list_adapter, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) recyclerHolder;
        bindHolder(commentViewHolder, position);
    }

    /**
     * Only comments with a user are filled in; when getUser() is null, none of the holder's views
     * are touched.
     */
    public void bindHolder(CommentViewHolder holder, int position) {
        PostComment postComment = comments.get(position);

        if (postComment.getUser() != null) {
            holder.userNameText.setText(postComment.getUser().getFirstName());

            String profile_url = postComment.getUser().getPicture();
            // A null or empty picture URL skips loading, leaving the avatar view as it was.
            if (!TextUtils.isEmpty(profile_url)) {
                activity.loadImage(activity, holder.profileImage, profile_url);
            }
            holder.commentsText.setText(postComment.getText());
            // Cleared first so that a parse failure below, which returns early, leaves the age
            // blank.
            holder.daysText.setText("");


            // The current time is formatted and parsed back with the same default-zone pattern,
            // which drops its milliseconds, while the creation time is read as UTC; both become
            // epoch milliseconds, so the difference is taken between two instants.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            String createdAtText = postComment.getCreatedAt();
            Date createdDate = null;

            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                createdDate = simpleDateFormat.parse(createdAtText);

            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            //in milliseconds
            try {
                long diff = df.parse(formattedDate).getTime() - createdDate.getTime();

                // Splits the difference into a remainder per unit; for example, 93,784,000 ms
                // gives 1 day, 2 hours, 3 minutes and 4 seconds.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                System.out.print(diffDays + " days, ");
                System.out.print(diffHours + " hours, ");
                System.out.print(diffMinutes + " minutes, ");
                System.out.print(diffSeconds + " seconds.");

                // Each check overwrites the text, so the largest nonzero unit wins and the example
                // above ends as "1 days". Because the minutes check runs after the seconds check,
                // a difference under a minute such as 45,000 ms shows "now". A negative minute
                // value sets nothing, leaving the blank text.
                if (diffSeconds > 0) {
                    holder.daysText.setText(diffSeconds + " seconds");
                }
                if (diffMinutes > 0) {
                    holder.daysText.setText(diffMinutes + " min");
                } else if (diffMinutes >= 0) {
                    holder.daysText.setText("now");
                }
                if (diffHours > 0) {
                    holder.daysText.setText(diffHours + " hrs");
                }
                if (diffDays > 0) {
                    holder.daysText.setText(diffDays + " days");
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Ids and view types both equal the position, so each position has its own view type and
     * holders are not shared between positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



}
