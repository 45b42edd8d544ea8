/*
 * Row holding home and work buttons, with flags for which of them to show. The id is fixed, so two
 * rows differ only by the two flags.
 */
package app.favourites.rows

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class KeyLocationsButtons(val showHome: Boolean, val showWork: Boolean): LocatableItem(LocatableItemType.KEY_LOCATIONS_BUTTONS) {
    val id: String = "keyLocationsButtons"
    override fun getLabel(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyLocationsButtons) return false
        if (id != other.id) return false
        if (showHome != other.showHome) return false
        return showWork == other.showWork
    }

    /**
     * Each Boolean hashes to a fixed value for true and another for false, so with the constant id
     * this hash takes one of at most four values, one per flag combination.
     */
    override fun hashCode(): Int =
        (id.hashCode() * 31 + showHome.hashCode()) * 31 + showWork.hashCode()

    override fun toString(): String = "KeyLocationsButtons(id=$id, showHome=$showHome, showWork=$showWork)"
}
