package util

import io.reactivex.rxjava3.core.Observable

/**
 * Observable.combineLatest of two sources: [combiner] gets the latest value of each once both have
 * emitted, and what it returns is emitted (a null result fails the stream).
 */
fun <A : Any, B : Any> combine(first: Observable<A>, second: Observable<B>, combiner: (A, B) -> Any?): Observable<Any> =
    Observable.combineLatest(first, second) { a, b -> combiner(a, b)!! }
