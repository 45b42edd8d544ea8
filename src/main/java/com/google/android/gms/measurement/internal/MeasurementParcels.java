// Not a stand-in: an access bridge. The library's parcel types below have package-private
// constructors; the app's merged parcel creator (app.maps.events.SwitchingParcelCreator) builds
// them directly, so it calls them through these static methods in the library's package.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;

/**
 * Static entry points that live in the library's package, so they can reach these package-private
 * constructors.
 */
public final class MeasurementParcels {
    private MeasurementParcels() {
    }

    /**
     * Each argument is handed to the constructor positionally, in the constructor's own order.
     */
    public static zzaf zzaf(String packageName, String origin, zzok property, long creationTimestamp,
            boolean active, String triggerEventName, zzbh timedOutEvent, long triggerTimeout,
            zzbh triggeredEvent, long timeToLive, zzbh expiredEvent) {
        return new zzaf(packageName, origin, property, creationTimestamp, active, triggerEventName,
                timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
    }

    public static zzbc zzbc(Bundle bundle) {
        return new zzbc(bundle);
    }

    public static zznk zznk(String name, long value, int count) {
        return new zznk(name, value, count);
    }

    /**
     * The boxed Long, Float and Double pass through as objects, so a null reaches the constructor
     * unchanged rather than being unboxed.
     */
    public static zzok zzok(int versionCode, String name, long timestamp, Long longValue,
            Float floatValue, String stringValue, String origin, Double doubleValue) {
        return new zzok(versionCode, name, timestamp, longValue, floatValue, stringValue, origin,
                doubleValue);
    }

    /**
     * Thirty-two arguments are passed on by position, so the order here must match the constructor
     * exactly. The numbering in the names has gaps and is no guide to position.
     */
    public static zzp zzp(String a2, String a3, String a4, String a5, long a6, long a7, String a8,
            boolean a9, boolean a10, long a11, String a12, long a13, long a14, int a15, boolean a16,
            boolean a18, String a19, Boolean a21, long a22, List<String> a23, String a24,
            String a25, String a26, String a27, boolean a28, long a29, int a30, String a31,
            int a32, long a34, String a35, String a36) {
        return new zzp(a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a18,
                a19, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a34, a35, a36);
    }
}
