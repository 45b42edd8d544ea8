package com.lanraren.buschecker.map;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.lanraren.buschecker.MyApplication;

/**
 * Shows the user's location on a map while running. With centreOnUser the map's my-location button is offered
 * too. The location layer is only switched on once the app holds the location permission.
 */
public class LocationTracker {
    private final boolean centreOnUser;
    private GoogleMap map;

    public LocationTracker(boolean centreOnUser) {
        this.centreOnUser = centreOnUser;
    }

    /** Starts showing the location on this map (a null map, not ready yet, is kept until the next call). */
    public void setMap(GoogleMap map) {
        this.map = map;
        if (map != null && hasLocationPermission()) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(centreOnUser);
        }
    }

    public void stop() {
        if (map != null && hasLocationPermission()) {
            map.setMyLocationEnabled(false);
        }
    }

    private static boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(MyApplication.instance.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts showing the location on this map (as setMap). */
    public void attach(GoogleMap map) {
        setMap(map);
    }

    /** Stops showing the location and lets go of the map. */
    public void detach() {
        stop();
        map = null;
    }
}
