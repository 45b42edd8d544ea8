package com.lanraren.buschecker.util;

import com.google.android.gms.maps.GoogleMapOptions;

/** The options the older app's map fragments are made with. */
public class MapOptionsFactory {
    public static GoogleMapOptions create() {
        return new GoogleMapOptions().compassEnabled(true).rotateGesturesEnabled(true).tiltGesturesEnabled(true)
                .mapToolbarEnabled(false);
    }
}
