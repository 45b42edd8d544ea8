package com.lanraren.buschecker.data;

import android.content.Context;

/** Gives the screens the app's transit data, for one application context. */
public class DataProvider {
    private final Context context;

    public DataProvider(Context context) {
        this.context = context;
    }

    private com.lanraren.buschecker.map.MapMarkerManager mapMarkerManager;
    private com.lanraren.buschecker.map.LocationTracker locationTracker;

    /** The markers the map screen puts on its map (one set per application). */
    public synchronized com.lanraren.buschecker.map.MapMarkerManager getMapMarkerManager() {
        if (mapMarkerManager == null) {
            mapMarkerManager = new com.lanraren.buschecker.map.MapMarkerManager();
        }
        return mapMarkerManager;
    }

    /** Shows the user's location on the map screen's map; the screen has its own locate-me button. */
    public synchronized com.lanraren.buschecker.map.LocationTracker getLocationTracker() {
        if (locationTracker == null) {
            locationTracker = new com.lanraren.buschecker.map.LocationTracker(false);
        }
        return locationTracker;
    }

    /** A new map fragment was made: the markers of the map before it are dropped. */
    public void onMapFragmentCreated() {
        getMapMarkerManager().clear();
    }
}
