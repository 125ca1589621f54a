/*
 * Lists past search strings and, when one is tapped, hands it back to the screen that hosts the
 * list. bindHistoryItem sets the row text and chooses the tap action by the type of the Context
 * given at construction. A VYSearchHistoryScreen gets openSearch, a VYSearchScreen gets searchFor,
 * and under any other context the rows show text and do nothing.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.VYSearchScreen;

import java.util.List;

import profile.VYSearchHistoryScreen;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    List<String> items;
    Context context;

    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, final int position) {
        this.bindHistoryItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SearchHistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's.
        View v = LayoutInflater.from(context).inflate(R.layout.search_history_adapter, parent, false);
        SearchHistoryViewHolder viewHolder = new SearchHistoryViewHolder(v);
        return viewHolder;
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txtName);

        }
    }

    public void bindHistoryItem(SearchHistoryViewHolder hvh, final int position) {
        hvh.nameText.setText(items.get(position));
        // VYSearchHistoryScreen is tested first, so a VYSearchScreen only gets its listener when
        // the first test fails.
        if (context instanceof VYSearchHistoryScreen) {
            // The string is read from the list by its bound position when the row is tapped, so a
            // list changed without a rebind yields the string now at that index.
            hvh.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VYSearchHistoryScreen)context).openSearch(items.get(position));
                }
            });
        } else if ((context instanceof VYSearchScreen)) {
            hvh.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VYSearchScreen)context).searchFor(items.get(position));
                }
            });
        }
    }
}
