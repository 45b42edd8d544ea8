/*
 * Final class without members, so it provides no behaviour.
 */
package app.favourites.manage;

public final class FavouritesUtils {
}
