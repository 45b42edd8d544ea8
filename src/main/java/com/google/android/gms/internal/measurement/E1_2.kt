package com.google.android.gms.internal.measurement

import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthRepository
import app.auth.ErrorState
import app.auth.RefreshingState
import app.auth.TokenEvent
import app.auth.TokenState
import app.result.BasketResult
import app.vehicle.details.ViewStateMappers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime
import java.util.Optional
import kotlin.jvm.internal.Ref
import vehicledetails.VehicleDetailsSource

/**
 * Two held values and the small bodies that use them, picked by [id]: a plain pair of parts
 * (case 1), Rx mappers (cases 3, 13 and 23) and a future callback (case 17).
 */
class E1_2(@JvmField val X: Any?, @JvmField val id: Int, @JvmField val Y: Any?) : Function<Any, Any>, FutureCallback<Any?> {

    override fun apply(t: Any): Any {
        when (id) {
            3 -> {
                val repository = X as AuthRepository
                val firstAttempt = Y as Ref.BooleanRef
                return when (val event = t as TokenEvent) {
                    is TokenState -> {
                        val token = event.tokenModel
                        // An expired token is sent for refresh once per call; the refreshed state
                        // arrives as a new event and replaces this never-ending Single.
                        if (firstAttempt.element && token.hasTokens() &&
                            !token.expiryDate.isAfter(ZonedDateTime.now(repository.clock))
                        ) {
                            firstAttempt.element = false
                            repository.state.onNext(RefreshingState(token))
                            Single.never<Any>()
                        } else {
                            Single.just(token)
                        }
                    }
                    // A refresh in progress gives no token yet; the next state decides.
                    is RefreshingState -> Single.never<Any>()
                    is ErrorState -> Single.error<Any>(event.error)
                }
            }
            13 -> {
                // The clicked row's item, at the holder's current position in the adapter.
                val adapter = X as ListAdapter<*, *>
                val holder = Y as RecyclerView.ViewHolder
                return adapter.currentList[holder.bindingAdapterPosition]!!
            }
            23 -> {
                // The vehicle panel's details (VehicleViewModel, [Y] its details source): the
                // selected vehicle's registration is looked up and loaded as a state; a failure
                // becomes the panel's error state and no vehicle loads nothing.
                val registration = (t as Optional<*>).orElse(null) as String?
                    ?: return Single.just<Any>(BasketResult.AlertsLoading(null))
                return (Y as VehicleDetailsSource).vehicleDetails(registration)
                    .map(ViewStateMappers.TO_STATE)
                    .onErrorReturn { BasketResult.ErrorState(null, it) }
            }
            else -> throw IllegalStateException("E1_2($id) is no mapper")
        }
    }

    // Case 17: the camera start-up future completes the completer either way.
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (X as CallbackToFutureAdapter.Completer<Any?>).set(null)
    }

    override fun onFailure(t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (X as CallbackToFutureAdapter.Completer<Any?>).setException(t)
    }
}
