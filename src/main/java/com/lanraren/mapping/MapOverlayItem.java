package com.lanraren.mapping;

import com.google.android.gms.maps.model.LatLng;

/** A point shown over the map: where, its title and snippet, and its marker icon (a drawable id; 0 for the default). */
public class MapOverlayItem {
    public LatLng position;
    public String title;
    public String snippet;
    public int iconResId;

    public MapOverlayItem(LatLng position, String title, String snippet, int iconResId) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.iconResId = iconResId;
    }
}
