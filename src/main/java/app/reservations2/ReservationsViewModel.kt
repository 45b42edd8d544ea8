package app.reservations2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.N_2
import app.account.preferences.DispatchingCallback
import app.dispatch2.DispatchConsumer
import app.mapping.DispatchingMapper
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import app.result.Outcome
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import travel.ticketless.app.activities.main.reservations.ReservationsContract.ReservationType

class ReservationsViewModel(
    val settings: AppSettingsProvider,
    val repository: ReservationsRepository,
    val clock: Clock,
) : ReservationsBase(), DefaultLifecycleObserver {
    val allReservations = N_2<Outcome<*>?>()
    val activeReservations = N_2<Outcome<*>?>()
    val pastReservations = N_2<Outcome<*>?>()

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
        CompositeDisposable().b(
            this.resumedSubject
                .A(Schedulers.c)
                .x(Schedulers.c)
                .B(DispatchingCallback(26, this))
                .subscribe(DispatchConsumer(26, this)),
        )
    }

    fun reservationsFor(type: ReservationType?): N_2<*> =
        when (type) {
            ReservationType.PAST -> pastReservations
            // Only active reservations pass through DispatchingMapper(29); past and all are
            // returned as-is. A null or other type yields allReservations.
            ReservationType.ACTIVE ->
                androidx.lifecycle.h_2.o(
                    activeReservations,
                    DispatchingMapper(29),
                )
            else -> allReservations
        }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.d(this)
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
