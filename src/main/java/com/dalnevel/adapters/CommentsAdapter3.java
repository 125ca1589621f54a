/*
 * Shows the comments of a post, each with the author's first name, avatar, text and a short
 * elapsed-time label. onCreateViewHolder and onBindViewHolder delegate to createCommentViewHolder
 * and bindComment. bindComment parses the comment's UTC creation time, subtracts it from the
 * current time and picks a single unit for the label. Image loading and opening a profile are
 * handed to the VYPostDetailsActivity passed at construction.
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
import com.dalnevel.model.PostDetailsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import post.VYPostDetailsActivity;

public class CommentsAdapter3 extends RecyclerView.Adapter<CommentsAdapter3.CommentViewHolder> {

    public List<PostDetailsResponse.PostDetails.PostComment> comments;
    VYPostDetailsActivity activity;

    public CommentsAdapter3(List<PostDetailsResponse.PostDetails.PostComment> comments, VYPostDetailsActivity activity){
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored here, since every comment uses the same layout.
        return this.createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        this.bindComment(holder, position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_deatils_comments_list_adapter, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(v);
        return viewHolder;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        RelativeLayout cardView;
        CircleImageView profileImage;
        TextView userNameText;
        TextView daysText;
        TextView commentsText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
            profileImage = (CircleImageView) itemView.findViewById(R.id.img_user_profile);
            userNameText = (TextView) itemView.findViewById(R.id.txtUserName);
            daysText = (TextView) itemView.findViewById(R.id.txtDays);
            commentsText = (TextView) itemView.findViewById(R.id.txtComments);

        }
    }

    public void bindComment(CommentViewHolder hvh, final int position) {
        final PostDetailsResponse.PostDetails.PostComment comment = comments.get(position);
        // A comment without a user gets none of its fields bound. Only the avatar click handler
        // below is still attached, and it checks the user again.
        if (comment.getUser() != null) {
            hvh.userNameText.setText(comment.getUser().getFirstName());
            String profileImage = comment.getUser().getPicture();

            // A null or empty picture URL skips loading, and the image view keeps whatever
            // drawable it already had.
            if(!TextUtils.isEmpty(profileImage)) {
                activity.loadImage(activity, hvh.profileImage, profileImage);
            }

            hvh.commentsText.setText(comment.getText());
            // The label is cleared first so it stays empty when the creation time fails to parse
            // or when no unit branch below matches.
            hvh.daysText.setText("");
            Calendar c = Calendar.getInstance();

            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and later parsed back in the device's default time
            // zone, which drops its milliseconds. The creation time is parsed as UTC, so diff is
            // the elapsed interval between two instants.
            String nowText = localFormat.format(c.getTime());
            // Comment times are given in UTC
            String createdAtText = comment.getCreatedAt();
            Date createdDate = null;

            try{
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                // On a ParseException createdDate stays null, the whole elapsed-time block is
                // skipped and the label stays empty.
                createdDate = simpleDateFormat.parse(createdAtText);
            }catch(ParseException ex){
                ex.printStackTrace();
            }

            if (createdDate != null) try{

                Date now = localFormat.parse(nowText);

                long diff = now.getTime() - createdDate.getTime();

                // Each unit is the remainder after the larger units. For example, diff = 3,725,000
                // ms gives days 0, hours 1, minutes 2, seconds 5.
                long seconds = (diff / 1000) % 60;
                long minutes = (diff / (60 * 1000)) % 60;
                long hours = (diff / (60 * 60 * 1000)) % 24;
                long days = diff / (24 * 60 * 60 * 1000);

                System.out.print(days + " days, ");
                System.out.print(hours + " hours, ");
                System.out.print(minutes + " minutes, ");
                System.out.print(seconds + " seconds.");

                // The largest non-zero unit wins
                if(seconds > 0){
                    // With the 3,725,000 ms example, the label is set to "5 seconds", then "2
                    // mins", then "1 hr", and that last value stays.
                    if(seconds == 1) {
                        hvh.daysText.setText(seconds + " second");
                    }
                    else  {
                        hvh.daysText.setText(seconds + " seconds");
                    }
                }
                if(minutes > 0){
                    if (minutes == 1){
                        hvh.daysText.setText(minutes + " min");
                    }else {
                        hvh.daysText.setText(minutes + " mins");
                    }
                }else if(minutes >= 0){
                    // Runs whenever minutes is 0, so it overwrites any seconds label. For example,
                    // diff = 45,000 ms first sets "45 seconds" and then "now". A negative diff
                    // makes minutes negative, so no branch sets the label.
                    hvh.daysText.setText("now");
                }

                if(hours > 0){
                    if (hours == 1){
                        hvh.daysText.setText(hours + " hr");
                    }else {
                        hvh.daysText.setText(hours + " hrs");
                    }
                }

                // At one day or more this replaces every smaller unit. For example, 90,061,000 ms
                // is shown as "1 day".
                if(days > 0) {
                    if (days == 1){
                        hvh.daysText.setText(days + " day");
                    }else {
                        hvh.daysText.setText(days + " days");
                    }
                }

            } catch(ParseException e){
                e.printStackTrace();
            }

        }

        // The listener is attached even when the user is null, so the null check is repeated at
        // click time.
        hvh.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment.getUser() != null) {
                    activity.openProfile(comment.getUser().getPublicId());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the row slot rather than the comment.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
