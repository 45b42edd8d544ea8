package com.lanraren.buschecker.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanraren.buschecker.datamodel.v2.VehicleTypes;
import com.google.android.gms.maps.GoogleMap;

/**
 * The map screen's display settings, kept in the app's preferences: which transport modes' stops it shows
 * ("show_mode_" + the mode's value, all shown by default) and whether the map shows satellite images
 * ("map_type", the GoogleMap map type FeatureFlags.getMapType reads).
 */
public class TransitSettings {
    private final Context context;

    public TransitSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isModeShown(VehicleTypes mode) {
        return prefs().getBoolean("show_mode_" + mode.getValue(), true);
    }

    public void setModeShown(VehicleTypes mode, boolean shown) {
        prefs().edit().putBoolean("show_mode_" + mode.getValue(), shown).apply();
    }

    public void setSatelliteView(boolean satellite) {
        prefs().edit().putInt("map_type", satellite ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL).apply();
    }
}
