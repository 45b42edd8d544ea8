// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.SharedPreferences;

/** Listens for the consent platform's values changing and hands them to the front end (a). */
public class p0_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public m0_2 a;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (a != null && key != null && key.startsWith("IABTCF_") && a.F0 != null) {
            a.F0.run();
        }
    }
}
