/*
 * Lists work-history entries as cards. Each card has a title line holding the job title with its
 * start and end as short month-and-year text, plus the company and description. Rows are inflated
 * in inflateViewHolder and filled in bindHolder, which also attaches a click handler that hands
 * the tapped entry back to the hosting screen for editing. formatDate turns the stored dates into
 * display text and returns empty text for input it cannot read.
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
import com.dalnevel.model.WorkHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import profile.VYExperienceScreen;
import profile.VYProfileScreen;

public class ExperienceListAdapter extends RecyclerView.Adapter {

    public List<WorkHistory.WorkEntry> experiences;
    Context context;

    /**
     * The Context must be the hosting screen itself, since click routing checks its type.
     */
    public ExperienceListAdapter(List<WorkHistory.WorkEntry> experiences, Context context) {
        this.experiences = experiences;
        this.context = context;
    }

    public class ExperienceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CardView cardView;
        TextView titleText, companyText, descriptionText;

        public ExperienceViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            titleText = (TextView) view.findViewById(R.id.txttitle_startDate_endDate);
            companyText = (TextView) view.findViewById(R.id.txtCompany);
            descriptionText = (TextView) view.findViewById(R.id.txtDescription);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ExperienceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.experience_list_adapter, parent, false);
        ExperienceViewHolder viewHolder = new ExperienceViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        ExperienceViewHolder experienceViewHolder = (ExperienceViewHolder) recyclerHolder;
        bindHolder(experienceViewHolder, position);
    }

    public void bindHolder(ExperienceViewHolder holder, final int position) {
        final WorkHistory.WorkEntry experience = experiences.get(position);

        String title = experience.getTitle();
        // An empty end date formats to an empty string, so the line then ends in " - ". For
        // example, a start in month 07 with no end shows the title, "Jul" and the year, then " -
        // ".
        holder.titleText.setText(title + " " + formatDate(experience.getStart())
                + " - " + formatDate(experience.getEnd()));
        // Company and description are set as given, with no handling for empty values.
        holder.companyText.setText(experience.getCompany());
        holder.descriptionText.setText(experience.getDescription());

        // The entry is looked up by the bound position when the click happens. On VYProfileScreen
        // it goes to editExperience, on VYExperienceScreen to openEditExperience. Any other host
        // ignores the click.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof VYProfileScreen) {
                    ((VYProfileScreen) context).editExperience(experiences.get(position));
                } else if (context instanceof VYExperienceScreen) {
                    ((VYExperienceScreen) context).openEditExperience(experiences.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return experiences.size();
    }

    /**
     * Position serves as both id and view type, so every position gets its own view type and no
     * holder is shared between positions.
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
     * Parses yyyy-MM-dd and reformats it as an English short month and year, so a value with month
     * 07 becomes "Jul" followed by its four-digit year. Null or empty input and text that fails to
     * parse both give an empty string; the exception is only printed.
     */
    public String formatDate(String inputDate) {
        String formattedDate = "";
        try {
            if (!TextUtils.isEmpty(inputDate)) {
                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdFormat.parse(inputDate);
                sdFormat = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
                formattedDate = sdFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }


}
