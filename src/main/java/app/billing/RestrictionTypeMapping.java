/*
 * Switch lookup table for RestrictionType, sized to the enum's constant count. Index 1 maps to 1
 * and every other index stays 0. A NoSuchFieldError while reading CustomerType is caught, which
 * leaves the table all zeros.
 */
package app.billing;

import co.zenbevo.android.lib.models_common.restrictions.RestrictionType;

public abstract class RestrictionTypeMapping {

    public static final int[] $SwitchMap$co$zenbevo$android$lib$models_common$restrictions$RestrictionType;

    static {
        int[] mapping = new int[RestrictionType.values().length];
        try {
            RestrictionType type = RestrictionType.CustomerType;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$models_common$restrictions$RestrictionType = mapping;
    }
}
