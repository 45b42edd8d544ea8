/*
 * Represents one stop filter type paired with an enabled flag, with value equality: two filters
 * match only when both fields match, and the hash combines the same two fields.
 */
package app.filter2

import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType

class StopFilter(val type: TransitStopFilterType, val enabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopFilter) return false
        if (this.type != other.type) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "Filter(type=$type, enabled=$enabled)"
    }
}
