/*
 * Shows a list of Skill records as cards, with only the skill name on each. onCreateViewHolder and
 * onBindViewHolder pass their work to createHolder and bindHolder, which inflate the skills row
 * and fill it in. A tap on a card hands the skill back to the hosting screen, chosen by the
 * runtime type of the stored context.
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
import com.dalnevel.model.SkillsResponse.Skill;

import java.util.List;

import profile.VYProfileScreen;
import profile.VYSkillsScreen;

public class SkillsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor. Its size gives the item count, and it is read again
     * when a card is tapped.
     */
    public List<Skill> skills;
    /**
     * Only its runtime type is checked, to decide which screen handles a card tap.
     */
    Context context;

    public SkillsAdapter(List<Skill> skills, Context context) {
        this.skills = skills;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView never rebinds a holder to a
        // different position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because every holder comes from createHolder.
        bindHolder((SkillViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SkillViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_list_adapter, parent, false);
        return new SkillViewHolder(view);
    }

    public void bindHolder(SkillViewHolder holder, final int position) {
        final Skill skill = skills.get(position);

        // The card shows only the skill's name, and no other skill field is displayed.
        holder.skillsView.setText(skill.getSkillName());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the profile screen the skill goes to editSkill, and for the skills
                // screen to openEditSkill. Any other context ignores the tap. The skill is read
                // again through the captured position.
                if(context instanceof VYProfileScreen){
                    ((VYProfileScreen)context).editSkill(skills.get(position));
                }else if(context instanceof VYSkillsScreen){
                    ((VYSkillsScreen)context).openEditSkill(skills.get(position));
                }
            }
        });
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CardView cardView;
        TextView skillsView;

        public SkillViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            skillsView = (TextView) view.findViewById(R.id.txtSkills);
        }
    }
}
