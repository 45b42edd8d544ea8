/*
 * Subscribes to a stream of Optionals and pushes each into a BehaviorSubject, which replays the
 * latest to new subscribers.
 */
package travel.ticketless.app.activities.routeInformation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

internal fun <T : Any> Observable<Optional<T>>.forwardTo(
    subject: BehaviorSubject<Optional<T>>
) = subscribeBy(onNext = subject::onNext)
