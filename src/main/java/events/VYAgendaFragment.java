/*
 * Shows, on one page of the event details screen, the agenda items that start on that page's date.
 * A page is created through newInstance with its index and a date string, then attaches to a
 * VYEventDetailsActivity host. In onCreateView it filters the host's agenda items into agendas and
 * hands them to an AgendaAdapter. The adapter also receives this fragment, and openDetails starts
 * VYAgendaDetailsActivity with extras taken from the host.
 */
package events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnevel.R;
import com.dalnevel.adapters.AgendaAdapter;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;
import com.dalnevel.model.EventDetailsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import utils.BaseFragment;

public class VYAgendaFragment extends BaseFragment {
    @BindView(R.id.agenda_recyclerview)
    RecyclerView magendaRecyclerview;
    private RecyclerView.LayoutManager layoutManager;
    Unbinder unbinder;
    Context context;
    APIInterface apiInterface;
    int position;
    String selectedDate;
    /**
     * Ends up holding the last matching item from the filter loop, or null when none matched.
     */
    EventDetailsResponse.EventDetails.AgendaItem selectedAgenda;
    /**
     * hostActivity and eventActivity are the same host, cast in the two onAttach overloads; a host
     * of any other class makes the cast throw ClassCastException.
     */
    VYEventDetailsActivity hostActivity = null;
    /**
     * The list lives on the fragment, so it survives the view being recreated; onCreateView clears
     * it before refilling.
     */
    List<EventDetailsResponse.EventDetails.AgendaItem> agendas = new ArrayList<>();
    @BindView(R.id.txt_no_agendas_yet)
    TextView mtxtNoAgendasYet;
    VYEventDetailsActivity eventActivity;

    // newInstance constructor for creating fragment with arguments
    public static VYAgendaFragment newInstance(int page, String title) {
        VYAgendaFragment fragment = new VYAgendaFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView; the title is the page's date
        // in the yyyy-MMM-dd form that the filter compares against.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (VYEventDetailsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agenda_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        apiInterface = RetrofitClient.createRetrofit().create(APIInterface.class);
        com.norbsoft.typefacehelper.TypefaceHelper.typeface(getActivity());
        position = getArguments().getInt("someInt", 0);
        selectedDate = getArguments().getString("someTitle");
        Log.e("page ", "pos" + position);
        Log.e("tile", " Date " + selectedDate);
        // Without this, rebuilding the view on the same instance would append the matches a second
        // time.
        if (!agendas.isEmpty() && agendas.size() > 0) {
            agendas.clear();
        }
        selectedAgenda = null;
        if (hostActivity.getAgendaItems().size() > 0) {
            magendaRecyclerview.setVisibility(View.VISIBLE);
            mtxtNoAgendasYet.setVisibility(View.GONE);
            // keep only the agenda items whose start day matches this page's date
            for (int i = 0; i < hostActivity.getAgendaItems().size(); i++) {
                String startDate = hostActivity.getAgendaItems().get(i).getStartTime();
                Date initDate = null;
                // The start time is parsed in the device's default zone unless the item names a
                // local timezone; in that case it is read as UTC and then printed in that zone
                // below. For example, a start at 23:30 UTC with a zone two hours ahead formats as
                // the next day, so the item appears on the next day's page.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (hostActivity.getAgendaItems().get(i).getLocalTimezone() != null && !hostActivity.getAgendaItems().get(i).getLocalTimezone().isEmpty()) {
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                try {
                    initDate = formatter.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Unparseable start times are printed by the catch and skipped rather than placed
                // on any page.
                if (initDate == null) {
                    continue;
                }
                // MMM gives a month abbreviation in the default locale, so selectedDate must have
                // been produced with the same pattern and locale for equals to succeed.
                SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MMM-dd");
                if (hostActivity.getAgendaItems().get(i).getLocalTimezone() != null && !hostActivity.getAgendaItems().get(i).getLocalTimezone().isEmpty()) {
                    formatterNew.setTimeZone(TimeZone.getTimeZone(hostActivity.getAgendaItems().get(i).getLocalTimezone()));
                }
                String res_startdate = formatterNew.format(initDate);
                if (selectedDate.equals(res_startdate)) {
                    selectedAgenda = hostActivity.getAgendaItems().get(i);
                    agendas.add(hostActivity.getAgendaItems().get(i));
                }
            }
            // If the host had items but none fall on this date, no adapter is set and the
            // empty-state text stays hidden.
            if (agendas.size() > 0) {
                layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setAutoMeasureEnabled(true);
                magendaRecyclerview.setLayoutManager(layoutManager);
                AgendaAdapter agendaAdapter = new AgendaAdapter(agendas, this);
                magendaRecyclerview.setAdapter(agendaAdapter);
            }
        } else {
            magendaRecyclerview.setVisibility(View.GONE);
            mtxtNoAgendasYet.setVisibility(View.VISIBLE);

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventActivity = (VYEventDetailsActivity) context;
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // Only shows a snackbar; this method fetches and retries nothing.
            if (!isNetworkAvailable()) {
                showSnackbar(getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The extra keys are what the details screen reads. agendaId is passed as "ID", and the other
     * extras are copied from the host event.
     */
    public void openDetails(int agendaId) {
        // Relies on eventActivity having been set in onAttach(Context); called before attachment,
        // the field reads would throw NullPointerException.
        Intent intent = new Intent(getActivity(), VYAgendaDetailsActivity.class);
        intent.putExtra("ID", agendaId);
        intent.putExtra("oem_id", eventActivity.oemId);
        intent.putExtra("event_id", eventActivity.eventId);
        intent.putExtra("start_date", eventActivity.startDate);
        intent.putExtra("end_date", eventActivity.endDate);
        intent.putExtra("organiser_name", eventActivity.organiserName);
        intent.putExtra("Logo", eventActivity.logo);
        intent.putExtra("Cover_Image", eventActivity.coverImage);
        intent.putExtra("publicID", eventActivity.publicId);
        startActivity(intent);
    }
}
