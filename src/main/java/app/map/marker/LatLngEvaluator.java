/*
 * Interpolates between two LatLng values for property animation, blending latitude and longitude
 * separately with one shared FloatEvaluator.
 */
package app.map.marker;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngEvaluator implements TypeEvaluator {
    public static final LatLngEvaluator INSTANCE = new LatLngEvaluator();
    public static final FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        LatLng latLng = (LatLng) obj;
        LatLng latLngEnd = (LatLng) obj2;
        FloatEvaluator floatEvaluator2 = floatEvaluator;
        // A missing end point is treated as 0.
        Number zero = 0;
        // A null start point also counts as 0, for latitude here and for longitude below.
        Number f2 = (latLng != null ? Double.valueOf(latLng.latitude) : zero);
        Number f3 = (latLngEnd != null ? Double.valueOf(latLngEnd.latitude) : zero);
        // FloatEvaluator computes start + fraction * (end - start) in float. For example, fraction
        // 0.5 between latitudes 10 and 20 gives 15.
        float floatValue = floatEvaluator2.evaluate(f, f2, f3).floatValue();
        Number f4 = (latLng != null ? Double.valueOf(latLng.longitude) : zero);
        Number f5 = (latLngEnd != null ? Double.valueOf(latLngEnd.longitude) : zero);

        // The float results are widened back to double by the LatLng constructor.
        return new LatLng(floatValue, floatEvaluator2.evaluate(f, f4, f5).floatValue());
    }
}
