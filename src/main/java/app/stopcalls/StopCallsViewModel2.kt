package app.stopcalls

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.alerts.InboxTransform
import app.di.modules2.LocationSource
import app.dispatch2.DispatchConsumer
import app.dispatch2.ResultMapper
import app.result.BasketResult
import app.sessions.calculateStopCallIndex
import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import app.trips2.SavedTripRepository
import app.trips2.TripDataSerializer
import app.ui.support.SmartcardProductMapper
import app.util2.ResultUtils
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Optional
import stopquery.StopQueryDao
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop
import travel.ticketless.app.usecase.savedTrip.SavedTripUseCase.TripData

/**
 * The stop calls screen's view model (StopCallsActivity; agency.links.AgencyDetailsModel registers
 * it, also resolved as [StopCallsViewModel]): the trip the screen was opened with, the vehicle
 * picked on the map, the live vehicles of the screen's map store, and saving the trip.
 */
class StopCallsViewModel2(
    application: Application,
    val stopQueryDao: StopQueryDao,
    val settings: AppSettingsProvider,
    val favouritesRepository: LocationSource,
    val savedTripProvider: SavedTripRepository,
    val mapStore: SmartcardProductMapper,
    val clock: Clock,
) : StopCallsViewModel(application) {

    /** The payload the activity was launched with. */
    val payloadSubject: BehaviorSubject<StopCallsContract.Payload> = BehaviorSubject.create()

    /** The vehicle selected on the map, empty while none is. */
    val selectedStopSubject: BehaviorSubject<Optional<*>> = BehaviorSubject.createDefault(Optional.empty<Any>())

    /**
     * The trip's stops as an outcome of the route the map draws (StopCallsHandler kind 4): loading
     * while a payload's stops are fetched.
     */
    val stopsLiveData = MutableLiveData<Any>()

    /** The same fetch's calls as an outcome of the sheet's rows, each marked passed or not. */
    val stopCallItemsLiveData = MutableLiveData<Any>()

    /** The vehicles the map store follows, posted each time a list of them is loaded. */
    val favouritesLiveData = MutableLiveData<Any>()

    /** The rows outcome's list for the sheet (StopCallsFunctions.listOrEmpty): empty while it holds none. */
    @Suppress("UNCHECKED_CAST")
    override val stopCallsLiveData: LiveData<List<StopCallsContract.StopCallItem>> =
        stopCallItemsLiveData.map { StopCallsFunctions.listOrEmpty.apply(it) as List<StopCallsContract.StopCallItem> }

    /** Whether the saved trip is this screen's trip (the save button's state), following the store. */
    val savedTripLiveData = MutableLiveData<Boolean>()

    /** The activity's refresh subscription; replaced when the activity is recreated. */
    var refreshDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    init {
        // Each new payload shows loading (DispatchConsumer 13), then its trip's calls, named as the
        // favourite stops are; a failed fetch is an error outcome of both.
        @Suppress("UNCHECKED_CAST")
        disposables.add(payloadSubject.distinctUntilChanged().doOnNext(DispatchConsumer(13, this) as Consumer<Any>).switchMap { payload ->
            stopQueryDao.stopCalls(payload.token).map(StopCallsFunctions.toStopCallModel)
                .onErrorReturn { BasketResult.ErrorState<Any>(null, it) }
                .map { outcome ->
                    val calls = ResultUtils.map(outcome as BasketResult<Any?>, InboxTransform(7, favouritesRepository.getFavouriteTransitStops()))
                    payload to calls as BasketResult<List<StopCallModel>?>
                }.toObservable()
        }.subscribeBy(onNext = { (payload, calls) ->
            // Calls up to the last timing point already passed are marked passed.
            val passed = calls.calculateStopCallIndex(ZonedDateTime.now(clock)).value ?: -1
            stopCallItemsLiveData.postValue(calls.map { ResultMapper(passed, 3)(it) })
            stopsLiveData.postValue(calls.map { route(payload, it.orEmpty()) })
        }))
        disposables.add(Observable.combineLatest(payloadSubject, savedTripProvider.tripState) { payload: StopCallsContract.Payload, saved: Optional<Any> ->
            (saved.orElse(null) as TripData?)?.payload?.token == payload.token
        }.distinctUntilChanged().subscribeBy(onNext = savedTripLiveData::postValue))
        // Loading and failed states of the followed vehicles leave the shown list as it is.
        disposables.add(mapStore.tripProducts.subscribeBy(onNext = { outcome ->
            if (outcome is BasketResult.AlertsLoading<*>) {
                favouritesLiveData.postValue(outcome.value as? List<*> ?: emptyList<Any>())
            }
        }))
    }

    /**
     * Stores this screen's trip as the saved trip, stamped with the current time. Without
     * [saveExistingTrip] a different trip already saved is kept and false is returned, so the
     * caller can ask before overwriting it. Without a payload nothing is saved.
     */
    fun updateSavedTrip(saveExistingTrip: Boolean): Boolean {
        val payload = payloadSubject.value ?: return true
        val saved = savedTripProvider.loadPayload()
        if (!saveExistingTrip && saved != null && saved.token != payload.token) {
            return false
        }
        (savedTripProvider.storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
            .put("saved_trip", TripData(payload, ZonedDateTime.now(clock)), TripDataSerializer)
        return true
    }

    /** The route the map draws: the calls' stops, the payload's stop selected, in the route's colour. */
    private fun route(payload: StopCallsContract.Payload, calls: List<StopCallModel>): Route =
        Route(calls.mapNotNull { it.stop }.map { Stop.TransitStop(it) }, payload.stopId, emptyList(), payload.routeColor)

    override fun onCleared() {
        disposables.clear()
        refreshDisposable?.dispose()
        refreshDisposable = null
        super.onCleared()
    }
}
