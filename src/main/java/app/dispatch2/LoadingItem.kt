package app.dispatch2

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyResultItemType

/**
 * A LOADING row whose id is its describe key and its only compared property.
 */
data class LoadingItem(val id: String): JourneyResultItem2(JourneyResultItemType.LOADING) {
    override fun describe() = id

    override fun toString() = "Loading(id=$id)"
}
