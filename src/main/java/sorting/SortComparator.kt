package sorting

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

/**
 * Comparators picked by [kind]; kind 0 orders reservations by their trip's start time, kind 1
 * orders comparable values ascending (nulls first), as the reservation days are listed.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> (a as ReservationModel).scheduledTripStartTime.compareTo((b as ReservationModel).scheduledTripStartTime)
        @Suppress("UNCHECKED_CAST")
        1 -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?)
        else -> throw IllegalArgumentException("SortComparator: no comparator of kind $kind")
    }
}
