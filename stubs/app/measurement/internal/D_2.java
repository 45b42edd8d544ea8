// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.util.Log;

/** The measurement log, one channel per level, under the tag "FA". */
public class D_2 extends ScionComponent {
    public final Channel q0 = new Channel(Log.ERROR);
    public final Channel r0 = new Channel(Log.ERROR);
    public final Channel t0 = new Channel(Log.WARN);
    public final Channel v0 = new Channel(Log.WARN);
    public final Channel w0 = new Channel(Log.INFO);
    public final Channel x0 = new Channel(Log.DEBUG);
    public final Channel y0 = new Channel(Log.VERBOSE);

    public D_2(V_2 scion) {
        super(scion);
    }

    /** An app id as it may be logged: kept out of the log text, only its length shows. */
    public static Object s0(String appId) {
        return appId == null ? null : new Object() {
            @Override
            public String toString() {
                return "app id of length " + appId.length();
            }
        };
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void h(String message) {
            if (Log.isLoggable("FA", priority)) {
                Log.println(priority, "FA", message);
            }
        }

        public void g(Object value, String message) {
            h(message + ": " + value);
        }

        public void f(Object first, Object second, String message) {
            h(message + ": " + first + ", " + second);
        }
    }
}
