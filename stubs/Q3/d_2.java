// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package Q3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.measurement.internal.V_2;
import app.measurement.internal.X_2;

/** Hears that measurement triggers are available and has the scion's front end register them. */
public class d_2 extends BroadcastReceiver {
    private final V_2 scion;

    public d_2(V_2 scion) {
        this.scion = scion;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE".equals(intent.getAction())) {
            X_2 task = new X_2(0);
            task.X = scion.z0;
            scion.t0.post(task);
        }
    }
}
