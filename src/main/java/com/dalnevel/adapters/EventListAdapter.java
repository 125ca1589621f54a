/*
 * Binds event records into cards for VYEventsFragment and routes each card's taps back to that
 * fragment. bindHolder fills in the organiser, title, description, picture, the attendee, comment
 * and rating counts, and a formatted date range. It then attaches click listeners for rating,
 * commenting, sharing, opening details and opening the organiser's profile. Rating goes through a
 * dialog shown by the fragment, which answers through one of two TextCallback fields; these read
 * the event id, position and rating id stored in the selection fields at tap time. setEvents swaps
 * the list and redraws every row.
 */
package com.dalnevel.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import fragments.VYEventsFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utils.TextCallback;

public class EventListAdapter extends RecyclerView.Adapter {

    /**
     * Single slots for the row last tapped. selectedEventId holds the event id, selectedPosition
     * the adapter position, and selectedRatingId and selectedRatingValue the existing rating's id
     * and value. A second tap overwrites them before the first dialog's callback reads them.
     */
    int selectedEventId,selectedRatingValue,selectedRatingId,selectedPosition;

    public List<EventRecord> events;

    /**
     * Stored as a plain Fragment and cast to VYEventsFragment for each call back into the host.
     */
    Fragment fragment;

    public EventListAdapter(List<EventRecord> events, VYEventsFragment eventsFragment) {
        this.events = events;
        this.fragment = eventsFragment;
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CardView cardView;
        CircleImageView profileImage;
        TextView nameText,
                titleText,
                descriptionText,
                attendeesText, attendeesCommaText,
                commentsText,

                commaText,
                ratingText, avgRatingText,
                rateText, dateText;
        ImageView postImage, rateImage, ratingIcon;
        LinearLayout rateLayout, postCommentLayout, shareLayout, cardViewTopLayout, nameLayout;
        /**
         * The drawable and text colours the layout gives the rate button, captured once so
         * bindHolder can restore them on rows the user has not rated.
         */
        Drawable defaultRateDrawable;
        ColorStateList defaultRateTextColors;

        public EventViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            profileImage = (CircleImageView) view.findViewById(R.id.img_user_profile);
            nameLayout = (LinearLayout) view.findViewById(R.id.linear_name);
            nameText = (TextView) view.findViewById(R.id.txtName);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            descriptionText = (TextView) view.findViewById(R.id.txtDescription);
            postImage = (ImageView) view.findViewById(R.id.imgpost);
            attendeesText = (TextView) view.findViewById(R.id.txtAttendees);
            attendeesCommaText = (TextView) view.findViewById(R.id.txtattendeescomma);

            commentsText = (TextView) view.findViewById(R.id.txtComments);

            commaText = (TextView) view.findViewById(R.id.txtcomma);
            ratingText = (TextView) view.findViewById(R.id.txtRating);
            ratingIcon = (ImageView) view.findViewById(R.id.imgRating_icon);
            avgRatingText = (TextView) view.findViewById(R.id.txtAvgRating);
            rateLayout = (LinearLayout) view.findViewById(R.id.linear_rate);
            postCommentLayout = (LinearLayout) view.findViewById(R.id.linear_post_comment);
            shareLayout = (LinearLayout) view.findViewById(R.id.linear_share);
            cardViewTopLayout = (LinearLayout) view.findViewById(R.id.linear_cardview_top);
            rateImage = (ImageView) view.findViewById(R.id.img_rate_linear);
            rateText = (TextView) view.findViewById(R.id.txt_rate_linear);
            dateText = (TextView) view.findViewById(R.id.txtDate);
            defaultRateDrawable = rateImage.getDrawable();
            defaultRateTextColors = rateText.getTextColors();
        }
    }

    /**
     * Replaces the list reference and asks RecyclerView to rebind every row; later changes to the
     * passed list show up on the next bind.
     */
    public void setEvents(List<EventRecord> events){
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is not used; every row inflates the same layout.
     */
    public EventViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_adapter, parent, false);
        EventViewHolder viewHolder = new EventViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        EventViewHolder eventViewHolder = (EventViewHolder) recyclerHolder;
        bindHolder(eventViewHolder, position);
    }

    public void bindHolder(final EventViewHolder holder,final int position) {
        final EventRecord event = events.get(position);
        // The organiser's name and avatar are set only when a first name is present, and the
        // avatar also needs a non-empty picture URL.
        if (event.getFirstName() != null) {
            holder.nameText.setText(event.getFirstName());

            String profile_url = event.getUserPicture();
            if (!TextUtils.isEmpty(profile_url)) {
                if (fragment instanceof VYEventsFragment) {
                    ((VYEventsFragment) fragment).loadImage(fragment.getActivity(), holder.profileImage, profile_url);
                }
            }

        }

        if (event!= null) {
            holder.titleText.setText(event.getTitle());
            holder.descriptionText.setText(event.getDescription());
            String postImage = event.getPicture();
            // The picture view is made visible again before loading, since a GONE set on an
            // earlier bind of this holder stays on the view.
            if (!TextUtils.isEmpty(postImage)) {
                holder.postImage.setVisibility(View.VISIBLE);
                if (fragment instanceof VYEventsFragment) {
                    ((VYEventsFragment) fragment).loadImage(fragment.getActivity(), holder.postImage, postImage);
                }
            } else {
                holder.postImage.setVisibility(View.GONE);
            }

            // A count of zero hides the text together with its separator, and a count of one uses
            // the singular word: 1 gives "1 Attendee", 3 gives "3 Attendees". A positive count
            // makes the text visible again but does not touch the separator.
            if(event.getAttendeesCount() > 0){
                holder.attendeesText.setVisibility(View.VISIBLE);
                if(event.getAttendeesCount() == 1){
                    holder.attendeesText.setText(event.getAttendeesCount()+" Attendee");
                }else{
                    holder.attendeesText.setText(event.getAttendeesCount()+" Attendees");
                }
            }else{
                holder.attendeesText.setVisibility(View.GONE);
                holder.attendeesCommaText.setVisibility(View.GONE);
            }


            if(event.getCommentsCount() > 0){
                holder.commentsText.setVisibility(View.VISIBLE);
                if(event.getCommentsCount() == 1){
                    holder.commentsText.setText(event.getCommentsCount()+" Comment");
                }else{
                    holder.commentsText.setText(event.getCommentsCount()+" Comments");
                }
            }else{
                holder.commentsText.setVisibility(View.GONE);
                holder.commaText.setVisibility(View.GONE);
            }

            // The "##.#" pattern shows the average with at most one decimal, so 3.67 becomes "3.7"
            // and 4.0 becomes "4"; an average of exactly 0.0 leaves the previous text. commaText
            // is hidden here as well as in the comment branch, so either count being zero removes
            // it.
            if(event.getRatingsCount() > 0){
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.avgRatingText.setVisibility(View.VISIBLE);
                holder.ratingIcon.setVisibility(View.VISIBLE);
                holder.ratingText.setText(""+event.getRatingsCount());
                if(event.getAverageRating() != 0.0){
                    holder.avgRatingText.setText(""+(new DecimalFormat("##.#").format(event.getAverageRating())));
                }
            }else{
                holder.ratingText.setVisibility(View.GONE);
                holder.avgRatingText.setVisibility(View.GONE);
                holder.commaText.setVisibility(View.GONE);
                holder.ratingIcon.setVisibility(View.GONE);
            }

            // A rated event shows the selected star in the primary colour. Binding also writes the
            // rating id and value into the shared selection fields, so they hold the last bound
            // rated row until a tap sets them again.
            if(event.getRatingCreatedAt() != null){
                selectedRatingId = event.getRatingId();
                selectedRatingValue = event.getRatingRating();
                holder.rateImage.setImageResource(R.drawable.star_selected);
                holder.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.rateImage.setImageDrawable(holder.defaultRateDrawable);
                holder.rateText.setTextColor(holder.defaultRateTextColors);
            }

            // The rating is re-checked at tap time. A rated event opens the edit dialog, prefilled
            // with its value and answered by ratingIdListener; an unrated one opens the new-rating
            // dialog answered by ratingListener. The event id and position are stored before
            // either dialog opens, because the callbacks read them from the fields.
            holder.rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Rating ", "Dialog");
                    if(event.getRatingCreatedAt() != null){
                        selectedRatingId = event.getRatingId();
                        selectedRatingValue = event.getRatingRating();
                        holder.rateImage.setImageResource(R.drawable.star_selected);
                        holder.rateText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));

                        if (fragment instanceof VYEventsFragment) {
                            selectedEventId = event.getId();
                            selectedPosition = position;
                            ((VYEventsFragment) fragment).showEditRatingDialog(fragment.getActivity(),ratingIdListener, selectedRatingValue);
                        }
                    }else {
                        if (fragment instanceof VYEventsFragment) {
                            selectedEventId = event.getId();
                            selectedPosition = position;
                            ((VYEventsFragment) fragment).showRatingDialog(fragment.getActivity(),ratingListener);
                        }
                    }
                }
            });

            // Passes the event id and the bound position to the fragment's comment dialog.
            holder.postCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Comments ", "Dialog");
                    if (fragment instanceof VYEventsFragment) {
                        selectedPosition = position;
                        ((VYEventsFragment) fragment).showCommentDialog(event.getId(), selectedPosition);
                    }
                }
            });
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Share ", "Dialog");
                    if (fragment instanceof VYEventsFragment) {
                        ((VYEventsFragment) fragment).shareEvent(event.getTitle(), event.getDescription());
                    }
                }
            });

            // Opens the event details with the event's ids, the organiser's name and picture, and
            // the bound position.
            holder.cardViewTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Cardview ", "Dialog");
                     ((VYEventsFragment) fragment).openEventDetails(event.getId(),event.getPublicId(), event.getFirstName(), event.getUserPicture(), position);

                }
            });

            // Tapping the name opens the organiser's mini profile.
            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VYEventsFragment) fragment).openMiniProfile(event.getPublicId());
                }
            });







            // The start parts stay empty when there is no start date, and the end-date branch
            // below relies on that.
            String startDate = "", endDate = "";

            String startDay = "", endDay = "", startMonth = "",endMonth = "",startYear="";

            if (event.getStartDate() != null) {

                startDate = event.getStartDate();
                // The date is parsed as yyyy-MM-dd, reformatted with a short month name in the
                // default locale, and split on "-". For example, in an English locale month 03 and
                // day 05 give the parts year, "Mar" and "05". They are shown as "05th Mar",
                // because the suffix comes from the parsed number 5 while the text keeps its
                // leading zero.
                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdFormat.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MMM-dd");
                String formattedDate = format2.format(date);
                String[] dateParts = formattedDate.split("-");

                 startDay = dateParts[2];
                 startMonth = dateParts[1];
                 startYear = dateParts[0];
                String startDayMonth = startDay + " " + startMonth;

                holder.dateText.setText("" + startDay + getDaySuffix(Integer.parseInt(startDay)) + " " + startMonth);
            }

            // An end date replaces the text set from the start date, using the same parsing. Start
            // 03 and end 07 in Mar give "03 - 07th Mar", and start 28 Feb with end 02 Mar gives
            // "28th Feb - 02nd Mar". With no start date the result is "07th Mar", because the
            // empty start month never equals the end month.
            if (event.getEndDate() != null) {

                endDate = event.getEndDate();

                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MMM-dd");
                String formattedDate = format2.format(date);
                String[] dateParts = formattedDate.split("-");

                 endDay = dateParts[2];
                 endMonth = dateParts[1];
                String endYear = dateParts[0];
                String endDayMonth = endDay + " " + endMonth;

                // Same month: show the month only once, after the day range
                if (startMonth.equals(endMonth)) {

                    holder.dateText.setText(startDay + " - " + endDay + getDaySuffix(Integer.parseInt(endDay)) + " " + endMonth);
                } else if (startDay.isEmpty()) {

                    holder.dateText.setText(endDay + getDaySuffix(Integer.parseInt(endDay)) + " " + endMonth);
                } else {

                    holder.dateText.setText("" + startDay + getDaySuffix(Integer.parseInt(startDay)) + " " + startMonth + " " + "-" + " " + endDay + getDaySuffix(Integer.parseInt(endDay)) + " " + endMonth);
                }
            }


        }


    }

    @Override
    public int getItemCount() {
        return events.size();
    }


    /**
     * Returns the English ordinal suffix for a day of month; Preconditions.checkArgument throws
     * IllegalArgumentException for values outside 1 to 31. Eleven to thirteen are checked first so
     * they get "th" instead of the last-digit rule: 1 gives "st", 12 gives "th", 22 gives "nd", 23
     * gives "rd".
     */
    String getDaySuffix(final int n) {
        android.support.v4.util.Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Ids and view types both equal the position, so each position has its own view type and its
     * own holder, and each holder's listeners capture the position they were bound with.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Answers the new-rating dialog. The text is parsed as a double and truncated to an int ("3.5"
     * becomes 3), then sent with the event id and position stored at tap time. Text that is not a
     * number is caught and printed, and no rating is sent.
     */
    TextCallback ratingListener = new TextCallback() {
        @Override
        public void onSuccess(String ratingText) {
            try {
                if (fragment instanceof VYEventsFragment) {

                    ((VYEventsFragment) fragment).rateEvent((int) Double.parseDouble(ratingText), selectedEventId, selectedPosition);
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
     * Answers the edit dialog the same way, also passing selectedRatingId, which holds what the
     * tap or the latest bind of a rated row stored.
     */
    TextCallback ratingIdListener = new TextCallback() {
        @Override
        public void onSuccess(String ratingText) {
            try {
                if (fragment instanceof VYEventsFragment) {

                    ((VYEventsFragment) fragment).editEventRating((int)(Double.parseDouble(ratingText)), selectedRatingId, selectedEventId, selectedPosition);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String error) {

        }
    };



}
