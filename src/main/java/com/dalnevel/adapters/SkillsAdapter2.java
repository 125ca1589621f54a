/*
 * Binds skill entries to RecyclerView cards, each showing only the skill name. The list is held by
 * reference and read on every bind and count.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.MiniProfileResponse.MiniProfile.Skill;

import java.util.List;

public class SkillsAdapter2 extends RecyclerView.Adapter<SkillsAdapter2.SkillViewHolder> {


    public List<Skill> skills;

    Context context;

    /**
     * The list must be non-null, because getItemCount calls size on it directly.
     */
    public SkillsAdapter2(List<Skill> skills, Context context) {
        this.skills = skills;
        this.context = context;
    }

    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skills_list_adapter, parent, false);
        SkillViewHolder vh = new SkillViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SkillViewHolder holder, final int position) {
        Skill item = skills.get(position);

        // A skill with a null name sets a null text, which a TextView shows as empty.
        holder.skillText.setText(item.getSkillName());
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout rootLayout;

        CardView cardView;

        TextView skillText;


        public SkillViewHolder(View v) {
            super(v);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
            cardView = (CardView) v.findViewById(R.id.card_view);
            skillText = (TextView) v.findViewById(R.id.txtSkills);

        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives each row its own holder pool, so a holder never
        // moves to another position. getItemId likewise returns the position, which ties ids to
        // the index rather than to a skill.
        return position;
    }}
