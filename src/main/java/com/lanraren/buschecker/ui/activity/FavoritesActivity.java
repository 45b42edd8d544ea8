/*
 * Builds its screen in code: a ListView and a centred TextView saying there are no favourites,
 * stacked in a FrameLayout. The favourite stops are loaded once from StopRepository and kept in
 * the stops field. The adapter gets only their display names, built in the same order, so a row's
 * position indexes straight into stops.
 */
package com.lanraren.buschecker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.favourites.StopRepository;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen's favourites: the favourite stops in their display order. Picking one returns result code 12
 * with the action "relaunch_rti_view" and the stop as "placepoint", and the map screen shows that stop's
 * details.
 */
public class FavoritesActivity extends ActivityBase {
    /**
     * Holds the stops behind the rows, in the same order as the names list, so a row position
     * picks the matching stop.
     */
    private List<TransitStop> stops = new ArrayList<TransitStop>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mnu_favorites);

        final FrameLayout root = new FrameLayout(this);
        final ListView list = new ListView(this);
        final TextView empty = new TextView(this);
        empty.setText(R.string.favourites_none);
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // As the list's empty view, the text shows only while the adapter has no rows, and the
        // list is hidden then.
        list.setEmptyView(empty);
        setContentView(root);

        stops = StopRepository.getFavouriteStops(this);
        final List<String> names = new ArrayList<String>();
        for (TransitStop stop : stops) {
            // Each row's label is the stop's nickname or name with its info, one label per stop.
            names.add(stop.getNicknameOrNameWithInfo());
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent data = new Intent("relaunch_rti_view");
                // The stop goes into the Intent as an extra, so TransitStop must be Parcelable or
                // Serializable.
                data.putExtra("placepoint", stops.get(position));
                setResult(12, data);
                finish();
            }
        });
    }
}
