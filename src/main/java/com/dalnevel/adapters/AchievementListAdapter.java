/*
 * Shows a list of achievement items in a RecyclerView, one card per item with its title, link and
 * description. RecyclerView calls onCreateViewHolder, which hands off to inflateViewHolder to
 * inflate the row layout and look up its views once per holder. It then calls onBindViewHolder,
 * which casts the holder and passes it to bindHolder to fill the texts from the item at that
 * position. The list is held by reference in a public field, so the item count and binding read
 * whatever it holds at call time.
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
import com.dalnevel.model.MiniProfileResponse.MiniProfile.AchievementItem;

import java.util.List;

public class AchievementListAdapter extends RecyclerView.Adapter {

    public List<AchievementItem> achievements;
    Context context;

    public AchievementListAdapter(List<AchievementItem> achievements, Context context) {
        this.achievements = achievements;
        this.context = context;
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        CardView cardView;
        TextView titleText, linkText, descriptionText;

        public AchievementViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            linkText = (TextView) view.findViewById(R.id.txtlink);
            descriptionText = (TextView) view.findViewById(R.id.txtDescription);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AchievementViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.achivements_list_adapter, parent, false);
        AchievementViewHolder viewHolder = new AchievementViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        AchievementViewHolder achievementHolder = (AchievementViewHolder) recyclerHolder;
        bindHolder(achievementHolder, position);
    }

    /**
     * Reads the item by position, so position must be below achievements.size(); the three strings
     * are set as given, with no fallback text for missing values.
     */
    public void bindHolder(AchievementViewHolder holder, int position) {
        AchievementItem achievement = achievements.get(position);
        holder.titleText.setText(achievement.getTitle());
        holder.linkText.setText(achievement.getLink());
        holder.descriptionText.setText(achievement.getDescription());
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    /**
     * Ids are the positions themselves, so an item's id changes if items ahead of it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is reported as its own view type, so RecyclerView reuses a holder only for the
     * same position, and a newly shown position inflates a fresh row instead of taking one from
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
