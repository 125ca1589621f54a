/*
 * Shows country entries as list rows: getView inflates the row layout, splits the entry at the
 * given position on commas, and writes the first part to the code view and the second part to the
 * name view.
 */
package registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalnevel.R;

public class CountryAdapter extends ArrayAdapter {

    private final Context context;
    private final String[] countries;
    /**
     * These point only at the views of the most recently built row; each getView call overwrites
     * them.
     */
    private TextView tvCountryName;
    private TextView tvCountryCode;

    public CountryAdapter(Context context, String[] countries) {
        super(context, R.layout.activity_country_list_item, countries);
        this.context = context;
        this.countries = countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is never reused.
        View rowView = inflater.inflate(R.layout.activity_country_list_item, parent, false);
        tvCountryName = rowView.findViewById(R.id.tv_country_name);
        tvCountryCode = rowView.findViewById(R.id.tv_country_code);

        // each entry is "code,name"
        String country = countries[position];
        // An entry with no comma throws ArrayIndexOutOfBoundsException when index 1 is read. Text
        // after a second comma is dropped, so "7,Foo, Bar" shows code "7" and name "Foo".
        String[] countryParts = country.split(",");
        String countryName = countryParts[1];
        String countryCode = countryParts[0];

        tvCountryCode.setText(countryCode);
        tvCountryName.setText(countryName);

        String name = countryParts[1];
        name = name.trim();
        name = name.toLowerCase();

        return rowView;
    }
}
