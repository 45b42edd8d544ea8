// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events recorded on the app's side until the service takes them. */
public class y_2 extends ScionComponent {
    public final List<Object> pending = new ArrayList<>();

    public y_2(V_2 scion) {
        super(scion);
    }

    /** Drops the events kept (when the app's ids change). */
    public void x0() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
