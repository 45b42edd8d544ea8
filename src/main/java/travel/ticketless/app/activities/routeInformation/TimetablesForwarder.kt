/*
 * Pushes each emitted timetable into a BehaviorSubject, so later subscribers immediately receive
 * the most recent one.
 */
package travel.ticketless.app.activities.routeInformation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.map.Timetables

internal fun Observable<Timetables>.forwardTo(
    subject: BehaviorSubject<Timetables>
) = subscribeBy(onNext = subject::onNext)
