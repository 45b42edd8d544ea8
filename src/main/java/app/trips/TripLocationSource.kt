package app.trips

import co.zenbevo.android.lib.location.GPSLocationModel
import io.reactivex.rxjava3.core.Observable

/** The location fixes [TripStateManager] takes one of for each trip event. */
interface TripLocationSource {
    val location: Observable<GPSLocationModel>
}
