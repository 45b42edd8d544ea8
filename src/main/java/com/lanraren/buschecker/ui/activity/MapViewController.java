package com.lanraren.buschecker.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanraren.buschecker.datamodel.v2.TransitStop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One of the map screen's two views (near stops or a route): what it puts on the screen's map and the list it
 * shows in the screen's list pane. Only the active one is shown; the screen switches them with activate and
 * deactivate as its data source changes. Each list row and each stop marker's info window opens its stop.
 */
abstract class MapViewController implements AdapterView.OnItemClickListener {
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_SUBTITLE = "subtitle";
    private static final String[] LIST_COLUMNS = { "_id", COLUMN_TITLE, COLUMN_SUBTITLE };

    final TransitMapActivity activity;
    ListView listView;
    SimpleCursorAdapter listAdapter;
    /** The stops of the list's rows, row by row. */
    final List<TransitStop> listStops = new ArrayList<TransitStop>();
    /** The stop markers this view put on the map. */
    final Map<Marker, TransitStop> stopMarkers = new HashMap<Marker, TransitStop>();
    /** The search text the list is narrowed to; null for none. */
    String filter;
    boolean active;

    MapViewController(TransitMapActivity activity) {
        this.activity = activity;
    }

    /** The screen's map, or null until it is ready. */
    final GoogleMap map() {
        return activity.map;
    }

    /** Builds this view's list in the screen's list pane, hidden until the view is activated. */
    void onCreate(Bundle savedInstanceState) {
        listView = new ListView(activity);
        listAdapter = new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_2, null,
                new String[] { COLUMN_TITLE, COLUMN_SUBTITLE }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.GONE);
        activity.listContainer.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void onSaveInstanceState(Bundle outState) {
    }

    /** The screen is in front: this view starts listening to its sources. */
    void register() {
    }

    /** The screen goes to the background: this view stops listening. */
    void unregister() {
    }

    /** Shows this view's list (with the screen's hint while it is empty) and its map overlays. */
    void activate() {
        active = true;
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.setEmptyView(activity.listViewEmptyHint);
        }
        showOverlays();
        refreshList();
    }

    /** Hides this view's list and takes its overlays off the map. */
    void deactivate() {
        active = false;
        if (listView != null) {
            listView.setEmptyView(null);
            listView.setVisibility(View.GONE);
        }
        hideOverlays();
    }

    /** The screen is destroyed: the overlays, the list and its cursor are let go. */
    void destroy() {
        active = false;
        hideOverlays();
        if (listView != null) {
            swapCursor(null);
            listView.setOnItemClickListener(null);
            listView.setAdapter(null);
            if (activity.listContainer != null) {
                activity.listContainer.removeView(listView);
            }
            listView = null;
        }
        listAdapter = null;
    }

    /** Puts the cursor's rows in the list (null empties it); the cursor it replaces is closed. */
    void swapCursor(Cursor cursor) {
        if (listAdapter != null) {
            final Cursor old = listAdapter.swapCursor(cursor);
            if (old != null && old != cursor) {
                old.close();
            }
        }
        if (cursor == null) {
            listStops.clear();
        }
    }

    /** Narrows the list to the rows containing the text (null or empty shows all) and rebuilds it. */
    void setFilter(String filter) {
        this.filter = filter == null ? null : filter.trim();
        refreshList();
    }

    /** True when the text is shown under the current filter (case is ignored). */
    final boolean matchesFilter(String text) {
        if (filter == null || filter.length() == 0) {
            return true;
        }
        return text != null && text.toLowerCase().contains(filter.toLowerCase());
    }

    /** Rebuilds the list from this view's data. */
    abstract void refreshList();

    /** Puts this view's overlays on the map (when it is ready). */
    abstract void showOverlays();

    /** Takes this view's markers off the map. */
    void hideOverlays() {
        for (Marker marker : stopMarkers.keySet()) {
            marker.remove();
        }
        stopMarkers.clear();
    }

    /** Fills the list with the stops, each row a title and subtitle; the rows open their stops. */
    final void setListRows(List<TransitStop> stops, List<String> titles, List<String> subtitles) {
        final MatrixCursor cursor = new MatrixCursor(LIST_COLUMNS, stops.size());
        for (int i = 0; i < stops.size(); i++) {
            cursor.addRow(new Object[] { i, titles.get(i), subtitles.get(i) });
        }
        swapCursor(cursor);
        listStops.clear();
        listStops.addAll(stops);
    }

    /** Puts a marker for the stop on the map in the given hue; null while the map is not ready. */
    final Marker addStopMarker(TransitStop stop, String snippet, float hue) {
        final GoogleMap map = map();
        if (map == null || stop == null) {
            return null;
        }
        final Marker marker = map.addMarker(new MarkerOptions().position(stop.getLatLng()).title(stop.getNicknameOrNameWithInfo())
                .snippet(snippet).icon(BitmapDescriptorFactory.defaultMarker(hue)));
        if (marker != null) {
            stopMarkers.put(marker, stop);
        }
        return marker;
    }

    /**
     * Opens the stop's live departures. The stop screen reads TransitMapActivity.selectedStop; a departure picked
     * there comes back as request 5000, which shows that departure's route.
     */
    final void openStop(TransitStop stop) {
        if (stop != null) {
            TransitMapActivity.selectedStop = stop;
            activity.startActivityForResult(new Intent(activity, TransitStopActivity.class), 5000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < listStops.size()) {
            openStop(listStops.get(position));
        }
    }

    /** The camera came to rest showing these bounds. */
    void onMapMoved(CameraPosition cameraPosition, LatLngBounds visibleBounds) {
    }

    /** A marker's info window was tapped: a stop marker of this view opens its stop. */
    void onMarkerSelected(Marker marker) {
        openStop(stopMarkers.get(marker));
    }

    /** A marker's info window closed. */
    void onMarkerDeselected(Marker marker) {
    }

    /** The screen's locate-me tracking was switched on or off. */
    void onLocateMeStateChanged() {
    }

    /** The user's location changed. */
    void onLocationUpdated(Location location) {
    }
}
