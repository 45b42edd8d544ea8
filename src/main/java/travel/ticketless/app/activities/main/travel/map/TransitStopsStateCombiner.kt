/*
 * Merges four flags and a fallback state by the priority loading, preferences, zoomOut, zoom; the
 * fallback passes through only when all four flags are false. For example, zoom and zoomOut both
 * true give Zoom(false).
 */
package travel.ticketless.app.activities.main.travel.map

import io.reactivex.rxjava3.functions.Function5

object TransitStopsStateCombiner : Function5<TransitStopsState, Boolean, Boolean, Boolean, Boolean, TransitStopsState> {
    override fun apply(networkError: TransitStopsState,
                       zoom: Boolean,
                       zoomOut: Boolean,
                       preferences: Boolean,
                       loading: Boolean): TransitStopsState = if (loading) {
        TransitStopsState.Loading
    } else if (preferences) {
        TransitStopsState.Preferences
    } else if (zoomOut) {
        TransitStopsState.Zoom(false)
    } else if (zoom) {
        TransitStopsState.Zoom(true)
    } else {
        networkError
    }
}
