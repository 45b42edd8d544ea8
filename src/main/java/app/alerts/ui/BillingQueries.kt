/*
 * Turns a listener-based product query into a suspending call that awaits a CompletableDeferred
 * handed to the listener. If a() or p is false, or if scheduling with a 30000 ms timeout returns
 * null, a failure is logged with its own first code, and the listener then gets an error result
 * and an empty list at once.
 */
package app.alerts.ui

import kotlinx.coroutines.CompletableDeferred

suspend fun k9.a_2.queryProductDetails(
    productType: d4.c_2
): Any? {
    val deferred = CompletableDeferred<Any?>()
    val listener = j0.a0_2(4, deferred)
    if (!a()) {
        val result = k9.k.j
        f.x(BillingLogs.failure(2, 7, result))
        listener.w(result, ArrayList<Any?>())
    } else if (!p) {
        com.google.android.gms.internal.play_billing.c_2.f(
            "BillingClient",
            "Querying product details is not supported."
        )
        val result = k9.k.o
        f.x(BillingLogs.failure(20, 7, result))
        listener.w(result, ArrayList<Any?>())
    } else if (f(Sa.g_2(this, productType, listener, 7), 30000L, J.f_2(this, 28, listener), c()) == null) {
        // The query could not be scheduled.
        val result = e()
        f.x(BillingLogs.failure(25, 7, result))
        listener.w(result, ArrayList<Any?>())
    }
    return deferred.await()
}
