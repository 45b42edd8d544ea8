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
    private com.lanraren.buschecker.map.TransitSettings transitSettings;
    private com.lanraren.buschecker.map.UserLocationSource userLocationSource;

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

    /** The map screen's display settings (transport modes shown, satellite view). */
    public synchronized com.lanraren.buschecker.map.TransitSettings getTransitSettings() {
        if (transitSettings == null) {
            transitSettings = new com.lanraren.buschecker.map.TransitSettings(context);
        }
        return transitSettings;
    }

    /** The user's location as the map screen last learned it. */
    public synchronized com.lanraren.buschecker.map.UserLocationSource getUserLocationSource() {
        if (userLocationSource == null) {
            userLocationSource = new com.lanraren.buschecker.map.UserLocationSource();
        }
        return userLocationSource;
    }
}
