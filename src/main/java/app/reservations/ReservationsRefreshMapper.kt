/*
 * One Rx function that does three jobs chosen by kind, so the caller must pass the matching input
 * and cast the Any result to the right reactive type. Kind 0 takes a Boolean and schedules or
 * stops background refresh, returning a Completable. Kind 1 takes a BasketResult and starts a
 * network fetch for LoadingState, or re-emits any other state. Any other kind takes a Throwable
 * and returns a Single ErrorState carrying the cached list when one exists. A wrong input type
 * fails with ClassCastException.
 */
package app.reservations

import app.logging.Logger2

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl

import app.result.BasketResult

import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.impl.ZenbeVoReservationsWorker

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ReservationsRefreshMapper(
    val owner: ReservationsRepository,
    val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any) : Any
    {
        return when(kind)
        {
            0 -> {
                val reservationsEnabled = value as Boolean
                val level = LogLevel.DEBUG

                if (reservationsEnabled) {
                    Logger2.debug(owner, { "== User signed in and reservations enabled. Starting work." }, level)
                    // Throws ClassCastException if the repository holds a different worker type.
                    val worker = owner.refreshWorker as ReservationsRefreshWorker
                    // If buildWorkRequest returns null, nothing is scheduled and the Completable
                    // still completes.
                    worker.buildWorkRequest(ZenbeVoReservationsWorker::class, null)?.let {
                        Logger2.debug(ReservationsRefreshWorker::class, { "Starting reservations background refresh" }, minimumLoggingLevel = level)
                        val uwManager = WorkManagerImpl.getInstance(worker.context)
                        // With UPDATE, WorkManager keeps an already enqueued job under this name
                        // and updates its request instead of starting a second one.
                        uwManager.enqueueUniquePeriodicWork(worker.workName, ExistingPeriodicWorkPolicy.UPDATE, it)
                    }

                    // Scheduling has already happened while apply ran, not when this Completable
                    // is subscribed.
                    Completable.complete()
                } else {
                    Logger2.debug(owner, { "== User signed out or reservations disabled. Clear reservations list. Stop all work." }, level)
                    val worker = owner.refreshWorker as ReservationsRefreshWorker
                    worker.stopWork()

                    // stopWork runs at once, but clearing the repository waits until the
                    // Completable is subscribed.
                    Completable.fromAction(owner::clear)
                }
            }
            1 -> {
                val state = value as BasketResult<*>
                when (state) {
                    is BasketResult.LoadingState<*> -> {
                        val level = LogLevel.DEBUG
                        Logger2.debug(owner, { "=== Fetching reservations from network once in background..." }, level)
                        // The result is whatever fetchReservations returns;
                        // ReservationsStateMapper's cache path switchMaps to it.
                        owner.fetchReservations()
                    }
                    else -> Observable.just(state)
                }
            }
            else -> {
                // A missing cache makes fromCallable empty, so switchIfEmpty emits
                // ErrorState(null, error) instead of completing.
                val error = value as Throwable
                // report the error together with the cached list, if there is one
                Maybe.fromCallable { owner.readCachedReservations() }
                    .map { BasketResult.ErrorState(it, error) }
                    .switchIfEmpty(Single.just(BasketResult.ErrorState(null, error)))
            }
        }
    }

}
