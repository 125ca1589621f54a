/*
 * Feeds a grid of OEM tiles, each sized to the full screen width and half that height. Each tile
 * shows the OEM name and logo, and is dimmed when the user is not subscribed. The last entry in
 * the list is drawn as an add tile with a plus icon instead of a logo. When the network is
 * available, tapping a tile opens the OEM's posts if subscribed, or otherwise the subscription
 * screen. The OEM code is passed only for an unsubscribed tile that is not the last.
 */
package com.dalnevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevel.MainActivity;
import com.dalnevel.R;
import com.dalnevel.model.OemSubscriptionResponse.SubscribedOem;

import java.util.List;

import subscription.VYSubscripbeToOEM;

public class OemAdapter extends BaseAdapter {

    MainActivity activity;

    List<SubscribedOem> oems;
    /**
     * The inflater is static and is replaced by each new adapter's constructor, so all instances
     * inflate with the most recently supplied activity.
     */
    private static LayoutInflater inflater = null;

    public OemAdapter(MainActivity a, List<SubscribedOem> list) {
        this.activity = a;
        this.oems = list;
        inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return oems.size();
    }

    /**
     * Returns the position itself, boxed, rather than the OEM object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public class OemViewHolder {

        TextView titleView;

        ImageView logoView;

        ImageView logoPlusView;

        LinearLayout rootLayout;

        CardView cardView;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final OemViewHolder holder = new OemViewHolder();
        // A fresh row is inflated on every call and the supplied convertView is discarded. No view
        // is reused, so a new holder is filled each time and never stored.
        convertView = inflater.inflate(R.layout.oem_gridview_adapter, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
        holder.logoView = (ImageView) convertView.findViewById(R.id.img_logo);
        holder.logoPlusView = (ImageView) convertView.findViewById(R.id.img_logo_plus);
        holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
        holder.cardView = (CardView) convertView.findViewById(R.id.card_view);

        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();

        // Each tile takes the full screen width and half of it as height
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Log.e("width",size.x+"");

        rootParams.width = size.x;
        // For example, a 1080-pixel-wide display gives tiles of 1080 by 540.
        rootParams.height = rootParams.width / 2;

        holder.rootLayout.setLayoutParams(rootParams);

        com.norbsoft.typefacehelper.TypefaceHelper.typeface(activity);

        holder.titleView.setText(oems.get(position).getName());

        // Unsubscribed tiles are drawn at half opacity. Subscribed ones keep full opacity because
        // every view is newly inflated.
        if (!oems.get(position).subscribed) {
            holder.cardView.setAlpha(0.5f);
        }

        if (activity instanceof MainActivity) {
            try {
                // The last position shows the plus image only if its logo is non-null. Other
                // positions load a logo only when the string is non-empty. Any exception here is
                // printed, and the tile is still returned.
                if (oems.get(position).getLogo() != null) {
                    if (position == oems.size() - 1) {
                        holder.logoPlusView.setVisibility(View.VISIBLE);
                        holder.logoView.setVisibility(View.GONE);
                        holder.logoPlusView.setImageResource(R.drawable.add_btn_plus);
                    } else {
                        holder.logoPlusView.setVisibility(View.GONE);
                        holder.logoView.setVisibility(View.VISIBLE);
                        if (!oems.get(position).getLogo().isEmpty()) {
                            activity.loadImage(activity, holder.logoView, oems.get(position).getLogo());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.isNetworkAvailable()) {
                     if (activity instanceof MainActivity){

                        // The last tile always opens the subscription screen without an OEM code,
                        // whatever its subscribed flag says.
                        if (position == oems.size() - 1) {
                            Intent intent = new Intent(activity, VYSubscripbeToOEM.class);
                            activity.startActivity(intent);
                        } else {
                            if (oems.get(position).subscribed) {
                                activity.openOemPosts(oems.get(position).getId(), oems.get(position).getName(), oems.get(position).getCoverImage(), oems.get(position).getLogo(), oems.get(position).getIsAdminAccess(), oems.get(position).getIsOwnerAccess());
                            } else {
                                Intent intent1 = new Intent(activity, VYSubscripbeToOEM.class);
                                intent1.putExtra("OEM_CODE", oems.get(position).getOemCode());
                                activity.startActivity(intent1);
                            }
                        }

                    }
                }else{
                    // Offline taps only show a toast, and nothing is opened.
                    activity.showToast(activity.getResources().getString(R.string.network_error_please_enable_internet));
                }
            }
        });
        return convertView;
    }
}
