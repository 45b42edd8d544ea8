package app.agencyinfo.transforms

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * A stop's board as streams, one per list of the stop's arrival list: arrivals and departures
 * (TransitStopArrivalModel), disruptions, resources and attributions. Each list comes wrapped in an
 * Optional, empty while none is loaded.
 */
class StopBoard(
    val arrivals: Observable<Optional<List<*>>>,
    val departures: Observable<Optional<List<*>>>,
    val disruptions: Observable<Optional<List<*>>>,
    val resources: Observable<Optional<List<*>>>,
    val attributions: Observable<Optional<List<*>>>,
)
