// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package M3;

import android.os.Bundle;
import app.measurement.internal.E0;

/** Hands the service the app's identity and default event parameters, through its client. */
public class d_2 implements Runnable {
    private final E0 client;
    private final Bundle appInfo;
    private final Bundle parameters;

    public d_2(E0 client, Bundle appInfo, Bundle parameters, int kind, boolean flag) {
        this.client = client;
        this.appInfo = appInfo;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        appInfo.putBundle("default_event_parameters", parameters);
        client.j().x0.g(appInfo.getString("app_id"), "Default event parameters sent for app");
    }
}
