// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** Plans the scion's uploads; p0 holds when the next one is due. */
public class ScionUploader extends ScionComponent {
    public final Plan p0 = new Plan();

    public ScionUploader(V_2 scion) {
        super(scion);
    }

    public static final class Plan {
        /** When the next upload is due, in milliseconds; 0 when none is planned. */
        public volatile long dueAt;

        /** Plans an upload now. */
        public void H() {
            dueAt = System.currentTimeMillis();
        }
    }
}
