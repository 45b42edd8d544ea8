/*
 * Group heading row whose label is its id. Two rows are equal only when the id, the heading text
 * and the top padding all match.
 */
package app.favourites.rows

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class GroupHeadingItem(val id: String
                       , val heading:String?
                       , val paddingTopPixelSize:Int): LocatableItem(LocatableItemType.GROUP_HEADING) {
    override fun getLabel(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupHeadingItem) return false
        if (id != other.id) return false
        if (heading != other.heading) return false
        return paddingTopPixelSize == other.paddingTopPixelSize
    }

    /**
     * Folds the three fields with factor 31 in the order equals checks them, as (h(id) × 31 +
     * h(heading)) × 31 + padding. A null heading contributes 0, and an Int hashes to itself.
     */
    override fun hashCode(): Int =
        (id.hashCode() * 31 + heading.hashCode()) * 31 + paddingTopPixelSize.hashCode()

    override fun toString(): String =
        "GroupHeading(id=$id, heading=$heading, paddingTopPixelSize=$paddingTopPixelSize)"
}
