// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.Context;

/** Where the app's resources are looked up. */
public final class i0_2 {
    private i0_2() {}

    /** The package that holds the app's resources. */
    public static String b(Context context) {
        return context.getPackageName();
    }
}
