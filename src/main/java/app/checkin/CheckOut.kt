/*
 * Check-out counterpart of CheckIn with the same four fields; withMetadata builds a copy with only
 * the metadata swapped, so events stay immutable.
 */
package app.checkin

import co.zenbevo.android.lib.location.GPSLocationModel

data class CheckOut(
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
        return "CheckOut(token=$token, tag=$tag, location=$location, metadata=$metadata)"
    }
}
