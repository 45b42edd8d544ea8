package com.lanraren.buschecker.map;

import android.location.Location;

import com.lanraren.buschecker.location.DistanceFormatter;

/** Where the map screen learns the user's location: the last fix the screen passed to DistanceFormatter. */
public class UserLocationSource {

    /** The user's last known location, or null before the first fix. */
    public Location getUserLocation() {
        return DistanceFormatter.getInstance().userLocation;
    }
}
