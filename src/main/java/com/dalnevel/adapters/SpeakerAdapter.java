/*
 * Lists users with one radio button each so the agenda screen can choose a speaker. bindHolder
 * writes the first name and the selected flag into the speaker row layout. A tap on the radio
 * button or the row flips the flag, passes the user to VYAgendaSelectSpeaker through selectUser
 * with the "Select_User" tag, and then sets the button to match.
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

public class SpeakerAdapter extends RecyclerView.Adapter{
    /**
     * The screen's UserSelection objects, changed in place when a row is toggled.
     */
    public List<UserSelection> items;
    VYAgendaSelectSpeaker speakerScreen;

    public SpeakerAdapter(List<UserSelection> items,VYAgendaSelectSpeaker speakerScreen){
        this.items=items;
        this.speakerScreen=speakerScreen;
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
        // A view type per position, so each holder stays bound to one position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpeakerViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public SpeakerViewHolder createHolder(ViewGroup parent, int viewType){
        View  view= LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_adapter_speaker, parent, false);
        return new SpeakerViewHolder(view);
    }

    public void bindHolder(final SpeakerViewHolder holder, final int position) {
        final UserSelection user =items.get(position);

        // The initial-letter header in this layout is hidden for the speaker list.
        holder.headerView.setVisibility(View.GONE);

        // A null first name leaves the title text unchanged.
        if(user.getFirstName()!=null) {
            holder.titleView.setText(user.getFirstName());
        }
        holder.radioButton.setChecked(user.isSelected());

        // Because the code sets the button from the flipped model flag, a second tap unchecks it,
        // so each radio button acts as a toggle. Only this row's button is changed here, and no
        // other row is cleared by the adapter.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    speakerScreen.selectUser(user,"Select_User");
                    holder.radioButton.setChecked(true);
                }else{
                    user.setSelected(false);
                    speakerScreen.selectUser(user,"Select_User");
                    holder.radioButton.setChecked(false);
                }
            }
        });

        // The row area runs the same toggle as the radio button.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.isSelected()){
                    user.setSelected(true);
                    speakerScreen.selectUser(user,"Select_User");
                    holder.radioButton.setChecked(true);
                }else{
                    user.setSelected(false);
                    speakerScreen.selectUser(user,"Select_User");
                    holder.radioButton.setChecked(false);
                }
            }
        });
    }

    public class SpeakerViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        RadioButton radioButton;
        TextView charView;
        RelativeLayout layout;
        TextView headerView;

        public SpeakerViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            radioButton=(RadioButton)view.findViewById(R.id.radio_button);
            charView=(TextView)view.findViewById(R.id.txt_char);
            layout=(RelativeLayout)view.findViewById(R.id.rel_layout);
            headerView=(TextView)view.findViewById(R.id.txt_headerr);
        }
    }
}
