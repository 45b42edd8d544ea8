/*
 * Fills a lazy list with trip history. An optional leading item shows TripHistoryBottomAction, and
 * then every group in the view state adds a sticky header, its trips and a footer. The filters and
 * the onAction and onSelect callbacks go only to the per-trip item content.
 */
package app.ui.dispatch

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import app.alerts.ui.ComposeLazyHelper
import app.trip.history.Group as TripHistoryGroup
import app.trip.history.ViewState
import travel.ticketless.app.activities.triphistory.composable.TripHistoryBottomAction
import quickaction.ContentLambda
import travel.ticketless.app.activities.triphistory.composable.TripHistoryItems1
import travel.ticketless.app.activities.triphistory.composable.TripHistoryItems2
import travel.ticketless.app.activities.triphistory.composable.TripHistoryItems3

class TripHistoryLazyContent(
    private val hasHeader: Boolean,
    private val history: ViewState,
    private val headerContent: () -> Unit,
    private val tripFilters: List<Any>,
    private val onAction: (Any?, Any?) -> Unit,
    private val onSelect: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(lazyColumn: LazyListScope) {

        // When hasHeader is false, the list starts directly with the first group's sticky header.
        if (hasHeader) {
            lazyColumn.item { TripHistoryBottomAction(headerContent) }
        }

        // Each group gets a sticky header followed by its trips
        for (element in history.items) {
            // Every element of history.items must be a TripHistoryGroup; any other type throws
            // ClassCastException here.
            val group = element as TripHistoryGroup
            // group.id is the header's key, and lazy list keys must be unique across all items, so
            // group ids must not repeat or clash with trip keys.
            lazyColumn.stickyHeader(group.id, FavouritesRepository.instance, ContentLambda(4, group))
            val trips = group.trips
            // Positional arguments follow items(count, key, contentType, itemContent):
            // TripHistoryItems1 supplies each trip's key, TripHistoryItems2 its content type, and
            // TripHistoryItems3 draws the trip with the filters and callbacks.
            lazyColumn.items(
                trips.size,
                TripHistoryItems1(DispatchFunction(0), trips),
                TripHistoryItems2(DispatchFunction(1), trips),
                TripHistoryItems3(trips, tripFilters, onAction, onSelect)
            )

            // A footer is appended after each group rather than once at the end, so a history with
            // three groups gets three footers.
            ComposeLazyHelper.appendFooter(lazyColumn)
        }
    }
}
