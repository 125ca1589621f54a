/*
 * Lists an event's crew users with name and round picture, using the same row layout as the
 * attendee list. Taps on the card, the root layout or the name open the user's profile by public
 * id. The activity given to the constructor loads pictures and opens profiles, and each new holder
 * reads it. Binding takes the user at the given position from the shared list.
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

import events.VYAttendessListActivity;

import java.util.List;

public class EventAttendeesAdapter extends RecyclerView.Adapter {

    VYAttendessListActivity activity;
    public List<EventDetailsResponse.EventDetails.CrewUser> items;

    public EventAttendeesAdapter(List<EventDetailsResponse.EventDetails.CrewUser> items, VYAttendessListActivity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so no holder is ever rebound to a different crew
        // user.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not user ids.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public EventAttendeeHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.attendees_list_adapter, parent, false);
        return new EventAttendeeHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindHolder((EventAttendeeHolder) holder, position);
    }

    public void bindHolder(final EventAttendeeHolder holder, int position) {
        final EventDetailsResponse.EventDetails.CrewUser user = (EventDetailsResponse.EventDetails.CrewUser) items.get(position);
        // The name is set only when the first or last name is non-empty; otherwise the layout's
        // text remains.
        if (!TextUtils.isEmpty(user.getFirstName()) || !TextUtils.isEmpty(user.getLastName())) {
            holder.userNameView.setText(user.getFirstName() + " " + user.getLastName());
        }
        // Unlike the attendee list, the picture URL comes from getPicture. It is loaded by the
        // activity only when it is non-null and non-empty.
        String pictureUrl = user.getPicture();
        if (!TextUtils.isEmpty(pictureUrl)) {
            activity.loadImage(activity, holder.profileImage, pictureUrl);

        }
        // Three identical listeners make the card, the root layout and the name all open the same
        // profile.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(user.getPublicId());
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(user.getPublicId());
            }
        });

        holder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(user.getPublicId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one crew row, inflated from the shared attendee layout.
     */
    public class EventAttendeeHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        TextView userNameView;
        CircleImageView profileImage;
        LinearLayout rootLayout;


        public EventAttendeeHolder(View itemView) {
            super(itemView);

            cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
            profileImage = (CircleImageView) itemView.findViewById(R.id.img_user_profile);
            userNameView = (TextView) itemView.findViewById(R.id.txtUserName);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            // This reads the activity field, which the constructor must have set already.
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(activity);
        }

    }}
