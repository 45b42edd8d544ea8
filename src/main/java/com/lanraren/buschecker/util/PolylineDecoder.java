package com.lanraren.buschecker.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Decodes an encoded polyline (Google's polyline algorithm, 1e-5 degrees) into its points. */
public class PolylineDecoder {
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
