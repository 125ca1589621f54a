/*
 * Shows a list of users as checkable rows grouped under uppercase first-letter headers.
 * onCreateViewHolder inflates one row and CategoryViewHolder caches its views. onBindViewHolder
 * fills the row and decides whether to show a header by comparing the row with the previous list
 * entry. It also wires two click handlers. Each handler flips the user's selected flag in place,
 * reports the change to the VYSelectCrew screen with its own action string, and then sets the
 * checkbox to match the flag.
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

import post.VYSelectCrew;

public class CategoriesAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so the selection flags set by the click handlers are written
     * into the caller's own user objects.
     */
    public List<UserListResponse.UserSelection> users;
    VYSelectCrew selectCrewScreen;
    int selectedCount = 0;

    public CategoriesAdapter2(List<UserListResponse.UserSelection> users, VYSelectCrew selectCrewScreen) {
        this.users=users;
        this.selectCrewScreen=selectCrewScreen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_adapter, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(v);
        return viewHolder;
    }

    // Initial letter of the last shown alphabetical header
    Character lastHeader;
    /**
     * Headers depend on the previous row in the list. Row 0 always shows its letter and resets
     * lastHeader, and a later row shows a header only when its uppercased initial differs from
     * the previous row's, or when the previous row has no first name. For
     * example, "Anna", "alex", "Ben" gives A, no header, then B. The list is expected to be sorted
     * by first name.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Rows whose user has a null first name are left unbound: none of the title, header,
        // checkbox state or listeners below is set for them.
        final UserListResponse.UserSelection user = users.get(position);

        if(user.getFirstName() != null) {
            // The header letter comes from charAt(0), so a non-null first name must also be
            // non-empty, or a StringIndexOutOfBoundsException is thrown.
            if (position == 0) {
                ((CategoryViewHolder) holder).headerText.setText(String.valueOf(user.getFirstName().charAt(0)).toUpperCase());
                ((CategoryViewHolder) holder).headerText.setVisibility(View.VISIBLE);
                ((CategoryViewHolder) holder).titleText.setText(user.getFirstName());
                lastHeader = Character.toUpperCase(user.getFirstName().charAt(0));
            } else {
                String previousName = users.get(position - 1).getFirstName();

                // Comparing uppercased chars makes "anna" and "Alex" share one header. A null
                // previous name falls to the else branch and starts a new header.
                if (previousName != null && Character.toUpperCase(previousName.charAt(0)) == Character.toUpperCase(user.getFirstName().charAt(0))) {
                    ((CategoryViewHolder) holder).titleText.setText(user.getFirstName());
                    ((CategoryViewHolder) holder).headerText.setVisibility(View.GONE);
                } else {
                    ((CategoryViewHolder) holder).titleText.setText(user.getFirstName());
                    ((CategoryViewHolder) holder).headerText.setText(String.valueOf(user.getFirstName().charAt(0)).toUpperCase());
                    ((CategoryViewHolder) holder).headerText.setVisibility(View.VISIBLE);
                    lastHeader = Character.toUpperCase(user.getFirstName().charAt(0));
                }
            }

            ((CategoryViewHolder) holder).checkBox.setChecked(user.isSelected());

            ((CategoryViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the model flag rather than the checkbox. The checkbox has
                    // already flipped itself on tap and is then set explicitly to the new flag, so
                    // the view and the model agree.
                    if (!user.isSelected()) {
                        user.setSelected(true);
                        // The screen receives the already-updated user object, with
                        // "Subscribe_User" as the action for a tap on the checkbox itself.
                        selectCrewScreen.updateSelection(user, "Subscribe_User");
                        ((CategoryViewHolder) holder).checkBox.setChecked(true);
                    } else {
                        user.setSelected(false);
                        selectCrewScreen.updateSelection(user, "Subscribe_User");
                        ((CategoryViewHolder) holder).checkBox.setChecked(false);
                    }
                }
            });


            ((CategoryViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!user.isSelected()) {
                        user.setSelected(true);
                        // A tap anywhere on the row toggles the same flag but is reported with
                        // "Select_User" instead of the checkbox's "Subscribe_User".
                        selectCrewScreen.updateSelection(user, "Select_User");
                        ((CategoryViewHolder) holder).checkBox.setChecked(true);
                    } else {
                        user.setSelected(false);
                        selectCrewScreen.updateSelection(user, "Select_User");
                        ((CategoryViewHolder) holder).checkBox.setChecked(false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the row slot rather than the user shown
        // there.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position. A new holder is inflated the first time each position is shown.
        return position;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText,charText,headerText;
        CheckBox checkBox;
        RelativeLayout rootLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.radio_button);
            charText = (TextView) itemView.findViewById(R.id.txt_char);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_layout);
            headerText =(TextView)itemView.findViewById(R.id.txt_headerr);
        }
    }
}
