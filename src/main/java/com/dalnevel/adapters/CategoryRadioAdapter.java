/*
 * A single-choice list of categories with radio buttons; the choice is tracked both by position
 * and by category id. Tapping either the button or the row stores the new position and id, and
 * rebinds every row so the old choice is cleared. It then passes the title, id and position to the
 * hosting screen when that screen is a post or event editor. The starting position and id come
 * from the constructor, so an earlier choice can be shown again.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.CategoriesResponse;

import java.util.List;

import post.VYAddNewEvent;
import post.VYAddNewPost;

public class CategoryRadioAdapter extends RecyclerView.Adapter {

    /**
     * The defaults are NO_POSITION and -1, but the constructor always replaces both.
     */
    int checkedPosition = RecyclerView.NO_POSITION, selectedId = -1;

    Context context;
    public List<CategoriesResponse.Category> items;

    public CategoryRadioAdapter(List<CategoriesResponse.Category> items, Context context, int checkedPosition, int selectedId) {
        this.items = items;
        this.context = context;
        this.checkedPosition = checkedPosition;
        this.selectedId = selectedId;
    }


    @Override
    public int getItemViewType(int position) {
        // A separate view type for each position keeps holders tied to one category row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public CategoryRadioHolder createHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categories_adapter, parent, false);
        return new CategoryRadioHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        bindHolder((CategoryRadioHolder) holder, position);
    }

    public void bindHolder(final CategoryRadioHolder holder, final int position) {
        final CategoriesResponse.Category category = (CategoriesResponse.Category) items.get(position);
        if (category.getTitle() != null) {
            ((CategoryRadioHolder) holder).titleView.setText(category.getTitle());
        }

        // A row is first checked by position, and the next line also checks it when its id matches
        // selectedId. For example, checkedPosition 2 and selectedId 7 with id 7 at position 4
        // leaves rows 2 and 4 both checked.
        holder.radioButton.setChecked(checkedPosition == position);
        if (category.getId() == selectedId)
            holder.radioButton.setChecked(category.getId() == selectedId ? true : false);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current index at the moment of the tap.
                // notifyDataSetChanged rebinds every row, so the line above clears the previous
                // choice.
                checkedPosition = holder.getAdapterPosition();
                selectedId = category.getId();
                notifyDataSetChanged();

                // Only the two known editor screens are notified; for any other context the change
                // is visual only.
                if (context instanceof VYAddNewPost)
                    ((VYAddNewPost) context).setCategory(category.getTitle(), category.getId(), checkedPosition);
                else if (context instanceof VYAddNewEvent)
                    ((VYAddNewEvent) context).setCategory(category.getTitle(), category.getId(), checkedPosition);

            }
        });

        // A tap on the row does exactly what a tap on the radio button does.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = holder.getAdapterPosition();
                selectedId = category.getId();
                notifyDataSetChanged();

                if (context instanceof VYAddNewPost)
                    ((VYAddNewPost) context).setCategory(category.getTitle(), category.getId(), checkedPosition);
                else if (context instanceof VYAddNewEvent)
                    ((VYAddNewEvent) context).setCategory(category.getTitle(), category.getId(), checkedPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the title, radio button and row views of one category row.
     */
    public class CategoryRadioHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RadioButton radioButton;
        RelativeLayout rowLayout;

        public CategoryRadioHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            radioButton = itemView.findViewById(R.id.radio_button);
            rowLayout = itemView.findViewById(R.id.rel_layout);
        }
    }

}
