/*
 * Groups small operators for the favourites streams: a filter that passes resume events, a
 * combiner that keeps only the authorization flag, and a kind-selected Function that either
 * requires a signed-in account or maps any list to an empty Completable.
 */
package app.favourites

import app.account.AccountState
import appstate.AppState
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty

internal class SyncPredicates(private val kind: Int) : Predicate<AppState>, BiFunction<AppState, Boolean, Boolean>, Function<Any, Any> {

    override fun test(cacheReader: AppState): Boolean = cacheReader == AppState.ResumeEvent
    override fun apply(cacheReader: AppState, authorized: Boolean): Boolean = authorized

    override fun apply(t: Any): Any = when (kind) {
        // A signed-out state throws, which ends the stream with an error.
        2 -> {
            (t as AccountState).takeIf { it.isSignedIn() }
                ?: throw IllegalStateException("User not signed in")
        }
        else -> {
            t as List<*>
            CompletableEmpty.INSTANCE
        }
    }

    companion object {
        internal val ALWAYS_TRUE = SyncPredicates(0)

        internal val NOT_SIGNED_IN = SyncPredicates(1)

        internal val SIGNED_IN_ONLY = SyncPredicates(2)

        internal val EMPTY_COMPLETABLE = SyncPredicates(3)
    }
}
