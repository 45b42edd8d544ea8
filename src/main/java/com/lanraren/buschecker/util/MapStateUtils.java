package com.lanraren.buschecker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the map screen's camera: in the preferences under a name (the default one, or e.g. "PreRoute"),
 * and in the saved instance state; and the height of the map's marker pin, which the screens read.
 */
public class MapStateUtils {
    private static final String DEFAULT_NAME = "Default";
    private static final String STATE_KEY = "MapStateUtils.cameraPosition";

    /** Height in pixels of the marker pin drawable. */
    public static int markerHeight;

    public static void saveCameraPosition(Context context, CameraPosition position) {
        saveCameraPosition(context, DEFAULT_NAME, position);
    }

    /** Keeps the camera under the name; a null camera removes it. */
    public static void saveCameraPosition(Context context, String name, CameraPosition position) {
        final SharedPreferences.Editor editor = prefs(context).edit();
        final String key = "camera_" + name + "_";
        if (position == null) {
            editor.remove(key + "lat").remove(key + "lng").remove(key + "zoom").remove(key + "tilt").remove(key + "bearing");
        } else {
            editor.putFloat(key + "lat", (float) position.target.latitude).putFloat(key + "lng", (float) position.target.longitude)
                    .putFloat(key + "zoom", position.zoom).putFloat(key + "tilt", position.tilt).putFloat(key + "bearing", position.bearing);
        }
        editor.apply();
    }

    /** The camera kept under the name, or null. */
    public static CameraPosition loadCameraPosition(Context context, String name) {
        final SharedPreferences prefs = prefs(context);
        final String key = "camera_" + name + "_";
        if (!prefs.contains(key + "lat")) {
            return null;
        }
        return new CameraPosition(new LatLng(prefs.getFloat(key + "lat", 0f), prefs.getFloat(key + "lng", 0f)),
                prefs.getFloat(key + "zoom", 0f), prefs.getFloat(key + "tilt", 0f), prefs.getFloat(key + "bearing", 0f));
    }

    /** Keeps the map's camera in the instance state (nothing while the map is null). */
    public static void saveMapState(Bundle outState, GoogleMap map) {
        if (map != null) {
            outState.putParcelable(STATE_KEY, map.getCameraPosition());
        }
    }

    /** Moves to the camera last kept under the default name, else to the product's area. */
    public static CameraUpdate getSavedCameraUpdate(Context context) {
        final CameraPosition saved = loadCameraPosition(context, DEFAULT_NAME);
        if (saved != null) {
            return CameraUpdateFactory.newCameraPosition(saved);
        }
        return CameraUpdateFactory.newLatLngZoom(MapStateUtil.getDefaultBounds().getCenter(), 5f);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
