/*
 * Empty abstract base type; any subclass supplies its own state.
 */
package app.favourites.manage;

public abstract class FavouritesItem {
}
