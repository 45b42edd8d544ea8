/*
 * Runs the search screen as a feedback-loop state machine. User events, a history load and a
 * favourites load enter as events, and one reducer folds them into a SearchState that starts as an
 * idle, empty query. Whenever the reduced state is Loading, a reaction asks the repository for
 * results and feeds the outcome back as ResultsLoaded. Within this loop, state changes only in
 * reduce, and the repository is reached only through the feedbacks.
 */
package travel.ticketless.app.activities.main.search.usecase

import co.zenbevo.android.lib.location.LocationModel
import errors.getThrowable
import features.SearchFeature
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import location.LocationManager
import maps.toLatLng
import app.state.Bindings
import org.dalrivan.rxfeedback.Observables
import org.dalrivan.rxfeedback.bind
import org.dalrivan.rxfeedback.react
import org.dalrivan.rxfeedback.system
import org.dalrivan.sharedsequence.Optional
import app.settings.AppSettingsProvider
import searchrepository.SearchRepository
import app.result.BasketResult
import searchevents.FavouritesLoaded
import searchevents.HistoryLoaded
import searchevents.MapLocationChanged
import searchevents.QueryChanged
import searchevents.QueryCleared
import searchevents.Reset
import searchevents.ResultPicked
import searchevents.ResultsLoaded
import searchevents.LocationUpdated
import searchevents.LocationModelUpdated
import searchevents.SearchEvent

class PerformSearchUseCase(
        private val api: SearchRepository,
        private val locationProvider: LocationManager,
        private val settings: AppSettingsProvider
) : SearchFeature, search.SearchListAdapter, app.search.state.SearchUseCase {

    override fun invoke(
            events: PublishSubject<SearchEvent>
    ): Observable<SearchState> {
        // The lambda ignores the state it receives and only supplies the subject, so every event
        // pushed into it goes straight to the reducer.
        val userEvents = bind<SearchState, SearchEvent> {
            Bindings(listOf(), listOf(events))
        }
        // Fetches the history without consulting state and wraps it in HistoryLoaded, which the
        // reducer stores as is.
        val updateHistory = bind<SearchState, SearchEvent> {
            Bindings(listOf(), listOf(
                    api.getSearchHistory()
                            .map<SearchEvent> { HistoryLoaded(it) }
                            .toObservable()
            ))
        }
        // Fetches favourites the same way. Since history and favourites each set only their own
        // field, the order in which they arrive does not matter.
        val updateFavourites = bind<SearchState, SearchEvent> {
            Bindings(listOf(), listOf(
                    api.getFavouriteStations()
                            .map<SearchEvent> { FavouritesLoaded(it) }
                            .toObservable()
            ))
        }
        // This ties searching to state: QueryChanged enters Loading only for long enough non-blank
        // text, and ResultsLoaded leaves it for Results or Error. The effect reads currentLocation
        // at call time rather than the query's userCoordinates.
        val updateOutcomes = react<SearchState, SearchQuery, SearchEvent>(
                query = { searchState ->
                    // Only a query that is waiting for results triggers a search
                    if (searchState.state == SearchResultState.Loading) {
                        Optional.Some(searchState.query)
                    } else {
                        Optional.None()
                    }
                },
                effects = { query ->
                    api.getSearchResults(locationProvider.currentLocation, query.input, query.mapCoordinates)
                            .map<SearchEvent> { ResultsLoaded(it) }
                            .toObservable()
                }
        )

        // Map coordinates start at 0.0, 0.0 and user coordinates at null. The null lists mean
        // results, history and favourites are not loaded yet, unlike the empty results list set
        // for a blank query.
        val initialState = SearchState(
                query = SearchQuery(
                        input = "",
                        mapCoordinates = LocationModel(0.0, 0.0),
                        userCoordinates = null
                ),
                state = SearchResultState.Idle,
                results = null,
                history = null,
                favourites = null,
                resultSelected = false,
                error = null
        )

        // Starting from initialState, reduce is applied to each event from the four feedbacks in
        // turn, on the computation scheduler.
        return Observables.system<SearchState, SearchEvent>(
                initialState = initialState,
                reduce = ::reduce,
                scheduler = Schedulers.computation(),
                scheduledFeedback = listOf(userEvents, updateHistory, updateOutcomes, updateFavourites)
        )
    }

    /** The search view model's events, those of this state machine (SearchEvent) taken, as its states. */
    override fun observeState(events: Observable<Any>): Observable<Any> =
        invoke(PublishSubject.create<SearchEvent>().also { events.ofType(SearchEvent::class.java).subscribe(it) }).cast(Any::class.java)

    private fun reduce(searchState: SearchState, event: SearchEvent): SearchState {
        val oldQuery = searchState.query

        // Reset keeps history and favourites, because copy leaves them, and drops userCoordinates
        // through the SearchQuery default.
        return when (event) {
            is Reset -> searchState.copy(
                    query = SearchQuery("", LocationModel(0.0, 0.0)),
                    state = SearchResultState.Idle,
                    results = null,
                    resultSelected = false,
                    error = null
            )
            is QueryChanged -> when {
                // The blank check comes before the length check. So with minSearchLength 2, the
                // input "   " goes Idle with an empty list instead of Loading.
                event.query.input.isBlank() -> searchState.copy(
                        query = event.query,
                        state = SearchResultState.Idle,
                        results = emptyList()
                )
                // Equality compares text only, so the same text with new coordinates keeps the old
                // query and the shown results without searching again.
                event.query == oldQuery && searchState.state == SearchResultState.Results -> searchState.copy(
                        state = SearchResultState.Results
                )
                // For example, with minSearchLength 3, "ab" becomes Empty and no search runs,
                // while "abc" becomes Loading and starts the repository call. Surrounding spaces
                // count toward the length.
                event.query.input.length >= settings.client.minSearchLength -> searchState.copy(
                        query = event.query,
                        state = SearchResultState.Loading
                )
                else -> searchState.copy(
                        query = event.query,
                        state = SearchResultState.Empty
                )
            }
            is ResultsLoaded -> when (val outcome = event.outcome) {
                is BasketResult.AlertsLoading -> searchState.copy(
                        state = SearchResultState.Results,
                        results = outcome.value
                )
                else -> searchState.copy(
                        state = SearchResultState.Error,
                        error = outcome.getThrowable()
                )
            }
            is HistoryLoaded -> searchState.copy(history = event.history)
            is FavouritesLoaded -> searchState.copy(favourites = event.favourites)
            is ResultPicked -> {
                // This only sets the flag; query and results stay. The flag is cleared only by
                // Reset, because QueryCleared leaves a picked state untouched.
                searchState.copy(
                        resultSelected = true
                )
            }
            is QueryCleared -> {
                // A picked result keeps the current search
                when (searchState.resultSelected) {
                    // This clears the same fields as Reset, so history and favourites survive.
                    false -> searchState.copy(
                            query = SearchQuery("", LocationModel(0.0, 0.0)),
                            state = SearchResultState.Idle,
                            results = null,
                            resultSelected = false,
                            error = null
                    )
                    true -> searchState
                }
            }
            is LocationUpdated -> {
                val newLocation = event.location
                val oldLocation = oldQuery.userCoordinates

                // This compares the toLatLng conversions, and a fix appearing or vanishing counts
                // as a change. Only userCoordinates is replaced and state is untouched, so no
                // search starts unless one is already Loading.
                if (newLocation?.toLatLng() != oldLocation?.toLatLng()) {
                    searchState.copy(
                            query = oldQuery.copy(userCoordinates = newLocation)
                    )
                } else {
                    searchState
                }
            }
            is MapLocationChanged -> {
                val newLocation = event.location
                val newUserLocation = event.userLocation
                val oldLocation = oldQuery.mapCoordinates
                val oldUserLocation = oldQuery.userCoordinates

                // The query is rebuilt with the same text. State is kept, so a moved map alone
                // never triggers a search.
                if (newLocation != oldLocation || newUserLocation != oldUserLocation) {
                    searchState.copy(
                            query = SearchQuery(oldQuery.input, newLocation, newUserLocation)
                    )
                } else {
                    searchState
                }
            }
            is LocationModelUpdated -> event.location?.let { reduce(searchState, MapLocationChanged(it, event.lastLocation)) } ?: searchState
        }
    }

    companion object
}
