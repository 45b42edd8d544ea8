/*
 * Runs a given action on an executor inside an optional trace section and exposes the outcome as a
 * WorkManager Operation, and builds two Play Billing logging payloads. createTracerFlow reports
 * through a LiveData of states, starting at IN_PROGRESS, and through a ListenableFuture that the
 * same task completes. The private trace helper brackets that task. The payload builders copy
 * their inputs into builders and return null instead of throwing when building fails.
 */
package app.alerts.ui

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import androidx.work.Tracer
import com.android.billingclient.api.BillingResult
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.Executor
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzki

fun createTracerFlow(
    tracer: Tracer,
    label: String,
    executor: Executor,
    onException: Action
): Operation {
    // State starts at IN_PROGRESS so observers have a value before the executor runs the action;
    // postValue later moves it to SUCCESS or FAILURE.
    val processState = MutableLiveData<Operation.State>(Operation.IN_PROGRESS)
    val future = CallbackToFutureAdapter.getFuture<Operation.State.SUCCESS> { completer ->
        executor.execute {
            tracer.trace(label) {
                try {
                    // Any Throwable from the action, not only Exception, reaches the catch, so a
                    // failing action still completes the future with that exception.
                    onException.run()
                    // This is posted on success; the catch below posts the failure state.
                    processState.postValue(Operation.SUCCESS)
                    completer.set(Operation.SUCCESS)
                } catch (t: Throwable) {
                    processState.postValue(Operation.State.FAILURE(t))
                    completer.setException(t)
                }
            }
        }
    }
    // Both getters return the same instances on every call, so observing the state and awaiting
    // the result follow one run.
    return object : Operation {
        override fun getState(): LiveData<Operation.State> = processState
        override fun getResult(): ListenableFuture<Operation.State.SUCCESS> = future
    }
}

/** Runs block inside a trace section named label when tracing is on (WorkManager's own traced is internal). */
private inline fun <T> Tracer.trace(label: String, block: () -> T): T {
    // enabled is read once so endSection runs only when beginSection did, even if tracing is
    // toggled while block runs; finally closes the section on exceptions too.
    val enabled = isEnabled()
    if (enabled) beginSection(label)
    try {
        return block()
    } finally {
        if (enabled) endSection()
    }
}

fun buildBillingLogPayload(
    purchaseCostCents: Int,
    billingProvider: Int,
    unlockType: BillingResult
): zzjz? {
    // Any Exception while building is logged under the BillingLogger tag and turned into a null
    // return, so callers must handle null.
    return try {
        val payloadBuilder = zzjz.zzc()
        val resultBuilder = zzki.zzc()

        val responseCode = unlockType.responseCode
        resultBuilder.zzn(responseCode)

        val debugMessage = unlockType.debugMessage
        resultBuilder.zzm(debugMessage)

        resultBuilder.zzo(purchaseCostCents)

        payloadBuilder.zza(resultBuilder)

        payloadBuilder.zzn(billingProvider)

        val payload = payloadBuilder.zzf() as zzjz
        payload
    } catch (exception: Exception) {
        zze.zzm("BillingLogger", "Unable to create logging payload", exception)
        null
    }
}

/**
 * Same catch-to-null contract as buildBillingLogPayload, with the event type as the only value
 * set.
 */
fun buildBillingEventPayload(serviceUnhealthyEventType: Int): zzkd? {
    return try {
        val eventBuilder = zzkd.zzc()
        eventBuilder.zzn(serviceUnhealthyEventType)
        val payload = eventBuilder.zzf() as zzkd
        payload
    } catch (exception: Exception) {
        zze.zzm("BillingLogger", "Unable to create logging payload", exception)
        null
    }
}
