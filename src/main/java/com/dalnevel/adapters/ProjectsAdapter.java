/*
 * Binds project items to RecyclerView cards showing a title, link, description and optional
 * picture. Picture loading is handed to the hosting screen. The context is checked against the two
 * profile screens, and the matching screen's loadImage fills the project image.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.MiniProfileResponse.MiniProfile.ProjectItem;

import java.util.List;

import profile.VYProfileScreen;
import profile.VYProjectsScreen;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ProjectViewHolder> {


    public List<ProjectItem> projects;

    Context context;

    /**
     * The context must be one of the hosting profile screens, not just any Context, for pictures
     * to load.
     */
    public ProjectsAdapter(List<ProjectItem> projects, Context context) {
        this.projects= projects;
        this.context = context;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.projects_list_adapter, parent, false);
        ProjectViewHolder vh = new ProjectViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, final int position) {
        ProjectItem item = projects.get(position);

        holder.titleView.setText(item.getTitle());
        holder.linkView.setText(item.getLink());
        holder.descriptionView.setText(item.getDescription());

        // A picture is requested only when its string is non-empty and the context is one of those
        // two screens. Otherwise the image view keeps whatever it already shows, such as the
        // layout default.
        if (!TextUtils.isEmpty(item.getPicture())) {
            if (context instanceof VYProfileScreen) {
                ((VYProfileScreen) context).loadImage(context, holder.projectImage, item.getPicture());
            }else if (context instanceof VYProjectsScreen) {
                ((VYProjectsScreen) context).loadImage(context, holder.projectImage, item.getPicture());
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return projects.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout rootLayout;

        CardView cardView;

        TextView titleView;

        TextView linkView;

        TextView descriptionView;

        ImageView projectImage;


        public ProjectViewHolder(View v) {
            super(v);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
            cardView = (CardView) v.findViewById(R.id.card_view);
            titleView = (TextView) v.findViewById(R.id.txtTitle);
            linkView = (TextView) v.findViewById(R.id.txtlink);
            descriptionView = (TextView) v.findViewById(R.id.txtDescription);
            projectImage = (ImageView)v.findViewById(R.id.projects_image);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as view type, so a holder is only ever rebound to the position it
        // was created for.
        return position;
    }}
