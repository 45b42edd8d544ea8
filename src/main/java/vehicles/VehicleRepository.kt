package vehicles

import app.infopanel.ActivityNavigator
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the live vehicles last loaded for the map. [updates] replays the latest list to each new
 * observer (the map's vehicle layer and the nearby-vehicles list).
 */
class VehicleRepository(
    val appSettingsProvider: AppSettingsProvider,
    val activityNavigator: ActivityNavigator,
) {
    private val vehicles: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(emptyList())

    val updates: Observable<List<Any>> get() = vehicles.hide()

    fun publish(list: List<Any>) = vehicles.onNext(list)
}
