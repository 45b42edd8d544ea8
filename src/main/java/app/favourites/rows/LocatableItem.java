/*
 * Abstract row model whose item type is fixed at construction and whose label each subclass
 * supplies.
 */
package app.favourites.rows;

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType;

public abstract class LocatableItem {
    public final LocatableItemType type;

    public LocatableItem(LocatableItemType type) {
        this.type = type;
    }

    public abstract String getLabel();
}
