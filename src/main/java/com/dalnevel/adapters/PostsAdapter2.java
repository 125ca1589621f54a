/*
 * Shows a feed of posts as cards and turns taps on a card into calls on the hosting
 * VYPostFragment. bindPost fills in the author, elapsed time, title, description, image, and
 * comment and rating counts, and marks whether the current user has rated. It also sets listeners
 * for rating, commenting, sharing, opening details and opening a profile. Because the rating
 * dialogs report back later through callbacks, a tap first stores the post id, list position and,
 * for an edit, the existing rating id in adapter fields. rateCallback and rateUpdateCallback read
 * those fields when a value comes back, so the fields hold the context of the most recent rating
 * tap.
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
import com.dalnevel.model.EventRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.VYPostFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import utils.TextCallback;

public class PostsAdapter2 extends RecyclerView.Adapter<PostsAdapter2.PostViewHolder> {

    /**
     * Public and replaceable through setPosts, which also redraws every row.
     */
    public List<EventRecord> posts;
    Fragment fragment;
    // Post and list position for which a rating dialog was last opened
    int postId = 0;
    /**
     * This field has the same name as the bind parameter, so listeners write it through
     * PostsAdapter2.this.position.
     */
    int position= 0;

    // Rating id and rating value of the post being re-rated
    int ratingId = 0;
    /**
     * Both ratingId and myRating are also written while binding each rated post. They hold the
     * last bound rated post until a rate tap overwrites them with the tapped post's values.
     */
    int myRating= 0;

    /**
     * The dialog result is parsed as a double and truncated to an int, so "4.0" and "4.7" both
     * become 4. A non-numeric result is printed and dropped. The rating is sent with the postId
     * and position stored before the dialog opened.
     */
    TextCallback rateCallback = new TextCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                if (fragment instanceof VYPostFragment) {
                    ((VYPostFragment)fragment).ratePostAndReload((int) Double.parseDouble(result), postId, position);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String error) {

        }
    };

    /**
     * This callback works like rateCallback but goes to editRatingAndReload and also passes the
     * stored ratingId of the rating being changed.
     */
    TextCallback rateUpdateCallback = new TextCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                if (fragment instanceof VYPostFragment) {
                    ((VYPostFragment)fragment).editRatingAndReload((int) Double.parseDouble(result), ratingId, postId, position);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String error) {

        }
    };

    /**
     * The constructor accepts only a VYPostFragment but stores it as a plain Fragment, so each use
     * below checks instanceof before casting.
     */
    public PostsAdapter2(List<EventRecord> posts, VYPostFragment fragment) {
        this.posts = posts;
        this.fragment = fragment;
    }

    /**
     * All rows are rebound after the swap, so the listeners capture posts from the new list.
     */
    public void setPosts(List<EventRecord> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createPostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        this.bindPost(holder, position);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.posts_list_adapter, parent, false);
        PostViewHolder viewHolder = new PostViewHolder(v);
        return viewHolder;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CardView cardView;
        CircleImageView profileImage;
        LinearLayout nameLayout;
        TextView nameText;
        TextView titleText;
        TextView timeText;
        TextView descriptionText;
        ImageView postImage;
        TextView commentsText;
        TextView commaText;
        TextView ratingText;
        ImageView ratingIcon;
        TextView avgRatingText;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        LinearLayout rateLayout;
        LinearLayout topLayout;
        ImageView rateIcon;
        TextView rateText;
        Drawable rateIconDefault;
        ColorStateList rateTextDefault;

        public PostViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            profileImage = (CircleImageView) itemView.findViewById(R.id.img_user_profile);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.linear_name);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            titleText = (TextView) itemView.findViewById(R.id.txtTitle);
            timeText = (TextView) itemView.findViewById(R.id.txtTime);
            descriptionText = (TextView) itemView.findViewById(R.id.txtDescription);
            postImage = (ImageView) itemView.findViewById(R.id.imgpost);
            commentsText = (TextView) itemView.findViewById(R.id.txtComments);
            commaText = (TextView) itemView.findViewById(R.id.txtcomma);
            ratingText = (TextView) itemView.findViewById(R.id.txtRating);
            ratingIcon = (ImageView) itemView.findViewById(R.id.imgRating_icon);
            avgRatingText = (TextView) itemView.findViewById(R.id.txtAvgRating);
            rateLayout = (LinearLayout) itemView.findViewById(R.id.linear_rate);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.linear_post_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.linear_share);
            topLayout = (LinearLayout) itemView.findViewById(R.id.linear_cardview_top);
            rateIcon = (ImageView) itemView.findViewById(R.id.img_rate_linear);
            rateText = (TextView) itemView.findViewById(R.id.txt_rate_linear);
            // The layout's initial star drawable and text colours are kept here, so a row bound to
            // an unrated post can be reset to that look.
            rateIconDefault = rateIcon.getDrawable();
            rateTextDefault = rateText.getTextColors();
        }
    }

    public void bindPost(final PostViewHolder hvh, final int position) {
        final EventRecord post = posts.get(position);
        // A null post binds nothing, neither here nor in the second block below.
        if (post != null) {
            hvh.nameText.setText(post.getFirstName());
            String profileImage = post.getUserPicture();

            Calendar c = Calendar.getInstance();
            // The current time is round-tripped through this default-time-zone format, which drops
            // its milliseconds. The post time is parsed as UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currTime = sdf.format(c.getTime());

            // Post times are given in UTC
            String postTime = post.getStartDate();
            Date postDate = null;

            try{
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                sdf2.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                // A null start date leaves postDate null, so the time label is not touched at all.
                postDate = postTime == null ? null : sdf2.parse(postTime);
            }catch(ParseException ex){
                ex.printStackTrace();
            }

            if (postDate != null) try {
                Date now = sdf.parse(currTime);

                long diff = now.getTime() - postDate.getTime();

                // Each unit is the remainder after the larger units. For example, diff =
                // 90,061,000 ms gives days 1, hours 1, minutes 1, seconds 1, and the label ends as
                // "1 day".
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
                    // Seconds always use the plural here. When minutes is 0, the "now" branch
                    // below replaces this text, so a 45,000 ms diff shows "now".
                    hvh.timeText.setText(seconds+" seconds");
                }
                if(minutes > 0){
                    if (minutes == 1){
                        hvh.timeText.setText(minutes+ " min");
                    }else {
                        hvh.timeText.setText(minutes + " mins");
                    }
                }else if (minutes >= 0){
                    // A negative diff, as for a start date in the future, makes minutes negative,
                    // so neither branch here sets the text.
                    hvh.timeText.setText("now");
                }

                if(hours > 0){
                    if (hours == 1){
                        hvh.timeText.setText(hours + " hr");
                    }else {
                        hvh.timeText.setText(hours + " hrs");
                    }
                }

                if(days > 0){
                    if (days == 1){
                        hvh.timeText.setText(days + " day");
                    }else {
                        hvh.timeText.setText(days + " days");
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The avatar is only loaded through a VYPostFragment host, and only when the URL is
            // non-empty.
            if(!TextUtils.isEmpty(profileImage)) {
                if (this.fragment instanceof VYPostFragment) {
                    ((VYPostFragment)this.fragment).loadImage(this.fragment.getActivity(), hvh.profileImage, profileImage);
                }
            }

        }

        if (post != null) {

            hvh.titleText.setText(post.getTitle());
            hvh.descriptionText.setText(post.getDescription());
            String postImage = post.getPicture();

            // Visibility is set in both branches, so a post without a picture hides the image view
            // instead of showing an earlier picture.
            if(!TextUtils.isEmpty(postImage)) {
                hvh.postImage.setVisibility(View.VISIBLE);
                if (this.fragment instanceof VYPostFragment) {
                    ((VYPostFragment)this.fragment).loadImage(this.fragment.getActivity(), hvh.postImage, postImage);
                }
            } else {
                hvh.postImage.setVisibility(View.GONE);
            }

            // For example, a count of 1 shows "1 Comment" and a count of 3 shows "3 Comments".
            if(post.getCommentsCount() > 0){
                hvh.commentsText.setVisibility(View.VISIBLE);

                if(post.getCommentsCount() == 1){
                    hvh.commentsText.setText(post.getCommentsCount() +" Comment");
                }else {
                    hvh.commentsText.setText(post.getCommentsCount() +" Comments");
                }

            }else {
                hvh.commentsText.setVisibility(View.GONE);
                hvh.commaText.setVisibility(View.GONE);
            }

            // The comma text is hidden when either count is zero and is never made visible here.
            // When both counts are positive, its visibility comes from the layout.
            if(post.getRatingsCount() > 0) {

                hvh.ratingText.setVisibility(View.VISIBLE);
                hvh.avgRatingText.setVisibility(View.VISIBLE);
                hvh.ratingIcon.setVisibility(View.VISIBLE);
                // Appending "" turns the numbers into strings. Passing an int to setText would be
                // read as a string resource id.
                hvh.ratingText.setText(post.getRatingsCount() + "");
                hvh.avgRatingText.setText(post.getAverageRating() + "");

            }else {
                hvh.ratingText.setVisibility(View.GONE);
                hvh.avgRatingText.setVisibility(View.GONE);
                hvh.commaText.setVisibility(View.GONE);
                hvh.ratingIcon.setVisibility(View.GONE);
            }

            // A non-zero rating id marks a post the current user has rated, which is shown by the
            // selected star and the primary colour. Otherwise the defaults saved in the holder are
            // restored.
            if (post.getRatingId() != 0) {
                ratingId = post.getRatingId();
                myRating = post.getRatingRating();
                hvh.rateIcon.setImageResource(R.drawable.star_selected);
                hvh.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            } else {
                hvh.rateIcon.setImageDrawable(hvh.rateIconDefault);
                hvh.rateText.setTextColor(hvh.rateTextDefault);
            }

            hvh.rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is read again from the tapped post, so the edit dialog is seeded
                    // with this post's rating and not with the one from whichever row was bound
                    // last.
                    if (post.getRatingId() != 0) {
                        ratingId = post.getRatingId();
                        myRating = post.getRatingRating();
                        hvh.rateIcon.setImageResource(R.drawable.star_selected);
                        hvh.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                        if (fragment instanceof VYPostFragment) {
                            // These fields are stored before the dialog opens, because
                            // rateUpdateCallback reads them rather than the tapped row.
                            postId = post.getId();
                            PostsAdapter2.this.position = position;
                            ((VYPostFragment)fragment).showEditRatingDialog(fragment.getActivity(), rateUpdateCallback, myRating);
                        }
                    } else {
                        if (fragment instanceof VYPostFragment) {
                            // A first rating needs only the post id and position, which
                            // rateCallback reads.
                            postId = post.getId();
                            PostsAdapter2.this.position = position;
                            ((VYPostFragment)fragment).showRatingDialog(fragment.getActivity(), rateCallback);
                        }
                    }
                }
            });

            hvh.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof VYPostFragment) {
                        // The position is stored in the adapter field and passed directly to
                        // showCommentDialog.
                        PostsAdapter2.this.position = position;
                        ((VYPostFragment)fragment).showCommentDialog(post.getId(), PostsAdapter2.this.position);
                    }
                }
            });

            hvh.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof VYPostFragment) {
                        ((VYPostFragment)fragment).sharePost(post.getTitle(), post.getDescription());
                    }
                }
            });

            // The top area, the post image and the description all open the same details view,
            // with the post id, public id and row position.
            hvh.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPostDetails(post.getId(), post.getPublicId(), position);
                }
            });

            hvh.postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPostDetails(post.getId(), post.getPublicId(), position);
                }
            });

            hvh.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name area opens a profile using the post's public id.
                    openProfileLink(post.getPublicId());
                }
            });

            hvh.descriptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPostDetails(post.getId(), post.getPublicId(), position);
                }
            });

        }
    }

    /**
     * This helper casts without an instanceof check. The cast holds because the constructor only
     * accepts a VYPostFragment.
     */
    private void openPostDetails(int id, String publicId, int position) {
        ((VYPostFragment)fragment).openPostDetails(id, publicId, position);
    }

    private void openProfileLink(String publicId) {
        ((VYPostFragment)fragment).openProfile(publicId);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the row slot rather than the post.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
