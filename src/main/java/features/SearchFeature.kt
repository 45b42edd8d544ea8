package features

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import searchevents.SearchEvent
import travel.ticketless.app.activities.main.search.usecase.SearchState

/** The search screen's state machine: the events sent to events become the stream of its states. */
interface SearchFeature {
    operator fun invoke(events: PublishSubject<SearchEvent>): Observable<SearchState>
}
