/*
 * Tests whether a location falls inside any polygon of a GeoJSON feature collection. The public
 * contains checks Polygon geometries directly and each member of a MultiPolygon, and returns on
 * the first hit; other geometry types are skipped. A polygon counts only when the point is inside
 * its first ring and in none of the later rings. Each ring test is an even-odd ray cast on raw
 * latitude and longitude, treating degrees as plane coordinates.
 */
package com.lanraren.mapping;

import android.location.Location;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.MultiPolygon;
import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Position;
import com.cocoahero.android.geojson.Ring;

import java.util.List;

/** Geometry tests on GeoJSON areas. */
public class GeoUtils {
    /** True when the location lies in one of the collection's polygons (inside its outer ring, outside its holes). */
    public static boolean contains(FeatureCollection collection, Location location) {
        for (Feature feature : collection.getFeatures()) {
            final Geometry geometry = feature.getGeometry();
            if (geometry instanceof Polygon && contains((Polygon) geometry, location)) {
                return true;
            }
            if (geometry instanceof MultiPolygon) {
                for (Polygon polygon : ((MultiPolygon) geometry).getPolygons()) {
                    if (contains(polygon, location)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean contains(Polygon polygon, Location location) {
        final List<Ring> rings = polygon.getRings();
        // A polygon with no rings contains nothing.
        if (rings.isEmpty() || !contains(rings.get(0), location)) {
            return false;
        }
        for (int i = 1; i < rings.size(); i++) {
            if (contains(rings.get(i), location)) {
                return false;
            }
        }
        return true;
    }

    /** Ray casting: an odd number of edge crossings east of the point means inside. */
    private static boolean contains(Ring ring, Location location) {
        final List<Position> points = ring.getPositions();
        final double lat = location.getLatitude(), lng = location.getLongitude();
        boolean inside = false;
        // j trails i, so each pass tests the edge from the previous point to the current one, and
        // the first pass tests the closing edge from the last point to the first; a repeated
        // closing point adds a zero-length edge that the straddle test skips.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            final Position a = points.get(i), b = points.get(j);
            // The edge must straddle the point's latitude, which also keeps the denominator from
            // being zero; the crossing longitude at that latitude must lie east of the point.
            // Example: point (0, 0) and edge (-1, 1) to (1, 1) give a crossing at longitude 1,
            // which is greater than 0, so inside flips.
            if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                    && lng < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude()) / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
