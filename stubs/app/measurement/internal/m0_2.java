// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.SharedPreferences;
import android.os.Bundle;
import java.util.ArrayDeque;
import java.util.Queue;

/** The scion's front end: what the app sets (consent, collection, user properties) and trigger registration. */
public class m0_2 extends ScionComponent {
    /** Whether a trigger registration is running. */
    public boolean t0;
    /** 1 once a trigger was registered. */
    public int u0;
    /** Reads the consent platform's values when they change. */
    public Runnable F0;
    /** The listener for the consent platform's values, made once (preferences hold listeners weakly). */
    public static p0_2 E0;
    public final Monitor B0;
    public final Queue<Runnable> triggers = new ArrayDeque<>();
    public final Bundle userProperties = new Bundle();

    public m0_2(V_2 scion) {
        super(scion);
        B0 = new Monitor(scion);
    }

    /** Starts the next trigger registration, if one waits and none runs. */
    public void O0() {
        if (!t0) {
            Runnable next = triggers.poll();
            if (next != null) {
                t0 = true;
                next.run();
            }
        }
    }

    /** Turns collection on or off; persisted when persist is set. */
    public void D0(Boolean enabled, boolean persist) {
        SharedPreferences.Editor editor = m0().w0().edit();
        if (enabled == null) {
            editor.remove("measurement_enabled");
        } else {
            editor.putBoolean("measurement_enabled", enabled);
        }
        if (persist) {
            editor.apply();
        }
    }

    /** Stores consent when its source may replace the stored one. */
    public void A0(h0_2 consent, long timestamp, boolean fromInit) {
        ScionPrefs prefs = m0();
        if (!h0_2.h(consent.b, prefs.w0().getInt("consent_source", 100))) {
            j().w0.g(consent.b, "Lower precedence consent source ignored, proposed source");
            return;
        }
        prefs.w0().edit().putString("consent_settings", consent.encode()).putInt("consent_source", consent.b)
            .putLong("consent_timestamp", timestamp).apply();
    }

    /** Applies consent to collection: denied analytics storage drops the app instance id. */
    public void z0(h0_2 consent) {
        if (!consent.i(zzje.zza.ANALYTICS_STORAGE)) {
            m0().s0.r(null);
        }
    }

    /** Stores DMA consent when its source may replace the stored one. */
    public void y0(j_2 consent, boolean fromInit) {
        ScionPrefs prefs = m0();
        if (h0_2.h(consent.a, j_2.b(prefs.w0().getString("dma_consent_settings", null)).a)) {
            prefs.w0().edit().putString("dma_consent_settings", consent.b).apply();
        }
    }

    /** Sets a user property. */
    public void H0(String origin, String name, Object value, boolean fromApp, long timestamp) {
        userProperties.putString(name, value == null ? null : value.toString());
    }

    /** Reads the consent platform's TCF values. */
    public void N0() {
        String tcString = m0().v0().getString("IABTCF_TCString", null);
        j().x0.g(tcString == null ? 0 : tcString.length(), "TCF string length");
    }

    /** Starts collection. */
    public void K0() {
        D0(true, false);
    }

    /** The app instance id, kept for the app to read. */
    public String appInstanceId;

    public void R0(String id) {
        appInstanceId = id;
    }

    /** The health monitor's sampling state. */
    public static final class Monitor {
        public final V_2 a;

        Monitor(V_2 scion) {
            a = scion;
        }

        /** Whether sampling runs. */
        public boolean c() {
            return a.r0.q0 != null;
        }

        /** Whether the sample period is over. */
        public boolean d() {
            L3.d_2 monitor = a.r0.q0;
            return monitor != null && System.currentTimeMillis() - a.r0.w0().getLong(monitor.b, 0L) > monitor.a;
        }
    }
}
