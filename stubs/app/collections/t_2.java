// Stand-in for Play services' minified instant-app check that the merged code in
// app/alerts/mapping/MeasurementTask.kt calls; it is the served InstantApps'.
package app.collections;

import android.content.Context;
import com.google.android.gms.common.wrappers.InstantApps;

public final class t_2 {
    private t_2() {}

    public static boolean b(Context context) {
        return InstantApps.isInstantApp(context);
    }
}
