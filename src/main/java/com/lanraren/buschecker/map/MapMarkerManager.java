/*
 * Keeps a list of the markers it adds to a Google map for overlay items, so that clear can later
 * remove exactly those markers; markers that other code puts on the same map are left alone.
 */
package com.lanraren.buschecker.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanraren.mapping.MapOverlayItem;

import java.util.ArrayList;
import java.util.List;

/** The markers the app puts on the map for overlay items; clear takes them all off again. */
public class MapMarkerManager {
    /**
     * Holds only the non-null markers that addMarker got back; clear empties it after taking each
     * one off the map.
     */
    private final List<Marker> markers = new ArrayList<>();

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public Marker addMarker(MapOverlayItem item, GoogleMap map) {
        final MarkerOptions options = new MarkerOptions().position(item.position).title(item.title).snippet(item.snippet);
        // An iconResId of 0 means no icon resource, so the map's default marker icon is kept.
        if (item.iconResId != 0) {
            options.icon(BitmapDescriptorFactory.fromResource(item.iconResId));
        }
        final Marker marker = map.addMarker(options);
        // A null marker is not tracked, but it is still returned to the caller.
        if (marker != null) {
            markers.add(marker);
        }
        return marker;
    }
}
