package locationfunctions

import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.functions.Function

/** Maps a value to [location]; kind 16 gives the location on each tick. */
class LocationMapper(val kind: Int, val location: GPSLocationModel) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        16 -> location
        else -> throw IllegalArgumentException("LocationMapper kind $kind")
    }
}
