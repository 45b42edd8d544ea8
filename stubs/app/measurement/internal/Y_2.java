// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import java.util.HashMap;
import java.util.Map;

/** The measurement service's side of a call (t: the service, which keeps each app's conditional properties). */
public class Y_2 {
    public final Service t;

    public Y_2(Service service) {
        t = service;
    }

    public static class Service {
        private final Map<String, Map<String, zzae>> apps = new HashMap<>();
        private volatile Thread worker;

        /** Throws unless called on the service's worker thread (the first thread that calls it). */
        public synchronized void e0() {
            if (worker == null) {
                worker = Thread.currentThread();
            } else if (worker != Thread.currentThread()) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }

        public synchronized void register(String appId) {
            apps.putIfAbsent(appId, new HashMap<>());
        }

        /** The app's record, or null when the app is not known. */
        public synchronized Map<String, zzae> P(String appId) {
            return apps.get(appId);
        }

        /** Removes a conditional property. */
        public synchronized void r(zzae property, Map<String, zzae> app) {
            app.remove(property.name);
        }

        /** Sets a conditional property. */
        public synchronized void K(zzae property, Map<String, zzae> app) {
            app.put(property.name, property);
        }
    }
}
