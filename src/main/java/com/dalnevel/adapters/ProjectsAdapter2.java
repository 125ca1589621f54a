/*
 * Shows project cards with a title, link, description and optional picture, and serves two host
 * screens. The Context given at construction decides the behaviour. Image loading and card taps
 * are routed to VYProfileScreen or VYProjectsScreen. A tap opens the project for editing on the
 * profile screen, or opens its details on the projects screen. Under any other context the card
 * shows text only and does nothing when tapped.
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
import com.dalnevel.model.ProjectsResponse;

import java.util.List;

import profile.VYProfileScreen;
import profile.VYProjectsScreen;

public class ProjectsAdapter2 extends RecyclerView.Adapter<ProjectsAdapter2.ProjectViewHolder> {

    public List<ProjectsResponse.Project> projects;
    Context context;

    public ProjectsAdapter2(List<ProjectsResponse.Project> projects, Context context){
        this.projects = projects;
        // The context is kept both for its screen type, which the click and image code check, and
        // for passing to loadImage.
        this.context = context;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createProjectViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, final int position) {
        this.bindProject(holder, position);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.projects_list_adapter, parent, false);
        ProjectViewHolder viewHolder = new ProjectViewHolder(v);
        return viewHolder;
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;

        CardView cardView;

        TextView titleText;
        TextView linkText;
        TextView descriptionText;
        ImageView projectImage;

        public ProjectViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            titleText = (TextView) itemView.findViewById(R.id.txtTitle);
            linkText = (TextView) itemView.findViewById(R.id.txtlink);
            descriptionText = (TextView) itemView.findViewById(R.id.txtDescription);
            projectImage = (ImageView) itemView.findViewById(R.id.projects_image);

        }
    }

    public void bindProject(ProjectViewHolder hvh, final int position) {
        final ProjectsResponse.Project project = projects.get(position);

        // The text fields are set unconditionally. A null title, link or description shows as
        // empty text.
        hvh.titleText.setText(project.getTitle());
        hvh.linkText.setText(project.getLink());
        hvh.descriptionText.setText(project.getDescription());

        // The picture is loaded only when its URL is non-empty and the host is one of the two
        // screens. Otherwise the image view keeps whatever drawable it already had.
        if(!TextUtils.isEmpty(project.getPicture())) {
            if (this.context instanceof VYProfileScreen) {
                ((VYProfileScreen)this.context).loadImage(this.context, hvh.projectImage, project.getPicture());
            }else if(this.context instanceof VYProjectsScreen){
                ((VYProjectsScreen)this.context).loadImage(this.context, hvh.projectImage, project.getPicture());
            }
        }

        // The project is looked up by index when the card is tapped, not when it is bound. If the
        // list changes without a rebind, the tap acts on whatever project is at that index then.
        hvh.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof VYProfileScreen) {
                    ((VYProfileScreen)context).editProject(projects.get(position));
                }else if(context instanceof VYProjectsScreen){
                    ((VYProjectsScreen)context).openProjectDetails(projects.get(position));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the row slot rather than the project.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
