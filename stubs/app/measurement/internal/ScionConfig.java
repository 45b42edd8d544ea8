// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The scion's settings: the app's manifest metadata and the measurement flags. */
public class ScionConfig extends ScionComponent {
    /** The app set for debug logging (the system property debug.firebase.analytics.app). */
    public String Z;

    public ScionConfig(V_2 scion) {
        super(scion);
        Z = systemProperty("debug.firebase.analytics.app");
    }

    private static String systemProperty(String name) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                .invoke(null, name, "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    /** The flag's value for appId. */
    public boolean z0(String appId, p_2.Flag<Boolean> flag) {
        return flag.a(null);
    }

    /** The app's manifest metadata, or null. */
    public Bundle s0() {
        try {
            ApplicationInfo info = scion().t.getPackageManager()
                .getApplicationInfo(scion().t.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            j().q0.g(e, "Failed to load metadata: Package name not found");
            return null;
        }
    }

    /** The metadata's boolean under key, or null. */
    public Boolean x0(String key) {
        Bundle metadata = s0();
        return metadata != null && metadata.containsKey(key) ? metadata.getBoolean(key) : null;
    }

    /** A consent default from the metadata; unset when the key is missing. */
    public zzjh v0(String key, boolean unused) {
        return zzjh.of(x0(key));
    }

    /** Whether the scion runs inside Google Play services rather than in the app. */
    public boolean C0() {
        return "com.google.android.gms".equals(scion().t.getPackageName());
    }
}
