/*
 * Holds one immutable point as whole millionths of a degree, e.g. a latitude of 51.5 degrees is
 * stored as 51500000.
 */
package com.lanraren.mapping;

/** A map point in microdegrees. */
public class MapGeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public MapGeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
