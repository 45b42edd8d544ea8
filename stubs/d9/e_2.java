// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package d9;

import app.measurement.internal.m0_2;

/** The result callback of a trigger URI's registration: the trigger (X) and the front end (Y). */
public class e_2 {
    public Object X;
    public Object Y;

    /** The registration failed: the front end goes on with the next trigger. */
    public void s(Throwable error) {
        m0_2 frontend = (m0_2) Y;
        frontend.o0();
        frontend.t0 = false;
        frontend.j().q0.g(error, "registerTriggerAsync failed with throwable");
        frontend.O0();
    }
}
