/*
 * Lists users with one checkbox each on the screen where a post's sharing is chosen. Rows reuse
 * the categories row layout. bindHolder writes the first name and the user's selected flag.
 * Tapping either the checkbox or the row flips that flag on the UserSelection object, reports the
 * user to VYSharedPublicPrivate through updateSelection, and then sets the checkbox to the new
 * value.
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

import post.VYSharedPublicPrivate;

public class SharedAdapter extends RecyclerView.Adapter{
    /**
     * Holds the screen's own UserSelection objects, so a toggle here changes the screen's data
     * directly.
     */
    public List<UserSelection> items;
    VYSharedPublicPrivate sharedScreen;

    public SharedAdapter(List<UserSelection> items,VYSharedPublicPrivate sharedScreen){
        this.items=items;
        this.sharedScreen=sharedScreen;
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
        // A distinct view type per position keeps each holder tied to the single position it was
        // created for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PrivacyViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public PrivacyViewHolder createHolder(ViewGroup parent, int viewType){
        // Uses the same row layout as CategoriesAdapter, so PrivacyViewHolder looks up the same
        // view ids.
        View  view= LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_adapter, parent, false);
        return new PrivacyViewHolder(view);
    }

    public void bindHolder(final PrivacyViewHolder holder, final int position) {
        final UserSelection user =items.get(position);

        // The letter header that the layout provides is never shown in this list.
        holder.headerView.setVisibility(View.GONE);

        // A null first name leaves the title text as the layout set it.
        if(user.getFirstName()!=null) {
            holder.titleView.setText(user.getFirstName());
        }
        holder.checkBox.setChecked(user.isSelected());

        // The model flag decides the new state, and the checkbox is then set from it, so the
        // checkbox always ends up matching isSelected. Example: a selected user tapped becomes
        // unselected, is reported with "Select_User", and the box is cleared.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    sharedScreen.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(true);
                }else{
                    user.setSelected(false);
                    sharedScreen.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(false);
                }
            }
        });

        // The row area repeats the checkbox toggle, so either tap has the same effect.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    sharedScreen.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(true);
                }else{
                    user.setSelected(false);
                    sharedScreen.updateSelection(user,"Select_User");
                    holder.checkBox.setChecked(false);
                }
            }
        });
    }

    public class PrivacyViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        CheckBox checkBox;
        TextView charView;
        RelativeLayout layout;
        TextView headerView;

        public PrivacyViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            checkBox=(CheckBox) view.findViewById(R.id.radio_button);
            charView=(TextView)view.findViewById(R.id.txt_char);
            layout=(RelativeLayout)view.findViewById(R.id.rel_layout);
            headerView=(TextView)view.findViewById(R.id.txt_headerr);
        }
    }
}
