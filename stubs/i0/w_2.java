// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package i0;

import app.measurement.internal.E0;
import app.measurement.internal.V_2;

public final class w_2 {
    private w_2() {}

    /** The scion's service client. */
    public static E0 g(V_2 scion) {
        return scion.r();
    }
}
