// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The scion's stored state, in the preferences file Z. */
public class ScionPrefs extends ScionComponent {
    public SharedPreferences Z;
    /** Whether the app had been opened before this start. */
    public boolean D0;
    /** The health monitor. */
    public L3.d_2 q0;
    public final Pref r0 = new Pref("first_open_time");
    public final Pref s0 = new Pref("app_instance_id");
    public final Pref y0 = new Pref("allow_personalized_ads");
    public final Pref A0 = new Pref("start_new_session");
    public final Pref H0 = new Pref("feature_rollouts");
    public final Pref I0 = new Pref("monitoring_sample");
    public final Pref K0 = new Pref("default_event_parameters");

    public ScionPrefs(V_2 scion) {
        super(scion);
    }

    public SharedPreferences w0() {
        checkInitialized();
        return Z;
    }

    /** The app's default preferences, where the consent platform keeps its TCF values. */
    public SharedPreferences v0() {
        return PreferenceManager.getDefaultSharedPreferences(scion().t);
    }

    /** The stored storage consent. */
    public h0_2 y0() {
        return h0_2.decode(w0().getString("consent_settings", null), w0().getInt("consent_source", 100));
    }

    /** The trigger URIs registered, by id, with when each was registered. */
    public SparseArray<Long> x0() {
        SparseArray<Long> triggers = new SparseArray<>();
        try {
            JSONObject stored = new JSONObject(w0().getString("registered_triggers", "{}"));
            for (java.util.Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                triggers.put(Integer.parseInt(key), stored.getLong(key));
            }
        } catch (JSONException | NumberFormatException e) {
            j().q0.g(e, "Failed to read registered triggers");
        }
        return triggers;
    }

    public void s0(SparseArray<Long> triggers) {
        JSONObject stored = new JSONObject();
        try {
            for (int i = 0; i < triggers.size(); i++) {
                stored.put(String.valueOf(triggers.keyAt(i)), (long) triggers.valueAt(i));
            }
        } catch (JSONException e) {
            j().q0.g(e, "Failed to store registered triggers");
            return;
        }
        w0().edit().putString("registered_triggers", stored.toString()).apply();
    }

    /** Stores whether collection waits until the app turns it on. */
    public void u0(boolean deferred) {
        w0().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** One stored value, under key. */
    public final class Pref {
        private final String key;

        Pref(String key) {
            this.key = key;
        }

        public long a() {
            return w0().getLong(key, 0L);
        }

        public void b(long value) {
            w0().edit().putLong(key, value).apply();
        }

        public void b(boolean value) {
            w0().edit().putBoolean(key, value).apply();
        }

        public String q() {
            return w0().getString(key, null);
        }

        public void r(String value) {
            w0().edit().putString(key, value).apply();
        }

        /** The stored bundle (string values, from a JSON object); empty when none. */
        public Bundle X() {
            Bundle bundle = new Bundle();
            try {
                JSONObject stored = new JSONObject(w0().getString(key, "{}"));
                for (java.util.Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    bundle.putString(name, stored.optString(name));
                }
            } catch (JSONException e) {
                j().q0.g(e, "Failed to read stored bundle");
            }
            return bundle;
        }
    }
}
