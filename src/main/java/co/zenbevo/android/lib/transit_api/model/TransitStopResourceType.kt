package co.zenbevo.android.lib.transit_api.model

/** What a resource at a stop counts: things available (e.g. hire bikes) or free spaces (e.g. docks). */
enum class TransitStopResourceType {
    Available,
    FreeSpace,
    // The vehicle kinds the arrivals list's resource row labels (RouteArrivalViewHolder); after
    // the others so stored ordinals keep their meaning.
    BICYCLE,
    CAR;

    companion object {
        /** The constants by ordinal, for values stored as their ordinal. */
        val byOrdinal: List<TransitStopResourceType>
            get() = entries
    }
}
