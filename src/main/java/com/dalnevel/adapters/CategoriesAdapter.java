/*
 * Lists users with one checkbox each so the crew-selection screen can pick several of them.
 * bindHolder writes each user's first name and selected flag into a row inflated from the
 * categories layout. Both the checkbox and the whole row toggle that flag. Each toggle changes the
 * UserSelection object in place, reports it to the screen through updateSelection, and then sets
 * the checkbox to match.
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
import com.dalnevel.model.UserListResponse.UserSelection;

import java.util.List;

import post.VYSelectCrew;

public class CategoriesAdapter extends RecyclerView.Adapter{
    /**
     * Holds the same UserSelection objects the screen passed in, so selection changes are written
     * straight into them.
     */
    public List<UserSelection> items;
    VYSelectCrew selectCrew;

    public CategoriesAdapter(List<UserSelection> items,VYSelectCrew selectCrew){
        this.items=items;
        this.selectCrew=selectCrew;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only ever rebound to the position it was made
        // for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType){
        View  view= LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    public void bindHolder(final CategoryViewHolder holder, final int position) {
        final UserSelection user =items.get(position);

        // The alphabet header in the shared row layout is always hidden in this list.
        holder.headerView.setVisibility(View.GONE);

        // With a null first name, the title keeps whatever text the layout supplies.
        if(user.getFirstName()!=null) {
            holder.titleView.setText(user.getFirstName());
        }
        holder.checkBox.setChecked(user.isSelected());

        // The new value comes from the model flag, not from the checkbox's own toggled state, and
        // the checkbox is then forced to agree, so the two stay in step. Example: a user whose
        // isSelected is false becomes true, is reported with the "Select_User" tag, and is shown
        // checked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    selectCrew.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(true);
                }else{
                    user.setSelected(false);
                    selectCrew.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(false);
                }
            }
        });

        // A tap anywhere on the row runs the same toggle as the checkbox, so the row and the box
        // act as one control.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    selectCrew.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(true);
                }else{
                    user.setSelected(false);
                    selectCrew.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(false);
                }
            }
        });
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        CheckBox checkBox;
        TextView charView;
        RelativeLayout layout;
        TextView headerView;

        public CategoryViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            checkBox=(CheckBox)view.findViewById(R.id.radio_button);
            charView=(TextView)view.findViewById(R.id.txt_char);
            layout=(RelativeLayout)view.findViewById(R.id.rel_layout);
            headerView=(TextView)view.findViewById(R.id.txt_headerr);
        }
    }
}
