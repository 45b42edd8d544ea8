/*
 * Wraps a fixed latitude/longitude pair so a path point can go to the map library as a LatLng or
 * to the journey tracker as a spherical Mercator map point. Distances come from the platform's
 * Location.distanceBetween, in metres over the Earth's surface.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.location.Location;

import com.lanraren.buschecker.datamodel.v2.journeytracking.IXYPoint;
import com.lanraren.buschecker.datamodel.v2.journeytracking.SphericalMercatorProjection;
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

    /** The point in spherical Mercator map coordinates. */
    public IXYPoint getMapPoint() {
        // The projection is worked out again on each call; nothing is cached.
        return SphericalMercatorProjection.ToMapPoint(latLng.latitude, latLng.longitude);
    }

    /** Metres between the two points. */
    public static double distanceBetween(ProjectedLatLng a, ProjectedLatLng b) {
        float[] distance = new float[1];
        // The result is written into the array's first element, so a one-element array is enough.
        Location.distanceBetween(a.latLng.latitude, a.latLng.longitude, b.latLng.latitude, b.latLng.longitude, distance);
        return distance[0];
    }
}
