// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.os.Bundle;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/** The scion's client of the measurement service: the bound service (o0) and the calls waiting for it. */
public class E0 extends ScionComponent {
    public w_2 o0;
    private final Queue<Runnable> waiting = new ArrayDeque<>();
    private boolean stopped;
    public long lastCallAt;
    public Boolean adsPersonalization;

    public E0(V_2 scion) {
        super(scion);
    }

    /** The library's flag that DMA consent waits for a service new enough to take it; on. */
    public static boolean a() {
        return true;
    }

    /** Throws unless the client is initialized. */
    public void s0() {
        checkInitialized();
    }

    /** Notes that a call reached the service. */
    public void G0() {
        lastCallAt = System.currentTimeMillis();
    }

    /** Runs the calls that waited for the service. */
    public void F0() {
        Runnable task;
        while (o0 != null && (task = waiting.poll()) != null) {
            task.run();
        }
    }

    /** Runs task now when the service is bound, else when it is. */
    public void x0(Runnable task) {
        if (o0 != null) {
            task.run();
        } else {
            waiting.add(task);
        }
    }

    /** Called once the service is gone: the waiting calls stay for the next binding. */
    public void A0() {
        j().x0.g(waiting.size(), "Service disconnected, calls waiting");
    }

    /** Lets go of the service. */
    public void B0() {
        stopped = true;
        o0 = null;
    }

    /** Whether the client let go of the service. */
    public boolean C0() {
        return stopped;
    }

    /** Hands the service the ad personalization setting. */
    public void z0(boolean enabled) {
        adsPersonalization = enabled;
    }

    /** Puts the app instance id, as stored, into result. */
    public void y0(AtomicReference<String> result) {
        result.set(scion().r0.s0.q());
    }

    /** The app's identity as the service takes it. */
    public Bundle H0(boolean withConsent) {
        z_2 identity = scion().o();
        Bundle info = new Bundle();
        info.putString("app_id", identity.Z);
        info.putString("gmp_app_id", identity.w0);
        info.putString("admob_app_id", identity.x0);
        if (withConsent) {
            info.putString("consent", scion().r0.y0().encode());
        }
        return info;
    }
}
