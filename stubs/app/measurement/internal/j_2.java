// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.os.Bundle;
import java.util.EnumMap;

/**
 * DMA consent: the ad user data value (e), the source (a), whether the user is in the DMA region and the consent
 * platform's display string; b is its stored form.
 */
public class j_2 {
    public final EnumMap<zzje.zza, zzjh> e = new EnumMap<>(zzje.zza.class);
    public final int a;
    public final Boolean dmaRegion;
    public final String cps;
    public final String b;

    public j_2(EnumMap<zzje.zza, zzjh> values, int source, Boolean dmaRegion, String cps) {
        e.put(zzje.zza.AD_USER_DATA, zzjh.UNINITIALIZED);
        if (values != null) {
            e.putAll(values);
        }
        a = source;
        this.dmaRegion = dmaRegion;
        this.cps = cps;
        zzjh value = e.get(zzje.zza.AD_USER_DATA);
        b = source + ";" + value.name() + ";" + dmaRegion + ";" + (cps == null ? "" : cps);
    }

    public j_2(int source, Boolean adUserData, Boolean dmaRegion, String cps) {
        this(map(zzjh.of(adUserData)), source, dmaRegion, cps);
    }

    private static EnumMap<zzje.zza, zzjh> map(zzjh adUserData) {
        EnumMap<zzje.zza, zzjh> values = new EnumMap<>(zzje.zza.class);
        values.put(zzje.zza.AD_USER_DATA, adUserData);
        return values;
    }

    /** The settings stored as b; an unset value reads as source 100. */
    public static j_2 b(String stored) {
        if (stored == null) {
            return new j_2(100, null, null, null);
        }
        String[] parts = stored.split(";", 4);
        try {
            zzjh value = zzjh.valueOf(parts[1]);
            Boolean dma = "null".equals(parts[2]) ? null : Boolean.valueOf(parts[2]);
            return new j_2(map(value), Integer.parseInt(parts[0]), dma, parts.length > 3 && !parts[3].isEmpty() ? parts[3] : null);
        } catch (RuntimeException e) {
            return new j_2(100, null, null, null);
        }
    }

    /** The settings a bundle gives ("ad_user_data": "granted"/"denied"), from source. */
    public static j_2 a(int source, Bundle bundle) {
        return new j_2(map(h0_2.parse(bundle.getString("ad_user_data"))), source, null, null);
    }

    /** The bundle's ad personalization value ("granted"/"denied"), or null. */
    public static Boolean c(Bundle bundle) {
        zzjh value = h0_2.parse(bundle.getString("ad_personalization"));
        return value == zzjh.UNINITIALIZED ? null : value == zzjh.GRANTED;
    }
}
