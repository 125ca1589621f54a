/*
 * Lists attendees by name and round profile picture, and opens an attendee's profile by public id
 * when the row is tapped. The activity passed to the constructor loads the images, opens the
 * profiles and is read again in each holder's constructor. Binding fetches the attendee at the
 * given position from the shared list and sets up three tap targets that all do the same thing.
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
import com.dalnevel.model.AttendeesResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import events.VYAttendessListActivity;

import java.util.List;

public class AttendeesAdapter extends RecyclerView.Adapter {

    VYAttendessListActivity activity;
    public List<AttendeesResponse.Attendee> items;

    public AttendeesAdapter(List<AttendeesResponse.Attendee> items, VYAttendessListActivity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is never rebound to a different attendee, so
        // text left unset below cannot leak from another row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not attendee identifiers.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public AttendeeHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.attendees_list_adapter, parent, false);
        return new AttendeeHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindHolder((AttendeeHolder) holder, position);
    }

    public void bindHolder(final AttendeeHolder holder, int position) {
        final AttendeesResponse.Attendee attendee = (AttendeesResponse.Attendee) items.get(position);
        // The name is set when at least one part is non-empty; otherwise the view keeps the
        // layout's text.
        if (!TextUtils.isEmpty(attendee.getFirstName()) || !TextUtils.isEmpty(attendee.getLastName())) {
            holder.userNameView.setText(attendee.getFirstName() + " " + attendee.getLastName());
        }
        String pictureUrl = attendee.getUserPicture();
        // TextUtils.isEmpty covers both null and "", so the activity only loads a picture when
        // there is a URL, and the layout's default image stays otherwise.
        if (!TextUtils.isEmpty(pictureUrl)) {

            activity.loadImage(activity, holder.profileImage, pictureUrl);

        }
        // The card, root layout and name each get the same listener, so a tap anywhere on the row
        // opens the profile by public id.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(attendee.getPublicId());
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(attendee.getPublicId());
            }
        });

        holder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openProfile(attendee.getPublicId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the card, name, picture and root views of one inflated attendee row.
     */
    public class AttendeeHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        TextView userNameView;
        CircleImageView profileImage;

        LinearLayout rootLayout;

        public AttendeeHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
            profileImage = (CircleImageView) itemView.findViewById(R.id.img_user_profile);
            userNameView = (TextView) itemView.findViewById(R.id.txtUserName);
            // This reads the adapter's activity field, so the activity must be set before the
            // first holder is built.
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(activity);
        }

    }}
