/*
 * Holds the four fixed bounds of a latitude/longitude rectangle, taken in the order minimum
 * latitude, maximum latitude, minimum longitude, maximum longitude, and never checks that each
 * minimum is below its maximum.
 */
package com.lanraren.geo;

/** A latitude/longitude rectangle, such as the part of the map on screen. */
public class GeoRect {
    private final double minLat;
    private final double maxLat;
    private final double minLng;
    private final double maxLng;

    public GeoRect(double minLat, double maxLat, double minLng, double maxLng) {
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLng = minLng;
        this.maxLng = maxLng;
    }

    public double getMinLat() {
        return minLat;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public double getMinLng() {
        return minLng;
    }

    public double getMaxLng() {
        return maxLng;
    }
}
