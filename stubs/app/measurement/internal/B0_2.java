// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** The screen shown: its name (a), class (b) and id (c). */
public class B0_2 {
    public String a;
    public String b;
    public long c;
}
