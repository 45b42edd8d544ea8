/*
 * Row for the edit-saved-places button. Every instance carries the same fixed id, so any two
 * instances compare equal, share one hash and return the same label.
 */
package app.favourites.rows

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class EditSavedPlacesButton: LocatableItem(LocatableItemType.EDIT_SAVED_PLACES_BUTTON) {
    val id: String = "editButton"
    override fun getLabel(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditSavedPlacesButton) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "EditSavedPlacesButton(id=$id)"
}
