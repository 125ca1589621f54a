/*
 * Shows search results as one list, with every matching event first and every matching post after
 * them. getItemViewType compares a position with the event count to choose the event or post type.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder subtracts the event
 * count to index into the post list. Each holder fills in a title, a description and a logo, and
 * forwards taps to VYSearchScreen to open event or post details.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.VYSearchScreen;
import com.dalnevel.model.EventPostsResponse.EventItem;
import com.dalnevel.model.EventPostsResponse.EventPost;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by getItemViewType and matched again in onCreateViewHolder to pick the
     * layout.
     */
    final int postViewType = 0;
    final int eventViewType = 1;
    VYSearchScreen screen;
    /**
     * Both lists are kept by reference. The combined order is every event, then every post.
     */
    public List<EventItem> events;
    public List<EventPost> posts;


    public SearchAdapter(List<EventItem> events, List<EventPost> posts, VYSearchScreen screen) {
        this.events = events;
        this.posts = posts;
        this.screen = screen;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holderToReturn = null;
        if (viewType == eventViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_events_adapter, parent, false);

            holderToReturn = new EventViewHolder(view);
        }
        if (viewType == postViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_post_adapter, parent, false);
            holderToReturn = new PostViewHolder(view);

        }

        return holderToReturn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class was fixed by its view type, so it decides which list to read.
        if (holder instanceof EventViewHolder) {
            EventViewHolder eventHolder = (EventViewHolder) holder;
            eventHolder.bindEvent(events.get(position));
        }
        if (holder instanceof PostViewHolder) {
            PostViewHolder postHolder = (PostViewHolder) holder;
            // Posts come after the events, so the event count is subtracted. Example: with 3
            // events, position 4 reads posts.get(1).
            postHolder.bindPost(posts.get(position - events.size()));
        }

    }

    @Override
    public int getItemCount() {
        // Example: 3 events and 2 posts give 5 rows, at positions 0 to 4.
        return events.size() + posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the event count are events, and the next posts.size() positions are
        // posts. With 3 events and 2 posts, positions 0 to 2 are events, 3 and 4 are posts, and
        // any position from 5 up gets RecyclerView.INVALID_TYPE.
        if (position < events.size()) {
            return eventViewType;
        } else if ((position - events.size()) < posts.size()) {

            return postViewType;
        } else {
            return RecyclerView.INVALID_TYPE;
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's index and not the event or post
        // shown there.
        return position;
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView titleView;
        TextView descriptionView;
        LinearLayout rootLayout;
        RelativeLayout relRootLayout;

        public EventViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.linear_root_layout);
            descriptionView = (TextView) view.findViewById(R.id.txtDescription);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            relRootLayout = (RelativeLayout) view.findViewById(R.id.rel_rootLayout);
            imageView = (CircleImageView) view.findViewById(R.id.oem_circle_image);

        }

        public void bindEvent(final EventItem event) {
            titleView.setText(event.getTitle());
            descriptionView.setText(event.getDescription());
            // The logo URL comes from the event's oem object, and the screen loads the image into
            // the circular view.
            screen.loadImage(screen, imageView, event.getOem().getLogo());
            // The inner linear layout and the outer relative layout both open the same event
            // details, so a tap on either area behaves the same.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The details screen receives both the event id and the id of its oem.
                    screen.openEventDetails(event.getId(), event.getOemId());
                }
            });

            relRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    screen.openEventDetails(event.getId(), event.getOemId());
                }
            });
        }

    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView titleView;
        TextView descriptionView;
        LinearLayout rootLayout;
        RelativeLayout relRootLayout;

        public PostViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.linear_root_layout);
            descriptionView = (TextView) view.findViewById(R.id.txtDescription);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            relRootLayout = (RelativeLayout) view.findViewById(R.id.rel_rootLayout);
            imageView = (CircleImageView) view.findViewById(R.id.oem_circle_image);
            com.norbsoft.typefacehelper.TypefaceHelper.typeface(screen);
        }

        public void bindPost(final EventPost post) {
            titleView.setText(post.getTitle());
            descriptionView.setText(post.getDescription());
            // As with events, the logo comes from the post's oem object and is loaded by the
            // screen.
            screen.loadImage(screen, imageView, post.getOem().getLogo());
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap on a post opens its post details.
                    screen.openPostDetails(post.getId());
                }
            });

            relRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same target as the inner layout's listener, so the outer area also opens the
                    // post.
                    screen.openPostDetails(post.getId());
                }
            });
        }

    }

}
