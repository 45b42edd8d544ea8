// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** The measurement service as the client calls it. */
public interface w_2 {
    /** Sets the current screen: its id, name and class, for the app's package. */
    void I1(long screenId, String screenName, String screenClass, String packageName) throws android.os.RemoteException;
}
