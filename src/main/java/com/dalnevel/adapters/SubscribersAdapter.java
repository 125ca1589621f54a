/*
 * Lists users under letter headers, with one radio button each, for subscribing them on the agenda
 * screen. onBindViewHolder shows a row's header only when its first name's uppercased initial
 * differs from the previous item's, or when the row is at position 0. A tap on the radio button or
 * the row flips the user's selected flag and reports the user to VYAgendaSelectSpeaker through
 * selectUser with the "Subscribe_User" tag. The whole binding, including both click listeners, is
 * skipped for a user whose first name is null.
 */
package com.dalnevel.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.UserListResponse.UserSelection;

import events.VYAgendaSelectSpeaker;

import java.util.List;

public class SubscribersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<UserSelection> items;
    /**
     * The same screen type that SpeakerAdapter uses. Here it receives the "Subscribe_User" tag
     * instead of "Select_User".
     */
    VYAgendaSelectSpeaker subscribeScreen;
    /**
     * This holds the initial of the last header shown and is carried between binds. Whether a row
     * shows its header depends on the item just before it in the list.
     */
    Character lastInitial;
    int headerCount = 0;

    public SubscribersAdapter(List<UserSelection> items, VYAgendaSelectSpeaker subscribeScreen) {
        this.items = items;
        this.subscribeScreen = subscribeScreen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the speaker row layout, which provides the header view used for the letters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_adapter_speaker, parent, false);
        return new SubscriberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // First names are read with charAt(0) below, so a non-null first name has to be non-empty.
        final UserSelection user = items.get(position);

        if(user.getFirstName()!=null) {
            // The first row always starts a group and shows its uppercased initial.
            if (position == 0) {
                ((SubscriberViewHolder) holder).headerView.setText(String.valueOf(user.getFirstName().charAt(0)).toUpperCase());
                ((SubscriberViewHolder) holder).headerView.setVisibility(View.VISIBLE);
                ((SubscriberViewHolder) holder).titleView.setText(user.getFirstName());
                lastInitial = Character.toUpperCase(user.getFirstName().charAt(0));

            } else {

                // the header letter is hidden when it repeats the previous initial
                String previousName = items.get(position - 1).getFirstName();
                // Initials are compared after uppercasing, so "anna" and "Alex" share one header.
                // Example: with "anna", "Alex", "Ben", row 0 shows "A", row 1 hides its header,
                // and row 2 shows "B". A null previous name also makes the header show.
                if (previousName != null && Character.toUpperCase(previousName.charAt(0)) == Character.toUpperCase(user.getFirstName().charAt(0))) {

                    ((SubscriberViewHolder) holder).titleView.setText(user.getFirstName());
                    ((SubscriberViewHolder) holder).headerView.setVisibility(View.GONE);

                } else {
                    ((SubscriberViewHolder) holder).titleView.setText(user.getFirstName());
                    ((SubscriberViewHolder) holder).headerView.setText(String.valueOf(user.getFirstName().charAt(0)).toUpperCase());
                    ((SubscriberViewHolder) holder).headerView.setVisibility(View.VISIBLE);
                    // Updated every time a header is shown, so after binding it holds the initial
                    // of the most recent header.
                    lastInitial = Character.toUpperCase(user.getFirstName().charAt(0));

                }
            }
            ((SubscriberViewHolder) holder).radioButton.setChecked(user.isSelected());
            ((SubscriberViewHolder) holder).radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state comes from the flipped model flag, and the button is set
                    // afterwards, so a second tap clears it.
                    if (!user.isSelected()) {
                        user.setSelected(true);
                        subscribeScreen.selectUser(user, "Subscribe_User");
                        ((SubscriberViewHolder) holder).radioButton.setChecked(true);
                    } else {
                        user.setSelected(false);
                        subscribeScreen.selectUser(user, "Subscribe_User");
                        ((SubscriberViewHolder) holder).radioButton.setChecked(false);
                    }
                }
            });
            ((SubscriberViewHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row repeats the radio button's toggle.
                    if (!user.isSelected()) {
                        user.setSelected(true);
                        subscribeScreen.selectUser(user, "Subscribe_User");
                        ((SubscriberViewHolder) holder).radioButton.setChecked(true);
                    } else {
                        user.setSelected(false);
                        subscribeScreen.selectUser(user, "Subscribe_User");
                        ((SubscriberViewHolder) holder).radioButton.setChecked(false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only rebound at its own position, together
        // with the header state computed there.
        return position;
    }

    class SubscriberViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RadioButton radioButton;
        TextView initialView;
        RelativeLayout rowLayout;
        TextView headerView;

        public SubscriberViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            radioButton = (RadioButton) view.findViewById(R.id.radio_button);
            initialView = (TextView) view.findViewById(R.id.txt_char);
            rowLayout = (RelativeLayout) view.findViewById(R.id.rel_layout);
            headerView = (TextView) view.findViewById(R.id.txt_headerr);
        }
    }
}
