/*
 * Shows the user's subscribed suites as a RecyclerView list, one row per entry in the list given
 * to the constructor. createItemView inflates a row, and its holder caches the logo, the name
 * label and the clickable root. bindItemView fills those views from the entry at the given
 * position. Tapping a row opens VYUnsubscribe with that entry. The VYMySuites screen serves as the
 * image loader and as the context for starting that activity.
 */
package profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevel.R;
import com.dalnevel.model.OemSubscriptionResponse;

import java.util.List;

public class MySuitesAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference rather than copied. The item count and every bind read it directly.
     */
    List<OemSubscriptionResponse.SubscribedOem> suites;
    VYMySuites mySuitesScreen;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((SuiteViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public MySuitesAdapter(List<OemSubscriptionResponse.SubscribedOem> suites, VYMySuites mySuitesScreen) {
        this.suites = suites;
        this.mySuitesScreen = mySuitesScreen;
    }

    public class SuiteViewHolder extends RecyclerView.ViewHolder {

        TextView oemNameText;
        ImageView oemLogo;
        LinearLayout rootLayout;

        public SuiteViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.root_layout);
            oemLogo = view.findViewById(R.id.oem_logo);
            oemNameText = view.findViewById(R.id.tv_oem_id);
        }

    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    public SuiteViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_suites_list, parent, false);
       return new SuiteViewHolder(view);
    }

    /**
     * The position is final because the click listener below captures it to look up the entry when
     * the row is tapped.
     */
    public void bindItemView(SuiteViewHolder holder, final int position) {

        String logo = suites.get(position).getLogo();

        // A null or empty logo string skips the load and leaves the image view as it is.
        if(!TextUtils.isEmpty(logo)) {
            mySuitesScreen.loadImage(mySuitesScreen, holder.oemLogo, logo);
        }

        holder.oemNameText.setText(suites.get(position).getName());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mySuitesScreen, VYUnsubscribe.class);
                // The entry travels as a Serializable extra under "beans", the key VYUnsubscribe
                // reads back.
                intent.putExtra("beans", suites.get(position));
                mySuitesScreen.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return suites.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }
}
