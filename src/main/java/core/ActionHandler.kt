package core

import app.search.state.SearchErrorState
import app.search.state.SearchIdleState
import app.search.state.SearchResultsState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.activities.main.search.usecase.SearchResultState
import travel.ticketless.app.activities.main.search.usecase.SearchState

/**
 * The search view model's ([target]) switchMap (kind 1): each state of the search state machine
 * (PerformSearchUseCase) as the state the search screen shows. No results is a results state that
 * shows the empty message.
 */
class ActionHandler(val kind: Int, val target: Any?) : Function<Any, ObservableSource<Any>> {
    override fun apply(state: Any): ObservableSource<Any> {
        val search = state as SearchState
        return Observable.just(
            when (search.state) {
                SearchResultState.Idle -> SearchIdleState(search.history.orEmpty(), search.query, search.resultSelected)
                SearchResultState.Loading -> app.search.state.SearchState.Empty
                SearchResultState.Results, SearchResultState.Empty -> SearchResultsState(
                    search.results.orEmpty(), search.query, search.resultSelected, search.state == SearchResultState.Empty,
                )
                SearchResultState.Error -> SearchErrorState(search.error)
            }
        )
    }
}
