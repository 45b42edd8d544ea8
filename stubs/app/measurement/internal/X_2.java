// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** Runs the front end's (X) waiting trigger registrations. */
public class X_2 implements Runnable {
    public Object X;

    public X_2(int kind) {
    }

    @Override
    public void run() {
        ((m0_2) X).O0();
    }
}
