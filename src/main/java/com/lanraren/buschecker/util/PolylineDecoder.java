package com.lanraren.buschecker.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes an encoded polyline (Google's polyline algorithm, 1e-5 degrees) into its points. An instance keeps the
 * lines it drew on a map, by name, so they can be taken off again.
 */
public class PolylineDecoder {
    private final Map<String, Polyline> lines = new HashMap<String, Polyline>();

    /** Draws the points as a line of this colour on the map (none while the map is null), replacing a line of the same name. */
    public void addLine(String name, List<LatLng> points, int color, GoogleMap map) {
        Polyline old = lines.remove(name);
        if (old != null) {
            old.remove();
        }
        if (map != null) {
            lines.put(name, map.addPolyline(new PolylineOptions().addAll(points).color(color)));
        }
    }

    /** Takes every line drawn off the map. */
    public void clear() {
        for (Polyline line : lines.values()) {
            line.remove();
        }
        lines.clear();
    }

    public static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<LatLng>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lat += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            shift = 0;
            result = 0;
            if (index >= len) {
                break;
            }
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lng += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
