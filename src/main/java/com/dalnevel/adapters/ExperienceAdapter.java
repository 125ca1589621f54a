/*
 * Binds a list of work-history items to card rows in a RecyclerView, one row per item. Each row
 * shows the title with a start-to-end month range, the company and the description. The list given
 * to the constructor is held by reference and read on every bind and count, so changes to it
 * appear only after the caller notifies the adapter.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.MiniProfileResponse.MiniProfile.WorkItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {


    public List<WorkItem> experiences;

    Context context;

    public ExperienceAdapter(List<WorkItem> experiences, Context context) {
        this.experiences = experiences;
        this.context = context;
    }

    @Override
    public ExperienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.experience_list_adapter, parent, false);
        // The holder looks up the row's views once, when the row is created.
        ExperienceViewHolder vh = new ExperienceViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ExperienceViewHolder holder, final int position) {
        WorkItem item = experiences.get(position);

        // Both ends go through formatDate. An item with start "2019-03-15" and an empty end shows
        // as its title followed by "Mar 2019 - ", with nothing after the dash.
        holder.titleView.setText(item.getTitle() + " " + formatDate(item.getStart()) + " - " + formatDate(item.getEnd()));
        holder.companyView.setText(item.getCompany());
        holder.descriptionView.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return experiences.size();
    }

    public class ExperienceViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout rootLayout;

        CardView cardView;

        TextView titleView;

        TextView companyView;

        TextView descriptionView;

        public ExperienceViewHolder(View v) {
            super(v);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
            cardView = (CardView) v.findViewById(R.id.card_view);
            titleView = (TextView) v.findViewById(R.id.txttitle_startDate_endDate);
            companyView = (TextView) v.findViewById(R.id.txtCompany);
            descriptionView = (TextView) v.findViewById(R.id.txtDescription);
        }

    }


    /**
     * Turns a "yyyy-MM-dd" string into a short English month and year, so "2019-03-15" becomes
     * "Mar 2019". Null or empty input returns an empty string without parsing. Text that fails to
     * parse also returns an empty string, after the stack trace is printed.
     */
    public String formatDate(String dateStr){

        String formattedDate = "";
        try{
            if(!TextUtils.isEmpty(dateStr)) {
                // The input pattern uses the device's default locale, while the output below is
                // fixed to English month names.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                formattedDate = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(date);
            }
        }catch (ParseException ex){
            ex.printStackTrace();
        }
        return formattedDate;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView hands a holder back only to the
        // position it was created for.
        return position;
    }}
