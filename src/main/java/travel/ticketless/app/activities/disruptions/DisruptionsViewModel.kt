/*
 * Holds the state of the disruption list. update pushes alerts and routes into two
 * BehaviorSubjects, and init combines them with the dismissed ids observed in the global store
 * into a DisruptionsViewState that is written to liveData. Hiding an alert appends its id to the
 * stored dismissed list, and restoring removes the current alerts' ids from that list, so both
 * reach the view state only through the store. Route selection rewrites the isSelected flags of
 * the routes held in routeSubject, and the subscription made in init lasts until onCleared
 * disposes it.
 */
package travel.ticketless.app.activities.disruptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import co.zenbevo.android.lib.persistence.store.StoreManager
import app.tickets.converters.MapValueConverter
import events.ArrivalEvents
import app.functions.DisruptionViewModel
import app.functions.DismissedAlertFilter
import app.functions.DisruptionsViewState
import app.functions.SwitchFunction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import kotlinx.coroutines.launch
import app.settings.AppSettingsProvider
import app.contracts.ArrivalSettings
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract
import app.util2.LiveDataUtils
import app.util2.ObservableCombiner
import app.util2.getStringList
import app.util2.putStringList

/**
 * Emits a DisruptionsViewState whenever the alerts, the routes or the stored dismissed ids change.
 */
class DisruptionsViewModel(
    internal val storeProvider: ArrivalSettings,
    private val settings: AppSettingsProvider,
) : DisruptionViewModel() {
    /**
     * Has no initial value, so alerts.value stays null until update first runs, and
     * onRestoreDisruptions then treats it as no alerts.
     */
    private val alerts = BehaviorSubject.create<List<AlertsContract.Model.Alert>>()
    /**
     * Starts as an empty Optional, so routes and the selection methods have a value before update
     * runs.
     */
    private val routeSubject = BehaviorSubject.createDefault(Optional.empty<List<InfoPanelContract.SelectableTransitRoute>>())
    override val routes: LiveData<List<InfoPanelContract.SelectableTransitRoute>?> =
        LiveDataUtils.toLiveData(routeSubject).map { it.orElse(null) }
    val liveData = MutableLiveData<DisruptionsViewState>()
    private val disposables = CompositeDisposable()

    init {
        // distinctUntilChanged drops a state equal to the previous one, so liveData is only set
        // when the combined result changes.
        disposables.add(
            Observable.combineLatest(
                ObservableCombiner.combine(alerts, routeSubject) { alerts, routes ->
                    SwitchFunction(0).invoke(alerts, routes) as List<AlertsContract.Model.Alert>
                },
                storeProvider.getStore(StoreManager.StoreType.GLOBAL)
                    .observe("dismissed_disruption_ids", MapValueConverter.LIST)
                    .map(DismissedAlertFilter.INSTANCE as Function<Optional<Any>, List<String>>),
                DismissedAlertFilter.OPTIONAL_INSTANCE
            ).distinctUntilChanged().subscribeBy(
                onNext = { state -> liveData.value = state },
            )
        )
    }

    /**
     * Each kept route is copied with isSelected set to null, so a new route list starts with
     * nothing selected.
     */
    override fun update(alerts: List<AlertsContract.Model.Alert>, routes: List<InfoPanelContract.SelectableTransitRoute>?) {
        this.alerts.onNext(alerts)
        // Routes are only kept when there are any and the client setting allows them
        this.routeSubject.onNext(
            ArrivalEvents.toOptional(
                routes
                    ?.takeIf { it.isNotEmpty() && settings.currentSettings().isRouteSelectionEnabled() }
                    ?.map { route -> route.copy(isSelected = null) }
            )
        )
    }

    override fun onHideDisruption(id: String) {
        viewModelScope.launch {
            val store = storeProvider.getStore(StoreManager.StoreType.GLOBAL)
            // The whole list is read and written back with the id appended, and an id already
            // present is added again. This runs in viewModelScope, unlike onRestoreDisruptions.
            val dismissedIds = store.getStringList("dismissed_disruption_ids").orEmpty()
            store.putStringList("dismissed_disruption_ids", dismissedIds + id)
        }
    }

    override fun selectRoute(routeName: String) {
        // Sets isSelected to true on every route whose name equals routeName and to false on the
        // rest. With routes A and B, selectRoute("B") gives A false and B true, and a name that
        // matches none leaves all of them false.
        routeSubject.value
            ?.map { list -> list.map { route -> route.copy(isSelected = route.name == routeName) } }
            ?.let { updated -> routeSubject.onNext(updated) }
    }

    override fun clearSelectedRoute() {
        // null, unlike false, marks that no route is selected at all.
        routeSubject.value
            ?.map { list -> list.map { route -> route.copy(isSelected = null) } }
            ?.let { updated -> routeSubject.onNext(updated) }
    }

    override fun getSelectedRouteName(): LiveData<Optional<String>> {
        // Yields an empty Optional when there are no routes or none has isSelected true, and each
        // call builds a new LiveData.
        return LiveDataUtils.toLiveData(routeSubject).map { optional ->
            optional.map { list -> list.firstOrNull { it.isSelected == true }?.name }
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    override fun onRestoreDisruptions() {
        val store = storeProvider.getStore(StoreManager.StoreType.GLOBAL)
        val previouslyDismissed = store.getStringList("dismissed_disruption_ids") ?: emptyList()
        val currentAlerts = alerts.value?.map { alert -> alert.id } ?: emptyList()
        // Drops the ids of the current alerts from the dismissed list so they are shown again
        val newDismissedIds = previouslyDismissed.minus(currentAlerts)
        // Dismissed ids [a, b, c] with current alerts [b, c, d] are stored as [a], and minus drops
        // every copy of a matching id.
        store.putStringList("dismissed_disruption_ids", newDismissedIds)
    }

    override fun observeDisruptions(): MutableLiveData<DisruptionsViewState> = liveData
}
