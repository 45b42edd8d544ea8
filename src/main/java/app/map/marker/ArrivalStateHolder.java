/*
 * Builds a lookup from VehicleDisplayType ordinals to switch labels, where Bus maps to 1 and every
 * other constant stays 0.
 */
package app.map.marker;

import co.zenbevo.android.lib.dvd.model.VehicleDisplayType;

public abstract class ArrivalStateHolder {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$dvd$model$VehicleDisplayType;

    static {
        // Maps VehicleDisplayType ordinals to switch case labels.
        int[] mapping = new int[VehicleDisplayType.values().length];
        // NoSuchFieldError is swallowed, so a missing Bus constant leaves every entry at 0 instead
        // of failing class initialization.
        try {
            mapping[VehicleDisplayType.Bus.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$co$zenbevo$android$lib$dvd$model$VehicleDisplayType = mapping;
    }
}
