package util

import io.reactivex.rxjava3.core.Observable

object ObservableUtils {
    /** Observable.combineLatest of two sources with a Kotlin combiner. */
    fun <A : Any, B : Any, R : Any> combineLatest(
        first: Observable<A>,
        second: Observable<B>,
        combiner: (A, B) -> R,
    ): Observable<R> = Observable.combineLatest(first, second) { a, b -> combiner(a, b) }
}
