package app.alerts.ui

import androidx.lifecycle.MutableLiveData
import app.functional.Action
import com.android.billingclient.api.BillingResult
import app.work.ConfigHolder
import app.work.TaskExecutor
import app.work.Tracer
import com.google.android.gms.internal.play_billing.b0_2
import com.google.android.gms.internal.play_billing.c_2
import com.google.android.gms.internal.play_billing.e0_2
import com.google.android.gms.internal.play_billing.g0_2

/**
 * Runs onException on the executor, inside a trace named by label. The returned holder's future
 * completes with SUCCESS, or with whatever was thrown.
 */
fun createTracerFlow(
    tracer: Tracer,
    label: String,
    executor: TaskExecutor,
    onException: Action
): ConfigHolder {
    val processState = MutableLiveData(ConfigHolder.INITIAL)
    val future = futureOf { completer ->
        executor.execute {
            tracer.trace(label) {
                try {
                    onException.run()
                    // This is posted only on success, so a failure leaves processState at INITIAL.
                    processState.postValue(ConfigHolder.SUCCESS)
                    completer.set(ConfigHolder.SUCCESS)
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }
        }
    }
    return ConfigHolder(0).apply {
        this.future = future
    }
}

/**
 * Puts the response code, debug message and purchaseCostCents into a result, then nests it in the
 * payload with billingProvider.
 */
fun buildBillingLogPayload(
    purchaseCostCents: Int,
    billingProvider: Int,
    unlockType: BillingResult
): b0_2? {
    return try {
        val payloadBuilder = b0_2.m()
        val resultBuilder = g0_2.m()

        val responseCode = unlockType.responseCode
        resultBuilder.c()
        g0_2.n(resultBuilder.X as g0_2, responseCode)

        val debugMessage = unlockType.debugMessage
        resultBuilder.c()
        g0_2.o(resultBuilder.X as g0_2, debugMessage)

        resultBuilder.c()
        g0_2.l(resultBuilder.X as g0_2, purchaseCostCents)

        payloadBuilder.c()
        b0_2.o(payloadBuilder.X as b0_2, resultBuilder.a() as g0_2)

        payloadBuilder.c()
        b0_2.l(payloadBuilder.X as b0_2, billingProvider)

        val payload = payloadBuilder.a() as b0_2
        payload
    } catch (exception: Exception) {
        c_2.g("BillingLogger", "Unable to create logging payload", exception)
        null
    }
}

/**
 * Single-field event payload. It returns null, after logging, if building throws.
 */
fun buildBillingEventPayload(serviceUnhealthyEventType: Int): e0_2? {
    return try {
        val eventBuilder = e0_2.l()
        eventBuilder.c()
        e0_2.m(eventBuilder.X as e0_2, serviceUnhealthyEventType)
        val payload = eventBuilder.a() as e0_2
        payload
    } catch (exception: Exception) {
        c_2.g("BillingLogger", "Unable to create logging payload", exception)
        null
    }
}
