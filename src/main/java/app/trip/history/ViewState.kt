/*
 * What the trip history screen shows: busy flag, day groups and any error.
 */
package app.trip.history

data class ViewState(
    val busy: Boolean,
    val items: List<Group>,
    val error: Throwable?
)
