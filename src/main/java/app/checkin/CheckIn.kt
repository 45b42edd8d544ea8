/*
 * Immutable check-in event with optional token, tag and location plus metadata; withMetadata
 * returns a copy that differs only in metadata, leaving this instance unchanged.
 */
package app.checkin

import co.zenbevo.android.lib.location.GPSLocationModel

data class CheckIn(
        override val token: String?,
        override val tag: String?,
        override val location: GPSLocationModel?,
        override val metadata: Map<*, *>)
    : CheckEvent() {
    override fun withMetadata(metadata: Map<*, *>): CheckEvent {
        return copy(
            metadata = metadata
        )
    }

    override fun toString(): String {
        return "CheckIn(token=$token, tag=$tag, location=$location, metadata=$metadata)"
    }
}
