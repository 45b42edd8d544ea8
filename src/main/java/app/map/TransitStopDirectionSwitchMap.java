/*
 * Builds an int table when the class loads, sized to the number of TransitStopDirectionModel
 * constants. Switch statements over that enum read it to choose a case. Slot 0 holds 1 and slot 1
 * holds 2, and any further slot stays 0.
 */
package app.map;

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

// Ordinal lookup table for switches over TransitStopDirectionModel.
public abstract class TransitStopDirectionSwitchMap {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$transit_api$model$TransitStopDirectionModel;

    static {
        int[] is = new int[TransitStopDirectionModel.values().length];
        // Each write has its own try, so a NoSuchFieldError from the field read skips only that
        // slot and leaves it 0.
        try {
            TransitStopDirectionModel.Companion companion = TransitStopDirectionModel.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransitStopDirectionModel.Companion companion = TransitStopDirectionModel.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$transit_api$model$TransitStopDirectionModel = is;
    }
}
