// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** A part of the measurement scion: made by it, initialized once, then used on its worker thread. */
public abstract class ScionComponent {
    /** The scion that owns this part. */
    public final Object X;
    /** Whether this part is initialized. */
    public boolean Y;

    protected ScionComponent(V_2 scion) {
        X = scion;
        if (scion != null) {
            scion.O0++;
        }
    }

    protected V_2 scion() {
        return (V_2) X;
    }

    /** Throws unless called on the scion's worker thread. */
    public void o0() {
        scion().t0.o0();
    }

    public D_2 j() {
        return scion().s0;
    }

    public e1_2 n0() {
        return scion().v0;
    }

    public ScionPrefs m0() {
        return scion().r0;
    }

    /** Initializes this part; a part is initialized once. */
    public void t0() {
        if (Y) {
            throw new IllegalStateException("Can't initialize twice");
        }
        scion().Q0.incrementAndGet();
        Y = true;
    }

    public void q0() {
        t0();
    }

    /** Throws unless this part is initialized. */
    protected void checkInitialized() {
        if (!Y) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
