package com.lanraren.buschecker.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanraren.buschecker.datamodel.TransitArrival;

/** Tapping a departure in the stop screen's list picks it (its route is then shown on the map); placeholder rows do nothing. */
class ArrivalItemClickListener implements AdapterView.OnItemClickListener {
    private final TransitStopActivity activity;

    ArrivalItemClickListener(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TransitArrival) {
            TransitArrival arrival = (TransitArrival) item;
            if (arrival.isArrival()) {
                activity.onDepartureSelected(arrival.routeName, arrival.scheduledTime, arrival.expectedTime);
            }
        }
    }
}
