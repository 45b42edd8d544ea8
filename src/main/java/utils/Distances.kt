package utils

import android.location.Location
import co.zenbevo.android.lib.location.LocationModel

/** Distances over the earth's surface. */
object Distances {
    /** The distance from [from] to [to], in metres. */
    @JvmStatic
    fun between(from: LocationModel, to: LocationModel): Float {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results[0]
    }
}
