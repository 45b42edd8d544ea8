// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** Tracks the app's activity lifecycle for the scion: when the app last went to the background. */
public class k extends ScionComponent {
    public long backgroundedAt;

    public k(V_2 scion) {
        super(scion);
    }
}
