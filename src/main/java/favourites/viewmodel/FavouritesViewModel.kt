/*
 * Publishes the signed-in state and a favourites list state through LiveData, both fed by Rx
 * streams subscribed at construction. The list is rebuilt by a combineLatest over favourites, the
 * syncing flag, the online flag, the last location and the distance units. startLocationUpdates
 * pushes throttled fixes into locationSubject, which feeds that combineLatest. Stream values reach
 * the LiveData through FavouritesViewModelCallbacks, and onCleared releases every subscription.
 */
package favourites.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel

import app.alerts.ui.observeHybridDistanceUnits
import app.alerts.ui.startLocationUpdates
import app.util2.ClockAndCurveUtils
import app.util2.CursorCloser
import app.favourites.FavouritesManager
import app.di.modules2.LocationSource
import app.settings.AppSettingsProvider
import app.dispatch6.MultiFunction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.Clock
import java.util.Optional
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException

import travel.ticketless.app.R
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

import account.AccountProvider
import location.LocationManager
import distance.DistanceContext
import outcome.Outcome
import app.preferences.Preferences as DistanceUnitsSource

/**
 * View model of the favourites list: it publishes the signed-in state and the list state,
 * and feeds location updates into the list.
 */
class FavouritesViewModel(
    application: Application,
    acountProvider: AccountProvider,
    val repository: LocationSource,
    hybridDistanceUnits: DistanceUnitsSource,
    private val locationProvider: LocationManager,
    val distanceFormat: DistanceContext,
    val stopsRepository: AppSettingsProvider,
    private val clock: Clock
) : BaseFavouritesViewModel(application) {

    /**
     * Holds the constructor subscriptions and each favourite save. Location updates are kept apart
     * so they can be restarted without dropping these.
     */
    private val disposables = CompositeDisposable()
    private var locationDisposable: Disposable? = null

    /**
     * Starts as an empty Optional because combineLatest waits for one value from every source.
     * This lets the list emit before the first location fix.
     */
    @JvmField
    val locationSubject = BehaviorSubject.createDefault(Optional.empty<GPSLocationModel>())
    private val enabledSubject = BehaviorSubject.createDefault(true)

    @JvmField
    val signedInState = MutableLiveData<Boolean>()
    @JvmField
    val stopsState = MutableLiveData<Outcome<*>>()

    override fun getSignedInState(): MutableLiveData<Boolean> = signedInState

    override fun getStopsState(): MutableLiveData<Outcome<*>> = stopsState

    init {
        // Track the signed-in state
        disposables.add((acountProvider as AccountApiClient).observeSignedIn()
            .subscribeBy(onNext = FavouritesViewModelCallbacks(this, 0)::invoke))
        val arrayList = CursorCloser.observeFavourites(repository as LocationSource)
        // The same repository is cast to both LocationSource and FavouritesManager, so it must
        // implement both or construction throws ClassCastException.
        val favouritesManager = repository as FavouritesManager
        val hybridDistanceUnitsObservable = hybridDistanceUnits.observeHybridDistanceUnits()
        // Once every source has emitted, each new value from any of the five recombines the latest
        // values through MultiFunction and posts the result as stopsState.
        disposables.add(Observable.combineLatest(arrayList, favouritesManager.isSyncing, enabledSubject, locationSubject, hybridDistanceUnitsObservable, MultiFunction(10, this))
                .subscribeBy(onNext = FavouritesViewModelCallbacks(this, 1)::invoke))
    }

    /**
     * Only Home and Work are accepted. Any other type throws NoWhenBranchMatchedException while
     * the name is resolved, before anything is saved.
     */
    override fun addLocationFavourite(model: LocationModel, type: LocationType) {
        // The item id is fixed per type, so every Home favourite gets the id "home" and is saved
        // with isExisting = true.
        val ts = if (type == LocationType.Home) "home" else "work"
        val string = if (type == LocationType.Home) {
            getApplication<Application>().getString(R.string.favourite_key_home)
        } else if (type == LocationType.Work) {
            getApplication<Application>().getString(R.string.favourite_key_work)
        } else {
            throw NoWhenBranchMatchedException()
        }
        val favouriteKeyLocationType = if (type == LocationType.Home) {
            FavouriteKeyLocationType.Home
        } else if (type == LocationType.Work) {
            FavouriteKeyLocationType.Work
        } else {
            throw NoWhenBranchMatchedException()
        }
        val favouriteType = FavouriteType.LOCATION
        val instant = ClockAndCurveUtils.zonedDateTimeNow(clock)
        val key = model.latitude
        val valueParameter = model.longitude
        val location = FavouriteLocationModel(ts, key, valueParameter)
        // Saved without an order and marked not deleted. The subscription joins disposables so
        // that onCleared cancels a pending save.
        val favouriteItemModel: FavouriteItemModel = FavouriteItemModel.Location(
            FavouriteModel(itemId = ts, name = string, type = favouriteType, createdTimestamp = instant, order = null, keyLocationType = favouriteKeyLocationType, location = location, deleted = false)
        )
        (repository as FavouritesManager)
                .updateFavourite(favouriteItemModel, isExisting = true)
                .subscribe()
                .addTo(disposables)
    }

    override fun startLocationUpdates(owner: LifecycleOwner) {
        // Disposing the previous subscription first keeps repeated calls from stacking location
        // streams.
        locationDisposable?.dispose()
        val isOnline = locationProvider.startLocationUpdates(owner).locations.observeOn(Schedulers.io())
        // throttleLatest passes the first fix at once, then at most one per 60 seconds, always the
        // newest. For example, fixes at 0 s, 10 s and 50 s yield the 0 s fix and, at 60 s, the 50
        // s fix.
        locationDisposable = isOnline.throttleLatest(60, TimeUnit.SECONDS).subscribeBy(onNext = FavouritesViewModelCallbacks(this, 2)::invoke)
    }

    override fun setOnline(online: Boolean) {
        enabledSubject.onNext(online)
    }

    override fun onCleared() {
        super.onCleared()
        // locationDisposable is not in the composite, so it needs its own dispose.
        disposables.dispose()
        locationDisposable?.dispose()
    }
}
