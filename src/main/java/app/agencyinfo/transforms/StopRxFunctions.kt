/*
 * Packs many small RxJava operators into one class. Each instance carries an int kind, and the
 * one-argument apply and test switch on it, while the two- and three-argument applies ignore it.
 * Callers take a shared instance from the companion and pass it where RxJava expects a Function,
 * Predicate, BiFunction or Function3. Casts alone enforce what each kind accepts, so a wrong input
 * fails with ClassCastException when the value is emitted.
 */
package app.agencyinfo.transforms

import events.ArrivalEvents
import app.result.BasketResult
import app.basket.Outcome
import app.infopanel.LocationItem
import app.infopanel.TransitStopItem
import app.map.MappingFunction
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.internal.operators.single.SingleNever
import java.util.Locale
import java.util.Optional

// Each instance backs one stream operator; kind selects which.
class StopRxFunctions(val kind: Int) : Function<Any, Any>,
    Predicate<Any>,
    Function3<Any, Any, Any, Any>,
    BiFunction<Any, Any, Any> {
    /**
     * Kinds 0, 4–10 and 12 have their own branch; every other kind goes to the Pair branch at the
     * end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        val c: Any
        when (kind) {
            0 -> {
                val disruptionItem = t as DisruptionItem
                c = DisruptionRoutes(disruptionItem.disruptions, disruptionItem.routes)
            }
            4 -> {
                val update = t as StopUpdate
                c = when (update) {
                    is ArrivalsUpdate -> Observable.just(
                        BasketResult.AlertsLoading(
                            update.arrivals))
                    // NoUpdate maps to a stream that emits nothing and never completes, so it
                    // contributes no result.
                    NoUpdate -> ObservableNever.INSTANCE
                }
            }
            5 -> c = BasketResult.ErrorState(
                null as String?, (t as Throwable))
            6 -> c = ArrivalEvents.of(t as Outcome<*>)
            7 -> c = (t as Optional<Any>).flatMap(
                MappingFunction(12, StopArrivalMapper(10)) as java.util.function.Function<Any, Optional<Any>>)
            8 -> {
                // Locale.ROOT keeps case mapping independent of the device language, so "i" always
                // becomes "I".
                c = (t as List<String>).map { it.uppercase(Locale.ROOT) }
            }
            // A LocationItem that is not a TransitStopItem passes a null stop to ArrivalEvents.of.
            9 -> c = ArrivalEvents.of(((t as LocationItem) as? TransitStopItem)?.stop)
            10 -> {
                val it = (t as Optional<Any>).orElse(null) as TransitStopModel?
                c = if (it != null) Single.just(it) else SingleNever.INSTANCE
            }
            // get() throws NoSuchElementException on an empty Optional, so this is only safe after
            // a presence test.
            12 -> c = (t as Optional<Any>).get() as TransitStopModel
            else -> {
                // Joins the second element with commas; for example, Pair("x", listOf("a", "b"))
                // becomes Pair("x", "a,b").
                val (first, second) = t as Pair<*, *>
                c = Pair(first, (second as Iterable<*>).joinToString(","))
            }
        }
        return c
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean {
        return when (kind) {
            1 -> t as Boolean
            else -> {
                (t as Optional<Any>).isPresent
            }
        }
    }

    /**
     * A true flag yields NoUpdate and false wraps the arrivals, whatever the instance's kind.
     */
    override fun apply(t1: Any, t2: Any): Any {
        val arrivals = t1 as TransitStopArrivalListModel
        return when (t2 as Boolean) {
            true -> NoUpdate
            false -> ArrivalsUpdate(arrivals)
        }
    }

    /**
     * Returns the third argument alone, with a cast that requires it to be an Optional.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        return t3 as Optional<*>
    }

    companion object {
        val STATE_FROM_ARRIVALS = StopRxFunctions(0)
        val TRUE_FILTER = StopRxFunctions(1)
        val OPTIONAL_PASSTHROUGH = StopRxFunctions(2)
        val PAIR_KEY_STRING = StopRxFunctions(3)
        val UPDATE_TO_OBSERVABLE = StopRxFunctions(4)
        val ERROR_TO_RESULT = StopRxFunctions(5)
        val DETAIL_TO_OPTIONAL = StopRxFunctions(6)
        val OPTIONAL_FLAT_MAP_STOP = StopRxFunctions(7)
        val UPPER_CASE_ALL = StopRxFunctions(8)
        val STREAM_TO_STOP = StopRxFunctions(9)
        val OPTIONAL_TO_SINGLE = StopRxFunctions(10)
        val PAIR_DEFAULT = StopRxFunctions(11)
        val OPTIONAL_GET = StopRxFunctions(12)
        val DEFAULT_MAPPER = StopRxFunctions(13)
    }
}
