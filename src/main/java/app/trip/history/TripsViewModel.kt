/*
 * View model that loads passenger trip history page by page into a BehaviorSubject and republishes
 * each state as grouped view state through LiveData. Repository results and account load results
 * are handled by TripsResultHandler instances, whose kind picks the branch. All subscriptions go
 * into one CompositeDisposable that is disposed when the model is cleared.
 */
package app.trip.history

import androidx.lifecycle.MutableLiveData
import app.account.AccountProvider
import app.account.LoadResult
import app.result.BasketResult
import app.settings.AppSettingsProvider
import app.trips.TripRepository
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

class TripsViewModel(
    val repository: TripRepository,
    accountProvider: AccountProvider,
    val settings: AppSettingsProvider
) : TripHistoryViewModelBase() {

    var activeFilter: LoadResult? = null

    val tripsSubject = BehaviorSubject.createDefault<BasketResult.Outcome>(BasketResult.LoadingState(null))
    val disposables = CompositeDisposable()
    val viewState = MutableLiveData<ViewState>()

    val tripList = MutableLiveData<List<PassengerTripModel>>(emptyList())
    val filterEnabled = MutableLiveData<Boolean>(settings.client.tripFilterEnabled)

    init {
        loadTrips()
        // Subscribed after the first load starts; the BehaviorSubject replays its latest state, so
        // a result that arrived earlier still reaches viewState.
        disposables.add(tripsSubject.subscribeBy(onNext = TripsResultHandler(this,2)))
        disposables.add(accountProvider.loadResults().subscribeBy(onNext = TripsResultHandler(this,3)))
    }

    fun loadTrips() {
        tripsSubject.value?.also {
            tripsSubject.onNext(BasketResult.LoadingState(it.value))
        }
        repository.load(
            lowerLimit = (tripsSubject.value?.value as List<PassengerTripModel>?)?.minOfOrNull { it.departure.time },
            upperLimit = settings.client.tripHistoryLimit
        ).subscribeBy(
            onError = TripsResultHandler(this, 0),
            onSuccess = TripsResultHandler(this, 1)
        ).also(disposables::add)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
