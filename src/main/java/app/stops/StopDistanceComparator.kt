package app.stops

import android.location.Location
import app.favourites.rows.TransitStopItem
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel

/**
 * Orders rows by their distance in metres from location, nearest first. Kind 0 (the nearby stops list of
 * app.map.RouteInfoFunction) takes TransitStopItem rows.
 */
class StopDistanceComparator(private val location: GPSLocationModel, private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        0 -> compareValues(distanceTo((first as TransitStopItem).transitStop.location), distanceTo((second as TransitStopItem).transitStop.location))
        else -> throw IllegalArgumentException("StopDistanceComparator: no comparator of kind $kind")
    }

    private fun distanceTo(to: LocationModel): Float {
        val results = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, to.latitude, to.longitude, results)
        return results[0]
    }
}
