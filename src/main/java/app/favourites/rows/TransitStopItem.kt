/*
 * Row for a transit stop with optional custom name and distance, labelled by the stop's primary
 * code. Equality compares the whole stop model plus both strings, while hashing folds in only the
 * stop's code. Stops that are equal must therefore share that code for equals and hashCode to
 * agree.
 */
package app.favourites.rows

import co.zenbevo.android.lib.transit_api.model.TransitStopModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class TransitStopItem(val transitStop:TransitStopModel
                      , val customName:String?
                      , val distance:String?
): LocatableItem(LocatableItemType.TRANSIT_STOP) {
    override fun getLabel(): String = transitStop.primaryCode

    /**
     * Two rows whose stops differ in a field other than the code are unequal but can still collide
     * in hash, which the hashing contract permits.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitStopItem) return false
        if (transitStop != other.transitStop) return false
        if (customName != other.customName) return false
        return distance == other.distance
    }

    // The stop contributes to the hash through its code only
    override fun hashCode(): Int =
        (transitStop.primaryCode.hashCode() * 31 + customName.hashCode()) * 31 + distance.hashCode()

    override fun toString(): String =
        "TransitStop(transitStop=$transitStop, customName=$customName, distance=$distance)"
}
