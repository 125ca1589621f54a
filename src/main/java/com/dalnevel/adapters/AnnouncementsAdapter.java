/*
 * Shows event announcements as cards that pair the event's title with the announcement's own
 * description. A tapped announcement is handed to the main activity, which opens the event's
 * details. Rows are inflated from one layout and filled at bind time from the list passed to the
 * constructor.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.model.OemSubscriptionResponse;

import java.util.List;

public class AnnouncementsAdapter extends RecyclerView.Adapter {

    MainActivity activity;
    public List<OemSubscriptionResponse.EventAnnouncement> items;

    public AnnouncementsAdapter(List<OemSubscriptionResponse.EventAnnouncement> items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row it was first
        // bound to.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change whenever the list is reordered.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public AnnouncementHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.announcements_list_adapter, parent, false);
        return new AnnouncementHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        bindHolder((AnnouncementHolder) holder, position);
    }

    public void bindHolder(final AnnouncementHolder holder, final int position) {
        // The title comes from the announcement's nested event, while the description comes from
        // the announcement itself.
        final OemSubscriptionResponse.EventAnnouncement item = (OemSubscriptionResponse.EventAnnouncement) items.get(position);
        holder.titleView.setText(item.getEvent().getTitle());
        holder.descriptionView.setText(item.getDescription());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read by the position captured at bind time when the tap happens,
                // rather than using the item fetched above.
                activity.openEventDetails(items.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Both rootLayout and the card are looked up, but bindHolder only attaches a listener to the
     * card.
     */
    public class AnnouncementHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView titleView, descriptionView;

        RelativeLayout rootLayout;

        public AnnouncementHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (CardView) itemView.findViewById(R.id.card_view);

            titleView = (TextView) itemView.findViewById(R.id.txtTitle);

            descriptionView = (TextView) itemView.findViewById(R.id.txtDescription);
        }

    }}
