package app.search.state

import io.reactivex.rxjava3.core.Observable

/** Turns the search screen's events into the stream of its states. */
interface SearchUseCase {
    fun observeState(events: Observable<Any>): Observable<Any>
}
