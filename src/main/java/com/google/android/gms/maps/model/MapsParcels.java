// Not a stand-in: an access bridge. These maps types take their parcel fields through
// package-private constructors; the app's merged parcel creator
// (app.maps.events.SwitchingParcelCreator) builds them through these.
package com.google.android.gms.maps.model;

import android.os.IBinder;

import java.util.List;

public final class MapsParcels {
    private MapsParcels() {
    }

    public static StampStyle stampStyle(IBinder binder) {
        return new StampStyle(binder);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static PolylineOptions polylineOptions(List points, float width, int color, float zIndex,
            boolean visible, boolean geodesic, boolean clickable, Cap startCap, Cap endCap,
            int jointType, List pattern, List spans) {
        return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable,
                startCap, endCap, jointType, pattern, spans);
    }

    // The parcel may lack these fields; the constructors take them as they come, null included.
    public static MapStyleOptions mapStyleOptions(String json) {
        return new MapStyleOptions(json);
    }

    public static PointOfInterest pointOfInterest(LatLng latLng, String placeId, String name) {
        return new PointOfInterest(latLng, placeId, name);
    }

    public static MarkerOptions markerOptions(LatLng position, String title, String snippet,
            IBinder icon, float anchorU, float anchorV, boolean draggable, boolean visible,
            boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV,
            float alpha, float zIndex, int collisionBehavior, IBinder view, int markerType,
            String contentDescription, float altitude) {
        return new MarkerOptions(position, title, snippet, icon, anchorU, anchorV, draggable,
                visible, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex,
                collisionBehavior, view, markerType, contentDescription, altitude);
    }
}
