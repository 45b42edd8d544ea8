// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

/** Sends the stored consent to the service through its client (X). */
public class D0 implements Runnable {
    public Object X;

    public D0(int kind) {
    }

    @Override
    public void run() {
        E0 client = (E0) X;
        client.z0(client.m0().y0().i(zzje.zza.AD_STORAGE));
    }
}
