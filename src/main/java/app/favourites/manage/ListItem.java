/*
 * Base for list entries; each subclass supplies its string identifier.
 */
package app.favourites.manage;

public abstract class ListItem {
    public abstract String getId();
}
