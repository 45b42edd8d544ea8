// Stand-in for Play services' minified package-manager wrapper that the merged code in
// app/alerts/mapping/MeasurementTask.kt calls; it is the served Wrappers' PackageManagerWrapper.
package Ha;

import android.content.Context;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class b_2 {
    private final PackageManagerWrapper wrapper;

    private b_2(PackageManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static b_2 a(Context context) {
        return new b_2(Wrappers.packageManager(context));
    }

    public boolean c() {
        return wrapper.isCallerInstantApp();
    }
}
