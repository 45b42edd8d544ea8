// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.os.Bundle;

/** How the scion was started: the app's id (f) and the init parameters (g). */
public class k0_2 {
    public String f;
    public InitParams g;

    public static final class InitParams {
        /** The origin that started measurement. */
        public String o0;
        /** Consent given at start, or null. */
        public Bundle q0;
    }
}
