// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.measurement.S_2;
import java.util.concurrent.atomic.AtomicLong;

/** The measurement utilities: the random id, permission and name checks. */
public class e1_2 extends ScionComponent {
    /** The scion's random id. */
    public final AtomicLong o0 = new AtomicLong();

    public e1_2(V_2 scion) {
        super(scion);
    }

    /** Whether the app is the one set for debug logging. */
    public boolean p1(String appPackage, String debugApp) {
        return !TextUtils.isEmpty(debugApp) && debugApp.equals(appPackage);
    }

    /** 1 when the platform's measurement triggers (API 33 on) can be used, else 0. */
    public long x1() {
        return Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
    }

    public boolean q1(String permission) {
        return scion().t.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands the receiver whether measurement is enabled. */
    public void N0(S_2 receiver, boolean enabled) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", enabled);
        receiver.a(bundle);
    }

    /** Whether name is a valid name of its kind: a letter, then letters, digits or underscores, at most 40. */
    public boolean l1(String kind, String name) {
        if (name == null || name.isEmpty() || name.length() > 40 || !Character.isLetter(name.codePointAt(0))) {
            j().q0.g(name, "Name is invalid, " + kind);
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) {
                j().q0.g(name, "Name must consist of letters, digits or _, " + kind);
                return false;
            }
        }
        return true;
    }

    /** The version of the Google Play services on the device, in thousands. */
    public int s1() {
        return GoogleApiAvailabilityLight.getInstance().getApkVersion(scion().t) / 1000;
    }

    /** Whether the measurement receiver is declared and enabled. */
    public static boolean V0(Context context) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(
                new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the measurement service is declared and enabled. */
    public static boolean n1(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the app's ids changed since stored: the GMP app id where there is one, else the AdMob app id. */
    public static boolean b1(String gmpAppId, String storedGmpAppId, String adMobAppId, String storedAdMobAppId) {
        if (!TextUtils.isEmpty(gmpAppId) || !TextUtils.isEmpty(storedGmpAppId)) {
            return !TextUtils.isEmpty(storedGmpAppId) && !TextUtils.equals(gmpAppId, storedGmpAppId);
        }
        return !TextUtils.isEmpty(storedAdMobAppId) && !TextUtils.equals(adMobAppId, storedAdMobAppId);
    }
}
