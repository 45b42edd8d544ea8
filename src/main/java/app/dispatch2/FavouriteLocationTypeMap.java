/*
 * Builds at class load a table indexed by FavouriteKeyLocationType ordinal where slot 0 holds 1
 * and every other slot holds 0; a NoSuchFieldError when reading the constant leaves slot 0 at 0 as
 * well.
 */
package app.dispatch2;

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType;

public abstract class FavouriteLocationTypeMap {
    // Maps FavouriteKeyLocationType ordinals to switch case indices.
    public static final int[] $SwitchMap$co$zenbevo$android$lib$favourites_api$model$FavouriteKeyLocationType;

    static {
        int[] map = new int[FavouriteKeyLocationType.values().length];
        try {
            FavouriteKeyLocationType type = FavouriteKeyLocationType.Home;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$zenbevo$android$lib$favourites_api$model$FavouriteKeyLocationType = map;
    }
}
