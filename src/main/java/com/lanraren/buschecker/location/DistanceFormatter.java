package com.lanraren.buschecker.location;

import android.location.Location;

import java.util.Locale;

/**
 * Holds the user's location and the map centre, and gives distances from them, as numbers and as text.
 */
public class DistanceFormatter {
    private static DistanceFormatter instance;

    public Location userLocation;
    public Location mapCentreLocation;
    /** The point searches are made around: the user's location once known, else the map centre. */
    public Location region;

    public static synchronized DistanceFormatter getInstance() {
        if (instance == null) {
            instance = new DistanceFormatter();
        }
        return instance;
    }

    public void setUserLocation(Location location) {
        userLocation = location;
        if (location != null) {
            region = location;
        }
        for (com.lanraren.buschecker.managers.DistanceFormatterListener listener : listeners) {
            listener.onPositionUpdated(this);
        }
    }

    /** The point the type names: the map centre or the user's location (null while unknown). */
    public Location getLocation(LocationFormatType type) {
        return type == LocationFormatType.MapLocation ? mapCentreLocation : userLocation;
    }

    /** Metres from the user's location (else the map centre) to the location; 0 while neither is known. */
    public float distanceTo(Location location) {
        Location from = userLocation != null ? userLocation : mapCentreLocation;
        if (from == null || location == null) {
            return 0f;
        }
        return from.distanceTo(location);
    }

    /** Distance text from the point the type names to the location, e.g. "350 m", "1.2 km"; "" when unknown. */
    public String format(Location location, LocationFormatType type) {
        Location from = type == LocationFormatType.MapLocation ? mapCentreLocation : userLocation;
        if (from == null || location == null) {
            return "";
        }
        return format(from.distanceTo(location));
    }

    /** Distance text for a length in metres, e.g. "350 m", "1.2 km". */
    public static String format(float metres) {
        if (metres < 1000f) {
            return Math.round(metres) + " m";
        }
        return String.format(Locale.getDefault(), "%.1f km", metres / 1000f);
    }

    private final java.util.List<com.lanraren.buschecker.managers.DistanceFormatterListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(com.lanraren.buschecker.managers.DistanceFormatterListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(com.lanraren.buschecker.managers.DistanceFormatterListener listener) {
        listeners.remove(listener);
    }

    /** Sets the map centre from the camera's target. */
    public void setMapCentre(com.google.android.gms.maps.model.LatLng target) {
        if (target == null) {
            mapCentreLocation = null;
            return;
        }
        final Location centre = new Location("map");
        centre.setLatitude(target.latitude);
        centre.setLongitude(target.longitude);
        mapCentreLocation = centre;
        if (userLocation == null) {
            region = centre;
        }
    }

    /** The user's location as a LatLng, or null while unknown. */
    public com.google.android.gms.maps.model.LatLng getUserLatLng() {
        final Location location = userLocation;
        return location == null ? null : new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
    }
}
