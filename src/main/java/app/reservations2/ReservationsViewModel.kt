package app.reservations2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.dispatch2.DispatchConsumer
import app.mapping.DispatchingMapper
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import app.result.Outcome
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import reservationsapi.ReservationsCommands
import travel.ticketless.app.activities.main.reservations.ReservationsContract.ReservationType

class ReservationsViewModel(
    val settings: AppSettingsProvider,
    val repository: ReservationsRepository,
    val clock: Clock,
) : ReservationsBase(), DefaultLifecycleObserver {
    val allReservations = MutableLiveData<Outcome<*>?>()
    val activeReservations = MutableLiveData<Outcome<*>?>()
    val pastReservations = MutableLiveData<Outcome<*>?>()

    /**
     * Emits true when the lifecycle owner is resumed
     * Emits false when the lifecycle owner is paused.
     *
     * Initially is set to false
     */
    val resumedSubject = BehaviorSubject.createDefault(false)

    /**
     * The subscription starts at construction. Because resumedSubject begins false, the first
     * value it sees is false.
     */
    init {
        CompositeDisposable().add(
            this.resumedSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .switchMap { resumed -> if (resumed) repository.observeReservations() else Observable.empty() }
                .subscribe(DispatchConsumer(26, this)),
        )
    }

    override fun reservationsFor(type: ReservationType?): LiveData<*> =
        when (type) {
            ReservationType.PAST -> pastReservations
            // Only active reservations pass through DispatchingMapper(29); past and all are
            // returned as-is. A null or other type yields allReservations.
            ReservationType.ACTIVE ->
                activeReservations.map(DispatchingMapper(29))
            else -> allReservations
        }

    /** The state of the dialog the reservations screen shows; emptied when the screen hides it. */
    val dialogState = mutableMapOf<String, Any?>()

    /** Asks the repository for the reservations anew; the list above follows its answer. */
    override fun reserve() {
        repository.refresh()
    }

    /** Cancels the reservation through the reservations service, then fetches the list anew. */
    override fun cancel(reservation: ReservationModel): Completable =
        (repository.remote as ReservationsCommands).cancel(reservation.id)
            .doOnComplete { repository.refresh() }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Pause pushes false and resume pushes true, so the BehaviorSubject replays the latest state
     * to late subscribers.
     */
    override fun onPause(owner: LifecycleOwner) {
        this.resumedSubject.onNext(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        this.resumedSubject.onNext(true)
    }
}
