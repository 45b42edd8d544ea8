// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
// (The served library's class of this name is package-private; the merged code's trigger URI is this one.)
package app.measurement.internal;

/** A trigger URI to register (t), when it was made (X) and its id (Y). */
public class zzno {
    public String t;
    public long X;
    public int Y;
}
