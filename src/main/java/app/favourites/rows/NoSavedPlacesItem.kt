/*
 * Empty-saved-places row carrying one flag. Its id is constant, so two rows are equal exactly when
 * placePanelEnabled matches.
 */
package app.favourites.rows

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class NoSavedPlacesItem(val placePanelEnabled: Boolean): LocatableItem(LocatableItemType.NO_SAVED_PLACES) {
    val id: String = "noSavedPlaces"
    override fun getLabel(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoSavedPlacesItem) return false
        if (id != other.id) return false
        return placePanelEnabled == other.placePanelEnabled
    }

    /**
     * Constant id hash × 31 plus the Boolean hash, so the two flag values give two different
     * hashes.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + placePanelEnabled.hashCode()

    override fun toString(): String = "NoSavedPlaces(id=$id, placePanelEnabled=$placePanelEnabled)"
}
