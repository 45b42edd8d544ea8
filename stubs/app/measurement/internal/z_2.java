// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import java.util.List;

/** The app's identity: package, installer, version, app ids and safelisted events. */
public class z_2 extends ScionComponent {
    public long z0;
    /** The app's own instance id, when it set one. */
    public String A0;
    /** The id the app was started with. */
    public String s0;
    public List<String> t0;
    public String Z;
    public String q0;
    public String o0;
    public int p0;
    public long r0;
    /** 1 when the app is an instant app. */
    public int v0;
    /** The GMP app id. */
    public String w0;
    /** The AdMob app id. */
    public String x0;

    public z_2(V_2 scion) {
        super(scion);
    }

    /** Throws unless the identity is initialized. */
    public void s0() {
        checkInitialized();
    }

    /** The app's package. */
    public String v0() {
        s0();
        return Z;
    }

    public String w0() {
        s0();
        return w0;
    }

    /** Drops the stored app instance id, so a new one is made. */
    public void x0() {
        scion().r0.s0.r(null);
    }
}
