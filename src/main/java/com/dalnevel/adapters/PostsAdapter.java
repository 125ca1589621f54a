/*
 * Shows event feed posts as cards with the author's name and avatar, the description, an optional
 * image, comment and rating counts, and a relative age label. Each card also has tappable areas to
 * rate, comment, share or open the post. Binding fills each holder from its item and creates fresh
 * click listeners, and most calls to the fragment go through an instanceof check on
 * VYEventFeedFragment. Rating runs in two steps: a tap on the rate area stores the post id in
 * adapter fields and opens a dialog, then one of two TextCallback fields reads those fields when
 * the dialog reports a value. updateItems replaces the list and redraws all rows.
 */
package com.dalnevel.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.EventPostResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import events.VYEventFeedFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import utils.TextCallback;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {
    /**
     * Stored as a plain Fragment, but the constructor only accepts VYEventFeedFragment, so the
     * instanceof checks below succeed whenever it is non-null.
     */
    Fragment fragment;

    public List<EventPostResponse.EventPostData.EventPostItem> items;
    /**
     * These are shared by all rows, not kept per post. postId is set only by a tap on a rate area.
     * myRating and ratingId are also written while binding rated posts, and a tap on a rated
     * post rewrites them from its own item before the dialog opens.
     */
    int postId, myRating, ratingId;

    public PostsAdapter(List<EventPostResponse.EventPostData.EventPostItem> items
            , VYEventFeedFragment fragment) {

        this.items = items;
        this.fragment = fragment;

    }

    /**
     * Swaps the list reference rather than copying it and redraws every row without item-level
     * change events.
     */
    public void updateItems(List<EventPostResponse.EventPostData.EventPostItem> items) {

        this.items = items;
        notifyDataSetChanged();

    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.posts_list_adapter, parent, false);
        return new PostViewHolder(v);
    }


    public class PostViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CardView cardView;
        TextView nameText, titleText, descriptionText, commentsText, commaText
                , ratingText, avgRatingText, timeText;
        CircleImageView userImage;
        ImageView postImage,ratingIcon;
        LinearLayout nameLayout, rateLayout, commentLayout, shareLayout, cardTopLayout;
        ImageView rateIcon;
        TextView rateText;
        /**
         * Captured at holder creation so a row with no rating of its own can return to the
         * layout's star and text colors after the holder showed another post's selected state.
         */
        Drawable rateIconDefault;
        ColorStateList rateTextDefault;

        public PostViewHolder(View view) {
            super(view);

            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            nameText = (TextView) view.findViewById(R.id.txtName);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            descriptionText = (TextView) view.findViewById(R.id.txtDescription);
            commentsText = (TextView) view.findViewById(R.id.txtComments);
            userImage = (CircleImageView) view.findViewById(R.id.img_user_profile);
            postImage = (ImageView) view.findViewById(R.id.imgpost);
            nameLayout = (LinearLayout) view.findViewById(R.id.linear_name);
            commaText = (TextView) view.findViewById(R.id.txtcomma);
            ratingText = (TextView) view.findViewById(R.id.txtRating);
            ratingIcon = (ImageView) view.findViewById(R.id.imgRating_icon);
            avgRatingText = (TextView) view.findViewById(R.id.txtAvgRating);
            rateLayout = (LinearLayout) view.findViewById(R.id.linear_rate);
            commentLayout = (LinearLayout) view.findViewById(R.id.linear_post_comment);
            shareLayout = (LinearLayout) view.findViewById(R.id.linear_share);
            cardTopLayout = (LinearLayout) view.findViewById(R.id.linear_cardview_top);
            rateIcon = (ImageView) view.findViewById(R.id.img_rate_linear);
            rateText = (TextView) view.findViewById(R.id.txt_rate_linear);
            timeText = (TextView) view.findViewById(R.id.txtTime);
            // Read before any binding has changed the icon or the text color.
            rateIconDefault = rateIcon.getDrawable();
            rateTextDefault = rateText.getTextColors();

         }
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        final EventPostResponse.EventPostData.EventPostItem item = items.get(position);

        // Name and avatar are written only when the post has a user; the avatar loads only for a
        // non-empty picture.
        if(item.getUser()!=null){
            holder.nameText.setText(item.getUser().getFirstName());
            String userImg=item.getUser().getPicture();
            if(!TextUtils.isEmpty(userImg)) {
                if (fragment instanceof VYEventFeedFragment)
                    ((VYEventFeedFragment) fragment).loadImage(fragment.getActivity(), holder.userImage, userImg);
            }
        }
        if(item!=null){

            // The title view is hidden for every post; the title is still passed to shareFeed
            // below.
            holder.titleText.setVisibility(View.GONE);

            holder.descriptionText.setText(item.getDescription());

            String postImage=item.getImage();
            if(!TextUtils.isEmpty(postImage)) {
                // Made visible again here because a recycled holder may have hidden it for a post
                // without an image.
                holder.postImage.setVisibility(View.VISIBLE);
                if (fragment instanceof VYEventFeedFragment)
                    ((VYEventFeedFragment) fragment).loadImage(fragment.getActivity(),holder.postImage,postImage);
            }
            else
                holder.postImage.setVisibility(View.GONE);

            // For example, a count of 1 shows "1 Comment" and 3 shows "3 Comments".
            if(item.getCommentsCount()>0){
                holder.commentsText.setVisibility(View.VISIBLE);
                if(item.getCommentsCount()==1)
                    holder.commentsText.setText(item.getCommentsCount()+" Comment");
                else
                    holder.commentsText.setText(item.getCommentsCount()+" Comments");
            }
            else{
                // The comma between the comment and rating parts is hidden when either count is
                // zero.
                holder.commentsText.setVisibility(View.GONE);
                holder.commaText.setVisibility(View.GONE);

            }

            if(item.getRatingsCount()>0) {
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.avgRatingText.setVisibility(View.VISIBLE);
                holder.ratingIcon.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the number into text; setText with a bare int would
                // be read as a string resource id.
                holder.ratingText.setText(""+item.getRatingsCount());
                holder.avgRatingText.setText(""+item.getAverageRating());
            }
            else {
                holder.ratingText.setVisibility(View.GONE);
                holder.avgRatingText.setVisibility(View.GONE);
                holder.commaText.setVisibility(View.GONE);
                holder.ratingIcon.setVisibility(View.GONE);
            }
            // A post the user already rated gets the selected star and a primary-colored label;
            // the shared myRating and ratingId end up holding the last rated post that was bound.
            if(item.getMyRatings()!=null){
                myRating = item.getMyRatings().getRating();
                ratingId = item.getMyRatings().getId();
                holder.rateIcon.setImageResource(R.drawable.star_selected);
                holder.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            }
            else {
                // Restores the captured defaults because the holder may last have shown a rated
                // post.
                holder.rateIcon.setImageDrawable(holder.rateIconDefault);
                holder.rateText.setTextColor(holder.rateTextDefault);
            }

            //calculate days ago

            Date createdDate=null;
            // The current local time is formatted and parsed back with the default-zone format,
            // dropping milliseconds, while the post date below is read as UTC.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = df.format(c.getTime());
            String date=item.getDate();
            try {
                SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.US);
                dateFormatGmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                // A ParseException leaves createdDate null, so no time label is written for this
                // post.
                createdDate = dateFormatGmt.parse(date);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            if (createdDate != null) try {
                Date now = df.parse(currentDate);
                long diff = now.getTime()- createdDate.getTime();

                // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
                long diffSeconds = diff/1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                System.out.print(diffDays + " days, ");
                System.out.print(diffHours + " hours, ");
                System.out.print(diffMinutes + " minutes, ");
                System.out.print(diffSeconds + " seconds.");

                // Labels are written smallest unit first and each larger non-zero unit overwrites,
                // so the example above shows "5 seconds", then "2 mins", and ends as "1 hr". The
                // seconds label is always plural.
                if (diffSeconds>0) {

                    holder.timeText.setText(diffSeconds + " seconds");

                }
                if(diffMinutes>0){
                    if (diffMinutes == 1) {
                        holder.timeText.setText(diffMinutes + " min");
                    } else {
                        holder.timeText.setText(diffMinutes + " mins");
                    }
                }
                else if(diffMinutes>=0){
                    holder.timeText.setText("now");
                }
                if(diffHours>0)
                {
                    if (diffHours == 1) {
                        holder.timeText.setText(diffHours + " hr");
                    } else {
                        holder.timeText.setText(diffHours + " hrs");
                    }
                }
                if (diffDays>0) {
                    if (diffDays == 1) {
                        holder.timeText.setText(diffDays + " day");
                    } else {
                        holder.timeText.setText(diffDays + " days");
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Listeners are recreated on each bind so they capture this row's item and holder.
            holder.rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already rated post edits its existing rating by ratingId and reports
                    // through ratingUpdateListener. Otherwise a new rating reports through
                    // newRatingListener. postId is set just before either dialog so the callback
                    // knows which post it belongs to.
                    if(item.getMyRatings()!=null){

                        // Reloads the shared fields from this post, since binding other rows may
                        // have overwritten them, and shows the star as selected.
                        myRating = item.getMyRatings().getRating();
                        ratingId = item.getMyRatings().getId();
                        holder.rateIcon.setImageResource(R.drawable.star_selected);
                        holder.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                        if (fragment instanceof VYEventFeedFragment) {
                            postId = item.getId();
                            ((VYEventFeedFragment)fragment).showEditRatingDialog(fragment.getActivity(),ratingUpdateListener,myRating);
                        }
                    }
                    else {
                        if (fragment instanceof VYEventFeedFragment) {
                            postId = item.getId();
                            ((VYEventFeedFragment)fragment).showRatingDialog(fragment.getActivity(),newRatingListener);
                        }
                    }
                }
            });

            // The comment dialog takes the post id directly and does not use the shared fields.
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof VYEventFeedFragment) {
                        ((VYEventFeedFragment)fragment).showCommentDialog(item.getId());
                    }
                }
            });
            // Shares the title and description even though the title view is hidden.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof VYEventFeedFragment) {
                        ((VYEventFeedFragment)fragment).shareFeed(item.getTitle(),item.getDescription());
                    }
                }
            });

            // The top bar, image, name and description all open the post's details through
            // selectPost.
            holder.cardTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPost(item.getId());
                }
            });

            holder.postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPost(item.getId());
                }
            });

            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPost(item.getId());
                }
            });

            holder.descriptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPost(item.getId());
                }
            });


        }

    }

    /**
     * Casts without a type check, relying on the constructor having been given a
     * VYEventFeedFragment.
     */
    private void selectPost(int postId){
        ((VYEventFeedFragment)fragment).openFeedDetails(postId);
    }

    // Receives the value chosen when editing an existing rating
    TextCallback ratingUpdateListener = new TextCallback() {
        @Override
        public void onSuccess(String result) {

            // The dialog result is parsed as a double and truncated, e.g. "4.0" gives 4 and "3.7"
            // gives 3. Text that is not a number is caught and nothing is sent. ratingId and
            // postId are read when the callback runs, so they hold the values set by the latest
            // rate tap.
            try{
                if (fragment instanceof VYEventFeedFragment) {
                    ((VYEventFeedFragment)fragment).updateRatingWithId((int) Double.parseDouble(result), ratingId, postId);
                }
            } catch(NumberFormatException e){
                e.printStackTrace();
            }

        }

        // Nothing is done for this callback.
        @Override
        public void onAction(String error) {
        }
    };

    // Receives the value chosen when rating a post for the first time
    TextCallback newRatingListener = new TextCallback() {
        @Override
        public void onSuccess(String result) {

            // Same truncation as above, e.g. "5.0" gives 5; only the rating and the shared postId
            // are sent.
            try{
                if (fragment instanceof VYEventFeedFragment) {
                    ((VYEventFeedFragment)fragment).rateFeed((int) Double.parseDouble(result), postId);
                }
            } catch(NumberFormatException e){
                e.printStackTrace();
            }

        }

        // Nothing is done for this callback.
        @Override
        public void onAction(String error) {
        }
    };
    @Override
    public int getItemCount() {
        // Requires a non-null list; updateItems can replace it.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position,
        // and ids simply equal positions.
        return position;
    }


}
