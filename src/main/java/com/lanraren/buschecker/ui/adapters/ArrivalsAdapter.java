package com.lanraren.buschecker.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanraren.buschecker.datamodel.TransitArrival;
import com.lanraren.buscheckeruklite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stop screen's arrivals list: one row per departure (route, destination with via and platform, time),
 * placeholder rows (loading, nothing expected) as their text only. Departures of the filtered routes (the
 * routes the user hid on the sign) are left out; placeholder rows always show.
 */
public class ArrivalsAdapter extends BaseAdapter {

    /**
     * Set when the shown board mixes live and timetabled times: timetabled times are then set in italics so the
     * two can be told apart. Shared by every ArrivalsAdapter.
     */
    public static boolean showMixedPredictions = false;

    private final Context context;
    private final LayoutInflater inflater;
    private List<TransitArrival> arrivals = new ArrayList<TransitArrival>();
    private List<String> filteredRoutes = new ArrayList<String>();
    private final List<TransitArrival> shown = new ArrayList<TransitArrival>();

    public ArrivalsAdapter(Context context, List<TransitArrival> arrivals, List<String> filteredRoutes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setArrivals(arrivals, filteredRoutes);
    }

    /** Replaces the rows and the filter; null stands for none. */
    public void setArrivals(List<TransitArrival> arrivals, List<String> filteredRoutes) {
        this.arrivals = (arrivals == null) ? new ArrayList<TransitArrival>() : arrivals;
        this.filteredRoutes = (filteredRoutes == null) ? new ArrayList<String>() : filteredRoutes;
        applyFilter();
    }

    /** Hides the departures of these routes (null or empty: none hidden). */
    public void setFilteredRoutes(List<String> filteredRoutes) {
        this.filteredRoutes = (filteredRoutes == null) ? new ArrayList<String>() : filteredRoutes;
        applyFilter();
    }

    private void applyFilter() {
        shown.clear();
        for (TransitArrival arrival : arrivals) {
            if (!arrival.isArrival() || !filteredRoutes.contains(arrival.routeName)) {
                shown.add(arrival);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TransitArrival getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isArrival();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : inflater.inflate(R.layout.transitstop_arrival_row, parent, false);
        TextView routeLabel = (TextView) view.findViewById(R.id.arrivalrow_route);
        TextView destinationLabel = (TextView) view.findViewById(R.id.arrivalrow_destination);
        TextView viaLabel = (TextView) view.findViewById(R.id.arrivalrow_via);
        TextView timeLabel = (TextView) view.findViewById(R.id.arrivalrow_time);

        TransitArrival arrival = getItem(position);
        destinationLabel.setText(arrival.destination);

        if (!arrival.isArrival()) {
            routeLabel.setVisibility(View.GONE);
            viaLabel.setVisibility(View.GONE);
            timeLabel.setText("");
            return view;
        }

        routeLabel.setVisibility(View.VISIBLE);
        routeLabel.setText(arrival.routeName);
        // A route without its own colours (0) takes the theme's.
        routeLabel.setBackgroundColor(arrival.routeColor != 0 ? arrival.routeColor
                : context.getResources().getColor(R.color.theme_primary_color));
        routeLabel.setTextColor(arrival.routeTextColor != 0 ? arrival.routeTextColor
                : context.getResources().getColor(R.color.theme_primary_color_compliment));

        // e.g. via "Station", platform "B": "via Station (B)"
        StringBuilder via = new StringBuilder();
        if (!TextUtils.isEmpty(arrival.via)) {
            via.append(arrival.via);
        }
        if (!TextUtils.isEmpty(arrival.platform)) {
            if (via.length() > 0) {
                via.append(' ');
            }
            via.append('(').append(arrival.platform).append(')');
        }
        viaLabel.setText(via);
        viaLabel.setVisibility(via.length() > 0 ? View.VISIBLE : View.GONE);

        timeLabel.setText(arrival.getTimeText());
        boolean markScheduled = showMixedPredictions && !arrival.isRealtime;
        timeLabel.setTypeface(null, markScheduled ? Typeface.BOLD_ITALIC : Typeface.BOLD);
        return view;
    }
}
