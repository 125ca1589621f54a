/*
 * Shows a list of dates as cards with the day of month, weekday name and month name, and keeps one
 * card highlighted. A click recolors that card at once and passes its date and position to the
 * hosting VYAddAgenda through updateSelectedDate. It then stores the position and rebinds every
 * row, so the previously highlighted card turns white again.
 */
package events;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevel.R;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.List;

public class AgendaDateAdapter extends RecyclerView.Adapter<AgendaDateAdapter.DateViewHolder> {

    private List<Date> dates;
    /**
     * Used for color lookups and, on click, cast to VYAddAgenda, so the adapter must be created
     * with that activity as its context.
     */
    Context context;
    /**
     * Starts at the int default 0, so the first date is highlighted before any click; only a card
     * click changes it.
     */
    int selectedPosition;

    public AgendaDateAdapter(List<Date> dates, Context context) {
        this.dates = dates;
        this.context = context;
    }

    @Override
    public AgendaDateAdapter.DateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AgendaDateAdapter.DateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.date_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final AgendaDateAdapter.DateViewHolder holder, final int position) {
        // Date.getDate gives the day of month, 1 to 31. Concatenating it to a string makes it
        // text, since setText with a bare int would treat it as a resource id.
        holder.dateText.setText(""+dates.get(position).getDate());
        holder.dayText.setText(getDayName(dates.get(position).getDay()));
        // Date.getMonth is 0-based, so March gives 2, which getMonthName uses directly as an array
        // index.
        holder.monthText.setText(getMonthName(dates.get(position).getMonth()));


        // Both branches set all four colors because a recycled holder keeps whatever colors its
        // previous position left.
        if (selectedPosition == position) {
            holder. cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.monthText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder. cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.monthText.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder. cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.monthText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.dayText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.dateText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                ((VYAddAgenda)context).updateSelectedDate(dates.get(position),position);

                // Store the position first, then rebind all rows: with 0 selected and a click on
                // 3, row 0 takes the white branch and row 3 the primary one.
                selectedPosition = position;
                AgendaDateAdapter.this.notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText,monthText,dayText;
        CardView cardView;
        public DateViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            monthText = (TextView) view.findViewById(R.id.tv_month);
            dayText = (TextView) view.findViewById(R.id.tv_day);
            cardView = (CardView) view.findViewById(R.id.card_view);

        }
    }

    public String getMonthName(int monthno) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] monthNames = dfs.getMonths();
        String selectedMonth = monthNames[monthno];
        return selectedMonth;
    }

    // Day index as returned by Date.getDay(): 0 is Sunday
    public static String getDayName(int day) {
        // Names are fixed English words, unlike the locale-based month names; a day outside 0 to 6
        // matches no branch and returns the empty string.
        String dayStr = "";
        if(day == 1) {
            dayStr = "Monday";
        } else if(day == 2) {
            dayStr = "Tuesday";
        } else if(day == 3) {
            dayStr = "Wednesday";
        } else if(day == 4) {
            dayStr = "Thursday";
        } else if(day == 5) {
            dayStr = "Friday";
        } else if(day == 6) {
            dayStr = "Saturday";
        } else if(day == 0) {
            dayStr = "Sunday";
        }
        return dayStr;
    }
}
