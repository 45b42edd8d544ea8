package searchevents

import co.zenbevo.android.lib.location.GPSLocationModel

/** A new GPS fix, or null when there is none. */
data class LocationUpdated(val location: GPSLocationModel?) : SearchEvent
