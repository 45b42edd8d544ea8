package quickaction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.trip.history.Group
import travel.ticketless.app.activities.triphistory.composable.TripHistoryTimeHeader

/**
 * A lazy list item's composable content picked by [kind]; kind 4, the one the trip history list builds, draws the
 * sticky heading of the day group [captured]. A function rather than a class: the compose compiler gives a class
 * that implements a composable function type no bridge that lazy lists can call.
 */
fun ContentLambda(kind: Int, captured: Any?): @Composable LazyItemScope.() -> Unit = {
    val group = captured as Group
    TripHistoryTimeHeader(group.date, group.total)
}
