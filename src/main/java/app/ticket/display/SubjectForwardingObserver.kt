/*
 * Relays every item, error and completion it receives into the given BehaviorSubject, so the
 * subject ends when its upstream ends.
 */
package app.ticket.display

import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SubjectForwardingObserver(
    private val subject: BehaviorSubject<Any>,
) : DisposableObserver<Any>() {

    override fun onComplete() = subject.onComplete()

    override fun onError(e: Throwable) = subject.onError(e)

    override fun onNext(t: Any) = subject.onNext(t)
}
