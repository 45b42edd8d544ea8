package app.util2

import app.callbacks2.DispatchFunction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import extensions.unwrap
import java.util.Optional

/** Combines two observable streams into one through a combiner. */
object ObservableCombiner {

    /** Emits the combiner's result of the latest value of each source whenever either emits. */
    @JvmStatic
    fun <T1 : Any, T2 : Any, R : Any> combine(
        source1: ObservableSource<out T1>,
        source2: ObservableSource<out T2>,
        combiner: BiFunction<in T1, in T2, out R>,
    ): Observable<R> = Observable.combineLatest(source1, source2, combiner)

    /** The same as [combine], with one of the two-argument callbacks (the product list's filter, kind 23). */
    @JvmStatic
    fun <T1 : Any, T2 : Any> combineLatest(
        source1: ObservableSource<out T1>,
        source2: ObservableSource<out T2>,
        combiner: DispatchFunction,
    ): Observable<Any> = Observable.combineLatest(source1, source2) { first, second -> combiner(first, second)!! }

    /** The same as [combine]. */
    @JvmStatic
    fun <T1 : Any, T2 : Any, R : Any> combineLatest(
        source1: ObservableSource<out T1>,
        source2: ObservableSource<out T2>,
        combiner: BiFunction<in T1, in T2, out R>,
    ): Observable<R> = Observable.combineLatest(source1, source2, combiner)

    /**
     * Emits, for each value of [source], the combiner's result with the latest value of [other];
     * values of [source] before [other] has emitted are dropped.
     */
    @JvmStatic
    fun <T : Any, U : Any, R : Any> withLatestFrom(
        source: Observable<T>,
        other: ObservableSource<out U>,
        combiner: BiFunction<in T, in U, out R>,
    ): Observable<R> = source.withLatestFrom(other, combiner)

    /** The Optional results of a stop lookup (StopQueryDao.stopsByPrimaryCode), the empty ones left out. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun transform(stops: Observable<Any>): Observable<TransitStopModel> =
        stops.map { it as Optional<TransitStopModel> }.unwrap()

    /** Subscribes [consumer] to each value of [source]; the subscription is handed back for disposal. */
    @JvmStatic
    fun <T : Any> subscribeConsumer(source: Observable<T>, consumer: (T) -> Unit): Disposable =
        source.subscribe { consumer(it) }
}
