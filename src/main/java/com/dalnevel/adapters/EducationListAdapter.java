/*
 * Lists education entries as cards showing the degree name, the field of study, and the
 * institution followed by a year. Rows are created through inflateViewHolder and filled by
 * bindHolder from the entry at the bound position. The year comes from an extractYear method on
 * the hosting screen. The adapter must therefore be built with a Context that is a
 * VYProfileScreen, VYEducationScreen or VYMiniProfileScreen for that line to be set.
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
import com.dalnevel.model.MiniProfileResponse.MiniProfile.EducationItem;

import java.util.List;

import profile.VYEducationScreen;
import profile.VYMiniProfileScreen;
import profile.VYProfileScreen;

public class EducationListAdapter extends RecyclerView.Adapter {

    public List<EducationItem> educations;
    Context context;

    public EducationListAdapter(List<EducationItem> educations, Context context) {
        this.educations = educations;
        this.context = context;
    }

    public class EducationViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CardView cardView;
        TextView degreeText, fieldOfStudyText, collegeYearText;

        public EducationViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            degreeText = (TextView) view.findViewById(R.id.txtDegree);
            fieldOfStudyText = (TextView) view.findViewById(R.id.txtFieldOfStudy);
            collegeYearText = (TextView) view.findViewById(R.id.txtCollege_Year);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public EducationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_list_adapter, parent, false);
        EducationViewHolder viewHolder = new EducationViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        EducationViewHolder educationViewHolder = (EducationViewHolder) recyclerHolder;
        bindHolder(educationViewHolder, position);
    }

    /**
     * Each text is set only when its value is present; a missing value leaves the view's text as
     * the layout or an earlier bind left it. getEducation() itself must be non-null, since only
     * its name is checked.
     */
    public void bindHolder(EducationViewHolder holder, int position) {
        EducationItem education = educations.get(position);
        if (education.getEducation().getName() != null) {
            holder.degreeText.setText(education.getEducation().getName());
        }
        if (education.getFieldOfStudy() != null) {
            holder.fieldOfStudyText.setText(education.getFieldOfStudy());
        }
        // The institution line needs a non-null institution with a non-empty name. It is built as
        // the name, " - ", then the host's extractYear of getToYear(); with any other host Context
        // the line is not set.
        if (education.getInstitution() != null && !TextUtils.isEmpty(education.getInstitution().getName())) {
            if (context instanceof VYProfileScreen) {
                holder.collegeYearText.setText(education.getInstitution().getName() + " - " + ((VYProfileScreen) context).extractYear(education.getToYear()));
            } else if (context instanceof VYEducationScreen) {
                holder.collegeYearText.setText(education.getInstitution().getName() + " - " + ((VYEducationScreen) context).extractYear(education.getToYear()));
            } else if (context instanceof VYMiniProfileScreen) {
                holder.collegeYearText.setText(education.getInstitution().getName() + " - " + ((VYMiniProfileScreen) context).extractYear(education.getToYear()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return educations.size();
    }

    /**
     * Position serves as both id and view type, so every position gets its own view type and
     * holders are not reused across positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
