package app.lanveno

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime

/** Moves the journey planner between its panels: origin and destination, time, results and details. */
interface Coordinator {
    /** The journey whose details are shown. */
    var selectedJourney: JourneyModel?

    fun popBackOrHome()

    fun showItinerary()

    fun onJourneyTimeSelected(time: JourneyTime)

    fun handleOnBackPressed()

    fun handleOnEditDestination()

    fun handleOnEditLocations()

    fun handleOnLeaveAt()

    fun handleOnFeedback()

    /** A result row was tapped. */
    fun handleOnSelectSegment(item: Any)

    /** A row of the journey details was tapped: what it carries (app.alerts.ItemPayload). */
    fun select(item: Any)
}
