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
}
