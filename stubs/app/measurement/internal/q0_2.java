// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** Reads the consent platform's values on the scion's worker thread for the front end. */
public class q0_2 implements Runnable {
    private final m0_2 frontend;
    private final V_2 scion;
    private final int kind;

    public q0_2(m0_2 frontend, V_2 scion, int kind) {
        this.frontend = frontend;
        this.scion = scion;
        this.kind = kind;
    }

    @Override
    public void run() {
        scion.t0.post(frontend::N0);
    }
}
