// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** The measurement flags the merged code reads, each with its default. */
public final class p_2 {
    private p_2() {}

    /** Whether registered trigger URIs are stored. */
    public static final Flag<Boolean> M0 = new Flag<>("measurement.rb.attribution.client.store_triggers", false);
    /** Whether the app listens for available triggers. */
    public static final Flag<Boolean> H0 = new Flag<>("measurement.rb.attribution.client2", false);
    /** The health monitor's longest interval, in milliseconds. */
    public static final Flag<Long> d = new Flag<>("measurement.monitoring.sample_period_millis", 86400000L);

    public static final class Flag<T> {
        public final String name;
        private final T defaultValue;

        Flag(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** The value: override when one is given, else the default. */
        @SuppressWarnings("unchecked")
        public T a(Object override) {
            return override != null ? (T) override : defaultValue;
        }
    }
}
