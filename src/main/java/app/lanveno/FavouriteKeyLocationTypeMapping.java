/*
 * Builds an int array sized by the number of FavouriteKeyLocationType constants, setting entry 0
 * to 1 and leaving the rest at 0.
 */
package app.lanveno;

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType;

// Switch table for FavouriteKeyLocationType.
public abstract class FavouriteKeyLocationTypeMapping {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$favourites_api$model$FavouriteKeyLocationType;

    static {
        int[] mapping = new int[FavouriteKeyLocationType.values().length];
        // A NoSuchFieldError while resolving Home is swallowed, leaving entry 0 at 0.
        try {
            FavouriteKeyLocationType type = FavouriteKeyLocationType.Home;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$favourites_api$model$FavouriteKeyLocationType = mapping;
    }
}
