// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/alerts/mapping/MeasurementTask.kt names and that library keeps out of reach).
package app.measurement.internal;

import android.os.Bundle;
import java.util.EnumMap;

/** Storage consent: a value per consent type (a) and the source it came from (b; a lower source ranks higher). */
public class h0_2 {
    public final EnumMap<zzje.zza, zzjh> a;
    public final int b;

    public h0_2(EnumMap<zzje.zza, zzjh> values, int source) {
        a = new EnumMap<>(zzje.zza.class);
        a.put(zzje.zza.AD_STORAGE, zzjh.UNINITIALIZED);
        a.put(zzje.zza.ANALYTICS_STORAGE, zzjh.UNINITIALIZED);
        if (values != null) {
            a.putAll(values);
        }
        b = source;
    }

    public h0_2(int source) {
        this(null, source);
    }

    /** Whether a value from source proposed may replace one from source stored. */
    public static boolean h(int proposed, int stored) {
        return proposed <= stored;
    }

    /** The consent a bundle ("granted"/"denied" per type) gives, from source. */
    public static h0_2 d(int source, Bundle bundle) {
        EnumMap<zzje.zza, zzjh> values = new EnumMap<>(zzje.zza.class);
        for (zzje.zza type : new zzje.zza[] {zzje.zza.AD_STORAGE, zzje.zza.ANALYTICS_STORAGE}) {
            values.put(type, parse(bundle.getString(type.key)));
        }
        return new h0_2(values, source);
    }

    static zzjh parse(String value) {
        if ("granted".equals(value)) {
            return zzjh.GRANTED;
        }
        if ("denied".equals(value)) {
            return zzjh.DENIED;
        }
        return zzjh.UNINITIALIZED;
    }

    /** Whether the type is not denied. */
    public boolean i(zzje.zza type) {
        return a.get(type) != zzjh.DENIED;
    }

    /** The stored form: one letter per type (G granted, D denied, - unset). */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        for (zzje.zza type : new zzje.zza[] {zzje.zza.AD_STORAGE, zzje.zza.ANALYTICS_STORAGE}) {
            zzjh value = a.get(type);
            builder.append(value == zzjh.GRANTED ? 'G' : value == zzjh.DENIED ? 'D' : '-');
        }
        return builder.toString();
    }

    public static h0_2 decode(String stored, int source) {
        EnumMap<zzje.zza, zzjh> values = new EnumMap<>(zzje.zza.class);
        zzje.zza[] types = {zzje.zza.AD_STORAGE, zzje.zza.ANALYTICS_STORAGE};
        for (int i = 0; stored != null && i < types.length && i < stored.length(); i++) {
            char c = stored.charAt(i);
            values.put(types[i], c == 'G' ? zzjh.GRANTED : c == 'D' ? zzjh.DENIED : zzjh.UNINITIALIZED);
        }
        return new h0_2(values, source);
    }
}
