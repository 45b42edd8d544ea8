// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** The connection to the measurement service: whether it is connecting (t) and its client (Y). */
public class J0_2 {
    public boolean t;
    public E0 Y;
}
