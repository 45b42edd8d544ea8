package app.stops

import android.app.Application
import androidx.lifecycle.N_2
import app.actions.ActionHandler
import app.actions.ActionHandlerImpl
import app.auth.AuthenticationCallback
import app.result.BasketResult
import app.core3.ActionHandler as CoreActionHandler
import app.crypto.TaskDispatcher
import app.di.modules2.LocationSource
import app.support.DispatchHolder
import app.distance.DistanceContext
import location.LocationManager2
import app.rxinterop.RxInterop
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.settings.impl.AppSettingsProviderImpl
import app.transit.stops.StopListSync
import stopquery.StopQueryDao
import app.transit.stops.TransitStopRepository
import app.util2.LocationSources
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.impl.LocationManagerImpl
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
        val locationManager:LocationManager2,
        val settingsProvider:AppSettingsProvider,
        val appConfig:DistanceContext,
        actionHandler:ActionHandler,
        authCallback:AuthenticationCallback,
        locationSource:LocationSource,
        stopQueryDao:StopQueryDao
):AppViewModel(application) {
    var loadingSubscription:Disposable?=null
    val disposables=CompositeDisposable()
    /**
     * Throws ClassCastException at construction if the dao is not a TransitStopRepository.
     */
    val nearbyStopsRequests=StopListSync(stopQueryDao as TransitStopRepository)
    val locationUpdates=BehaviorSubject.create<GPSLocationModel>()
    /**
     * Seeded with false so the combined stream has a permission value before the first state
     * arrives.
     */
    val permissionGranted=BehaviorSubject.createDefault(false)
    /**
     * The label callback is built only on first access.
     */
    val viewModelLazy=lazy { StopsViewModelCallbacks(this, 4) }
    val resultLiveData=N_2<BasketResult.Outcome>()
    /**
     * Not cached: every access reads the provider's current client.
     */
    val settings:AppSettings get() = (settingsProvider as AppSettingsProviderImpl).client

    init {
        val permissionCallback=StopsViewModelCallbacks(this, 0)
        disposables.b((locationManager as LocationManagerImpl).permissionStates
            .subscribeBy(onNext = { permissionCallback(it) }))
        val nodeSource=LocationSources.userLocationUpdates(locationSource)
        val actionSource=RxInterop.toObservable((actionHandler as ActionHandlerImpl).actions)
            .B(TaskDispatcher(2,this)).map(AlertState.INSTANCE)
        val a11ySource=Observable.i(Observable.u(Optional.empty<Any>()),actionSource)

        val sittingsObservables=RxInterop.getHybridDistanceUnitsObservable(authCallback)
        // Repeated identical permission values do not trigger another combined result.
        val permissionObservable=permissionGranted.distinctUntilChanged()

        val handler=CoreActionHandler(3,this)
        // No result is posted until every one of the five sources has emitted at least once.
        val payloadObservables=Observable.combineLatest(nearbyStopsRequests.resultObservable,nodeSource,a11ySource,sittingsObservables,permissionObservable,handler)
        val resultsCallback=StopsViewModelCallbacks(this, 1)
        disposables.b(payloadObservables.subscribeBy(onNext = { resultsCallback(it) }))

        val ref_callback=Ref.ObjectRef<Any?>()
        val locationQueries=locationUpdates.B(DispatchHolder(ref_callback,9,this))
        // Read once here, so a later change to the interval needs a new view model.
        val interval=settings.locationUpdateIntervalSeconds()
        val locationCallback=StopsViewModelCallbacks(this, 2)
        disposables.b(locationQueries
            .D(interval,TimeUnit.SECONDS,Schedulers.b)
            .subscribeBy(onNext = { locationCallback(it) }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposed separately because it is never added to disposables.
        loadingSubscription?.dispose()
        disposables.d()
    }

    companion object
}
