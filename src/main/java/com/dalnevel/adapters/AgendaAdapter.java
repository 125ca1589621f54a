/*
 * Binds a list of agenda items to card rows in a RecyclerView and sends taps back to the fragment
 * that owns the list. onCreateViewHolder inflates a row, and its holder looks up the child views
 * once. onBindViewHolder fills in the title, description, location, comment and rating counts, and
 * a start time shown as hours and minutes. The list and the fragment are kept from construction
 * and shared by every row. The holder constructor reads the fragment, so the fragment must be set
 * before any row is created.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.EventDetailsResponse;

import events.VYAgendaFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AgendaAdapter extends RecyclerView.Adapter {

    VYAgendaFragment fragment;
    public List<EventDetailsResponse.EventDetails.AgendaItem> items;

    public AgendaAdapter(List<EventDetailsResponse.EventDetails.AgendaItem> items, VYAgendaFragment agendaFragment) {
        this.items = items;
        this.fragment = agendaFragment;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public AgendaHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.agenda_list_adapter, parent, false);
        return new AgendaHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindHolder((AgendaHolder) holder, position);
    }

    public void bindHolder(final AgendaHolder holder, int position) {
        // The item is kept in a final local so the click listeners below can capture it.
        final EventDetailsResponse.EventDetails.AgendaItem item = (EventDetailsResponse.EventDetails.AgendaItem) items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDescription());

        holder.addressView.setText(item.getLocation());

        // Exactly one comment gets the singular label and larger counts the plural; at zero both
        // the count and the separator are hidden.
        if (item.getCommentsCount() > 0) {
            holder.commentsView.setVisibility(View.VISIBLE);
            if (item.getCommentsCount() == 1)
                holder.commentsView.setText(item.getCommentsCount() + " Comment");
            else
                holder.commentsView.setText(item.getCommentsCount() + " Comments");
        } else {
            holder.commentsView.setVisibility(View.GONE);
            holder.commaView.setVisibility(View.GONE);
        }

        if (item.getRatingsCount() > 0) {
            holder.ratingView.setVisibility(View.VISIBLE);
            holder.avgRatingView.setVisibility(View.VISIBLE);
            holder.ratingIcon.setVisibility(View.VISIBLE);
            // Appending "" turns the int count into text, because TextView.setText(int) would
            // treat the number as a string resource id.
            holder.ratingView.setText(item.getRatingsCount() + "");

            if (item.getAverageRating() != 0) {

                // The pattern "##.#" keeps at most one decimal and drops a trailing zero, so 3.67
                // shows as "3.7" and 4.0 shows as "4".
                DecimalFormat decimalFormat = new DecimalFormat("##.#");
                String average = decimalFormat.format(item.getAverageRating());
                holder.avgRatingView.setText(average + "");
            }

        } else {
            holder.ratingView.setVisibility(View.GONE);
            holder.avgRatingView.setVisibility(View.GONE);
            holder.commaView.setVisibility(View.GONE);
            holder.ratingIcon.setVisibility(View.GONE);
        }
        String startTime = item.getStartTime();

        // The start time must match "yyyy-MM-dd HH:mm:ss". If the item has no timezone, parsing
        // uses the device's default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;

        // Start time is stored in UTC when the agenda item has its own timezone
        if (item.getLocalTimezone() != null && !item.getLocalTimezone().isEmpty())
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A parse failure is only logged; startDate stays null and the time view gets an empty
            // string.
            startDate = simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Output uses the item's own timezone when it has one. For example, 14:30:00 stored as UTC
        // with zone "Asia/Tokyo" is shown as "23:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (item.getLocalTimezone() != null && !item.getLocalTimezone().isEmpty())
            sdf.setTimeZone(TimeZone.getTimeZone(item.getLocalTimezone()));

        String formattedStartTime = startDate != null ? sdf.format(startDate) : "";

        holder.timeView.setText(formattedStartTime);

        // The root layout and the card both open details by the item's id, so a tap on either
        // behaves the same.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openDetails(item.getId());
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openDetails(item.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Caches a row's child views so that binding does not search the view tree again.
     */
    public class AgendaHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView timeView, addressView, titleView, descriptionView, commentsView, commaView, ratingView, avgRatingView;
        ImageView ratingIcon;
        LinearLayout rootLayout;

        public AgendaHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.txtDescription);
            addressView = (TextView) itemView.findViewById(R.id.txtAddress);
            commentsView = (TextView) itemView.findViewById(R.id.txtComments);
            commaView = (TextView) itemView.findViewById(R.id.txtcomma);
            ratingView = (TextView) itemView.findViewById(R.id.txtRating);
            avgRatingView = (TextView) itemView.findViewById(R.id.txtAvgRating);
            ratingIcon = (ImageView) itemView.findViewById(R.id.imgRating_icon);

            // This reads the fragment field, so the adapter's fragment must already be set when
            // RecyclerView creates the first holder.
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(fragment.getActivity());
        }

    }}
