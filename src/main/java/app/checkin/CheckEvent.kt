package app.checkin

import co.zenbevo.android.lib.location.GPSLocationModel

/**
 * A tap of the passenger's token on a reader: a check-in or a check-out, with the agency's tag,
 * where it happened and the event's metadata.
 */
sealed class CheckEvent {
    abstract val token: String?
    abstract val tag: String?
    abstract val location: GPSLocationModel?
    abstract val metadata: Map<*, *>

    /** A copy of the event with other metadata. */
    abstract fun withMetadata(metadata: Map<*, *>): CheckEvent
}
