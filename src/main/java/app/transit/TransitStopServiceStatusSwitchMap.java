/*
 * Builds an int table when the class loads, sized to the number of TransitStopServiceStatusType
 * constants. Switch statements over that enum read it to choose a case. Slot 0 holds 1 and slot 1
 * holds 2, and any further slot stays 0.
 */
package app.transit;

import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType;

// Ordinal lookup table for switches over TransitStopServiceStatusType.
public abstract class TransitStopServiceStatusSwitchMap {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$transit_api$model$TransitStopServiceStatusType;

    static {
        int[] is = new int[TransitStopServiceStatusType.values().length];
        // Each write has its own try, so a NoSuchFieldError from reading Cancelled skips only that
        // slot and leaves it 0.
        try {
            TransitStopServiceStatusType type = TransitStopServiceStatusType.Cancelled;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransitStopServiceStatusType type = TransitStopServiceStatusType.Cancelled;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$transit_api$model$TransitStopServiceStatusType = is;
    }
}
