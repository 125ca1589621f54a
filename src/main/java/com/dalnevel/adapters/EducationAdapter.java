/*
 * Shows each education entry as a card with its degree name, field of study and an institution
 * line ending in the completion year. The constructor keeps the list and the context.
 * onCreateViewHolder inflates a card and the holder caches its three text views. onBindViewHolder
 * writes the texts and wires a card tap that passes the entry at that position to the hosting
 * screen's edit method.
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
import com.dalnevel.model.EducationResponse;

import java.util.List;

import profile.VYEducationScreen;
import profile.VYProfileScreen;

/**
 * Shows education entries. The context picks which screen's formatDate and edit method are used,
 * so the year line and taps only do something when it is a VYProfileScreen or a VYEducationScreen.
 */
public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationViewHolder> {
    /**
     * Tested by instanceof at bind time and again at tap time.
     */
    Context context;
    public List<EducationResponse.Education> items;

    public EducationAdapter(List<EducationResponse.Education> items, Context context) {
        this.items = items;
        this.context = context;

    }


    @Override
    public EducationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.education_list_adapter, parent, false);
        return new EducationViewHolder(v);
    }


    public class EducationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CardView cardView;
        TextView degreeText, fieldText, yearText;

        public EducationViewHolder(View view) {
            super(view);

            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            degreeText = (TextView) view.findViewById(R.id.txtDegree);
            fieldText = (TextView) view.findViewById(R.id.txtFieldOfStudy);
            yearText = (TextView) view.findViewById(R.id.txtCollege_Year);

        }
    }

    @Override
    public void onBindViewHolder(EducationViewHolder holder, int position) {
        EducationResponse.Education item = items.get(position);

        // Requires getEducation() to be non-null; a null name or field of study leaves that view
        // unchanged.
        if(item.getEducation().getName()!=null)
            holder.degreeText.setText(item.getEducation().getName());
        if(item.getFieldOfStudy()!=null)
            holder.fieldText.setText(item.getFieldOfStudy());

        // Written only when the institution exists and has a non-empty name; the line is that
        // name, " - ", and what the screen's extractYear returns for getToYear().
        if(item.getInstitution()!=null) {
            if(!TextUtils.isEmpty(item.getInstitution().getName())) {

                if (context instanceof VYProfileScreen) {
                    holder.yearText.setText(item.getInstitution().getName() + " - "
                            + ((VYProfileScreen) context).extractYear(item.getToYear()));
                } else if (context instanceof VYEducationScreen) {
                    holder.yearText.setText(item.getInstitution().getName() + " - "
                            + ((VYEducationScreen) context).extractYear(item.getToYear()));
                }
            }
        }


        // The listener looks up items.get(position) when tapped, so it edits whatever entry sits
        // at that index at that moment rather than a captured item.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // VYEducationScreen is checked first here while binding checks VYProfileScreen
                // first; the order matters only for a context that is both.
                if(context instanceof VYEducationScreen)
                ((VYEducationScreen) context).openEditEducation(items.get(position));
                else if(context instanceof VYProfileScreen)
                    ((VYProfileScreen)context).editEducation(items.get(position));


            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position,
        // and ids simply equal positions.
        return position;
    }


}
