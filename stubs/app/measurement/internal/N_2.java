// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** A client of the Install Referrer service for a package (t), run by its monitor (X). */
public class N_2 {
    public String t;
    public Monitor X;

    public static final class Monitor {
        public V_2 a;
    }
}
