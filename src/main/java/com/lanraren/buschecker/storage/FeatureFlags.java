package com.lanraren.buschecker.storage;

import android.content.Context;

/** Feature switches of the app, for the API key they were issued to. */
public class FeatureFlags {
    private final Context context;
    private final String apiKey;

    public FeatureFlags(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    /** The transport modes the map's drawer offers as filters: all but the unset, walking and cycling ones. */
    public java.util.List<com.lanraren.buschecker.datamodel.v2.VehicleTypes> getVehicleTypes() {
        final java.util.List<com.lanraren.buschecker.datamodel.v2.VehicleTypes> types = new java.util.ArrayList<>();
        for (com.lanraren.buschecker.datamodel.v2.VehicleTypes type : com.lanraren.buschecker.datamodel.v2.VehicleTypes.values()) {
            if (type.ordinal() < com.lanraren.buschecker.datamodel.v2.VehicleTypes.Walk.ordinal()) {
                types.add(type);
            }
        }
        return types;
    }

    /** The GoogleMap map type the user chose ("map_type" preference), normal by default. */
    public int getMapType() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("map_type", com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
    }
}
