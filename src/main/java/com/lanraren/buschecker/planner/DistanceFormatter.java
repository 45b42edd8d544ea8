package com.lanraren.buschecker.planner;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.android.gms.maps.model.LatLng;

/** Checks the planner's end points. */
public class DistanceFormatter {

    /** A place the planner can use: set, with a position other than 0,0. */
    public static boolean isValid(PlacePoint place) {
        if (place == null) {
            return false;
        }
        LatLng latLng = place.getLatLng();
        return latLng != null && (Math.abs(latLng.latitude) > PlacePoint.LAT_LNG_EPSILON || Math.abs(latLng.longitude) > PlacePoint.LAT_LNG_EPSILON);
    }
}
