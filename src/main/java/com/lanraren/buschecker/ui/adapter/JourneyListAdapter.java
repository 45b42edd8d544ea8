/*
 * Shows each journey in the platform's two-line row: its origin place point's name on the first
 * line, its destination's on the second. A missing place point shows as an empty line.
 */
package com.lanraren.buschecker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanraren.buschecker.datamodel.v2.Journey;

import java.util.List;

/** A list of planned journeys: each row shows where the journey starts over where it ends. */
public class JourneyListAdapter extends ArrayAdapter<Journey> {

    public JourneyListAdapter(Context context, List<Journey> journeys) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, journeys);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter has already put the journey's toString into text1; both lines are
        // overwritten below.
        View view = super.getView(position, convertView, parent);
        Journey journey = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                journey.originPlacePoint != null ? journey.originPlacePoint.getName() : "");
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                journey.destinationPlacePoint != null ? journey.destinationPlacePoint.getName() : "");
        return view;
    }
}
