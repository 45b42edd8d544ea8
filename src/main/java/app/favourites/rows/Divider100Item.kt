/*
 * Divider row of type DIVIDER_100 whose identity is its id string, so two dividers with the same
 * id are equal, hash alike and share a label.
 */
package app.favourites.rows

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class Divider100Item(val id: String) : LocatableItem(LocatableItemType.DIVIDER_100) {
    override fun getLabel(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Divider100Item) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Divider100(id=$id)"
}
