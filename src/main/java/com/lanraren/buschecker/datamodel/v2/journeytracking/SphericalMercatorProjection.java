/*
 * Converts both ways with spherical Mercator on the WGS84 equatorial radius, so map points are in
 * metres. ToProjectedLatLng undoes ToMapPoint.
 */
package com.lanraren.buschecker.datamodel.v2.journeytracking;

import com.lanraren.buschecker.datamodel.v2.ProjectedLatLng;

/** Converts between latitude/longitude and spherical Mercator map points. */
public class SphericalMercatorProjection {
    static final double EARTH_RADIUS_METRES = 6378137.0;

    public static IXYPoint ToMapPoint(double latitude, double longitude) {
        double x = Math.toRadians(longitude) * EARTH_RADIUS_METRES;
        // y = R·ln(tan(π/4 + φ/2)). At latitude 0, tan(π/4) = 1, so y = 0; y grows without bound
        // towards the poles.
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) * EARTH_RADIUS_METRES;
        return new FATMapPoint(x, y);
    }

    public static ProjectedLatLng ToProjectedLatLng(IXYPoint point) {
        double longitude = Math.toDegrees(point.getX() / EARTH_RADIUS_METRES);
        // This inverts the y formula: φ = 2·atan(e^(y/R)) − π/2, so y = 0 gives latitude 0.
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(point.getY() / EARTH_RADIUS_METRES)) - Math.PI / 2);
        return new ProjectedLatLng(latitude, longitude);
    }
}
