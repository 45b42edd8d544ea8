/*
 * Builds at class load a lookup table indexed by DisruptionSeverity ordinal and sized to the
 * enum's constant count. Slot 0 holds 1, slot 2 holds 2 and every other slot stays 0; each write
 * sits in its own try, so a NoSuchFieldError leaves only that slot at 0.
 */
package app.dispatch2;

import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity;

public abstract class DisruptionSeverityMap {
    // Maps DisruptionSeverity ordinals to switch case indices.
    public static final int[] $SwitchMap$co$zenbevo$android$lib$transit_api$model$DisruptionSeverity;

    static {
        int[] map = new int[DisruptionSeverity.values().length];
        try {
            DisruptionSeverity severity = DisruptionSeverity.Medium;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DisruptionSeverity severity = DisruptionSeverity.Medium;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$transit_api$model$DisruptionSeverity = map;
    }
}
