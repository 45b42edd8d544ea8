// A stand-in for the measurement library's package-private flag holder that the merged code in
// app/alerts/mapping/MeasurementTask.kt reads before its trigger flags: a() makes sure the flags are loaded.
package com.google.android.gms.internal.measurement;

public final class Q3_2 {
    private static volatile boolean loaded;

    private Q3_2() {}

    public static boolean a() {
        loaded = true;
        return loaded;
    }
}
