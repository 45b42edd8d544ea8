// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The measurement scion: the app's context and ids, and the parts that act for it. The parts made here are counted in
 * O0; Q0 counts those initialized.
 */
public class V_2 {
    public final Context t;
    /** The AdMob app id handed in, or null. */
    public String X;
    /** The origin of the scion ("am" when started by the ads SDK). */
    public String Y;
    /** The package whose resources hold the app ids, when not the app's own. */
    public String C0;
    public int O0;
    public final AtomicInteger Q0 = new AtomicInteger();
    public boolean H0;
    public Boolean K0;
    public long R0;

    public final ScionScheduler t0;
    public final D_2 s0;
    public final e1_2 v0;
    public final ScionPrefs r0;
    public final ScionConfig q0;
    public final m0_2 z0;
    public final ScionUploader u0;
    public k F0;
    public z_2 G0;
    public y_2 D0;
    public E0 E0;

    public V_2(Context context) {
        t = context;
        R0 = System.currentTimeMillis();
        t0 = new ScionScheduler(this);
        s0 = new D_2(this);
        v0 = new e1_2(this);
        r0 = new ScionPrefs(this);
        q0 = new ScionConfig(this);
        z0 = new m0_2(this);
        u0 = new ScionUploader(this);
    }

    private static void check(ScionComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!component.Y) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void c(ScionComponent component) {
        check(component);
    }

    public static void d(ScionComponent component) {
        check(component);
    }

    public static void e(ScionComponent component) {
        check(component);
    }

    /**
     * Whether collection runs: 0 when it does, else why not (1 deactivated in the manifest, 3 turned off by the app,
     * 4 disabled in the manifest).
     */
    public int k() {
        if (Boolean.TRUE.equals(q0.x0("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        Boolean enabled = r0.w0().contains("measurement_enabled") ? r0.w0().getBoolean("measurement_enabled", true) : null;
        if (enabled != null) {
            return enabled ? 0 : 3;
        }
        Boolean manifest = q0.x0("firebase_analytics_collection_enabled");
        if (manifest != null) {
            return manifest ? 0 : 4;
        }
        return 0;
    }

    public boolean f() {
        return k() == 0;
    }

    /** Whether events can be uploaded: collection runs and the app may use the network. */
    public boolean h() {
        return f() && v0.q1("android.permission.INTERNET") && v0.q1("android.permission.ACCESS_NETWORK_STATE");
    }

    public z_2 o() {
        check(G0);
        return G0;
    }

    public y_2 p() {
        check(D0);
        return D0;
    }

    public E0 r() {
        check(E0);
        return E0;
    }

    /** Throws unless called on the worker thread. */
    public void s() {
        t0.o0();
    }
}
