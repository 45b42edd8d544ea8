/*
 * Computes the great-circle distance between two map points, and opens the shared preferences file
 * named com.google.firebase.messaging, which MapUtils reads for its setup flag.
 */
package app.alerts.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

public abstract class LocationUtils {
    // Haversine distance in metres, using the mean Earth radius.
    public static double distanceMeters(LatLng latLng, LatLng latLng2) {
        double lat1 = Math.toRadians(latLng.latitude);
        double lng1 = Math.toRadians(latLng.longitude);
        double lat2 = Math.toRadians(latLng2.latitude);
        double lngDelta = lng1 - Math.toRadians(latLng2.longitude);
        // For (0, 0) to (0, 1) the latitude term is 0 and sinLng is about -0.0087265, so the angle
        // is about 0.0174533 radians, which times 6371009 gives roughly 111195 m; swapping the two
        // points gives the same value.
        double sinLat = Math.sin((lat1 - lat2) * 0.5d);
        double sinLng = Math.sin(lngDelta * 0.5d);
        double weighted = Math.cos(lat1) * (sinLng * sinLng);
        return Math.asin(Math.sqrt(Math.cos(lat2) * weighted + sinLat * sinLat)) * 2.0d * 6371009.0d;
    }

    public static SharedPreferences getMessagingPreferences(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context; mode 0 is
        // Context.MODE_PRIVATE.
        if (applicationContext == null) {
            applicationContext = context;
        }
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
        return sharedPreferences;
    }
}
