package tracking

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** Tells which arrival is tracked now; empty when none is. */
interface ArrivalTracker {
    fun observeTrackedArrival(): Observable<Optional<TrackedArrival>>
}
