/*
 * Builds at class load a table indexed by DisruptionSeverity ordinal in which slots 0, 1 and 2
 * hold 1, 2 and 3 and any further slots stay 0. Each write sits in its own try, so a
 * NoSuchFieldError skips only that slot.
 */
package app.dispatch2;

import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity;

public abstract class DisruptionSeverityTable {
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
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DisruptionSeverity severity = DisruptionSeverity.Medium;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$transit_api$model$DisruptionSeverity = map;
    }
}
