/*
 * Builds the nearby-stops screen state from reactive streams and publishes it through
 * resultLiveData. Permission states from the location manager set permissionGranted. Fixes pushed
 * by loadStopsAroundMe go into locationUpdates, are throttled, and become radius queries on
 * nearbyStopsRequests.stopsSubject. combineLatest joins the stop-list state, user location,
 * actions, the observeHybridDistanceUnits preferences stream and permission through a combiner,
 * and each combined value is posted to resultLiveData. Every step is a StopsViewModelCallbacks
 * instance chosen by ordinal; init subscriptions live in disposables, the location session in
 * loadingSubscription, and onCleared disposes both.
 */
package app.stops

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.actions.ActionHandler
import app.alerts.ui.observeHybridDistanceUnits
import app.alerts.ui.startLocationUpdates
import app.preferences.Preferences
import app.result.BasketResult
import app.core3.ActionHandler as CoreActionHandler
import app.crypto.TaskDispatcher
import app.di.modules2.LocationSource
import app.support.DispatchHolder
import distance.DistanceContext
import location.LocationManager
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.transit.stops.StopListSync
import stopquery.StopQueryDao
import app.transit.stops.TransitStopRepository
import app.util2.LocationSources
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import gn.UnitConverter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class NearbyStopsViewModel(
        application:Application,
        val locationManager:LocationManager,
        val settingsProvider:AppSettingsProvider,
        val appConfig:DistanceContext,
        actionHandler:ActionHandler,
        authCallback:Preferences,
        locationSource:LocationSource,
        stopQueryDao:StopQueryDao
):AppViewModel(application) {
    /**
     * The location session from loadStopsAroundMe is kept outside disposables, so a new call can
     * dispose and replace just this one.
     */
    var loadingSubscription:Disposable?=null
    val disposables=CompositeDisposable()
    /**
     * Requires stopQueryDao to be a TransitStopRepository; otherwise the cast throws
     * ClassCastException.
     */
    val nearbyStopsRequests=StopListSync(stopQueryDao as TransitStopRepository)
    val locationUpdates=BehaviorSubject.create<GPSLocationModel>()
    /**
     * Starts at false, so combineLatest has a permission value before the location manager reports
     * any state.
     */
    val permissionGranted=BehaviorSubject.createDefault(false)
    val viewModelLazy=lazy { StopsViewModelCallbacks(this, 4) }
    val resultLiveData=MutableLiveData<BasketResult<StopsPayload>>()
    /**
     * The custom getter reads settingsProvider.client on every access instead of caching it.
     */
    val settings:AppSettings get() = settingsProvider.client
    /**
     * How far (metres) the user must move before the nearby stops are looked up again: the location
     * accuracy, so a fix that moved less than it is taken as the same place.
     */
    val movementThreshold=lazy { settings.locationAccuracyMetres }

    init {
        val permissionCallback=StopsViewModelCallbacks(this, 0)
        disposables.add((locationManager as ZenbeVoLocationManager).permissionStates
            .subscribeBy(onNext = { permissionCallback(it) }))
        val nodeSource=LocationSources.userLocationUpdates(locationSource)
        val actionSource=Observable.wrap((actionHandler as UnitConverter).actions)
            .switchMap(TaskDispatcher(2,this)).map(AlertState.INSTANCE)
        // combineLatest waits until every source has emitted once; seeding with Optional.empty
        // lets results appear before the first action.
        val a11ySource=Observable.concat(Observable.just(Optional.empty<Any>()),actionSource)

        val sittingsObservables=authCallback.observeHybridDistanceUnits()
        val permissionObservable=permissionGranted.distinctUntilChanged()

        val handler=CoreActionHandler(3,this)
        // CoreActionHandler with ordinal 3 is the combiner, and its output goes to callback 1.
        val payloadObservables=Observable.combineLatest(nearbyStopsRequests.stateSubject,nodeSource,a11ySource,sittingsObservables,permissionObservable,handler)
        val resultsCallback=StopsViewModelCallbacks(this, 1)
        disposables.add(payloadObservables.subscribeBy(onNext = { resultsCallback(it) }))

        // A single holder shared by every call of the switchMap function below.
        val ref_callback=Ref.ObjectRef<Any?>()
        val locationQueries=locationUpdates.switchMap(DispatchHolder(ref_callback,9,this) as Function<Any, ObservableSource<Any>>)
        // This value is read once, so a later change to the setting leaves the throttle interval
        // unchanged.
        val interval=settings.locationUpdateIntervalSeconds
        val locationCallback=StopsViewModelCallbacks(this, 2)
        // throttleFirst passes the first fix and drops the rest for interval seconds. With
        // interval 30, fixes at 0 s, 10 s and 35 s give queries at 0 s and 35 s.
        disposables.add(locationQueries
            .throttleFirst(interval,TimeUnit.SECONDS,Schedulers.computation())
            .subscribeBy(onNext = { locationCallback(it) }))
    }

    /** Starts owner's location session; each fix goes to locationUpdates (callback 3). */
    fun loadStopsAroundMe(owner:LifecycleOwner) {
        // Disposing the previous session first keeps only one session feeding locationUpdates.
        loadingSubscription?.dispose()
        val rawLocationCallback=StopsViewModelCallbacks(this, 3)
        loadingSubscription=locationManager.startLocationUpdates(owner).locations
            .subscribeBy(onNext = { rawLocationCallback(it) })
    }

    override fun onCleared() {
        super.onCleared()
        // loadingSubscription is not in disposables, so it must be disposed on its own.
        loadingSubscription?.dispose()
        disposables.dispose()
    }

    companion object
}
