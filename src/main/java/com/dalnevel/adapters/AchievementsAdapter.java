/*
 * Shows a list of Achievement records as cards, one row per list entry, each with its title, link
 * and description text. RecyclerView asks onCreateViewHolder for a row, which inflates it through
 * createHolder, and then calls onBindViewHolder, which fills it through bindHolder. A tap on a
 * card goes back to the hosting screen, and the runtime type of the stored context decides which
 * editing method receives the achievement.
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
import com.dalnevel.model.AchievementList.Achievement;

import java.util.List;

import profile.VYAchivementsScreen;
import profile.VYProfileScreen;

public class AchievementsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor. It is read on each bind and again inside each click
     * handler, and its size is the item count.
     */
    public List<Achievement> achievements;
    /**
     * Used only to choose the tap target by its runtime type. A context that is neither of the two
     * screens makes card taps do nothing.
     */
    Context context;

    public AchievementsAdapter(List<Achievement> achievements, Context context){
        this.achievements=achievements;
        this.context=context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView pools holders per type, so a holder
        // made for one position is never rebound to another.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindHolder((AchievementViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public AchievementViewHolder createHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.achivements_list_adapter, parent, false);
        return new AchievementViewHolder(view);
    }

    public void bindHolder(AchievementViewHolder holder, final int position) {
        final Achievement achievement =achievements.get(position);

        holder.titleView.setText(achievement.getTitle());
        holder.linkView.setText(achievement.getLink());
        holder.descriptionView.setText(achievement.getDescription());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The achievement is looked up again by the position captured at bind time. If the
                // list changes without a rebind, the tap uses whatever entry now sits at that
                // index.
                if(context instanceof VYProfileScreen){
                    ((VYProfileScreen)context).editAchievement(achievements.get(position));
                }else if(context instanceof VYAchivementsScreen){
                    ((VYAchivementsScreen)context).openEditScreen(achievements.get(position));
                }
            }
        });
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rootLayout;
        CardView cardView;
        TextView titleView;
        TextView linkView;
        TextView descriptionView;

        public AchievementViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            titleView = (TextView)view.findViewById(R.id.txtTitle);
            linkView = (TextView)view.findViewById(R.id.txtlink);
            descriptionView = (TextView)view.findViewById(R.id.txtDescription);
        }
    }

}
