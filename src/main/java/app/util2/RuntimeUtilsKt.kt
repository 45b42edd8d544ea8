/*
 * Provides runtime helpers: a cached check of a manifest meta-data flag for perf logcat output, a
 * saturating Long-to-Int conversion, and an undispatched start of a scoped coroutine block. When
 * that block returns without suspending, the coroutine is completed in place.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import app.coroutines.CompletedExceptionally
import app.coroutines.CoroutineHelper
import app.coroutines.scope.ScopedCoroutine
import app.logging.PerfLogger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Cached result of the manifest meta-data lookup.
var logcatEnabled: Boolean? = null

fun Context.isPerfLogcatEnabled(): Boolean {
    // Only a successful lookup is cached. On either caught exception the function returns false
    // but leaves the cache null, so the next call repeats the lookup.
    logcatEnabled?.let { return it }
    return try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        applicationInfo.metaData.getBoolean("firebase_performance_logcat_enabled", false)
            .also { logcatEnabled = it }
    } catch (e: PackageManager.NameNotFoundException) {
        PerfLogger.getInstance().debug("No perf logcat meta data found ${e.message}")
        false
    } catch (e: NullPointerException) {
        PerfLogger.getInstance().debug("No perf logcat meta data found ${e.message}")
        false
    }
}

/**
 * Saturates instead of wrapping: 3_000_000_000L gives Int.MAX_VALUE, while toInt() alone would
 * give -1294967296.
 */
fun Long.clampToInt(): Int = if (this > Int.MAX_VALUE) Int.MAX_VALUE else if (this < Int.MIN_VALUE) Int.MIN_VALUE else this.toInt()

// Runs the block without dispatching and returns its result, or COROUTINE_SUSPENDED if it has not completed yet.
fun <T> ScopedCoroutine<T>.runUndispatched(receiver: ScopedCoroutine<T>, block: suspend ScopedCoroutine<T>.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw from the block is wrapped so it goes through the same completion
        // step as a normal result.
        CompletedExceptionally(false, e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // If completion has to wait for child coroutines, the caller is told the coroutine is
    // suspended; an exceptional final state is rethrown on the next line.
    if (state === CoroutineHelper.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return CoroutineHelper.unboxState(state)
}
