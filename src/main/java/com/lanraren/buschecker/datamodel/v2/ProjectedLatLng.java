package com.lanraren.buschecker.datamodel.v2;

import com.google.android.gms.maps.model.LatLng;

/** A point of a journey leg's path. */
public class ProjectedLatLng {
    private final LatLng latLng;

    public ProjectedLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public ProjectedLatLng(double latitude, double longitude) {
        this(new LatLng(latitude, longitude));
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
