// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
// (The served library's class of this name is another class; the merged code's consent value is this one.)
package app.measurement.internal;

/** A consent value. */
public enum zzjh {
    UNINITIALIZED, POLICY, DENIED, GRANTED;

    static zzjh of(Boolean granted) {
        return granted == null ? UNINITIALIZED : granted ? GRANTED : DENIED;
    }
}
