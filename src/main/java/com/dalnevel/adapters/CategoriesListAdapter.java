/*
 * Shows user selections as rows with a checkbox, grouped under letter headers taken from the
 * initial of each first name. A row shows a header only when its initial differs from the previous
 * item's initial, ignoring case, so each letter appears once only if the list is already ordered
 * by name. Tapping the checkbox or the row toggles the item's selected flag in place and reports
 * the item to the visibility handler. A checkbox tap passes "Subscribe_User" and a row tap passes
 * "Select_User". Items whose first name is null are shown without any content or listeners.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.UserListResponse;

import java.util.List;

import post.VYSharedPublicPrivate;

public class CategoriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<UserListResponse.UserSelection> items;
    int selectedIndex=0;
    /**
     * Upper-cased initial of the row most recently bound with a visible header.
     */
    Character lastHeaderChar;
    VYSharedPublicPrivate visibilityHandler;

    public CategoriesListAdapter(List<UserListResponse.UserSelection> items, VYSharedPublicPrivate visibilityHandler) {
        this.items = items;
        this.visibilityHandler = visibilityHandler;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a header hidden on one row never carries over to
        // another row's holder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and move with inserts or removals.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categories_list_adapter, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UserListResponse.UserSelection selection = (UserListResponse.UserSelection) items.get(position);

        // Rows with a null first name are left with the layout's defaults and get no click
        // listeners.
        if (selection.getFirstName() != null) {
            // Show the letter header only when the first letter changes from the previous row
            if (position==0){
                ((CategoryHolder) holder).headerView.setText(String.valueOf(selection.getFirstName().charAt(0)).toUpperCase());
                ((CategoryHolder) holder).headerView.setVisibility(View.VISIBLE);
                ((CategoryHolder) holder).titleView.setText(selection.getFirstName());
                // The first row always shows its header, because there is no earlier item to
                // compare with.
                lastHeaderChar = Character.toUpperCase(selection.getFirstName().charAt(0));
            }else {
                // The check uses the neighbouring item, not lastHeaderChar, so the outcome does
                // not depend on bind order. For example, "anna", "Alex", "Ben" gives "A" on row 0,
                // no header on row 1 and "B" on row 2.
                String previousName = ((UserListResponse.UserSelection) items.get(position - 1)).getFirstName();
                // A null previous name counts as a change of letter, so the current row shows its
                // header.
                if (previousName != null && Character.toUpperCase(previousName.charAt(0)) == Character.toUpperCase(selection.getFirstName().charAt(0))) {
                    ((CategoryHolder) holder).titleView.setText(selection.getFirstName());
                    ((CategoryHolder) holder).headerView.setVisibility(View.GONE);
                } else {
                    ((CategoryHolder) holder).titleView.setText(selection.getFirstName());
                    ((CategoryHolder) holder).headerView.setText(String.valueOf(selection.getFirstName().charAt(0)).toUpperCase());
                    ((CategoryHolder) holder).headerView.setVisibility(View.VISIBLE);
                    lastHeaderChar = Character.toUpperCase(selection.getFirstName().charAt(0));
                }
            }

            ((CategoryHolder) holder).checkBox.setChecked(selection.isSelected());

            ((CategoryHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared item's flag is flipped before the handler is called, so the
                    // handler always sees the new state. The checkbox is then set to match.
                    if (!selection.isSelected()){
                        selection.setSelected(true);
                        visibilityHandler.updateSelection(selection,"Subscribe_User");
                        ((CategoryHolder) holder).checkBox.setChecked(true);
                    }else {
                        selection.setSelected(false);
                        visibilityHandler.updateSelection(selection,"Subscribe_User");
                        ((CategoryHolder) holder).checkBox.setChecked(false);
                    }
                }
            });

            ((CategoryHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selection.isSelected()){
                        selection.setSelected(true);
                        // This listener is the same as the checkbox listener except for the action
                        // string, "Select_User" instead of "Subscribe_User".
                        visibilityHandler.updateSelection(selection,"Select_User");
                        ((CategoryHolder) holder).checkBox.setChecked(true);
                    }else {
                        selection.setSelected(false);
                        visibilityHandler.updateSelection(selection,"Select_User");
                        ((CategoryHolder) holder).checkBox.setChecked(false);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the title, header, checkbox and row views for one inflated category row.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView,charView,headerView;
         CheckBox checkBox;
        RelativeLayout rowLayout;

        public CategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            checkBox = itemView.findViewById(R.id.radio_button);
            charView = itemView.findViewById(R.id.txt_char);
            rowLayout = itemView.findViewById(R.id.rel_layout);
            headerView = itemView.findViewById(R.id.txt_headerr);
        }
    }

}
