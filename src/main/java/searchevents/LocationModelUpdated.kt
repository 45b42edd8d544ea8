package searchevents

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel

/** A chosen location, sent with the last GPS fix (either may be null). */
data class LocationModelUpdated(val location: LocationModel?, val lastLocation: GPSLocationModel?) : SearchEvent
