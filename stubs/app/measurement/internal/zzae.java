// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
// (The served library's class of this name is another class; the merged code's conditional property is this one.)
package app.measurement.internal;

/** A conditional user property of an app (t): its name and value (Y). */
public class zzae {
    public String t;
    public String name;
    public Value Y;

    public static final class Value {
        private final Object value;

        public Value(Object value) {
            this.value = value;
        }

        public Object a() {
            return value;
        }
    }
}
