package vehicles

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import agency.AgencyCustomLocationData
import app.infopanel.ActivityNavigator
import app.infopanel.AgencyCustomItem
import app.infopanel.LocationItem
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import location.CustomLocationContent
import location.LocationAware
import settings.ActionDispatcher

/**
 * Holds the live vehicles last loaded for the map. [updates] replays the latest list to each new
 * observer (the map's vehicle layer and the nearby-vehicles list).
 * As the info panel's custom-location model (bound as [LocationAware]) it follows the item selected in
 * its scope: a custom agency location gives its panel data (settings.ActionDispatcher branch 2) and content.
 */
class VehicleRepository(
    val appSettingsProvider: AppSettingsProvider,
    val activityNavigator: ActivityNavigator,
) : LocationAware {
    private val vehicles: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(emptyList())

    val updates: Observable<List<Any>> get() = vehicles.hide()

    fun publish(list: List<Any>) = vehicles.onNext(list)

    private val selection: LiveData<app.infopanel.PanelItem> =
        activityNavigator.observeUserLocations().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /** The item last selected while the panel observes the selection. */
    override fun getSelectedItem(): Any? = selection.value

    override fun getDisplayType(): LiveData<*> = selection.map { (it as? LocationItem)?.let(ActionDispatcher(2, this)) as AgencyCustomLocationData? }

    override val customLocationContent: LiveData<CustomLocationContent?> = selection.map { item ->
        (item as? AgencyCustomItem)?.model?.let { CustomLocationContent(it.name, it.description, null, null) }
    }
}
