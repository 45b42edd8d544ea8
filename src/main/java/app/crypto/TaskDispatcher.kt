package app.crypto

import app.stops.NearbyStopsViewModel
import app.trips2.SavedTripRepository
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Mapping function shared by several streams; [kind] selects the behaviour and [target] is the
 * object it reads. Kind 2: each action of the nearby stops view model's handler switches to its
 * user locations. Kind 20: each app state switches to the saved trip's state
 * ([SavedTripRepository.tripState]).
 */
class TaskDispatcher(val kind: Int, val target: Any?) : Function<Any, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(x: Any): ObservableSource<Any> = when (kind) {
        2 -> (target as NearbyStopsViewModel).locationUpdates as ObservableSource<Any>
        20 -> (target as SavedTripRepository).tripState as ObservableSource<Any>
        else -> throw IllegalArgumentException("kind $kind")
    }
}
