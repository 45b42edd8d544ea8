package extensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional

/** Subscribes off the main thread and hands each item to [onNext] (which posts it on). */
fun <T : Any> Observable<T>.bindNextPost(onNext: (T) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).subscribe { onNext(it) }

/** Drops the empty Optionals and passes on the values of the present ones. */
fun <T : Any> Observable<Optional<T>>.unwrap(): Observable<T> =
    filter { it.isPresent }.map { it.get() }
