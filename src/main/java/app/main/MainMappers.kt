/*
 * Combines three RxJava callbacks in one class: a three-input combiner that yields badge state, a
 * single-input mapper chosen by kind, and a pair filter. The companion's four shared instances
 * differ only in kind, which only the single-input mapper reads. Both apply methods wrap their
 * result, possibly null, with ArrivalEvents.of.
 */
package app.main

import cache.CacheEntry
import cache.CacheKey
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.security.model.TamperStateModel
import events.ArrivalEvents
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import app.result.BasketResult
import app.alerts.viewmodel.AlertComparator
import tamper.TamperStateValid
import user.LoadResult

// The single-argument mapper picks the first alert for kind 0 and wraps a location otherwise.
class MainMappers(private val kind: Int) :
    Function3<Optional<Int>, TamperStateModel, LoadResult, Any>,
    Function<Any, Any>,
    Predicate<Pair<*, *>> {

    /**
     * First match wins: a valid tamper state, then user info that has a value and isn't stale,
     * then a positive inbox count. For example, an invalid tamper state, stale user info and a
     * count of 3 give NumberItem(3), while a count of 0 gives null.
     */
    override fun apply(inboxCount: Optional<Int>, tamper: TamperStateModel, userInfo: LoadResult): Any {
        return ArrivalEvents.of(
            when {
                tamper.tamperState == TamperStateValid -> MainAnimation.ConstructorMarker
                userInfo.hasValue() && !userInfo.isStale -> MainAnimation.LoadedState
                inboxCount.isPresent && inboxCount.get() > 0 -> NumberItem(inboxCount.orElse(null) ?: 0)
                else -> null
            }
        )
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val outcome = value as BasketResult.Outcome
                // Null when the outcome has no data; an empty list also yields null through
                // firstOrNull.
                val alerts = outcome.dataOrNull() as List<AlertModel>?
                ArrivalEvents.of(alerts?.sortedWith(AlertComparator)?.firstOrNull())
            }
            else -> ArrivalEvents.of(value as GPSLocationModel)
        }
    }

    /**
     * True only when the first element equals CacheKey and the second equals CacheEntry.
     */
    override fun test(pair: Pair<*, *>): Boolean {
        return pair.first == CacheKey && pair.second == CacheEntry
    }

    companion object {
        @JvmField
        val FIRST_ALERT = MainMappers(0)

        @JvmField
        val LOCATION = MainMappers(1)

        @JvmField
        val TICKETS_BADGE = MainMappers(2)

        @JvmField
        val STATE_CHANGE = MainMappers(3)
    }
}
