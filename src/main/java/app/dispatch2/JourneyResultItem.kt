package app.dispatch2

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyResultItemType

/**
 * A JOURNEY_RESULT row pairing an id with a journey model; describe returns only the id, while
 * generated equality compares both.
 */
data class JourneyResultItem(
    val id: String,
    val model: JourneyModel,
): JourneyResultItem2(JourneyResultItemType.JOURNEY_RESULT) {
    override fun describe(): String = id

    override fun toString() = "JourneyResult(id=$id, model=$model)"
}
