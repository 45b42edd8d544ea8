package co.zenbevo.android.lib.transit_api.model

/** Status of a service at a stop. */
enum class TransitStopServiceStatusType {
    Cancelled,
    Delayed,
    Stopped;

    companion object {
        /** The constants by ordinal, for values stored as their ordinal. */
        val byOrdinal: List<TransitStopServiceStatusType>
            get() = entries
    }
}
