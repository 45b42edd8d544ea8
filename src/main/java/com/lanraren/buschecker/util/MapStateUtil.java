package com.lanraren.buschecker.util;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Keeps a map's camera across recreation, and gives the area a map shows before it has places. */
public class MapStateUtil {
    private static final String CAMERA_POSITION_KEY = "MapStateUtil.cameraPosition";

    /** The product's area (Great Britain and Northern Ireland). */
    public static LatLngBounds getDefaultBounds() {
        return new LatLngBounds(new LatLng(49.9, -8.2), new LatLng(58.7, 1.8));
    }

    /** Saves the map's camera (nothing while the map is null). */
    public static void saveCameraPosition(Bundle outState, GoogleMap map) {
        if (map != null) {
            outState.putParcelable(CAMERA_POSITION_KEY, map.getCameraPosition());
        }
    }

    /** The camera saveCameraPosition kept, or null. */
    public static CameraPosition restoreCameraPosition(Bundle savedState) {
        return savedState.getParcelable(CAMERA_POSITION_KEY);
    }
}
